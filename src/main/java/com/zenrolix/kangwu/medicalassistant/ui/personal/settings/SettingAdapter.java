/*
 * Acts as the list presenter for the settings screen. nextPage builds a fixed list of six rows and
 * passes it to handleData. switchTech changes the user's type on the server and then refreshes
 * that row. Row ids are what SettingDelegate switches on for clicks, and id 20 is the key
 * updateItemSubtitle uses after a successful switch. entities is replaced on each nextPage call
 * and mutated in place on a switch, so nextPage must run before any row can be updated.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.settings;

import android.content.Context;

import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.AppVersion;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.api.UserApiHolder;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SettingAdapter extends BaseListPresenter<ProfileEntity, SettingView> {

    /**
     * Holds the rows last passed to handleData; it stays null until nextPage runs.
     */
    private List<ProfileEntity> entities = null;

    public SettingAdapter(Context context) {
        super(context);
    }

    public void nextPage() {
        // build entities
        ProfileEntity aboutMed = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(19)
                .setTitle("关联账号")
                .setValue("已关联")
                .build();

        // Shows the account's current sub-type name; after a successful switch, onSuccess
        // overwrites this value through updateItemSubtitle.
        String subTypeName = AccountManager.getUserInfo().getSubTypeName();
        ProfileEntity tech = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(20)
                .setTitle("登陆职业")
                .setValue(subTypeName)
                .build();

        ProfileEntity changePwd = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(7)
                .setTitle("修改密码")
                .build();
        ProfileEntity version = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(9)
                .setTitle("版本更新")
                .setValue(AppVersion.fromContext(AppHelper.getAppContext()).getVersionName())
                .build();
        ProfileEntity about = new ProfileEntity.Builder()
                .setItemType(1)
                .setId(10)
                .setTitle("关于康务")
                .build();
        ProfileEntity logout = new ProfileEntity.Builder()
                .setItemType(5)
                .setId(11)
                .setTitle("退出登录")
                .build();

        // Rows take insertion order: 0 linked account, 1 type, 2 change password, 3 about, 4
        // version, 5 logout. SettingDelegate's divider keys 2 and 5 match these positions.
        entities = new ArrayList<>();

        entities.add(aboutMed);
        entities.add(tech);
        entities.add(changePwd);
        entities.add(about);
        entities.add(version);
        entities.add(logout);

        handleData(entities, true);
    }

    public void onTechSelected(UserTechEntity techEntity) {
        // A null selection sends no request.
        if (techEntity != null) {
            switchTech(techEntity);
        }
    }

    private void switchTech(final UserTechEntity techEntity) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // The chosen type id is sent as a subType header on top of the auth headers.
        headers.put("subType", String.valueOf(techEntity.getTypeId()));
        UserApiHolder.getApi()
                .updateStaff(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Void> entity) {
                        // Local account state and the visible row change only after the server
                        // call succeeds.
                        AccountManager.setSubType(techEntity.getTypeId(), techEntity.getTypeName());
                        int position = updateItemSubtitle(20, techEntity.getTypeName());
                        // view may be null, and -1 means no row has that id; either case skips the
                        // redraw.
                        if (view != null && position >= 0) {
                            view.onItemChanged(position);
                        }
                    }
                });
    }

    /**
     * Linear search for the first row with a matching id: it sets that row's value and returns its
     * index, or -1 if none matches. With the list from nextPage, id 20 returns 1.
     */
    private int updateItemSubtitle(int id, String value) {
        int res = -1;
        int count = entities.size();
        for (int i = 0; i < count; i++) {
            ProfileEntity entity = entities.get(i);
            if (entity.getId() == id) {
                entity.setValue(value);
                res = i;
                break;
            }
        }
        return res;
    }

}
