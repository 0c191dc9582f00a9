/*
 * Combines a local cache source and a remote source behind one ContactDataSource. Organizations,
 * departments, their info, office phones, groups and non-forced contacts are asked of the cache
 * first, and the remote source is asked only when the cache answers onEmpty. Searches and account
 * lookups skip the cache entirely, while getAllStaff reads only the cache. In most fallbacks the
 * caller's own callback is handed to the remote source, so the caller hears whichever source
 * answered last.
 */
package com.zenrolix.kangwu.im.data;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.database.ContactCacheSource;
import com.zenrolix.kangwu.im.remote.ContactRemoteDataSource;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentInfo;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.OrganizationInfo;

import java.util.List;
import java.util.Map;

// Serves cached data first and falls back to the remote source when the cache is empty.
public class ContactRepository implements ContactDataSource {
    /**
     * Both sources are created in the constructor and are never replaced afterwards.
     */
    private final ContactDataSource remoteSource;
    private final ContactDataSource cacheSource;

    public ContactRepository() {
        remoteSource = new ContactRemoteDataSource();
        cacheSource = new ContactCacheSource();
    }

    @Override
    public void getOrganizations(final boolean force, final ResultCallback callback) {
        cacheSource.getOrganizations(force, new ResultCallback<List<OrganizationEntity>>() {
            @Override
            public void onSuccess(List<OrganizationEntity> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                remoteSource.getOrganizations(force, callback);
            }
        });
    }

    @Override
    public void getDepartments(final boolean force, final ResultCallback callback) {
        cacheSource.getDepartments(force, new ResultCallback<List<OrganizationEntity>>() {
            @Override
            public void onSuccess(List<OrganizationEntity> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                remoteSource.getDepartments(force, callback);
            }
        });
    }

    @Override
    public void getOrganizationInfo(final int orgId, final ResultCallback callback) {
        cacheSource.getOrganizationInfo(orgId, new ResultCallback<OrganizationInfo>() {
            @Override
            public void onSuccess(OrganizationInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                remoteSource.getOrganizationInfo(orgId, callback);
            }
        });
    }

    @Override
    public void getDepartmentInfo(final int deptId, final ResultCallback callback) {
        cacheSource.getDepartmentInfo(deptId, new ResultCallback<DepartmentInfo>() {
            @Override
            public void onSuccess(DepartmentInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                remoteSource.getDepartmentInfo(deptId, callback);
            }
        });
    }

    @Override
    public void getOfficePhones(final ResultCallback callback) {
        // Unlike the other fallbacks, the remote call here gets its own wrapping callback. That
        // callback forwards success and also forwards onEmpty, so the caller is told explicitly
        // when both sources found nothing.
        cacheSource.getOfficePhones(new ResultCallback<List<OfficePhoneEntity>>() {
            @Override
            public void onSuccess(List<OfficePhoneEntity> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                remoteSource.getOfficePhones(new ResultCallback<List<OfficePhoneEntity>>() {
                    @Override
                    public void onSuccess(List<OfficePhoneEntity> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onEmpty() {
                        callback.onEmpty();
                    }
                });
            }
        });
    }

    @Override
    public void getContacts(final int type, boolean force, final ResultCallback callback) {
        if (force) {
            remoteSource.getContacts(type, force, callback);
        } else {
            cacheSource.getContacts(type, false, new ResultCallback<List<ContactEntity>>() {
                @Override
                public void onSuccess(List<ContactEntity> result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onEmpty() {
                    remoteSource.getContacts(type, false, callback);
                }
            });
        }
    }

    @Override
    public void getGroups(final ResultCallback callback) {
        cacheSource.getGroups(new ResultCallback<List<GroupEntity>>() {
            @Override
            public void onSuccess(List<GroupEntity> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onEmpty() {
                remoteSource.getGroups(callback);
            }
        });
    }

    @Override
    public void findContacts(String searchKey, ResultCallback callback) {
        remoteSource.findContacts(searchKey, callback);
    }

    @Override
    public void queryWithParams(String imAccount, int start, String receiver, String condition, ResultCallback callback) {
        remoteSource.queryWithParams(imAccount, start, receiver, condition, callback);
    }

    @Override
    public void queryWithMaps(Map<String, String> parameters, Map<String, String> headers, ResultCallback callback) {
        remoteSource.queryWithMaps(parameters, headers, callback);
    }

    @Override
    public void getContactByImAccount(String imAccount, ResultCallback callback) {
        remoteSource.getContactByImAccount(imAccount, callback);
    }

    @Override
    public void queryWithKeys(String imAccount, String receiver, String condition, ResultCallback callback) {
        remoteSource.queryWithKeys(imAccount, receiver, condition, callback);
    }

    @Override
    public void searchContactsByName(int start, String keyword, ResultCallback callback) {
        remoteSource.searchContactsByName(start, keyword, callback);
    }

    @Override
    public void getAllStaff(ResultCallback callback) {
        cacheSource.getAllStaff(callback);
    }
}
