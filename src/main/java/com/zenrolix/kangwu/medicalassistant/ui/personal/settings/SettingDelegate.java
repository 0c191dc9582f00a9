/*
 * Hosts the settings list screen. It uses a SettingAdapter as its presenter and loads rows through
 * nextPage. Clicks are routed by row id to password change, update check, the about page, logout
 * confirmation or the type picker. A type picked in LevelPicker goes back to the presenter, whose
 * success path calls onItemChanged so only that row is redrawn. Confirmed logout runs
 * AccountManager.logout with a Runnable. That Runnable closes the IM session, pops this screen and
 * tells the host to hide if it implements ViewListener.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.im.session.ImSession;
import com.zenrolix.kangwu.listener.ViewListener;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.preview.LevelPicker;
import com.zenrolix.kangwu.medicalassistant.ui.personal.about.AboutDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword.ChangePwdDelegate;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.ui.update.UpdateChecker;

import java.util.List;

public class SettingDelegate extends BaseListDelegate implements SettingView {

    /**
     * Set only when the attached context implements ViewListener; otherwise it stays null and
     * logout only pops the screen.
     */
    private ViewListener callback = null;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is always a SettingAdapter, which is what the casts in loadData and
        // showTechSelector depend on.
        return setupRecyclerView();
    }

    @Override
    public void initWidgets(Bundle bundle, View rootView) {
        super.initWidgets(bundle, rootView);
        setToolbarTitle("设置");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewListener) {
            callback = (ViewListener) context;
        }
    }

    @Override
    protected void loadData() {
        ((SettingAdapter) presenter).nextPage();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Created with no data; the rows come from the presenter after loadData.
        return new ProfileListAdapter(null);
    }

    protected SettingAdapter setupRecyclerView() {
        return new SettingAdapter(getContext());
    }

    @Override
    public void onItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {

        DividerItemDecoration decor = new DividerItemDecoration();
        // Keys 2 and 5 match the change password and logout positions from
        // SettingAdapter.nextPage; other positions use the default size and start inset.
        decor.setDividerProvider(
                new SparseDividerProvider.Builder()
                        .setDefaultSize(DividerDefaults.dividerSize)
                        .setStartInset(DividerDefaults.mediumMargin)
                        .putSize(2, DividerDefaults.dividerBlockSize)
                        .putSize(5, -1)
                        .build()
        );
        return decor;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The action is chosen by row id, not position, so reordering rows does not change what a
        // click does; id 19 has no case and does nothing.
        ProfileEntity item = (ProfileEntity) adapter.getData().get(position);
        switch (item.getId()) {
            case 7:
                // 修改密码
                getSupportDelegate().start(new ChangePwdDelegate());
                break;
            case 9:
                // 检查更新
                checkUpdate();
                break;
            case 10:
                // 关于康务
                getSupportDelegate().start(new AboutDelegate());
                break;
            case 11:
                // 退出登录
                ConfirmDialog.create(getContext(), "退出登录", "确认退出当前账号？", true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The Runnable closes the IM session first, then pops this screen and
                        // notifies the host.
                        AccountManager.logout(view, new Runnable() {
                            @Override
                            public void run() {
                                ImSession.logout(true);
                                logout();
                            }
                        });
                    }
                }).show();
                break;
            case 20:
                // 切换技线
                showTechSelector();
                break;
        }
    }

    private void logout() {
        // Pops this screen before asking the host activity to hide.
        popFragment();
        if (callback != null) {
            callback.onHide();
        }
    }

    /**
     * 弹出技线选择面板
     */
    private void showTechSelector() {
        List<UserTechEntity> list = AccountManager.getTechList();
        // With a null or empty type list the picker is not shown at all.
        if (list != null && list.size() > 0) {
            final LevelPicker picker = new LevelPicker.Builder<UserTechEntity>(getContext())
                    .setListener(new LevelPicker.OnSelectedListener<UserTechEntity>() {
                        @Override
                        public void onItemSelected(UserTechEntity item) {
                            //选择业务类型
                            ((SettingAdapter) presenter).onTechSelected(item);
                        }
                    })
                    .build();
            picker.setItems(list);
            picker.show();
        }
    }

    private void checkUpdate() {
        new UpdateChecker(this, true).checkVersion(11, true);
    }
}
