/*
 * Refreshes local contact, organization, office and group stores from the server, driven by the
 * integer "command" extra delivered to onStart. Command 10 reloads the hospital directory and
 * office phones, 11 reloads friends and groups, and 12 reloads groups only; other values do
 * nothing. Each loader clears its tables synchronously and then fires an authenticated request,
 * writing the response from onSuccess only. The tables therefore stay empty until the response
 * arrives, and they remain empty if no data comes back. The service never stops itself;
 * CommandBroadcastReceiver stops it when it receives command 0.
 */
package com.zenrolix.kangwu.im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.api.ContactApiProvider;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.cache.ContactCache;
import com.zenrolix.kangwu.im.cache.GroupCache;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.database.OfficeDao;
import com.zenrolix.kangwu.im.database.OrgSQLManager;
import com.zenrolix.kangwu.im.database.GroupSQLManager;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.database.TelephoneDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DeptOrgEntity;
import com.zenrolix.kangwu.im.entity.DeptStaffEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.HospitalContacts;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.OrgStaffEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.util.log.Logger;

import java.util.List;
import java.util.WeakHashMap;

public class ContactCacheService extends Service {
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug("ContactCacheService", "onBind()");
        // Binding is not supported; returning null leaves starting the service as the only way to
        // reach it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug("ContactCacheService", "onCreate()");
        context = this;
    }

    @Override
    public void onDestroy() {
       Logger.logDebug("ContactCacheService", "onDestroy");
        super.onDestroy();

    }

    /**
     * The platform's default onStartCommand forwards every start request here, including repeats
     * while the service is already running, so each command reruns its loaders from scratch.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                // A missing key yields 0, which falls through to the default branch and loads
                // nothing.
                int command = data.getInt("command");
                switch (command) {
                    case 10:
                        loadHospitalContacts();
                        loadOfficePhones();
                        break;
                    case 11:
                        loadContacts();
                        loadGroups();
                        break;
                    case 12:
                        loadGroups();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Four stores are cleared before the request so that stale departments, organizations,
     * department–organization links and staff never mix with the new directory. The six lists in
     * the response are each written only when they are non-null and non-empty.
     */
    private void loadHospitalContacts() {
        OrgSQLManager.clearDepartments();
        OrgSQLManager.clearOrganizations();
        OrgSQLManager.clearDeptOrgs();
        StaffDao.clearStaff();

        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // ioToIoTransformer keeps both the request and onSuccess on IO threads, so the database
        // writes below never run on the main thread.
        ContactApiProvider.getApi().getHospitalUser(headers)
                .compose(RxSchedulers.<BaseEntity<HospitalContacts>>ioToIoTransformer())
                .subscribe(new BaseObserver<BaseEntity<HospitalContacts>>() {
                    @Override
                    protected void onSuccess(BaseEntity<HospitalContacts> baseEntity) {
                        HospitalContacts contacts = baseEntity.getData();
                        if (contacts != null) {
                            List<OrganizationEntity> departments = contacts.getDpList();
                            if (departments != null && departments.size() > 0) {
                                OrgSQLManager.saveDepartments(departments);
                            }

                            List<OrganizationEntity> organizations = contacts.getOrgList();
                            if (organizations != null && organizations.size() > 0) {
                                OrgSQLManager.saveOrganizations(organizations);
                            }

                            List<ContactEntity> contactList = contacts.getUserList();
                            if (contactList != null && contactList.size() > 0) {
                                // The in-memory ContactCache is only added to and never cleared
                                // here, so entries from earlier loads stay in memory even though
                                // the staff table was emptied.
                                cacheContacts(contactList);
                                StaffDao.insertStaff(contactList);
                            }

                            List<DeptStaffEntity> userDeptEntities = contacts.getUserDpList();
                            if (userDeptEntities != null && userDeptEntities.size() > 0) {
                                StaffDao.insertDeptStaff(userDeptEntities);
                            }

                            List<OrgStaffEntity> orgStaffEntities = contacts.getUserOrgList();
                            if (orgStaffEntities != null && orgStaffEntities.size() > 0) {
                                StaffDao.insertOrgStaff(orgStaffEntities);
                            }

                            List<DeptOrgEntity> deptOrgEntities = contacts.getOrgDpList();
                            if (deptOrgEntities != null && deptOrgEntities.size() > 0) {
                                OrgSQLManager.saveDeptOrgs(deptOrgEntities);
                            }

                        }
                    }
                });

    }

    /**
     * Adds each contact to the singleton ContactCache one by one. A null or empty list is a no-op.
     */
    private void cacheContacts(List<ContactEntity> contactEntities) {
        if (contactEntities != null && contactEntities.size() > 0) {
            ContactCache cache = ContactCache.getInstance();
            for(ContactEntity contactEntity : contactEntities) {
                cache.addContact(contactEntity);
            }
        }
    }

    /**
     * Only OfficeDao is written from this response. TelephoneDao is only cleared here.
     */
    private void loadOfficePhones() {
        TelephoneDao.clearTelephones();
        OfficeDao.clearOffices();
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ContactApiProvider.getApi().getPhoneList(headers)
                .compose(RxSchedulers.<BaseEntity<List<OfficePhoneEntity>>>ioToIoTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<OfficePhoneEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<OfficePhoneEntity>> baseEntity) {
                        List<OfficePhoneEntity> officePhones = baseEntity.getData();
                        if (officePhones != null && officePhones.size() > 0) {
                            // Offices are written only for a non-empty list; an empty response
                            // leaves both tables cleared.
                            OfficeDao.insertOffices(officePhones);
                        }
                    }
                });
    }

    private void loadContacts() {
        // Friends are cleared up front and reinserted only if the response carries at least one
        // contact.
        ContactDao.clearContacts();

        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ImApiProvider.getApi().getFriends(headers)
                .compose(RxSchedulers.<BaseEntity<List<ContactEntity>>>ioToIoTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<ContactEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ContactEntity>> baseEntity) {
                        if (baseEntity.getData() != null && baseEntity.getData().size() > 0) {
                            List<ContactEntity> contacts = baseEntity.getData();
                            if (contacts != null && contacts.size() > 0) {
                                ContactDao.insertAll(contacts);
                            }
                        }
                    }
                });
    }

    /**
     * This method is shared by commands 11 and 12. It clears the group table, then fills both the
     * in-memory GroupCache and the table from the team list.
     */
    private void loadGroups() {
        GroupSQLManager.clearGroups();
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ImApiProvider.getApi().getTeamList(headers)
                .compose(RxSchedulers.<BaseEntity<List<GroupEntity>>>ioToIoTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<GroupEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<GroupEntity>> baseEntity) {
                        if (baseEntity.getData() != null && baseEntity.getData().size() > 0) {
                            List<GroupEntity> groups = baseEntity.getData();
                            if (groups != null && groups.size() > 0) {
                                // The memory cache is filled before the table; like ContactCache,
                                // GroupCache is not cleared first.
                                cacheGroups(groups);
                                GroupSQLManager.saveGroups(groups);
                            }
                        }
                    }
                });
    }

    /**
     * Adds each group to the singleton GroupCache. A null or empty list does nothing.
     */
    private void cacheGroups(List<GroupEntity> groups) {
        if (groups != null && groups.size() > 0) {
            GroupCache cache = GroupCache.getInstance();
            for(GroupEntity group : groups) {
                cache.addGroup(group);
            }
        }
    }
}
