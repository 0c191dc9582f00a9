/*
 * Runs local contact searches for a keyword and delivers one flat list that groups matches into
 * titled sections. Each public search method clears the shared results field and hands a task to
 * the group's io executor. That task calls a fixed sequence of load helpers, then posts a second
 * task to the ui executor that calls onSuccess with the list, or onEmpty when nothing was added.
 * Each load helper queries one DAO and, when rows come back, appends a section header followed by
 * those rows, so the order of load calls is the order of sections. dispatchSearch maps a numeric
 * range code to one of the search methods.
 */
package com.zenrolix.kangwu.im.ui.search;

import android.content.Context;

import com.zenrolix.kangwu.app.DirectExecutorGroup;
import com.zenrolix.kangwu.app.ExecutorGroup;
import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.database.GroupSQLManager;
import com.zenrolix.kangwu.im.database.OfficeDao;
import com.zenrolix.kangwu.im.database.OrgSQLManager;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索查询
 */
public class ContactSearcher {

    /**
     * Supplies the io executor that runs the queries and the ui executor that delivers the
     * callbacks; both come from the one DirectExecutorGroup built in the constructor.
     */
    private final ExecutorGroup executor;
    /**
     * Used only by loadFixedPhones, to read the localized section title.
     */
    private Context context;
    //结果列表
    private List<BaseContactEntity> results = null;


    /**
     * Creates the result list once; every search reuses that same list object, clearing it first,
     * and onSuccess receives the field itself rather than a copy, so a later search empties and
     * refills the list a caller was given.
     */
    public ContactSearcher(Context context) {
        this.context = context;
        results = new ArrayList<>();
        executor = new DirectExecutorGroup();
    }

    /**
     * 分发查询
     *
     * @param key           关键字
     * @param searchRange   搜索范围
     * @param groupType     未使用
     * @param isDept        传给科室、部门查询
     * @param resultCallback 结果回调
     */
    public void dispatchSearch(String key, int searchRange, int groupType, boolean isDept,
                               ContactDataSource.ResultCallback resultCallback) {
        // Codes without a case, such as 5, 6, 9, 10 or 13, match nothing in the switch, so no
        // search runs and no callback fires; SearchPresenter handles 13 by calling
        // searchContactsOnly directly. groupType is ignored here, and code 11 always searches
        // groups with type -1. Codes 12, 8, 7, 4 and 11 also drop isDept, because those searches
        // take no such flag.
        switch (searchRange) {
            case 0:
                searchAll(key, isDept, resultCallback);
                break;
            case 1:
                searchDeptContacts(key, isDept, resultCallback);
                break;
            case 2:
                searchWithGroups(key, isDept, resultCallback);
                break;
            case 3:
                searchWithoutDepts(key, isDept, resultCallback);
                break;
            case 12:
                searchDoctors(key, resultCallback);
                break;
            case 8:
                searchFriends(key, resultCallback);
                break;
            case 7:
                searchFriendsByMode(key, resultCallback);
                break;
            case 4:
                searchFixedPhones(key, resultCallback);
                break;
            case 11:
                searchGroups(key, -1, resultCallback);
                break;
        }
    }

