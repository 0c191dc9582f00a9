/*
 * Caches the current user's departments in memory, each holding the organizations the user belongs
 * to there. loadDepartments serves the built list if present, otherwise builds it from raw rows
 * kept from an earlier request, otherwise asks the hospital API with the auth headers and builds
 * the list when the reply arrives. clear() drops both levels, so the next load goes back to the
 * network. One shared instance holds this state.
 */
package com.zenrolix.kangwu.medicalassistant.cache;

import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DepartmentCache {


    /**
     * The holder class is initialised by the JVM only on the first getInstance() call, giving a
     * lazily created single instance without explicit locking.
     */
    private static class SingletonHolder {
        static final DepartmentCache instance = new DepartmentCache();
    }

    public static DepartmentCache getInstance() {
        return DepartmentCache.SingletonHolder.instance;
    }

    private DepartmentCache() {
        userDepts = null;
        departments = null;
    }

    public interface DepartmentCallback {
        void onDepartmentsLoaded(List<DepartmentEntity> departments);
    }

    private List<UserDeptEntity> userDepts = null;
    private List<DepartmentEntity> departments = null;

    /**
     * The callback gets the cached list itself, not a copy, and a later clear() empties that same
     * list in place. If the request returns no data the callback is never called, and calls made
     * while a request is pending each start their own request.
     */
    public void loadDepartments(DepartmentCallback callback) {
        if (departments != null) {
            if (callback != null) {
                callback.onDepartmentsLoaded(departments);
            }
            return;
        }
        if (userDepts != null) {
            departments = buildDepartments();
            if (callback != null) {
                callback.onDepartmentsLoaded(departments);
            }
            return;
        }
        requestDepartments(callback);
    }

    public void clear() {
        if (userDepts != null) {
            userDepts.clear();
            userDepts = null;
        }
        if (departments != null) {
            departments.clear();
            departments = null;
        }
    }

    /**
     * Groups the raw rows by department id in first-seen order, adding one organization per row;
     * each department's name comes from its first row. Example: rows (1, org 10), (2, org 11), (1,
     * org 12) give department 1 with orgs 10 and 12, then department 2 with org 11.
     */
    private List<DepartmentEntity> buildDepartments() {
        List<DepartmentEntity> retDepartments = new ArrayList<>();
        for (UserDeptEntity entity : userDepts) {
            DepartmentEntity parentDept = findDepartment(retDepartments, entity.getDpId());
            if (parentDept == null) {
                parentDept = new DepartmentEntity(entity.getDpId(), entity.getDpName());
                retDepartments.add(parentDept);
            }
            parentDept.addOrganization(new OrganizationEntity(entity.getOrgId(), entity.getOrgName()));
        }
        return retDepartments;
    }

    private DepartmentEntity findDepartment(List<DepartmentEntity> departments, int deptId) {
        if (departments != null) {
            for (DepartmentEntity entity : departments) {
                if (entity.getId() == deptId) {
                    return entity;
                }
            }
        }
        return null;
    }

    private void requestDepartments(final DepartmentCallback callback) {
        WeakHashMap<String, String> authHeaders = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getMyDepartments(authHeaders).compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<UserDeptEntity>>>(AppHelper.getAppContext(), false) {
                    @Override
                    protected void onSuccess(BaseEntity<List<UserDeptEntity>> result) {
                        if (result != null) {
                            userDepts = result.getData();
                            if (userDepts != null) {
                                departments = buildDepartments();
                                if (callback != null) {
                                    callback.onDepartmentsLoaded(departments);
                                }
                            }
                        }
                    }
                });
    }

}
