/*
 * Loads one contact through ContactRepository and hands its entity to the view. It then turns the
 * contact into an ordered list of profile rows, plus a divider provider keyed by row position.
 * loadContact stores the result in contactInfo. Once registerContactObserver has been called, the
 * observer rebuilds the rows from that stored value whenever friends or the blacklist change, and
 * detachView removes it again. setSource has to come before loadContact, because sourceType and
 * applyMessage decide whether the request message and accept rows are built.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.nim.NimCache;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细通讯录数据源
 */

public class ContactDetailPresenter extends BasePresenterImpl<ContactDetailContract.ViewContract> implements ContactDetailContract.PresenterContract {

    private final ContactRepository repository = new ContactRepository();
    /**
     * Cleared and refilled on every refresh. The same instance is passed to the view each time, so
     * whatever the view holds changes on the next refresh.
     */
    private final List<ProfileEntity> profileItems = new ArrayList<>();

    /**
     * Last result of loadContact. It is null until a load succeeds, and a refresh in that state
     * sends an empty list.
     */
    private ContactInfoEntity contactInfo = null;
    /**
     * Only 3 adds rows: the request message at the top and an accept row after send-message.
     */
    private int sourceType = 0;
    /** 好友申请消息 */
    private String applyMessage = null;

    public ContactDetailPresenter(Context context) {
        super(context);
    }

    /**
     * Where the details were opened from (3 = a friend request) and the request's message.
     */
    public void setSource(int sourceType, String applyMessage) {
        this.sourceType = sourceType;
        this.applyMessage = applyMessage;
    }

