/*
 * Fetches duty schedules from the hospital API and turns them into what the view shows: a
 * department month calendar, a per-person month calendar, a shift-count pie and a staff list, plus
 * tech options, shift details and departments. Query state (dept, org, year, month, staff uid,
 * duty type) sits in protected fields, where -1 means unset. These fields are filled by
 * setQueryParams or by the setters, which notify the view only on a change. Each load method
 * checks the fields it needs and otherwise does nothing. Responses come back on the main thread
 * through ioToMainTransformer. They then pass through empty-shift removal, colour fill-in from
 * local contacts, sorting and grouping before reaching OrgScheduleView, and every callback checks
 * view for null first.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.github.mikephil.charting.data.PieEntry;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.cache.DepartmentCache;
import com.zenrolix.kangwu.medicalassistant.entity.DailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DeptDailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyStaffInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDayShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.StaffDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TechPermissionEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 排班基类
 */
public class OrgSchedulePresenter<V extends OrgScheduleView> extends BasePresenterImpl<V> {

    /**
     * 职称排班许可
     */
    private List<OptionEntity> techOptions = null;
    /**
     * Supplies the department list through getAllStaff for loadDepartments.
     */
    private final ContactRepository departmentModel = new ContactRepository();

    /**
     * Query fields read by every loader; -1 marks a value as unset, and each loader checks only
     * the subset it needs before sending anything.
     */
    protected int dutyType = -1;
    protected int deptId = -1;
    protected int orgId = -1;
    protected int year = -1, month = -1;
    protected int staffUid = -1;

    public OrgSchedulePresenter(Context context) {
        super(context);
    }

    /**
     * Sets every query field at once without notifying the view, unlike the single setters further
     * down, which call the matching on...Changed callback.
     */
    public void setQueryParams(int deptId, int orgId, int year, int month, int staffUid, int dutyType) {
        this.deptId = deptId;
        this.orgId = orgId;
        this.year = year;
        this.month = month;
        this.staffUid = staffUid;
        this.dutyType = dutyType;
    }

    /**
     * 加载科室排班
     */
    public void loadSchedule() {
        // month may be 0 while the ids and type must be positive; if any check fails the call is
        // dropped without telling the view.
        if (deptId > 0 && year > 0 && month >= 0 && dutyType > 0) {
            long startTime = DateUtils.getMonthStartMillis(year, month);
            int dayCount = DateUtils.getDaysInMonth(year, month);
            // true makes the month load also derive the staff list from the returned duties.
            loadMonthDuty(startTime, dayCount, deptId, orgId, dutyType, true);
        }
    }

    /**
     * 重新加载科室排班
     */
    public void reloadSchedule() {
        if (deptId > 0 && year > 0 && month >= 0 && dutyType > 0) {
            final long startTime = DateUtils.getMonthStartMillis(year, month);
            int dayCount = DateUtils.getDaysInMonth(year, month);
            // Here the staff list comes from its own endpoint, so loadMonthDuty is told not to
            // derive it; the two requests run independently and may reach the view in either
            // order.
            loadDutyStaff(false);
            loadMonthDuty(startTime, dayCount, deptId, orgId, dutyType, false);
        }
    }

    /**
     * 加载指定时间范围内的排班信息
     */
    public void loadDutyRange() {
        // Unlike the other loaders, deptId 0 passes here, and dutyType is only checked when no
        // staff uid is set.
        if (year > 0 && month >= 0 && deptId >= 0) {
            long startTime = DateUtils.getMonthStartMillis(year, month);
            int dayCount = DateUtils.getDaysInMonth(year, month);
            final String start = DateUtils.formatDate(startTime, "yyyy-MM-dd");
            // Last day of the month: for a 30-day month this is the start plus 29 times 86400000
            // ms, formatted as a date.
            final String end = DateUtils.formatDate(startTime + (dayCount - 1) * 86400000L, "yyyy-MM-dd");
            // A positive staff uid counts that person's shifts; otherwise the department's shifts
            // for the type are counted, and both paths end in buildShiftPie.
            if (staffUid > 0) {
                loadDailyDutyRange(staffUid, start, end, deptId, orgId, dutyType);
            } else if (dutyType >= 0) {
                loadStaffDutyRange(start, end, deptId, orgId, dutyType);
            }
        }
    }

