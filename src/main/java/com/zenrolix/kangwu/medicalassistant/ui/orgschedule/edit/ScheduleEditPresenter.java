/*
 * Keeps one staff member's editable month schedule. It holds a list of per-day entries and the
 * department's shift settings, each loaded by its own request, plus per-day edit counts.
 * loadDailyDuties and refreshShifts start the two loads, and the view gets showUserDuties only
 * once both lists exist, so either request may finish first. selectUserDuty splits the shifts into
 * those on the chosen day and the rest, and addShift and removeShift record changes on that day.
 * saveDuties turns the recorded counts into DutyEditEntity records, submits them and clears the
 * counts on success.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.DailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DutyEditEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.OrgSchedulePresenter;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.ShiftUtils;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public class ScheduleEditPresenter extends OrgSchedulePresenter<ScheduleEditView> {

    /**
     * One entry per day of the loaded month, built in loadUserDuties. It is null after
     * refreshShifts until the next load.
     */
    private List<UserDutyEntity> userDuties;
    /**
     * Shift settings for the department and duty type, with did set to id. It is null until
     * fetchShifts succeeds.
     */
    private List<ShiftEntity> allShifts;
    /**
     * Text with name, department, position and the changed days. It is built before a save, and
     * only when editable.
     */
    private String summary;

    /**
     * Refilled by each selectUserDuty call and handed to the view as they are, so the view holds
     * these same list objects.
     */
    private final List<ShiftEntity> selectedShifts = new ArrayList<>();
    private final List<ShiftEntity> unselectedShifts = new ArrayList<>();

    /**
     * The day that addShift and removeShift act on; null until selectUserDuty is called.
     */
    private UserDutyEntity currentUserDuty = null;
    /**
     * Set by any add or remove, and cleared when days are loaded or a save succeeds.
     */
    private boolean changed = false;
    /**
     * Becomes true on the first successful save and is not reset in this class.
     */
    private boolean saved = false;

    public ScheduleEditPresenter(Context context) {
        super(context);
    }

    public boolean isUnchanged() {
        return !changed;
    }

    /**
     * The argument month is compared after subtracting one, so a 1-based month matches the 0-based
     * month kept here. For example, stored month 0 with argument 1 counts as the same selection.
     */
    public boolean isOtherSelection(int year, int month) {
        return (year != this.year) || (this.month != month - 1);
    }

    /**
     * Returns true when the given staff id differs from the one loaded.
     */
    public boolean weekdayName(int staffUid) {
        return this.staffUid != staffUid;
    }

    public void loadDailyDuties() {
        // Does nothing until department, year, month, duty type and staff are all set. orgId is
        // not checked and may be zero.
        if (deptId > 0 && year > 0 && month >= 0 && dutyType > 0 && staffUid > 0) {
            long millis = DateUtils.getMonthStartMillis(year, month);
            int days = DateUtils.getDaysInMonth(year, month);
            loadUserDuties(staffUid, deptId, orgId, millis, days, dutyType);
        }
    }

    /**
     * Drops both lists before the new shift request, so showUserDuties also waits for
     * loadDailyDuties to rebuild the days.
     */
    public void refreshShifts() {
        if (deptId > 0 && dutyType > 0) {
            if (allShifts != null) {
                allShifts.clear();
                allShifts = null;
            }
            if (userDuties != null) {
                userDuties.clear();
                userDuties = null;
            }
            fetchShifts(deptId, orgId, dutyType);
        }
    }

    public void saveDuties(boolean editable, String name, String department, String position) {
        // buildDutyEdits returns null when no days are loaded and an empty list when no day has a
        // non-zero count; both cases end in the toast.
        List<DutyEditEntity> edtArray = buildDutyEdits();
        if (edtArray != null && edtArray.size() > 0) {
            // The summary is built before the request because a successful save clears the edit
            // counts that buildEditDetails reads.
            if (editable)
                this.summary = buildSummary(name, department, position);

            submitDuties(staffUid, deptId, orgId, dutyType, edtArray, editable);
        } else {
            if (view != null)
                view.toast("没有需要保存的数据");
        }
    }

    public void selectUserDuty(UserDutyEntity entity) {
        currentUserDuty = entity;
        selectedShifts.clear();
        unselectedShifts.clear();
        if (entity != null && entity.getShifts() != null) {
            selectedShifts.addAll(entity.getShifts());
        }
        if (allShifts != null) {
            unselectedShifts.addAll(allShifts);
        }

        // Removes from the remaining list the setting whose id equals each chosen shift's did.
        // Removing inside the inner loop works only because break leaves that loop before its
        // iterator is used again.
        for (ShiftEntity selected : selectedShifts) {
            for (ShiftEntity other : unselectedShifts) {
                if (selected.getDid() == other.getId()) {
                    unselectedShifts.remove(other);
                    break;
                }
            }
        }

        // These checked flags decide the row style and the delete button in ScheduleShiftAdapter.
        for (ShiftEntity selected : selectedShifts) {
            selected.setChecked(true);
        }
        for (ShiftEntity unselected : unselectedShifts) {
            unselected.setChecked(false);
        }

        // attached is always passed as true from here.
        if (view != null) {
            ((ScheduleEditView) view).showShiftLists(selectedShifts, unselectedShifts, true);
        }
    }

    public void addShift(ShiftEntity shift) {
        // The edit is marked as changed even when there is no current day or shift to record.
        changed = true;

        if (currentUserDuty == null || shift == null) {
            return;
        }

        // Edit counts belong to each day, are keyed by shift id and are created on first use.
        SparseArray<Integer> array = currentUserDuty.getEdtArray();
        if (array == null) {
            array = new SparseArray<>();
            currentUserDuty.setEdtArray(array);
        }

        // A fresh add stores 1, and adding onto an existing count raises it. An add after a remove
        // goes from -1 to 0, which buildDutyEdits skips as no net change.
        int count = 1;
        int idx = array.indexOfKey(shift.getId());
        if (idx >= 0) {
            count = array.get(shift.getId());
            count += 1;
        }

        array.put(shift.getId(), count);
        currentUserDuty.addShift(shift);
    }

    public boolean isSaved() {
        return saved;
    }

    public void removeShift(ShiftEntity shift) {
        changed = true;

        if (currentUserDuty == null) {
            return;
        }

        SparseArray<Integer> array = currentUserDuty.getEdtArray();
        if (array == null) {
            array = new SparseArray<>();
            currentUserDuty.setEdtArray(array);
        }

        // The count is kept under getDid, the shift id (fetchShifts sets did to id for list
        // shifts). Nothing is recorded when did is not positive. A fresh removal stores -1.
        int count = -1;
        int idx = array.indexOfKey(shift.getDid());
        if (idx >= 0) {
            count = array.get(shift.getDid());
            count -= 1;
        }

        if (shift.getDid() > 0) {
            array.put(shift.getDid(), count);
        }
        currentUserDuty.removeShift(shift);
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Matches each day with every record on the same calendar day. Each match is added both to the
     * current shifts and to the before-edit list that formatOriginalShifts shows. Empty inputs
     * leave every day without shifts.
     */
    private void attachStaffShifts(List<UserDutyEntity> duties, List<DailyDutyEntity> shifts) {
        if (duties == null || duties.size() <= 0) {
            return;
        }
        if (shifts == null || shifts.size() <= 0) {
            return;
        }

        // Sorting the caller's list first means each day receives its shifts in ascending getDay
        // order.
        buildShiftPie(shifts);

        for (UserDutyEntity dutyEntity : duties) {
            for (DailyDutyEntity shift : shifts) {
                if (DateUtils.isSameDay(dutyEntity.getDate(), shift.getDay())) {
                    dutyEntity.addShift(shift);
                    dutyEntity.addShiftBeforeEdit(shift);
                }
            }
        }
    }

    /**
     * Only sorts in place by getDay, earliest first. Long.compare avoids the overflow that
     * subtracting long values could cause.
     */
    private void buildShiftPie(List<DailyDutyEntity> shifts) {
        Collections.sort(shifts, new Comparator<DailyDutyEntity>() {
            @Override
            public int compare(DailyDutyEntity o1, DailyDutyEntity o2) {
                return Long.compare(o1.getDay(), o2.getDay());
            }
        });
    }

    private void submitDuties(int staffUid, int deptId, int orgId, int type, List<DutyEditEntity> edtArray, final boolean editable) {
        // Every parameter goes as a request header, including the edit list serialised to JSON by
        // Gson. orgId is sent only when positive.
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("uid", String.valueOf(staffUid));
        headers.put("dpId", String.valueOf(deptId));
        if (orgId > 0) {
            headers.put("orgId", String.valueOf(orgId));
        }
        headers.put("type", String.valueOf(type));
        headers.put("data", new Gson().toJson(edtArray));

        HospitalApiHolder.getApi()
                .editDuty(headers)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> entity) {
                        // Counts are cleared only after the server accepts, so a failed request
                        // keeps the edits for another try.
                        changed = false;
                        saved = true;
                        clearEdits();

                        if (view != null) {
                            ((ScheduleEditView) view).setEditable(editable);
                        }
                    }
                });
    }

    /**
     * Turns each day's counts into one DutyEditEntity holding the date as yyyy-MM-dd, the ids to
     * drop and the ids to add. For example, counts {5: 1, 7: -1, 9: 0} give data [5] and idle [7],
     * and 9 is left out. A day whose counts are all zero produces no entry.
     */
    private List<DutyEditEntity> buildDutyEdits() {
        List<DutyEditEntity> edtArray = null;
        if (userDuties != null && userDuties.size() > 0) {
            edtArray = new ArrayList<>();
            for (UserDutyEntity userDuty : userDuties) {
                if (userDuty.getEdtArray() != null && userDuty.getEdtArray().size() > 0) {
                    List<String> data = new ArrayList<>();
                    List<String> idle = new ArrayList<>();
                    SparseArray<Integer> edits = userDuty.getEdtArray();
                    // positive counts are added shifts, negative counts removed ones
                    for (int i = 0; i < edits.size(); ++i) {
                        int count = edits.valueAt(i);
                        int id = edits.keyAt(i);
                        if (count > 0) {
                            data.add(String.valueOf(id));
                        } else if (count < 0) {
                            idle.add(String.valueOf(id));
                        }
                    }

                    if (data.size() > 0 || idle.size() > 0) {
                        String[] dataArray = data.toArray(new String[data.size()]);
                        String[] idleArray = idle.toArray(new String[idle.size()]);
                        String date = DateUtils.formatDate(userDuty.getDate(), "yyyy-MM-dd");
                        DutyEditEntity edit = new DutyEditEntity(date, idleArray, dataArray);
                        edtArray.add(edit);
                    }
                }
            }
        }
        return edtArray;
    }

    /**
     * Removes every day's counts so the next buildDutyEdits finds nothing. The before-edit shift
     * lists stay as loaded.
     */
    private void clearEdits() {
        if (userDuties != null && userDuties.size() > 0) {
            for (UserDutyEntity userDuty : userDuties) {
                if (userDuty.getEdtArray() != null && userDuty.getEdtArray().size() > 0) {
                    userDuty.getEdtArray().clear();
                    userDuty.setEdtArray(null);
                }
            }
        }
    }

    /**
     * The day list is rebuilt before the request, so it can still be shown if the request fails.
     */
    private void loadUserDuties(int staffUid, final int deptId, int orgId, final long start, int days, int type) {
        changed = false;

        userDuties = new ArrayList<>();
        for (int i = 0; i < days; ++i) {
            // Days are spaced exactly 24 hours apart from the month start. With 30 days, the last
            // is start + 29 × 86400000 ms, which is also the end date sent.
            long date = start + i * 86400000L;
            UserDutyEntity userDuty = new UserDutyEntity(date, 3);
            userDuties.add(userDuty);
        }

        String startDate = DateUtils.formatDate(start, "yyyy-MM-dd");
        long end = start + (days - 1) * 86400000L;
        String endDate = DateUtils.formatDate(end, "yyyy-MM-dd");

        requestDailyDuty(staffUid, startDate, endDate, deptId, orgId, type, new BaseObserver<BaseEntity<List<DailyDutyEntity>>>() {
            @Override
            protected void onSuccess(BaseEntity<List<DailyDutyEntity>> entity) {
                if (entity.getData() != null) {
                    attachStaffShifts(userDuties, entity.getData());
                }

                // Shows the days only if the shift settings have arrived; otherwise fetchShifts
                // shows them when it finishes.
                if (view != null && allShifts != null) {
                    ((ScheduleEditView) view).showUserDuties(userDuties);
                }
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                if (view != null) {
                    ((ScheduleEditView) view).showUserDuties(userDuties);
                }
            }
        });
    }

    private void fetchShifts(int deptId, int orgId, int type) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("dpId", String.valueOf(deptId));
        if (orgId > 0) {
            headers.put("orgId", String.valueOf(orgId));
        }
        headers.put("type", String.valueOf(type));

        HospitalApiHolder.getApi()
                .getShiftSettings(headers)
                .compose(RxSchedulers.<BaseEntity<List<ShiftEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<ShiftEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<ShiftEntity>> entity) {
                        // ShiftUtils.removeEmptyShifts prunes the list through its iterator. Each
                        // remaining setting then gets its own id as did, which is how
                        // selectUserDuty and removeShift link shifts to settings.
                        List<ShiftEntity> data = entity.getData();
                        if (data != null) {
                            ShiftUtils.removeEmptyShifts(data.iterator());
                            for (ShiftEntity shift : data) {
                                shift.setDid(shift.getId());
                            }
                        }
                        allShifts = data;

                        // Shows the days only if loadUserDuties has already built them.
                        if (view != null && userDuties != null) {
                            ((ScheduleEditView) view).showUserDuties(userDuties);
                        }
                    }
                });
    }

    /**
     * Writes label and value lines for name, department and position, then appends one line per
     * changed day from buildEditDetails.
     */
    private String buildSummary(String name, String department, String position) {
        StringBuilder builder = new StringBuilder();

        builder.append("姓名：").append(name).append("\n");
        builder.append("部门：").append(department).append("\n");
        builder.append("职业：").append(position);

        String details = buildEditDetails();
        builder.append(details);

        return builder.toString();
    }

    /**
     * A day is listed whenever it has edit counts, even if they add up to no change, with its
     * original and current shift names.
     */
    private String buildEditDetails() {
        StringBuilder builder = new StringBuilder();
        if (userDuties != null && userDuties.size() > 0) {
            List<UserDutyEntity> changedDuties = new ArrayList<>();
            for (UserDutyEntity userDuty : userDuties) {
                if (userDuty.getEdtArray() != null && userDuty.getEdtArray().size() > 0) {
                    builder.append("\n").append(DateUtils.formatDate(userDuty.getDate(), "yyyy-MM-dd")).append("  ");
                    builder.append("原班：").append(formatOriginalShifts(userDuty));
                    builder.append("  现班：").append(formatCurrentShifts(userDuty));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Joins the names with a separator and cuts off the trailing one. A day with no shifts gets a
     * fixed placeholder.
     */
    private String formatOriginalShifts(UserDutyEntity userDuty) {
        if (userDuty != null) {
            StringBuilder builder = new StringBuilder();
            for (ShiftEntity shift : userDuty.getShiftOfBeforeEdit()) {
                builder.append(shift.getName()).append("、");
            }
            if (builder.length() > 0) {
                return builder.substring(0, builder.length() - 1);
            }
        }
        return "无";
    }

    /**
     * Uses the same format as formatOriginalShifts, read from the current shift list, which may be
     * null.
     */
    private String formatCurrentShifts(UserDutyEntity userDuty) {
        if (userDuty != null && userDuty.getShifts() != null) {
            StringBuilder builder = new StringBuilder();
            for (ShiftEntity shift : userDuty.getShifts()) {
                builder.append(shift.getName()).append("、");
            }
            if (builder.length() > 0) {
                return builder.substring(0, builder.length() - 1);
            }
        }
        return "无";
    }
}