    /**
     * 加载通讯录
     * @param contactType 通讯内容类型
     * @param contactId 通讯录编号
     */
    public void loadContact(int contactType, String contactId) {
        // The repository is asked with the type and id. On success the result is stored and shown
        // only while a view is attached, so a callback arriving after detachView changes nothing.
        // An empty result leaves the screen as it was.
        repository.searchContactsByName(contactType, contactId, new ContactDataSource.ResultCallback<ContactInfoEntity>() {
            @Override
            public void onSuccess(ContactInfoEntity info) {
                if (view != null) {
                    contactInfo = info;
                    view.showContact(info.getEntity());
                    refreshProfileItems(info);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Every friend or blacklist change rebuilds the rows from the stored contactInfo without
     * reloading it, whatever accounts are passed in.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // 添加和更新好友时回调
            refreshProfileItems(contactInfo);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            // 删除好友时回调
            refreshProfileItems(contactInfo);
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            // 增加黑名单时回调
            refreshProfileItems(contactInfo);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            // 移除黑名单时回调
            refreshProfileItems(contactInfo);
        }
    };

    /**
     * Passing true attaches contactObserver. unregisterContactObserver makes the same call with
     * false, and detachView calls it so refreshes stop along with the view.
     */
    public void registerContactObserver() {
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, true);
    }

    private void unregisterContactObserver() {
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, false);
    }

    @Override
    public void detachView() {
        super.detachView();
        unregisterContactObserver();
    }

    /**
     * 更新用户资料项列表
     */
    private void refreshProfileItems(ContactInfoEntity info) {
        profileItems.clear();

        // 设置分割线
        SparseDividerProvider.Builder decorationBuilder = new SparseDividerProvider.Builder()
                .setStartInset(DividerDefaults.mediumMargin);

        // With no loaded contact the list stays empty but is still sent to the view, which clears
        // the old rows.
        if (info != null && info.getEntity() != null) {
            ContactEntity contact = info.getEntity();

            // index holds the position of the last row added, so each putSize keys a divider to
            // that row. A new row must advance it, or every later divider lands one row off.
            // Example with sourceType 3 and a type 2 contact with a short number: the message is
            // row 0 with a block divider, phone is 1, and the short number is 2 with a block
            // divider. Hospital, department and title are rows 3 to 5. Add friend is 6, send
            // message 7, accept 8 and blacklist 9, each with size -1.
            int index = -1; // 记录项索引
            if (sourceType == 3){
                // 申请好友的附加消息
                ProfileEntity applyMessageItem = new ProfileEntity.Builder()
                        .setTitle("附加消息")
                        .setItemType(8)
                        .setValue(applyMessage != null ? applyMessage : "")
                        .build();
                profileItems.add(applyMessageItem);
                decorationBuilder.putSize(++index, DividerDefaults.dividerBlockSize);
            }

            // [个人信息区域]
            if (contact.getType() == 2){
                // 手机号码
                ProfileEntity phoneItem = new ProfileEntity.Builder()
                        .setTitle("手机号码")
                        .setItemType(4)
                        .setId(10)
                        .setValue(contact.getPhone())
                        .build();
                profileItems.add(phoneItem);
                index++;

                // 短号
                if (!TextUtils.isEmpty(contact.getShortPhone())){
                    ProfileEntity shortPhoneItem = new ProfileEntity.Builder()
                            .setTitle("短号码")
                            .setItemType(4)
                            .setId(11)
                            .setValue(contact.getShortPhone())
                            .build();
                    profileItems.add(shortPhoneItem);
                    index++;
                }

                // The block divider goes under the last phone row. That is row 0 when there is no
                // short number and no request message.
                decorationBuilder.putSize(index, DividerDefaults.dividerBlockSize);

                // 单位
                ProfileEntity hospitalItem = new ProfileEntity.Builder()
                        .setTitle("医院")
                        .setItemType(4)
                        .setId(2)
                        .setValue(context.getString(R.string.ningxiang_peoples_hospital))
                        .build();
                profileItems.add(hospitalItem);

                // 科室和病区
                String depName = joinOrgNames(info.getOrgList())+"("+joinOrgNames(info.getDpList())+")";
                ProfileEntity departmentItem = new ProfileEntity.Builder()
                        .setTitle("科室")
                        .setItemType(4)
                        .setId(3)
                        .setValue(depName)
                        .build();
                profileItems.add(departmentItem);

                // 职称
                ProfileEntity titleItem = new ProfileEntity.Builder()
                        .setTitle("职称")
                        .setItemType(4)
                        .setId(4)
                        .setValue(contact.getLevelName())
                        .build();
                profileItems.add(titleItem);

                // The three rows above were added without moving index, so it catches up here and
                // points at the title row again.
                index += 3;
            }

            // Action rows appear only when the contact has an IM account.
            if (!TextUtils.isEmpty(contact.getImAccount())){
                // 加好友
                if (!contact.isMyFriend() && !NimCache.getAccount().equals(contact.getImAccount())) {
                    ProfileEntity addFriendItem = new ProfileEntity.Builder()
                            .setTitle("加好友")
                            .setItemType(5)
                            .setId(5)
                            .build();
                    profileItems.add(addFriendItem);
                    decorationBuilder.putSize(++index, -1);
                }

                // 发消息
                ProfileEntity sendMsgItem = new ProfileEntity.Builder()
                        .setTitle("发消息")
                        .setItemType(5)
                        .setId(6)
                        .build();
                profileItems.add(sendMsgItem);
                decorationBuilder.putSize(++index, -1);

                // 接受好友请求
                if (sourceType == 3){
                    ProfileEntity acceptItem = new ProfileEntity.Builder()
                            .setTitle(context.getString(R.string.accept))
                            .setItemType(5)
                            .setId(7)
                            .build();
                    profileItems.add(acceptItem);
                    decorationBuilder.putSize(++index, -1);
                }

                // 加入移除黑名单
                String blackText ;
                int id ;
                // The row's title and its id (8 or 9) follow the stored entity's blacklist flag at
                // the time of the refresh.
                if (!contact.isInBlackList()) {
                    // 未加入黑名单
                    blackText = "加入黑名单";
                    id = 8;
                } else {
                    blackText = "移出黑名单";
                    id = 9;
                }
                ProfileEntity blackItem = new ProfileEntity.Builder()
                        .setTitle(blackText)
                        .setItemType(7)
                        .setId(id)
                        .build();
                profileItems.add(blackItem);
                decorationBuilder.putSize(++index, -1);
            }
        }

        // 刷新列表
        if (view != null) view.showProfileItems(profileItems, decorationBuilder.build());
    }

    /**
     * 拼接机构列表
     */
    private String joinOrgNames(List<OrganizationEntity> orgEntities){
        // Names are joined with commas in list order. Null or empty input gives an empty string.
        String names = "";
        if (orgEntities != null && orgEntities.size() > 0) {
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < orgEntities.size(); i++) {
                OrganizationEntity entity = orgEntities.get(i);
                if (i == 0) {
                    nameBuilder.append(entity.getName());
                } else {
                    nameBuilder.append(",").append(entity.getName());
                }
            }
            names = nameBuilder.toString();
        }
        return names;
    }
}