    //查询所有通讯录信息
    public void searchAll(final String key, final boolean isDept,
                          final ContactDataSource.ResultCallback callback) {
        // Clearing before scheduling keeps sections from a previous search out of this one; the
        // load helpers only append.
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Section order in the combined list is fixed phones, friends (query type 0), 科室,
                // 部门, medical staff, then groups of any type (-1). A section with no matches adds
                // neither header nor rows, so a key matching two friends and one group gives
                // [friends header, friend, friend, groups header, group], five entries.
                loadFixedPhones(key);
                loadFriends(key, 0);
                loadDepartments(key, isDept);
                loadDepartmentUnits(key, isDept);
                loadDoctors(key);
                loadGroups(key, -1);
                // The callback is posted only after every load has appended, so it sees the
                // complete list; results.isEmpty() chooses between onSuccess and onEmpty, and a
                // non-empty list always starts with a header.
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //好友、科室、部门、医务人员
    public void searchDeptContacts(final String key, final boolean isDept,
                                   final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Same as searchAll without the fixed phone and group sections: friends, 科室, 部门,
                // then medical staff.
                loadFriends(key, 0);
                loadDepartments(key, isDept);
                loadDepartmentUnits(key, isDept);
                loadDoctors(key);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //好友、科室、部门、医务人员和群聊
    public void searchWithGroups(final String key, final boolean isDept,
                                 final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The group section is added after medical staff, so groups come last.
                loadFriends(key, 0);
                loadDepartments(key, isDept);
                loadDepartmentUnits(key, isDept);
                loadDoctors(key);
                loadGroups(key, -1);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //固话、科室、部门、医务人员
    public void searchWithoutDepts(final String key, final boolean isDept,
                                   final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Fixed phones take the place of the friends section used by searchDeptContacts;
                // neither friends nor groups are searched.
                loadFixedPhones(key);
                loadDepartments(key, isDept);
                loadDepartmentUnits(key, isDept);
                loadDoctors(key);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //搜索医务人员、科室和部门
    public void searchContactsOnly(final String key, final boolean isDept,
                                   final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Not reachable through dispatchSearch; SearchPresenter calls it for range 13.
                // Only the organization and medical staff sections are produced.
                loadDepartments(key, isDept);
                loadDepartmentUnits(key, isDept);
                loadDoctors(key);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //查询医务人员
    public void searchDoctors(final String key,
                              final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Single-section search: when staff match, the list is the 医务人员 header followed by
                // the matching rows.
                loadDoctors(key);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //搜索好友
    public void searchFriends(final String key,
                              final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Query type 2 here, 1 in searchFriendsByMode and 0 in the combined searches; the
                // value goes straight to ContactDao.queryByName.
                loadFriends(key, 2);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    /**
     * Same flow as searchFriends, but queries friends with type 1.
     */
    public void searchFriendsByMode(final String key,
                                    final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadFriends(key, 1);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //搜索固话
    public void searchFixedPhones(final String key,
                                  final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadFixedPhones(key);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }

    //搜索群组
    public void searchGroups(final String key, final int groupType,
                             final ContactDataSource.ResultCallback callback) {
        results.clear();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // groupType is forwarded unchanged to GroupSQLManager.searchGroups; dispatchSearch
                // passes -1.
                loadGroups(key, groupType);
                executor.getUiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!results.isEmpty()) {
                            callback.onSuccess(results);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
            }
        };
        executor.getIoExecutor().execute(runnable);
    }


    /**
     * Appends a 好友 header and the matching friends when ContactDao returns a non-empty list; a
     * null or empty result adds nothing. Every helper builds its header the same way, as a
     * ContactEntity with id -50010 and item type 3, differing only in the name, so headers cannot
     * be told apart by id.
     */
    private void loadFriends(String key, int type) {
        List<ContactEntity> contacts = ContactDao.queryByName(type, key);
        if (contacts != null && contacts.size() > 0) {
            BaseContactEntity title = new ContactEntity.Builder()
                    .setId(-50010)
                    .setName("好友")
                    .setItemType(3)
                    .build();
            results.add(title);
            results.addAll(contacts);
        }

    }

    /**
     * Unlike the other helpers, this header takes its name from the string resource
     * fixed_telephone through the stored context.
     */
    private void loadFixedPhones(String key) {
        List<OfficePhoneEntity> offices = OfficeDao.searchOffices(key);
        if (offices != null && offices.size() > 0) {
            BaseContactEntity title = new ContactEntity.Builder()
                    .setId(-50010)
                    .setName(context.getString(R.string.fixed_telephone))
                    .setItemType(3)
                    .build();
            results.add(title);
            results.addAll(offices);
        }
    }

    private void loadDepartments(String key, boolean isDept) {
        // Organizations matched here go under 科室; loadDepartmentUnits repeats the pattern over
        // searchDepartments under 部门, and both forward isDept.
        List<OrganizationEntity> depts = OrgSQLManager.searchOrganizations(key, isDept);
        if (depts != null && depts.size() > 0) {
            BaseContactEntity title = new ContactEntity.Builder()
                    .setId(-50010)
                    .setName("科室")
                    .setItemType(3)
                    .build();
            results.add(title);
            results.addAll(depts);
        }
    }

    private void loadDepartmentUnits(String key, boolean isDept) {
        List<OrganizationEntity> depts = OrgSQLManager.searchDepartments(key, isDept);
        if (depts != null && depts.size() > 0) {
            BaseContactEntity title = new ContactEntity.Builder()
                    .setId(-50010)
                    .setName("部门")
                    .setItemType(3)
                    .build();
            results.add(title);
            results.addAll(depts);
        }
    }

    private void loadDoctors(String key) {
        // StaffDao results form the 医务人员 section.
        List<ContactEntity> contacts = StaffDao.searchContacts(key);
        if (contacts != null && contacts.size() > 0) {
            BaseContactEntity title = new ContactEntity.Builder()
                    .setId(-50010)
                    .setName("医务人员")
                    .setItemType(3)
                    .build();
            results.add(title);
            results.addAll(contacts);
        }
    }

    private void loadGroups(String key, int groupType) {
        // Argument order differs from the other helpers: group type first, then key.
        List<GroupEntity> groups = GroupSQLManager.searchGroups(groupType, key);
        if (groups != null && groups.size() > 0) {
            BaseContactEntity title = new ContactEntity.Builder()
                    .setId(-50010)
                    .setName("群聊")
                    .setItemType(3)
                    .build();
            results.add(title);
            results.addAll(groups);
        }
    }

}
