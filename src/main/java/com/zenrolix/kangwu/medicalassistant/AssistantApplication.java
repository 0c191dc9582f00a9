/*
 * Sets up the staff app process at startup: onCreate first runs the base setup, opens the
 * preferences store, then builds the shared AppHelper configuration (icon fonts, HTTP logging,
 * loader delay, API host and server path, application type). Only after that chain's configure()
 * call does it start accounts, the contact database, the NimManager with its launcher screen, and
 * the shared image picker. ARouter is initialised separately in the configure() override.
 */
package com.zenrolix.kangwu.medicalassistant;

import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.BaseApplication;
import com.zenrolix.kangwu.im.database.ContactDbHelper;
import com.zenrolix.kangwu.im.database.DbConnection;
import com.zenrolix.kangwu.im.nim.NimManager;
import com.zenrolix.kangwu.medicalassistant.ui.launcher.LauncherActivity;
import com.zenrolix.kangwu.storage.AppPreferences;
import com.zenrolix.kangwu.ui.icon.TopBarIconFont;
import com.zenrolix.kangwu.ui.imageloader.GlideImageLoader;
import com.zenrolix.kangwu.ui.imagepicker.ImagePicker;
import com.zenrolix.kangwu.ui.imagepicker.view.CropImageView;

import okhttp3.logging.HttpLoggingInterceptor;

public class AssistantApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        AppPreferences.init(this, "app_update_sp");

        // The HTTP log level follows the installed app's debuggable flag: debuggable builds log
        // full request and response bodies, others log nothing. The API host can be overridden by
        // the kangwu.api.host system property, otherwise the fixed default address is used.
        AppHelper.initApplicationContext(this)
                .withIcon(new FontAwesomeModule())
                .withIcon(new TopBarIconFont())
                .withInterceptor(new HttpLoggingInterceptor().setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .withLoaderDelay(1000L)
                .withApiHost(System.getProperty("kangwu.api.host", "http://203.0.113.25/"))
                .withApiServer("staff/")
                .withApplicationType(2).configure();
        AccountManager.init(this);
        DbConnection.initialize(new ContactDbHelper(getApplicationContext()));
        NimManager.init(this).setLauncherActivity(LauncherActivity.class);
        initImagePicker();
    }

    @Override
    protected void configure() {
        ARouter.init(this);
    }

    /**
     * Settings go to the process-wide ImagePicker singleton, so every later picker use shares them
     * until something changes them.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);     //显示拍照按钮
        imagePicker.setCrop(true);    //允许裁剪
        imagePicker.setSaveRectangle(true);  //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                //准许用户最多能选取的文件数
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setCropWidth(800);   //裁剪保存宽度
        imagePicker.setCropHeight(800);  //裁剪保存高度
        imagePicker.setOutPutX(1000);   //OutPutX
        imagePicker.setOutPutY(1000);   //OutPutY
    }

}
