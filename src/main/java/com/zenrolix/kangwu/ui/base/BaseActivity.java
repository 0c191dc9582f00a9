/*
 * Base for the app's activities. It fixes the order of screen setup in onCreate and routes toolbar
 * clicks to handlers that subclasses can override. It hands photo picker results to a registered
 * callback. It also offers helpers for toasts, a main-thread Handler, lifecycle checks and runtime
 * permissions.
 */
package com.zenrolix.kangwu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.ui.photo.CaptureUriHolder;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base Activity: sets the layout from initContentView, wires the optional toolbar
 * (R.id.custom_toolbar), binds ButterKnife views, then calls initUiAndListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements CustomToolbar.OnToolbarClickListener {

    protected CustomToolbar mCustomToolbar = null;
    private Unbinder unbinder = null;
    private Handler handler = null;

    protected abstract int initContentView();

    protected abstract void initUiAndListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layout's own toolbar replaces the action bar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Must come before the toolbar lookup and the ButterKnife bind, because both search the
        // content view set here.
        setContentView(initContentView());
        mCustomToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        if (mCustomToolbar != null) {
            mCustomToolbar.setOnToolbarClickListener(this);
        }
        // The bind happens before initUiAndListener, so subclasses can already use their injected
        // views there.
        unbinder = ButterKnife.bind(this);
        initUiAndListener();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the activity is torn down. The field is set to
        // null so that a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * A photo from the panel of PhotoPicker.showPhotoDialog(activity, false) goes to ON_CHOICE_PHOTO, as a
     * delegate's does: 6 from the camera (its Uri kept in CaptureUriHolder), 7 from the gallery.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Callback callback = CallbackManager.getInstance().get(CallbackType.ON_CHOICE_PHOTO);
        // Results other than RESULT_OK, and results that arrive with no registered callback, are
        // dropped.
        if (resultCode == RESULT_OK && callback != null) {
            if (requestCode == 6) {
                callback.accept(CaptureUriHolder.getInstance().getUri());
            } else if (requestCode == 7 && data != null) {
                callback.accept(data.getData());
            }
        }
    }

    @Override
    public void onTitleBackClick() {
        // The toolbar's back button acts like the system back key, so a subclass that overrides
        // onBackPressed changes both.
        onBackPressed();
    }

    /**
     * Empty by default; subclasses override this and onTitleMoreClick to react to those toolbar
     * buttons.
     */
    @Override
    public void onTitleMenuClick() {
    }

    @Override
    public void onTitleMoreClick() {
    }

    public void ShowMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A Handler on the main thread, made on first use.
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public boolean isDestroyedCompatible() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            return isFinishing() || isDestroyed();
        }
        return isFinishing();
    }

    public boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * titleRes is the string resource used as the rationale text.
     */
    public void requestPermissions(Activity activity, int titleRes, int request, String... perms) {
        // The activity that asks is passed in and may differ from this one. The rationale text is
        // still resolved from this activity's resources.
        EasyPermissions.requestPermissions(activity, getString(titleRes), request, perms);
    }
}
