/*
 * Talks to the hospital API for the shift settings screens. It loads the shifts of one department,
 * organization and type, and adds, updates or deletes a single shift. Each request starts from the
 * auth header map, runs on the io scheduler and reports back on the main thread. Loaded shifts are
 * filtered, sorted by level and mixed with level header items before they reach the view.
 * Successful writes post a YearMonth event over EventBus and ask the view to drop a row. The view
 * can be null when a response arrives, so every callback checks it first.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.ShiftUtils;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.event.YearMonth;
import com.zenrolix.kangwu.medicalassistant.cache.DepartmentCache;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public class ShiftsSettingPresenter extends BasePresenterImpl<ShiftsSettingContract.ShiftsSettingView> implements ShiftsSettingContract.Presenter {

    public ShiftsSettingPresenter(Context context) {
        super(context);
    }

    /**
     * dutyTimes is sent under "data" as the JSON of a ShiftTimeOperation. The server gets the
     * pending adds and the deleted ids, not the whole time list. The ratio goes as
     * String.valueOf(float), so 1.5f is sent as "1.5".
     */
    public void addShift(int deptId, int orgId, int type, String name, int level,
                         ShiftTimeOperation dutyTimes,float ratio,int ratioType,String color) {
        WeakHashMap<String, String> map = RequestHeaders.getAuthHeaders();
        map.put("dpId", String.valueOf(deptId));
        // orgId is sent only when it is positive. A value of 0, as read from missing arguments,
        // leaves the key out.
        if(orgId > 0){ map.put("orgId", String.valueOf(orgId)); };
        map.put("type", String.valueOf(type));
        map.put("name",name);
        map.put("level",String.valueOf(level));
        map.put("data", dutyTimes.toJson());
        map.put("ratio",String.valueOf(ratio));
        map.put("ratioType",String.valueOf(ratioType));
        map.put("color",color);

        HospitalApiHolder.getApi().addShiftSetting(map)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(createCallback(301,-1,0));
    }

    /**
     * Unlike addShift, this names the shift only by id and sends no department, organization or
     * type.
     */
    public void updateShift(int id, String name,int level,
                            ShiftTimeOperation dutyTimes, float ratio, int ratioType, String color) {
        WeakHashMap<String, String> map = RequestHeaders.getAuthHeaders();
        map.put("id", String.valueOf(id));
        map.put("name",name);
        map.put("level",String.valueOf(level));
        map.put("data", dutyTimes.toJson());
        map.put("ratio",String.valueOf(ratio));
        map.put("ratioType",String.valueOf(ratioType));
        map.put("color",color);
        HospitalApiHolder.getApi().editShiftSetting(map)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(createCallback(303,id,0));
    }

    public void deleteShift(int id,final int position) {
        // An id of 0 or below sends nothing, so no callback runs and the view is not touched.
        if (id > 0) {
            WeakHashMap<String, String> map = RequestHeaders.getAuthHeaders();
            map.put("id", String.valueOf(id));

            HospitalApiHolder.getApi().deleteShiftSetting(map)
                    .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                    .subscribe(createCallback(302,id,position));
        }
    }

    /**
     * Add calls this with code 301, id -1 and position 0. Update uses 303, its id and position 0.
     * Delete uses 302, its id and the row's position.
     */
    private Observer<BaseEntity<Void>> createCallback(final int code,final int id,final int position) {
        return new BaseObserver<BaseEntity<Void>>() {
            @Override
            protected void onSuccess(BaseEntity<Void> result) {
                // Sent before the view check, so listeners hear about the change even after the
                // view is gone.
                EventBus.getDefault().post(new YearMonth(code,id));
                if (view != null) view.removeShift(position);
            }
        };
    }

    public void loadShifts(int deptId,int orgId,int ShiftType) {
        WeakHashMap<String, String> map = RequestHeaders.getAuthHeaders();
        map.put("dpId", String.valueOf(deptId));
        if(orgId > 0){ map.put("orgId", String.valueOf(orgId)); };
        map.put("type", String.valueOf(ShiftType));
        HospitalApiHolder.getApi().getShiftSettings(map)
                .compose(RxSchedulers.<BaseEntity<List<ShiftEntity>>>ioToMainTransformer())
               .subscribe(new BaseObserver<BaseEntity<List<ShiftEntity>>>(context) {
                   @Override
                   protected void onSuccess(BaseEntity<List<ShiftEntity>> result) {
                       // A null payload becomes an empty list, so the view still gets a list.
                       List<ShiftEntity> shifts = result.getData() != null ? result.getData() : new ArrayList<ShiftEntity>();
                       // ShiftUtils.removeEmptyShifts is given an iterator over this same list,
                       // before sorting.
                       ShiftUtils.removeEmptyShifts(shifts.iterator());
                       if (view != null) view.showShifts(sortShifts(shifts));
                   }
               });
    }

    /**
     * Sorts the shifts by level and inserts a header item before each new level name.
     */
    public List<ShiftEntity> sortShifts(List<ShiftEntity> shifts) {
        // Sorts the input list itself by ascending level. Collections.sort is stable, so shifts
        // with equal levels keep the server's order. For example, levels 2 "B", 1 "A", 2 "B" give
        // [A header, A shift, B header, B shift, B shift].
        List<ShiftEntity> result = new ArrayList<>();
        List<String> levelNames = new ArrayList<>();
        Collections.sort(shifts, new Comparator<ShiftEntity>() {
            @Override
            public int compare(ShiftEntity o1, ShiftEntity o2) {
                return o1.getLevel()-o2.getLevel();
            }
        });
        int size = shifts.size();
        for (int i = 0; i < size; i++) {
            ShiftEntity shift = shifts.get(i);
            String name = shift.getLevelName();
            // contains compares with equals over all names seen so far, so two levels with the
            // same name share one header, placed before the first of them. A null name also gets
            // one header.
            if (!levelNames.contains(name)) {
                levelNames.add(name);
                // The 4 matches the header type that ShiftSettingAdapter lays out showing only the
                // name.
                ShiftEntity info = new ShiftEntity(4);
                info.setName(name);
                result.add(info);

            }
            result.add(shift);
        }

        return result;
    }


    public void loadDepartments() {
        // DepartmentCache returns the list through a callback, which is passed on only while a
        // view is attached.
        DepartmentCache.getInstance().loadDepartments(new DepartmentCache.DepartmentCallback() {
            @Override
            public void onDepartmentsLoaded(List<DepartmentEntity> departments) {
                if (view != null) view.showDepartments(departments);
            }
        });
    }


    /**
     * Wrappers over the default EventBus. Registering the same subscriber twice makes EventBus
     * throw, so each register call needs one matching unregister.
     */
    public void register(Object subscriber){
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber){
        EventBus.getDefault().unregister(subscriber);
    }

}