    /**
     * 获取医生排班
     */
    public void loadStaffSchedule(boolean ignoreDeptDuty) {
        // ignoreDeptDuty is passed on as ignoreGroupRange, which prepends weekday headers and
        // padding days to the personal calendar.
        if (deptId > 0 && year > 0 && month >= 0 && staffUid > 0 && dutyType > 0) {
            long startTime = DateUtils.getMonthStartMillis(year, month);
            int dayCount = DateUtils.getDaysInMonth(year, month);
            loadUserDutyMonth(deptId, orgId, staffUid, dutyType, startTime, dayCount, ignoreDeptDuty);
        }
    }

    /**
     * 加载科室值班人员列表
     */
    public void loadDutyStaff(final boolean onDutyTab) {
        if (deptId > 0 && dutyType > 0) {
            // Query values travel as request headers added to the map returned by
            // RequestHeaders.getAuthHeaders.
            final WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
            headers.put("type", String.valueOf(dutyType));
            headers.put("dpId", String.valueOf(deptId));
            headers.put("orgId", String.valueOf(orgId));
            HospitalApiHolder.getApi().getDutyStaffList(headers)
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<List<DutyStaffInfoEntity>>>() {
                        @Override
                        protected void onSuccess(BaseEntity<List<DutyStaffInfoEntity>> entity) {
                            List<DutyStaffInfoEntity> data = entity.getData();
                            //用联系人的颜色填充人员颜色
                            fillDutyStaffColors(data.iterator());
                            if (view != null) {
                                // onDutyTab is passed through to the view unchanged; it does not
                                // affect what is fetched.
                                view.showDutyStaff(data, onDutyTab);
                            }
                        }
                    });
        }
    }

    /**
     * 获取班次详细信息
     *
     * @param ids 班次id
     */
    public void loadShiftDetails(String ids) {
        final WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        // The whole ids string is sent as one header value.
        headers.put("ids", String.valueOf(ids));
        HospitalApiHolder.getApi().getShiftDetails(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<ShiftDetailInfoEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ShiftDetailInfoEntity>> listBaseEntity) {
                        if (view != null) {
                            view.showShiftDetails(listBaseEntity.getData());
                        }
                    }
                });
    }

    /**
     * 获取职称排班权限
     */
    public void loadTechOptions() {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getDutyTechList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<TechPermissionEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<TechPermissionEntity>> listBaseEntity) {
                        // available ends up true only when the server returned at least one tech
                        // permission.
                        boolean available = false;
                        // A new list replaces any earlier one, so clearTechChecks always acts on
                        // the latest result.
                        techOptions = new ArrayList<OptionEntity>();
                        List<TechPermissionEntity> data = listBaseEntity.getData();
                        if (data != null && data.size() > 0) {
                            //使用接口返回的职称排班权限
                            available = true;
                            for (int i = 0, len = data.size(); i < len; ++i) {
                                TechPermissionEntity tech = data.get(i);
                                // Server options are numbered from 1 by list position and carry
                                // the tech name and tech id.
                                OptionEntity option = new OptionEntity(i + 1, tech.getTechName(), tech.getTechId(), null, 2);
                                techOptions.add(option);
                            }
                        } else {
                            //根据用户职称获取权限
                            List<UserTechEntity> usertech = AccountManager.getUserTechs();
                            if (usertech != null) {
                                for (UserTechEntity u : usertech) {
                                    OptionEntity option = new OptionEntity(u.getId(), u.getTypeName(), u.getTypeId(), null, 2);
                                    techOptions.add(option);
                                }
                            }
                        }
                        if (view != null) {
                            view.showTechOptions(techOptions, available);
                        }
                    }
                });
    }

    /**
     * 获取科室列表
     */
    public void loadDepartments() {
        departmentModel.getAllStaff(new ContactDataSource.ResultCallback<List<DepartmentEntity>>() {
            @Override
            public void onSuccess(List<DepartmentEntity> departmentEntities) {
                if (view != null) {
                    view.showDepartments(departmentEntities);
                }
            }

            // An empty result makes no view call, so the view keeps whatever departments it had.
            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取科室列表
     */
    public void loadLocalDepartments() {
        // Same view callback as loadDepartments, but the list comes from DepartmentCache rather
        // than the repository.
        DepartmentCache.getInstance().loadDepartments(new DepartmentCache.DepartmentCallback() {
            @Override
            public void onDepartmentsLoaded(List<DepartmentEntity> departments) {
                if (view != null) {
                    view.showDepartments(departments);
                }
            }
        });
    }

    /**
     * 职称权限清空
     */
    public void clearTechChecks() {
        // Does nothing before loadTechOptions has succeeded, because techOptions is null until
        // then.
        if (techOptions != null && techOptions.size() > 0) {
            for (OptionEntity option : techOptions) {
                if (option.isChecked()) {
                    option.setChecked(false);
                }
            }
        }
    }

    /**
     * 设置年和月
     */
    public void setYearMonth(int year, int month) {
        // A change of either year or month calls onYearChanged once; repeating the same values
        // makes no call.
        if (this.year != year || this.month != month) {
            this.year = year;
            this.month = month;
            if (view != null) {
                view.onYearChanged();
            }
        }
    }

    /**
     * 设置用户id
     */
    public void setStaffUid(int uid) {
        // Setting -1 always calls onUidChanged, even when staffUid is already -1; any other uid
        // notifies only on change.
        if (staffUid != uid || uid == -1) {
            staffUid = uid;
            if (view != null) {
                view.onUidChanged();
            }
        }
    }

    /**
     * 设置科室和机构id
     */
    public void setDeptAndOrg(int deptId, int orgId) {
        // A change in either id is enough for one onDeptChanged call.
        if (this.deptId != deptId || this.orgId != orgId) {
            this.deptId = deptId;
            this.orgId = orgId;
            if (view != null) {
                view.onDeptChanged();
            }
        }
    }

    /**
     * 设置排班类型
     */
    public void setDutyType(int dutyType) {
        // Only a real change calls onTypeChanged.
        if (this.dutyType != dutyType) {
            this.dutyType = dutyType;
            if (view != null) {
                view.onTypeChanged();
            }
        }
    }

    /**
     * 加载月排班
     *
     * @param monthStartTime 开始时间
     * @param daysInMonth    月总天数
     * @param caseType       排班类型
     * @param deptId         科室id
     * @param orgId          机构id
     */
    private void loadMonthDuty(final long monthStartTime, int daysInMonth, int deptId, int orgId, int caseType,
                               final boolean loadDutyStaff) {
        //生成日历
        final List<DeptDailyDutyEntity> calendarItems = new ArrayList<>();
        // One calendar entry per day at fixed 86400000 ms steps from the month start; this list is
        // shown even when the request fails or returns no duties.
        for (int day = 0; day < daysInMonth; day++) {
            DeptDailyDutyEntity item = new DeptDailyDutyEntity(
                    monthStartTime + day * 86400000L, 3);
            calendarItems.add(item);
        }

        if (view != null) {
            // Loading is shown before the request and hidden on both the success and the error
            // path.
            view.showLoading();
        }
        String startDate = DateUtils.formatDate(monthStartTime, "yyyy-MM-dd");
        String endDate = DateUtils.formatDate(monthStartTime + (daysInMonth - 1) * 86400000L, "yyyy-MM-dd");
        BaseObserver<BaseEntity<List<StaffDutyEntity>>> observer = new BaseObserver<BaseEntity<List<StaffDutyEntity>>>(context, false) {
            @Override
            protected void onSuccess(BaseEntity<List<StaffDutyEntity>> listBaseEntity) {
                List<DutyStaffInfoEntity> dutyStaff = null;

                final List<StaffDutyEntity> staffDuties = listBaseEntity.getData();
                // With null or empty data the calendar is shown with no shifts, and when staff was
                // requested a null staff list is passed to the view.
                if (staffDuties != null && staffDuties.size() > 0) {
                    //删除班次为“空班”的数据
                    ShiftUtils.removeEmptyShifts(staffDuties.iterator());
                    //修正颜色代码为黑色的人员的颜色
                    fillStaffColors(staffDuties.iterator());

                    //获取当前排班的医生信息
                    if (loadDutyStaff) {
                        // The staff list is built from the filtered duties, one entry per uid.
                        dutyStaff = collectStaffList(staffDuties);
                        //用联系人的颜色填充人员颜色
                        fillDutyStaffColors(dutyStaff.iterator());
                    }
                    //按天分组
                    sortStaffDuty(staffDuties);
                    List<StaffDayShiftEntity> staffDayShifts = groupStaffDayShifts(staffDuties);
                    attachStaffShifts(calendarItems, staffDayShifts);
                }

                if (view != null) {
                    if (loadDutyStaff) {
                        view.showDutyStaff(dutyStaff, false);
                    }
                    view.showDeptDuty(calendarItems);
                    view.hideLoading();
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                if (view != null) {
                    if (loadDutyStaff) {
                        // On error an empty list, not null, is sent to the view.
                        view.showDutyStaff(new ArrayList<DutyStaffInfoEntity>(), false);
                    }
                    // The calendar built before the request is still shown after a failure, with
                    // no shifts in it.
                    view.showDeptDuty(calendarItems);
                    view.hideLoading();
                }
            }
        };
        requestStaffDuty(startDate, endDate, deptId, orgId, caseType, observer);
    }


    /**
     * 替换人员排班中的颜色为黑色的代码颜色
     */
    private void fillStaffColors(Iterator<StaffDutyEntity> dutyIt) {
        // Only an empty or 000000 colour is replaced; if the uid lookup finds no contact, the
        // colour stays as it is.
        if (dutyIt != null) {
            while (dutyIt.hasNext()) {
                StaffDutyEntity staffDuty = dutyIt.next();
                String color = staffDuty.getColor();
                if (TextUtils.isEmpty(color) || "000000".equals(color)) {
                    ContactEntity contact = StaffDao.findContact(staffDuty.getUid());
                    if (contact != null) {
                        staffDuty.setColor(contact.getColor());
                    }
                }
            }
        }
    }

    /**
     * 用联系人的颜色替换人员信息列表中的颜色
     */
    private void fillDutyStaffColors(Iterator<DutyStaffInfoEntity> dutyStaffIt) {
        if (dutyStaffIt != null) {
            while (dutyStaffIt.hasNext()) {
                DutyStaffInfoEntity staff = dutyStaffIt.next();
                // Unlike fillStaffColors, any server colour is overwritten whenever a contact with
                // this id exists.
                ContactEntity contact = StaffDao.findContact(staff.getId());
                if (contact != null) {
                    staff.setColor(contact.getColor());
                }
            }
        }
    }

    /**
     * 加载个人时间范围的排班信息
     *
     * @param uid       用户id
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @param deptId    科室id
     * @param orgId     机构id
     * @param type      排班类型
     */
    private void loadDailyDutyRange(int uid, final String beginDate, final String endDate, int deptId, int orgId, int type) {
        requestDailyDuty(uid, beginDate, endDate, deptId, orgId, type,
                new BaseObserver<BaseEntity<List<DailyDutyEntity>>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<List<DailyDutyEntity>> listBaseEntity) {
                        List<DailyDutyEntity> data = listBaseEntity.getData();
                        //去掉空班数据
                        if (data != null) {
                            // Empty shifts are dropped before counting, so they never become a pie
                            // slice; null data still reaches buildShiftPie and gives an empty pie.
                            ShiftUtils.removeEmptyShifts(data.iterator());
                        }
                        buildShiftPie(data);
                    }
                });
    }

    /**
     * 获取个人排班
     *
     * @param uid       用户id
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @param deptId    科室id
     * @param orgId     机构id
     * @param type      类型
     * @param observer  回调
     */
    protected void requestDailyDuty(int uid, String beginDate, String endDate, int deptId, int orgId, int type,
                                    Observer observer) {
        // Shared by loadDailyDutyRange and loadUserDutyMonth; the observer must accept a
        // BaseEntity holding a DailyDutyEntity list, as both callers' observers do.
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("uid", String.valueOf(uid));
        headers.put("beginDay", beginDate);
        headers.put("endDay", endDate);
        headers.put("dpId", String.valueOf(deptId));
        // orgId and type are sent only when positive, so -1 leaves them out; requestStaffDuty
        // always sends both.
        if (orgId > 0) {
            headers.put("orgId", String.valueOf(orgId));
        }
        if (type > 0) {
            headers.put("type", String.valueOf(type));
        }
        HospitalApiHolder.getApi().getDailyDutyList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取时间范围的排班信息
     *
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @param deptId    科室id
     * @param orgId     机构id
     * @param type      排班类型
     */
    private void loadStaffDutyRange(String beginDate, final String endDate, int deptId, int orgId, int type) {
        requestStaffDuty(beginDate, endDate, deptId, orgId, type,
                new BaseObserver<BaseEntity<List<StaffDutyEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<StaffDutyEntity>> listBaseEntity) {
                        List<StaffDutyEntity> data = listBaseEntity.getData();
                        //去掉空班数据
                        if (data != null) {
                            ShiftUtils.removeEmptyShifts(data.iterator());
                        }
                        buildShiftPie(data);
                    }
                });
    }

    /**
     * Department-wide duty request shared by loadMonthDuty and loadStaffDutyRange; every parameter
     * is sent as a header, including -1 values.
     */
    private void requestStaffDuty(String beginDate, String endDate, int deptId, int orgId, int type,
                                  Observer observer) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("beginDay", beginDate);
        headers.put("endDay", endDate);
        headers.put("dpId", String.valueOf(deptId));
        headers.put("orgId", String.valueOf(orgId));
        headers.put("type", String.valueOf(type));
        HospitalApiHolder.getApi().getStaffDutyDays(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(observer);
    }

    /**
     * 生成饼状图数据
     *
     * @param shiftList 班次信息
     */
    private <T extends ShiftEntity> void buildShiftPie(List<T> shiftList) {
        List<PieEntry> entries = new ArrayList<>();
        if (shiftList != null && shiftList.size() > 0) {
            // Maps each did to a name, with a later record's name replacing an earlier one for the
            // same did; SparseArray keeps its keys ascending, which fixes the slice order.
            SparseArray<String> colorArray = new SparseArray<>();
            for (T item : shiftList) {
                colorArray.put(item.getDid(), item.getName());
            }
            for (int i = 0; i < colorArray.size(); i++) {
                int shiftId = colorArray.keyAt(i);
                // Counts records for each distinct did by rescanning the whole list. Example: dids
                // 5, 3, 5 give slices (1, name for 3) then (2, name for 5).
                int count = 0;
                for (T item : shiftList) {
                    if (item.getDid() == shiftId) {
                        count++;
                    }
                }
                entries.add(new PieEntry(count, colorArray.valueAt(i)));
            }
        }
        if (view != null) {
            // An empty entries list is still sent, so the view gets a blank pie when there is no
            // data.
            view.showPie(entries);
        }
    }

    /**
     * 获取员工列表
     *
     * @param list 科室的员工排班
     */
    private List<DutyStaffInfoEntity> collectStaffList(List<StaffDutyEntity> list) {
        List<DutyStaffInfoEntity> staffList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (StaffDutyEntity staffDuty : list) {
                // Deduplicates by uid with a linear scan, keeping the sort and user name of the
                // first record seen for each person.
                if (!containsStaff(staffList, staffDuty.getUid())) {
                    DutyStaffInfoEntity staffInfo = new DutyStaffInfoEntity(
                            staffDuty.getSort(), staffDuty.getUid(), staffDuty.getUserName());
                    staffList.add(staffInfo);
                }
            }
        }
        if (staffList.size() > 1) {
            // Orders by sort ascending, and by id ascending when sorts are equal.
            Collections.sort(staffList, new Comparator() {

                public int compareStaffInfo(DutyStaffInfoEntity o1, DutyStaffInfoEntity o2) {
                    int result = o1.getSort() - o2.getSort();
                    if (result == 0) {
                        if (o1.getId() < o2.getId()) {
                            result = -1;
                        } else if (o1.getId() == o2.getId()) {
                            result = 0;
                        } else {
                            result = 1;
                        }
                    }
                    return result;
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareStaffInfo((DutyStaffInfoEntity) o1, (DutyStaffInfoEntity) o2);
                }
            });
        }
        return staffList;
    }

    /**
     * Linear search by id; returns false for a null or empty list.
     */
    private boolean containsStaff(List<DutyStaffInfoEntity> list, long staffUid) {
        if (list != null && list.size() > 0) {
            for (DutyStaffInfoEntity staff : list) {
                if (staff.getId() == staffUid) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sortStaffDuty(List<StaffDutyEntity> staffDuties) {
        // Orders by day value ascending, then sort, then uid, so one person's records for the same
        // day value sit next to each other.
        Collections.sort(staffDuties, new Comparator() {

            public int compareStaffDuty(StaffDutyEntity o1, StaffDutyEntity o2) {
                int result;
                if (o1.getDay() == o2.getDay()) {
                    result = o1.getSort() - o2.getSort();
                    if (result == 0) {
                        result = o1.getUid() - o2.getUid();
                    }
                } else if (o1.getDay() > o2.getDay()) {
                    result = 1;
                } else {
                    result = -1;
                }
                return result;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareStaffDuty((StaffDutyEntity) o1, (StaffDutyEntity) o2);
            }
        });
    }

    /**
     * 按天-员工分组
     *
     * @param staffDuties 机构员工排班信息
     * @return 以天分组，一个员工一天内多种班次的数据合并为一条数据
     */
    private List<StaffDayShiftEntity> groupStaffDayShifts(List<StaffDutyEntity> staffDuties) {
        // Needs the list sorted by sortStaffDuty; an unsorted list would split one person's day
        // into several entries.
        List<StaffDayShiftEntity> staffDayShifts = new ArrayList<>();
        if (staffDuties != null && staffDuties.size() > 0) {
            final int len = staffDuties.size();
            int shiftStart = 0;
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder deptIdBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            while (shiftStart < len) {
                // The three builders are reused and cleared at the start of each group.
                idBuilder.delete(0, idBuilder.length());
                deptIdBuilder.delete(0, deptIdBuilder.length());
                nameBuilder.delete(0, nameBuilder.length());
                StaffDutyEntity first = staffDuties.get(shiftStart);
                idBuilder.append(first.getId());
                deptIdBuilder.append(first.getDid());
                nameBuilder.append(first.getHtmlName());
                // Steps past first; the inner loop then takes in each following record with the
                // same uid on the same day.
                StaffDutyEntity next = (++shiftStart < len) ? staffDuties.get(shiftStart) : null;
                // Example: (uid 7, id 11, did 2, A), (uid 7, id 12, did 4, B), (uid 9, id 13, did
                // 2, C) on one day give ids 11,12, dids 2,4, names A,B and then ids 13, dids 2,
                // name C.
                while (next != null && first.getUid() == next.getUid() && DateUtils.isSameDay(first.getDay(), next.getDay())) {
                    idBuilder.append(",").append(next.getId());
                    deptIdBuilder.append(",").append(next.getDid());
                    nameBuilder.append(",").append(next.getHtmlName());
                    ++shiftStart;
                    next = (shiftStart < len) ? staffDuties.get(shiftStart) : null;
                }
                // Day, uid and user name come from the first record of the group.
                StaffDayShiftEntity staffDayShift = new StaffDayShiftEntity(
                        first.getDay(), first.getUid(), first.getUserName(),
                        idBuilder.toString(), deptIdBuilder.toString(), nameBuilder.toString());
                staffDayShifts.add(staffDayShift);
            }
        }
        return staffDayShifts;
    }

    /**
     * 将医生排班信息加入自然月日历中
     *
     * @param monthSchedule 自然月日历
     * @param staffShifts   科室员工排班信息
     */
    private void attachStaffShifts(List<DeptDailyDutyEntity> monthSchedule, List<StaffDayShiftEntity> staffShifts) {
        // Every calendar day scans every group, so the cost grows with days times groups; a group
        // that falls on no calendar day is dropped.
        if (monthSchedule != null && monthSchedule.size() > 0 && staffShifts != null && staffShifts.size() > 0) {
            int shiftCount = staffShifts.size();
            for (DeptDailyDutyEntity day : monthSchedule) {
                for (int shiftIdx = 0; shiftIdx < shiftCount; ++shiftIdx) {
                    StaffDayShiftEntity shift = staffShifts.get(shiftIdx);
                    if (DateUtils.isSameDay(shift.getDate(), day.getDate())) {
                        day.addStaffShift(shift);
                    }
                }
            }
        }
    }

    /**
     * 个人排班数据
     *
     * @param deptId           科室id
     * @param orgId            机构id
     * @param staffUid         用户id
     * @param dutyType         排班类型
     * @param startTime        开始时间
     * @param daysInMonth      月份天数
     * @param ignoreGroupRange 是否添加星期标题和月初前的空白日期
     */
    private void loadUserDutyMonth(int deptId, final int orgId, int staffUid, int dutyType,
                                   long startTime, int daysInMonth, final boolean ignoreGroupRange) {
        final List<UserDutyEntity> monthSchedule = new ArrayList<>();
        // When ignoreGroupRange is true, the list starts with seven weekday header entries dated
        // -1, followed by padding days before the first of the month.
        if (ignoreGroupRange) {
            for (int i = 0; i < 7; ++i) {
                monthSchedule.add(new UserDutyEntity(-1L, 1, weekdayName(i)));
            }
            // Padding count is getDayOfWeek minus one: a value of 4 yields three entries dated 3,
            // 2 and 1 days before startTime.
            int firstDayOfWeek = DateUtils.getDayOfWeek(startTime) - 1;
            for (int i = 0; i < firstDayOfWeek; ++i) {
                monthSchedule.add(new UserDutyEntity(startTime - (firstDayOfWeek - i) * 86400000L, 4));
            }
        }
        // Month days follow any headers and padding, at fixed 86400000 ms steps.
        for (int i = 0; i < daysInMonth; ++i) {
            UserDutyEntity day = new UserDutyEntity(startTime + i * 86400000L, 3);
            monthSchedule.add(day);
        }
        // The request covers only the month itself, from startTime to its last day.
        requestDailyDuty(staffUid,
                DateUtils.formatDate(startTime, "yyyy-MM-dd"),
                DateUtils.formatDate(startTime + (daysInMonth - 1) * 86400000L, "yyyy-MM-dd"),
                deptId, orgId, dutyType,
                new BaseObserver<BaseEntity<List<DailyDutyEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<DailyDutyEntity>> listBaseEntity) {
                        List<DailyDutyEntity> dailyDuties = listBaseEntity.getData();
                        if (dailyDuties != null) {
                            ShiftUtils.removeEmptyShifts(dailyDuties.iterator());
                            // Shifts are attached only after empty ones are removed; null data
                            // leaves the calendar without shifts.
                            attachDailyShifts(monthSchedule, dailyDuties);
                        }
                        if (view != null) {
                            view.showUserDuty(monthSchedule);
                        }
                    }

                    @Override
                    protected void showError(int showMode, String errorInfo) {
                        super.showError(showMode, errorInfo);
                        if (view != null) {
                            // A failed request still shows the calendar, with headers and padding
                            // but no shifts.
                            view.showUserDuty(monthSchedule);
                        }
                    }
                });
    }

    /**
     * Maps 0 to 日 through 6 to 六, matching the order of the header entries; any other value gives
     * an empty string.
     */
    private String weekdayName(int dayOfWeek) {
        String name = "";
        switch (dayOfWeek) {
            case 0:
                name = "日";
                break;
            case 1:
                name = "一";
                break;
            case 2:
                name = "二";
                break;
            case 3:
                name = "三";
                break;
            case 4:
                name = "四";
                break;
            case 5:
                name = "五";
                break;
            case 6:
                name = "六";
                break;
        }
        return name;
    }

    /**
     * 将医生排班信息加入自然月日历中
     *
     * @param monthSchedule 自然月日历
     * @param dailyDuties   私人排班数据
     */
    private void attachDailyShifts(List<UserDutyEntity> monthSchedule, List<DailyDutyEntity> dailyDuties) {
        if (monthSchedule != null && monthSchedule.size() > 0 && dailyDuties != null && dailyDuties.size() > 0) {
            // Sorts by getDay ascending so each calendar entry receives its shifts in that order.
            Collections.sort(dailyDuties, new Comparator() {

                public int compareDailyDuty(DailyDutyEntity o1, DailyDutyEntity o2) {
                    return o1.getDay() < o2.getDay() ? -1 : (o1.getDay() == o2.getDay() ? 0 : 1);
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareDailyDuty((DailyDutyEntity) o1, (DailyDutyEntity) o2);
                }
            });
            // Every entry, headers and padding included, is checked against every duty with
            // isSameDay.
            for (UserDutyEntity day : monthSchedule) {
                for (DailyDutyEntity shift : dailyDuties) {
                    if (DateUtils.isSameDay(day.getDate(), shift.getDay())) {
                        day.addShift(shift);
                    }
                }
            }
        }
    }

}
