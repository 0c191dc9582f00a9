/*
 * Loads the shifts of one department or specialty group on a date, regroups them for display, and
 * loads the details of a single shift. loadShifts picks a request by query type, and both requests
 * share one observer. That observer keeps the shifts of one type, sorts them by the group name
 * opposite to the queried key, and puts heading entries between the groups before passing the flat
 * list to the view. Both success handlers check the base view field, so a response that arrives
 * after the view is gone is dropped.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserShiftEntity;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public class SchedulePresenter extends BasePresenterImpl<ScheduleContract.ScheduleView> implements ScheduleContract.Presenter {

    public SchedulePresenter(Context context) {
        super(context);
    }

    /**
     * Any queryType other than 0 or 1 sends no request, so the view is never updated. The grouping
     * code passed to the observer is the inverse of the query code, so this switch and the
     * observer's switch must stay paired.
     */
    public void loadShifts(int pId, int queryType, String date, final int shiftType) {
        switch (queryType) {
            case 0: {
                //按科室，结果按专科组分组
                requestByDp(pId, date, createShiftObserver(1, shiftType));
            }
            break;
            case 1: {
                //按专科组，结果按科室分组
                requestByOrg(pId, date, createShiftObserver(0, shiftType));
            }
            break;
        }
    }

    /**
     * Sends the auth headers plus the date under "time" and the id under "orgId". It uses the same
     * endpoint as requestByDp; only the id header key differs.
     */
    private void requestByOrg(int orgId, String date, Observer subscriber) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("time", date);
        headers.put("orgId", String.valueOf(orgId));
        HospitalApiHolder.getApi().getShiftTimeList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(subscriber);
    }

    /**
     * Same request as requestByOrg, keyed by "dpId" instead.
     */
    private void requestByDp(int dpId, String date, Observer subscriber) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("time", date);
        headers.put("dpId", String.valueOf(dpId));
        HospitalApiHolder.getApi().getShiftTimeList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(subscriber);
    }

    /**
     * queryType here is the grouping key, not the query key: 0 groups by department name and 1 by
     * specialty group name.
     */
    private Observer createShiftObserver(final int queryType, final int shiftType) {
        return new BaseObserver<BaseEntity<List<UserShiftEntity>>>(context) {
            @Override
            protected void onSuccess(BaseEntity<List<UserShiftEntity>> data) {
                // A null response or a detached view skips the update.
                if (data != null && SchedulePresenter.this.view != null) {
                    List<UserShiftEntity> entityList = data.getData();
                    List<UserShiftEntity> groups = null;
                    switch (queryType) {
                        case 0: {
                            groups = groupByDp(entityList, shiftType);
                        }
                        break;
                        case 1: {
                            groups = groupByOrg(entityList, shiftType);
                        }
                        break;
                    }
                    // An unknown grouping key leaves groups null, and the view receives that null.
                    SchedulePresenter.this.view.showUserShifts(groups);
                }
            }
        };
    }

    /**
     * 将返回的所有班次数据按专科组进行分组
     *
     * @param data 所有班次数据
     * @param type 医生班次:1或护士班次:2
     * @return 医生班次或护士班次数据，并分组
     */
    private List<UserShiftEntity> groupByOrg(List<UserShiftEntity> data, int type) {
        List<UserShiftEntity> items = new ArrayList<>();
        List<String> group = new ArrayList<>();
        //先根据专科组的名字进行排序
        Collections.sort(data, new Comparator<UserShiftEntity>() {
            @Override
            public int compare(UserShiftEntity o1, UserShiftEntity o2) {
                // Shifts with the same name are ordered by uid.
                int result = o1.getOrgName().compareTo(o2.getOrgName());
                if (result == 0) {
                    return o1.getUid() - o2.getUid();
                }
                return result;
            }
        });

        // Example with type 1: [A uid5 type1, B uid2 type1, A uid3 type2] sorts to A3, A5, B2. A3
        // is skipped by type, which gives heading "A(doctor label)", the entry built with 1, A5,
        // then heading "B(doctor label)", the entry built with 1, B2. A name with no shift of the
        // requested type gets no heading.
        for (UserShiftEntity shift : data) {
            if (shift.getType() != type) {
                continue;
            }
            String dpName = shift.getOrgName();
            if (!group.contains(dpName)) {
                // The first shift of each new name is preceded by a heading built with 3 and an
                // entry built with 1. The sort keeps each name's shifts next to each other, so
                // they all follow their heading.
                UserShiftEntity title = new UserShiftEntity(3);
                title.setName(dpName + "(" + shiftTypeName(type) + ")");
                items.add(title);
                items.add(new UserShiftEntity(1));
                group.add(dpName);
            }
            items.add(shift);
        }

        return items;
    }

    /**
     * 将返回的所有班次数据按科室进行分组
     *
     * @param data 所有班次数据
     * @param type 医生班次:1或护士班次:2
     * @return 医生班次或护士班次数据，并分组
     */
    private List<UserShiftEntity> groupByDp(List<UserShiftEntity> data, int type) {
        List<UserShiftEntity> items = new ArrayList<>();
        List<String> group = new ArrayList<>();
        //先根据科室名字进行排序
        Collections.sort(data, new Comparator<UserShiftEntity>() {
            @Override
            public int compare(UserShiftEntity o1, UserShiftEntity o2) {
                // The sort and the heading both use getDpName. If they used different keys, shifts
                // could land under the wrong heading.
                int result = o1.getDpName().compareTo(o2.getDpName());
                if (result == 0) {
                    return o1.getUid() - o2.getUid();
                }
                return result;
            }
        });

        for (UserShiftEntity shift : data) {
            if (shift.getType() != type) {
                continue;
            }
            String dpName = shift.getDpName();
            if (!group.contains(dpName)) {
                UserShiftEntity title = new UserShiftEntity(3);
                title.setName(dpName + "(" + shiftTypeName(type) + ")");
                items.add(title);
                items.add(new UserShiftEntity(1));
                group.add(dpName);
            }
            items.add(shift);
        }

        return items;
    }

    /**
     * Sends the one shift id as the "ids" header and passes the response's data list straight to
     * the view.
     */
    public void loadShiftDetails(int doctorShiftId) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("ids", String.valueOf(doctorShiftId));
        HospitalApiHolder.getApi().getShiftDetails(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<ShiftDetailInfoEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ShiftDetailInfoEntity>> data) {
                        if (SchedulePresenter.this.view != null) {
                            SchedulePresenter.this.view.showShiftDetails(data.getData());
                        }
                    }
                });
    }

    /**
     * Maps 1 to the doctor label and 2 to the nurse label. Any other value falls back to the
     * doctor label.
     */
    private String shiftTypeName(int shiftType) {
        String shiftName;
        switch (shiftType) {
            case 1://医生班次
                shiftName = context.getResources().getString(R.string.doctor_shift);
                break;
            case 2://护士班次
                shiftName = context.getResources().getString(R.string.nurse_shift);
                break;
            default:
                shiftName = context.getResources().getString(R.string.doctor_shift);
        }

        return shiftName;
    }
}
