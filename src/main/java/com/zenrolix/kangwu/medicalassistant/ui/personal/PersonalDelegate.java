/*
 * Shows the personal tab of a bottom navigation: a header with the signed-in user's name,
 * department, hospital and avatar, and a four-column grid of feature tiles below it. initWidgets
 * builds the tile list through addProfileEntries and hands it to a ProfileListAdapter, and
 * ProfileItemClickListener turns a tapped tile's id into the screen to open. refreshUserInfo
 * refills the header from AccountManager each time onSupportVisible fires, while the tile list
 * stays as built. Taps on the header and on the title bar push new screens through the parent
 * delegate.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.bottom.BottomItemDelegate;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.personal.profile.UserProfileDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.settings.SettingDelegate;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.UniformDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalDelegate extends BottomItemDelegate {

    /**
     * The generated PersonalDelegate_ViewBinding assigns these view fields, so they are null
     * before binding and after unbind; refreshUserInfo needs them bound by the time the tab
     * becomes visible.
     */
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_hospital_name)
    TextView mTvHospital;
    @BindView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @BindView(R.id.civ_doctor_avatar)
    CircleImageView mCivAvatar;
    /**
     * The explicit null is overwritten when the binding runs, so the grid setup in initWidgets
     * needs the binding to have run first.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;


    @Override
    public Object getLayout() {
        // The ids of every @BindView and @OnClick here must exist in this layout, because the
        // binding requires each one.
        return R.layout.delegate_personal;
    }

    /**
     * Builds the grid each time the view is bound. The user header is filled separately in
     * onSupportVisible, so it updates on every show of the tab.
     */
    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        List<ProfileEntity> entityList = new ArrayList<>();
        addProfileEntries(entityList);
        // With both optional modules enabled there are 15 tiles, which fill three rows of four
        // plus a fourth row of three. With neither enabled the 13 tiles leave a single tile in the
        // last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        ProfileListAdapter adapter = new ProfileListAdapter(entityList);
        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        // All tiles share one divider colour and size, taken from DividerDefaults.
        itemDecoration.setDividerProvider(new UniformDividerProvider(DividerDefaults.dividerColor, DividerDefaults.dividerSize));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Taps are handled by a touch listener on the RecyclerView, not by the adapter. The
        // listener receives this delegate so it can push screens through its parent.
        mRecyclerView.addOnItemTouchListener(new ProfileItemClickListener(this));
    }

    /**
     * List order is display order, so ids are not sequential on screen: 8 and 9 come after 11 and
     * the optional 12. The click listener routes by id, not by position, so optional tiles can be
     * inserted without changing where any tile leads. Every id added here has a matching case in
     * ProfileItemClickListener; a new tile needs one there too, or tapping it only shows the
     * fallback toast. All tiles use item type 8.
     */
    private void addProfileEntries(List<ProfileEntity> entityList) {
        entityList.add(new ProfileEntity.Builder()
                .setId(1)
                .setItemType(8)
                .setTitle(getString(R.string.schedule_query))
                .setIcon(R.mipmap.icon_scheduling_query)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(2)
                .setItemType(8)
                .setTitle(getString(R.string.medicare_query))
                .setIcon(R.mipmap.icon_medicare_list)
                .build());

        entityList.add(new ProfileEntity.Builder()
                .setId(5)
                .setItemType(8)
                .setTitle(getString(R.string.drug_manual))
                .setIcon(R.mipmap.icon_drug_manual)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(6)
                .setItemType(8)
                .setTitle(getString(R.string.department_schedule))
                .setIcon(R.mipmap.icon_section_schedule)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(7)
                .setItemType(8)
                .setTitle(getString(R.string.hospital_news))
                .setIcon(R.mipmap.icon_hospital_news)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(10)
                .setItemType(8)
                .setTitle(getString(R.string.disease_query))
                .setIcon(R.mipmap.icon_disease_search)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(11)
                .setItemType(8)
                .setTitle(getString(R.string.dynamic_sharing))
                .setIcon(R.mipmap.icon_dynamic_sharing)
                .build());
        // Added only when the account has this module enabled. The check runs when the grid is
        // built in initWidgets, not when the tab is shown again.
        if (AccountManager.isModuleEnabled("moduleInfo")) {
            entityList.add(new ProfileEntity.Builder()
                    .setId(12)
                    .setItemType(8)
                    .setTitle(getString(R.string.staff_manage))
                    .setIcon(R.mipmap.icon_staff_manage)
                    .build());
        }
        entityList.add(new ProfileEntity.Builder()
                .setId(8)
                .setItemType(8)
                .setTitle(getString(R.string.hospital_document))
                .setIcon(R.mipmap.icon_hospital_doc)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(9)
                .setItemType(8)
                .setTitle(getString(R.string.medical_calculation))
                .setIcon(R.mipmap.icon_calculator)
                .build());
        // This tile follows the same rule as the staff tile: when the module is off, id 13 is left
        // out and the later tiles move up one cell. For example, with both modules on, the
        // assessment-score tile sits at index 11 (row 3, column 4); with only this module off, it
        // moves to index 10 (row 3, column 3).
        if (AccountManager.isModuleEnabled("moduleKpi")) {
            entityList.add(new ProfileEntity.Builder()
                    .setId(13)
                    .setItemType(8)
                    .setTitle(getString(R.string.performance_assessment))
                    .setIcon(R.mipmap.icon_performance_manage)
                    .build());
        }
        entityList.add(new ProfileEntity.Builder()
                .setId(14)
                .setItemType(8)
                .setTitle(getString(R.string.assess_score))
                .setIcon(R.mipmap.icon_assess_score)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(15)
                .setItemType(8)
                .setTitle(getString(R.string.my_message))
                .setIcon(R.mipmap.icon_message)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(16)
                .setItemType(8)
                .setTitle(getString(R.string.feedback))
                .setIcon(R.mipmap.icon_feedback)
                .build());
        entityList.add(new ProfileEntity.Builder()
                .setId(17)
                .setItemType(8)
                .setTitle(getString(R.string.user_agreement))
                .setIcon(R.mipmap.icon_user_agreement)
                .build());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshing here rather than in initWidgets picks up profile changes made on other
        // screens when the user returns to this tab.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // Without a signed-in user nothing is touched, so the header keeps whatever the layout or
        // an earlier refresh put there.
        if (AccountManager.isLoggedIn()) {
            DUser currentUser = AccountManager.getCurrentUser();
            mTvDoctorName.setText(currentUser.getName());
            // The department name comes from AccountManager directly, not from the user object as
            // the name and hospital do.
            mTvDepartment.setText(AccountManager.getDepartmentName());
            mTvHospital.setText(currentUser.getHospitalName());
            // An empty or null avatar address falls back to the bundled default image, so no load
            // is attempted.
            if (!TextUtils.isEmpty(currentUser.getAvatar())) {
                ImageLoader.load(this, currentUser.getAvatar(), mCivAvatar, ImageLoaderOptions.DEFAULT);
            } else {
                mCivAvatar.setImageResource(R.mipmap.user_avatar_default);
            }
        }
    }

    /**
     * The whole header row and each of its parts lead to the same profile screen.
     */
    @OnClick({R.id.civ_doctor_avatar, R.id.tv_doctor_name, R.id.tv_department, R.id.tv_hospital_name, R.id.rl_personal_info})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.civ_doctor_avatar:
            case R.id.tv_doctor_name:
            case R.id.tv_department:
            case R.id.tv_hospital_name:
            case R.id.rl_personal_info:
                // The profile screen is started through the parent delegate rather than this tab's
                // own stack, the same way the tile screens are.
                getParentDelegate().getSupportDelegate().start(new UserProfileDelegate());
                break;

        }
    }

    @Override
    public void onTitleMoreClick() {
        // The title bar's "more" action opens settings, also pushed through the parent.
        getParentDelegate().getSupportDelegate().start(new SettingDelegate());
    }

    @Override
    public void onTitleBackClick() {
        // The title bar's back action does not navigate back here; it runs the inherited
        // startScanWithCheck instead.
        startScanWithCheck();
    }
}
