/*
 * Screen that collects a new group's name, type, optional avatar and members, then asks
 * CreateGroupPresenter to create the group. The title button reads the name and the checked type
 * and has the presenter check the name. On success, type 3 first opens RelatedDeptDelegate for
 * departments, and every type then opens the contact picker. Both child pages answer through
 * onFragmentResult, which stores the department ids or turns picked contacts into IM accounts and
 * calls createGroup. The fields groupName, groupType, selectedMemberIds and avatarPath carry state
 * between these steps, so they must be set before the picker result arrives.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.app.ConfigKeys;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.filter.ContactEmptyImFilter;
import com.zenrolix.kangwu.im.filter.ContactImAccountFilter;
import com.zenrolix.kangwu.im.helper.ImGroupHelper;
import com.zenrolix.kangwu.im.nim.NimCache;
import com.zenrolix.kangwu.im.ui.choosecontact.ContactSelectOption;
import com.zenrolix.kangwu.im.ui.choosecontact.SelectContactDelegate;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.im.ui.group.setting.SingleChoiceClickListener;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;
import com.zenrolix.kangwu.util.file.DirectoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @条件选择联系人 {@link SelectContactDelegate}
 */
public class CreateGroupDelegate extends BaseMvpDelegate
        implements CreateGroupContract.CreateGroupView {

    /**
     * ButterKnife sets this field and the two below from the layout when the binding is created,
     * and resets them to null on unbind.
     */
    @BindView(R.id.edt_group_name)
    AppCompatEditText mEdtGroupName = null;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    @BindView(R.id.iv_group_background)
    ImageView mGroupAvatar = null;

    //群名称
    private String groupName = null;
    /**
     * Comma-separated department ids returned by RelatedDeptDelegate under "selected_contacts". It
     * stays null for groups that skip that page and is passed to createGroup as organizationIds.
     */
    private String selectedMemberIds = null;
    /**
     * The three group-type options built in initWidgets. The adapter and onTitleMoreClick share
     * this one list, so the checked flags the list shows are the ones the title button reads.
     */
    private List<OptionEntity> options = null;
    /**
     * Value of the first checked option, or 1 when nothing is checked. A value of 3 routes the
     * flow through the department page here, and the presenter then requires department ids.
     */
    private int groupType = 1;
    /**
     * File path of the picked avatar, resolved from the gallery Uri. When it is non-empty, the
     * presenter uploads it before creating the group.
     */
    private String avatarPath = null;

    public BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public Object getLayout() {
        return com.zenrolix.kangwu.im.R.layout.activity_new_group;
    }


    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The capacity of 3 matches the three options added next. The list must be filled before
        // the adapter is created with it.
        options = new ArrayList<>(3);
        addOptions(options);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        AttrOptionAdapter adapter = new AttrOptionAdapter(options);
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        itemDecoration.setDividerProvider(new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin).build());
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnItemTouchListener(new SingleChoiceClickListener());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds the options in display order. Only the first starts checked, so a user who changes
     * nothing gets that option's value. A null list adds nothing.
     */
    private void addOptions(List<OptionEntity> options) {
        OptionEntity entity1 = new OptionEntity(1,
                getString(com.zenrolix.kangwu.im.R.string.doctor_patient_communication_group), 3);
        entity1.setChecked(true);
        OptionEntity entity2 = new OptionEntity(2,
                getString(com.zenrolix.kangwu.im.R.string.medical_staff_group), 2);
        OptionEntity entity3 = new OptionEntity(3,
                getString(com.zenrolix.kangwu.im.R.string.normal_group), 1);

        if (options != null) {
            options.add(entity1);
            options.add(entity2);
            options.add(entity3);
        }
    }

    /**
     * Name and type are read at click time, so edits made after this click don't affect the
     * request. The presenter answers through onGroupNameValid or a toast.
     */
    @Override
    public void onTitleMoreClick() {
        groupName = mEdtGroupName.getText().toString();
        groupType = 1;
        for (OptionEntity entity : options) {
            if (entity.isChecked()) {
                groupType = entity.getValue(); // 取第一个选中的选项，默认普通群
                break;
            }
        }
        ((CreateGroupPresenter) presenter).checkGroupName(groupName);
    }

    /**
     * 群名称校验通过：医患交流群先关联科室，其余群直接选择联系人
     */
    @Override
    public void onGroupNameValid() {
        // Request code 10013 must match the branch in onFragmentResult that receives the
        // departments.
        if (groupType == 3) {
            //医患交流群需要先关联科室
            getSupportDelegate().startForResult(new RelatedDeptDelegate(), 10013);
        } else {
            showContactSelector();
        }
    }

    /**
     * Each call builds a new presenter with its own ContactRepository.
     */
    public CreateGroupPresenter createPresenter() {
        return new CreateGroupPresenter(getContext());
    }


    /**
     * @页面传值 {@link RelatedDeptDelegate#onTitleMoreClick()}
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled results from either child page stop here and leave the stored state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A 10013 result without data is ignored, so the contact picker does not open.
        if (requestCode == 10013 && data != null) {
            // 只有医患交流群需要关联科室
            selectedMemberIds = data.getString("selected_contacts");
            showContactSelector();
        } else if (requestCode == 10007) {
            // imAccounts stays null when data is missing or nothing was picked; the presenter then
            // creates the group without adding members.
            List<ContactEntity> contactEntities = null;
            List<String> imAccounts = null;
            if (data != null) contactEntities = data.getParcelableArrayList("selected_contacts");
            if (contactEntities != null && contactEntities.size() > 0) {
                int size = contactEntities.size();
                imAccounts = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Example: two picked contacts give a two-element list of their IM accounts,
                    // in list order.
                    imAccounts.add(contactEntities.get(i).getImAccount());
                }
            }
            //创建群
            ((CreateGroupPresenter) presenter).createGroup(groupName, groupType, avatarPath, selectedMemberIds, imAccounts);
        }
    }

    @OnClick(R.id.iv_group_background)
    void onViewClick(View view) {
        if (view.getId() == com.zenrolix.kangwu.im.R.id.iv_group_background) {
            // 设置群头像回调
            pickAvatar(mGroupAvatar);
            // The photo callback is registered before the picker opens, so the chosen image
            // reaches it; each tap registers it again.
            choosePhoto(this, false);
        }
    }

    /**
     * 选择群组头像
     */
    private void pickAvatar(final ImageView avatar) {
        // The chosen Uri is both shown in the avatar view and turned into a file path, because the
        // presenter's upload takes a path, not a Uri.
        final CallbackManager instance = CallbackManager.getInstance();
        instance.register(CallbackType.ON_CHOICE_PHOTO, new Callback<Uri>() {
            @Override
            public void accept(Uri uri) { // 已选择图库中的图片, uri为选中图片的路径值
                ImageLoader.load(getContext(), uri, avatar, ImageLoaderOptions.DEFAULT);
                avatarPath = DirectoryUtil.getPathFromUri(getContext(), uri);
            }
        });
    }


    @Override
    public void onGroupCreated(final String groupId) {
        toast("创建群组成功！");
        if (!TextUtils.isEmpty(groupId)) {
            // The group is opened 50 ms later on the main looper, after popFragment below has
            // already been called, so with the context taken before the page detaches. With an empty id the page
            // only toasts and closes.
            final Context context = getContext();
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImGroupHelper.openGroup(context, groupId);
                }
            }, 50);
        }
        popFragment();
    }

    private void showContactSelector() {
        // List type 8 when the configured application type is 2, otherwise 7. The cast assumes the
        // config value is an Integer.
        int listType = (int) AppHelper.getConfigValue(ConfigKeys.APPLICATION_TYPE) == 2
                ? 8 : 7;
        ContactSelectOption option = new ContactSelectOption();
        List<String> disableAccounts = new ArrayList<>(1);
        // Only the current user's own account goes into the disable filter's list.
        disableAccounts.add(NimCache.getAccount());
        option.contactFilter = new ContactEmptyImFilter();
        option.contactDisableFilter = new ContactImAccountFilter(disableAccounts);
        option.searchRange = 1;
        option.listType = listType;
        // The picked contacts arrive in onFragmentResult under request code 10007.
        startForResult(SelectContactDelegate.newInstance(option), 10007);
    }

}
