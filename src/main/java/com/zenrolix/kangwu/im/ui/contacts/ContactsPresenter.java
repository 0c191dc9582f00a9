/*
 * Loads friend, group, staff, organization, department and office-phone data from a
 * ContactRepository and pushes each result to the attached view through showContacts. The
 * contactType fixed at construction decides which list loadByType fetches. The SDK observers call
 * loadByType with refresh set whenever friends, the blacklist or user info change. They also
 * recompute the friend-request unread count when the system-message unread count changes.
 * registerObservers and unregisterObservers work as a pair on the same observer fields, and
 * groupByLetter turns a contact list into one with letter section headers.
 */
package com.zenrolix.kangwu.im.ui.contacts;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.comparator.ContactComparator;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.DepartmentInfo;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.OrganizationInfo;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.pinyin.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ContactsPresenter extends BasePresenterImpl<ContactsContract.ContactsView> implements
        ContactsContract.Presenter {

    private final int contactType;
    private final ContactDataSource model;

    public ContactsPresenter(Context context, int contactType) {
        super(context);
        this.contactType = contactType;
        this.model = new ContactRepository();
    }

    /**
     * Values other than 1, 7, 8 and 9 match no case and load nothing; for 9 the refresh flag is
     * not used, since loadUserInfo takes none.
     */
    public void loadByType(int contactType, boolean refresh) {
        switch (contactType) {
            case 1:
                loadFriends(refresh);
                break;
            case 7:
                loadGroups(refresh);
                break;
            case 8:
                loadStaff(refresh);
                break;
            case 9:
                loadUserInfo();
                break;
        }
    }

    /**
     * This loader and the two after it each ask the repository for one category (0, 1 or 2) and
     * drop blacklisted entries before showing them.
     */
    public void loadFriends(boolean refresh) {
        model.getContacts(0, refresh, createContactCallback(true));
    }

    public void loadGroups(boolean refresh) {
        model.getContacts(1, refresh, createContactCallback(true));
    }

    public void loadStaff(boolean refresh) {
        model.getContacts(2, refresh, createContactCallback(true));
    }


    /**
     * Joins the invite accounts into one comma-separated query with no trailing comma, e.g. ["a",
     * "b", "c"] gives "a,b,c".
     */
    public void loadUserInfo() {
        List<String> inviteTeam = TeamHelper2.getInviteAccounts();
        // With a null or empty account list no request is made, so the view is not updated.
        if (inviteTeam != null && inviteTeam.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            int size = inviteTeam.size();
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    stringBuilder.append(inviteTeam.get(i)).append(",");
                } else {
                    stringBuilder.append(inviteTeam.get(i));
                }
            }
            // Blacklisted users are kept in these results because the callback is built with
            // false.
            model.findContacts(stringBuilder.toString(), createContactCallback(false));
        }
    }

    /**
     * Filtering removes entries in place through the iterator, so the view receives the
     * repository's own list minus blacklisted entries; a null result is passed on as null.
     */
    private ContactDataSource.ResultCallback<List<ContactEntity>> createContactCallback(final boolean removeBlackist) {
        return new ContactDataSource.ResultCallback<List<ContactEntity>>() {
            @Override
            public void onSuccess(List<ContactEntity> result) {
                if (removeBlackist && result != null) {
                    Iterator<ContactEntity> iterator = result.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isInBlackList()) {
                            iterator.remove();
                        }
                    }
                }
                // Results are shown only while a view is attached; otherwise they are discarded.
                if (view != null) {
                    view.showContacts(result);
                }
            }

            // An empty result changes nothing, so the view keeps its previous list.
            @Override
            public void onEmpty() {

            }
        };
    }

    //加载组织树结构
    public void loadOrganizationTree() {
        model.getOrganizations(false, new ContactDataSource.ResultCallback<List<OrganizationEntity>>() {
            @Override
            public void onSuccess(List<OrganizationEntity> result) {
                if (view != null) {
                    view.showContacts(result);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    //加载组织列表
    public void loadOrganizationList() {
        model.getDepartments(false, new ContactDataSource.ResultCallback<List<OrganizationEntity>>() {
            @Override
            public void onSuccess(List<OrganizationEntity> result) {
                if (view != null) {
                    view.showContacts(result);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    //加载单位详情
    public void loadOrganization(int deptId) {
        // Builds a mixed list: department entries first, then, if there are staff, a section
        // header followed by the staff, each marked with item type 7.
        model.getOrganizationInfo(deptId, new ContactDataSource.ResultCallback<OrganizationInfo>() {
            @Override
            public void onSuccess(OrganizationInfo result) {
                // A raw List is used because it holds both department entries and ContactEntity
                // items.
                List dataWithSection = new ArrayList<>();
                if (result.getDeptList() != null && result.getDeptList().size() > 0) {
                    //添加部门列表
                    dataWithSection.addAll(result.getDeptList());
                }
                if (result.getStaffs() != null && result.getStaffs().size() > 0) {
                    //加载科室人员
                    markItemType(result.getStaffs(), 7);
                    // The header is added only when staff exist, so an organization without staff
                    // shows no empty section.
                    dataWithSection.add(new ContactEntity(-50010, "科室人员", 3));
                    dataWithSection.addAll(result.getStaffs());
                }
                if (view != null) {
                    view.showContacts(dataWithSection);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    //加载部门详情
    public void loadDepartment(int deptId) {
        // Builds one department entry that carries its organization and phone lists, followed by a
        // staff section in the same way as loadOrganization.
        model.getDepartmentInfo(deptId, new ContactDataSource.ResultCallback<DepartmentInfo>() {
            @Override
            public void onSuccess(DepartmentInfo result) {
                List dataWithSection = new ArrayList<>();
                DepartmentEntity dept = result.getDept();
                if (dept != null) {
                    // Null lists are not copied over, so the department keeps whatever lists it
                    // already had.
                    if (result.getOrgList() != null) {
                        dept.setOrgList(result.getOrgList());
                    }
                    if (result.getPhoneList() != null) {
                        dept.setPhoneList(result.getPhoneList());
                    }
                    dataWithSection.add(dept);
                }
                if (result.getStaffs() != null && result.getStaffs().size() > 0) {
                    //加载部门人员
                    markItemType(result.getStaffs(), 7);
                    dataWithSection.add(new ContactEntity(-50010, "部门人员", 3));
                    dataWithSection.addAll(result.getStaffs());
                }
                // If both the department and the staff are missing, an empty list is sent to the
                // view.
                if (view != null) {
                    view.showContacts(dataWithSection);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Overwrites the item type of every staff entry in place; a null or empty list is left alone.
     */
    private void markItemType(List<ContactEntity> staffs, int contactType) {
        if (staffs != null && staffs.size() > 0) {
            for (ContactEntity staff : staffs) {
                staff.setItemType(contactType);
            }
        }
    }

    //加载所有科室的电话簿
    public void loadOfficePhones() {
        model.getOfficePhones(new ContactDataSource.ResultCallback<List<OfficePhoneEntity>>() {
            @Override
            public void onSuccess(List<OfficePhoneEntity> result) {
                if (view != null) {
                    view.showContacts(result);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * The total passed in by the SDK is ignored; the count shown is recomputed from add-friend
     * system messages only.
     */
    private Observer<Integer> unreadObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unread) {
            int count = getNewFriendCount();
            if (view != null) {
                view.showUnreadCount(count);
            }
        }
    };

    /**
     * Any user-info change reloads this presenter's own list type with refresh set.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            loadByType(contactType, true);
        }
    };

    /**
     * Every friend or blacklist change triggers the same full reload, because the affected
     * accounts are not used.
     */
    ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            loadByType(contactType, true);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            loadByType(contactType, true);
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            loadByType(contactType, true);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            loadByType(contactType, true);
        }
    };

    /**
     * Registers the three observers with true; unregisterObservers passes the same objects with
     * false, so these fields must not be replaced between the two calls.
     */
    public void registerObservers() {
        // 好友信息和黑名单变更状态
        NIMClient.getService(SystemMessageObserver.class)
                .observeUnreadCountChange(unreadObserver, true);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, true);
    }

    public void unregisterObservers() {
        NIMClient.getService(SystemMessageObserver.class)
                .observeUnreadCountChange(unreadObserver, false);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, false);
    }

    /**
     * Counts unread system messages of the AddFriend type only.
     */
    public int getNewFriendCount() {
        List<SystemMessageType> types = new ArrayList<>(1);
        types.add(SystemMessageType.AddFriend);
        return TeamHelper2.getUnreadCount(types);
    }

    /**
     * Sorts the given list in place with ContactComparator, then returns a new list in which a
     * header entry comes right before the first contact with each new initial.
     */
    public List<ContactEntity> groupByLetter(List<ContactEntity> contacts) {
        List<ContactEntity> result = new ArrayList<>();
        List<String> letterList = new ArrayList<>();
        Collections.sort(contacts, new ContactComparator());
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
//            填充联系人列表
            ContactEntity contact = contacts.get(i);
            String name = contact.getName();
            // The initial is the first character of the name's pinyin, upper-cased with an English
            // locale.
            String constellation = "" + PinyinUtils.toPinyin(name).charAt(0);
            String upperCase = constellation.toUpperCase(Locale.ENGLISH);
            // For example, contacts whose initials are B, B, C and a digit give B header, contact,
            // contact, C header, contact, # header, contact: seven entries.
            if (!letterList.contains(upperCase)) {
                // For a one-character string, hashCode equals the character's code, so this checks
                // that the initial lies between A and Z.
                if (upperCase.hashCode() >= "A".hashCode()
                        && upperCase.hashCode() <= "Z".hashCode()) {
                    letterList.add(upperCase);
                    result.add(new ContactEntity(-50007, upperCase, 4, null, -1));
                } else if (!letterList.contains("#")) {
                    letterList.add("#");
                    result.add(new ContactEntity(-50007, "#", 4, null, -1));
                }
            }
            // Every contact is kept whether or not a header was added, so the result holds the
            // input's contacts plus one entry per distinct header.
            result.add(contact);
        }
        return result;
    }

}
