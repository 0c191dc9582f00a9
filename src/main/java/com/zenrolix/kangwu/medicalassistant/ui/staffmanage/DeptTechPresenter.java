/*
 * Loads the department list and a department's technicians for a staff-management list screen, and
 * sends the user's department sort order, duty flags and KPI flags to the hospital API. The
 * technician list is fetched once into deptTechs. After that, showDeptTechs only filters the
 * cached list and moves the current user's tech to the front. Each request sends its parameters as
 * entries in the auth-header map. JSON payloads are built with Gson and passed as strings. Results
 * reach DeptTechView through showDepartments, showTechs or refresh, and each callback checks that
 * a view is still attached.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.cache.DepartmentCache;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.DeptTechEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DeptTechPresenter extends BaseListPresenter<UserDeptEntity, DeptTechView> {
    public DeptTechPresenter(Context context) {
        super(context);
    }

    /**
     * Reuses the list-paging hook to load departments through DepartmentCache instead of fetching
     * a page of UserDeptEntity; the callback forwards the list as given.
     */
    public void nextPage() {
        DepartmentCache.getInstance().loadDepartments(new DepartmentCache.DepartmentCallback() {
            @Override
            public void onDepartmentsLoaded(List<DepartmentEntity> departmentEntities) {
                if (null != view) {
                    view.showDepartments(departmentEntities);
                }
            }
        });
    }

    /**
     * Whole technician list for every department, filled on the first successful loadTechs. While
     * it is null or empty, each showDeptTechs call goes back to the server.
     */
    private List<DeptTechEntity> deptTechs = null;

    /**
     * Sends only when both the department and tech ids are positive, so zero or negative ids make
     * no request. The result goes to the base list subscriber from createSubscriber, not to
     * showTechs.
     */
    public void submitTechAssignment(int deptId, int orgId, int techId) {
        if (deptId > 0 && techId > 0) {
            WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
            headers.put("dpId", String.valueOf(deptId));
            headers.put("orgId", String.valueOf(orgId));
            headers.put("tid", String.valueOf(techId));
            HospitalApiHolder.getApi().getStaffList(headers).compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(createSubscriber(context, true));
        }
    }

    /**
     * With a non-empty cache this answers synchronously. Otherwise it defers to loadTechs, which
     * fills the cache and then produces the same filtered and reordered list.
     */
    public void showDeptTechs(int depId) {
        if (deptTechs != null && deptTechs.size() > 0) {
            List<DeptTechEntity> items = filterTechsByDept(depId);
            if (AccountManager.isLoggedIn() && AccountManager.getCurrentUser() != null) {
                prioritizeTech(items, AccountManager.getCurrentUser().getSubType());
            }
            if (null != view) {
                view.showTechs(items);
            }
        } else {
            loadTechs(depId);
        }

    }

    /**
     * Numbers sortsList from 1 in list order and copies any item whose id appears in dutyIds into
     * the caller's dutyDepts, so dutyDepts must be non-null when both lists are non-empty.
     * Example: sortsList ids [7, 9] with dutyIds [9] gives data
     * [{"id":7,"sort":1},{"id":9,"sort":2}], and item 9 is added to dutyDepts. Either header is
     * left out when its list is empty, and the request is still sent.
     */
    public void saveUserDepts(List<UserDeptEntity> sortsList, List<UserDeptEntity> dutyDepts, List<Long> dutyIds) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        if (sortsList != null && sortsList.size() > 0) {
            int size = sortsList.size();
            for (int i = 0; i < size; i++) {
                UserDeptEntity item = sortsList.get(i);
                item.setSort(i + 1);
                if (dutyIds != null && dutyIds.size() > 0) {
                    for (long id : dutyIds) {
                        if (item.getId() == id) {
                            dutyDepts.add(item);
                            break;
                        }
                    }
                }
            }
            // Placed after the loop so the JSON carries the sort values just assigned.
            headers.put("data", toSortJsonArray(sortsList));
        }
        if (dutyDepts != null && dutyDepts.size() > 0) {
            headers.put("dutyData", toDutyJsonArray(dutyDepts));
        }
        HospitalApiHolder.getApi().sortInfo(headers).compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> t) {
                        if (null != view) {
                            view.refresh();
                        }
                    }
                })
        ;
    }

    /**
     * Remarks and assists are merged into a single "data" array, remarks first, each entry holding
     * only id and isKpi. The view is refreshed on success.
     */
    public void saveKpiDepts(List<UserDeptEntity> remarks, List<UserDeptEntity> assists, List<Long> assistIds) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("data", toKpiJsonArray(remarks, assists));
        HospitalApiHolder.getApi().updateIsKpi(headers).compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> t) {
                        if (null != view) {
                            view.refresh();
                        }
                    }
                })
        ;
    }

    /**
     * Null yields "[]", and each entry holds only id and sort.
     */
    private String toSortJsonArray(List<UserDeptEntity> entities) {
        JsonArray result = new JsonArray();
        if (entities != null) {
            for (UserDeptEntity item : entities) {
                result.add(sortItemJson(item));
            }
        }
        return result.toString();
    }

    /**
     * Same shape as toSortJsonArray, but each entry carries id and isDuty.
     */
    private String toDutyJsonArray(List<UserDeptEntity> entities) {
        JsonArray result = new JsonArray();
        if (entities != null) {
            for (UserDeptEntity item : entities) {
                result.add(dutyItemJson(item));
            }
        }
        return result.toString();
    }

    private String toKpiJsonArray(List<UserDeptEntity> remarks, List<UserDeptEntity> assists) {
        JsonArray result = new JsonArray();
        if (remarks != null) {
            for (UserDeptEntity item : remarks) {
                result.add(kpiItemJson(item));
            }
        }
        if (assists != null) {
            for (UserDeptEntity item : assists) {
                result.add(kpiItemJson(item));
            }
        }
        return result.toString();
    }

    private JsonObject sortItemJson(UserDeptEntity item) {
        JsonObject result = new JsonObject();
        result.addProperty("id", item.getId());
        result.addProperty("sort", item.getSort());
        return result;
    }

    private JsonObject dutyItemJson(UserDeptEntity item) {
        JsonObject result = new JsonObject();
        result.addProperty("id", item.getId());
        result.addProperty("isDuty", item.getIsDuty());
        return result;
    }

    private JsonObject kpiItemJson(UserDeptEntity item) {
        JsonObject result = new JsonObject();
        result.addProperty("id", item.getId());
        result.addProperty("isKpi", item.getIsKpi());
        return result;
    }

    /**
     * depId is final because the success callback uses it later to filter. A response with null
     * data changes nothing and shows nothing. The cache is replaced by the full list before
     * filtering.
     */
    private void loadTechs(final int depId) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getDeptTechList(headers).compose(RxSchedulers.<BaseEntity<List<DeptTechEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<DeptTechEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<DeptTechEntity>> t) {
                        if (t.getData() != null) {
                            deptTechs = t.getData();
                            List<DeptTechEntity> items = filterTechsByDept(depId);
                            if (AccountManager.isLoggedIn() && AccountManager.getCurrentUser() != null) {
                                int tid = AccountManager.getCurrentUser().getSubType();
                                prioritizeTech(items, tid);
                            }
                            if (null != view) {
                                view.showTechs(items);
                            }
                        }
                    }
                })
        ;
    }

    // moves the tech matching the current user's sub type to the front
    private void prioritizeTech(List<DeptTechEntity> items, int subType) {
        if (items != null && items.size() > 0 && subType > 0) {
            int index = 0;
            for (DeptTechEntity item : items) {
                if (item.getTid() == subType) {
                    // A match at index 0 needs no move. After a move the method returns at once,
                    // so the for-each loop never continues over the list it just changed. Example:
                    // tids [3, 5, 8] with subType 5 gives [5, 3, 8]. Only the first match moves.
                    if (index > 0) {
                        items.remove(item);
                        items.add(0, item);
                    }
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Always returns a new list, possibly empty, so the reordering in prioritizeTech never changes
     * the order of the cached deptTechs.
     */
    private List<DeptTechEntity> filterTechsByDept(int depId) {
        List<DeptTechEntity> items = new ArrayList<>();
        if (deptTechs != null && deptTechs.size() > 0) {
            for (DeptTechEntity item : deptTechs) {
                if (item.getDpId() == depId) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
