/*
 * Loads data for the schedule-query screen and pushes it to the attached view. loadDailyDuties
 * builds a calendar grid locally and fetches the range's duties from the hospital API. It attaches
 * each returned duty to the cell with the same day, then shows the grid whether the request
 * succeeds or fails. loadShiftDetails and loadContactInfo each fetch one payload and pass it to
 * the view. Every callback checks the view for null before using it.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.DailyDutyEntity;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftDetailInfoEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.f.a.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.WeakHashMap;

public class ScheduleQueriesPresenter extends BasePresenterImpl<ScheduleQueriesContract.PersonalScheduleView>
    implements ScheduleQueriesContract.Presenter {

  public ScheduleQueriesPresenter(Context context) {
    super(context);
  }

  /**
   * The grid holds seven header cells (type 1), then padding cells for first-week days before
   * beginTime, then one type 2 cell per day for length days, so it has 7 + offsetDays + length
   * entries. Example: length 7 with getDayOfWeek returning 4 gives 7 + 3 + 7 = 17 cells.
   */
  public void loadDailyDuties(int userId, long beginTime, int length, int deptId, int orgId) {
    List<UserDutyEntity> duties = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      // i runs from 0 to 6. weekdayName maps these from Calendar.SUNDAY - 1 through
      // Calendar.SATURDAY - 1, so the header row starts on Sunday.
      duties.add(new UserDutyEntity(-1L, 1, weekdayName(i)));
    }

    // days of the first week that come before the start date
    int offsetDays = DateUtils.getDayOfWeek(beginTime) - 1;
    for (int i = 0; i < offsetDays; i++) {
      // Padding dates step back one day (86400000 ms) at a time in ascending order. With
      // offsetDays 3 they are beginTime minus 3, 2 and 1 days.
      long dateTime = beginTime - (offsetDays - i) * 86400000L;

      duties.add(new UserDutyEntity(dateTime, 2));
    }

    // days of the queried range
    for (int i = 0; i < length; i++) {
      duties.add(new UserDutyEntity(beginTime + i * 86400000L, 2));
    }

    WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
    params.put("uid", String.valueOf(userId));
    params.put("beginDay", DateUtils.formatDate(beginTime, "yyyy-MM-dd"));
    // endDay is beginTime plus length whole days, so length 7 from day D gives D + 7. The product
    // is computed in long.
    params.put("endDay", DateUtils.formatDate(beginTime + length * 86400000L, "yyyy-MM-dd"));
    params.put("dpId", String.valueOf(deptId));
    params.put("orgId", String.valueOf(orgId));

    HospitalApiHolder.getApi()
        .getDailyDutyList(params)
        .compose(RxSchedulers.<BaseEntity<List<DailyDutyEntity>>>ioToMainTransformer())
        .subscribe(new BaseObserver<BaseEntity<List<DailyDutyEntity>>>() {

          @Override
          protected void onSuccess(BaseEntity<List<DailyDutyEntity>> baseEntity) {
            if (baseEntity.getData() != null) {
              // Null data skips the merge, and the grid is still shown with dates only.
              mergeDuties(duties, baseEntity.getData());
            }

            if (view != null) {
              view.showDuties(duties);
            }
          }

          @Override
          protected void showError(int code, String errorMsg) {
            // On failure the date-only grid is still shown, so the screen keeps its calendar.
            super.showError(code, errorMsg);

            if (view != null) {
              view.showDuties(duties);
            }
          }
        });
  }

  /**
   * Maps 0..6 to a weekday label using each Calendar constant minus one. SUNDAY is 1, so 0 is
   * Sunday and 6 is Saturday. Any other value returns the empty string.
   */
  private String weekdayName(int weekday) {
    String name = "";
    switch (weekday) {
      case Calendar.MONDAY - 1:
        name = "周一";
        break;
      case Calendar.TUESDAY - 1:
        name = "周二";
        break;
      case Calendar.WEDNESDAY - 1:
        name = "周三";
        break;
      case Calendar.THURSDAY - 1:
        name = "周四";
        break;
      case Calendar.FRIDAY - 1:
        name = "周五";
        break;
      case Calendar.SATURDAY - 1:
        name = "周六";
        break;
      case Calendar.SUNDAY - 1:
        name = "周日";
        break;
    }
    return name;
  }

  /**
   * Compares every cell with every daily duty and adds each duty whose day matches the cell's
   * date. Sorting first gives each cell its shifts in ascending day order. Returns early when
   * either list is null or empty.
   */
  private void mergeDuties(List<UserDutyEntity> duties, List<DailyDutyEntity> dailyDuties) {
    if (duties == null || duties.size() <= 0 || dailyDuties == null || dailyDuties.size() <= 0) {
      return;
    }

    sortByDay(dailyDuties);

    for (UserDutyEntity duty : duties) {
      for (DailyDutyEntity dailyDuty : dailyDuties) {
        if (DateUtils.isSameDay(duty.getDate(), dailyDuty.getDay())) {
          duty.addShift(dailyDuty);
        }
      }
    }
  }

  private void sortByDay(List<DailyDutyEntity> dailyDuties) {
    Collections.sort(dailyDuties, new Comparator<DailyDutyEntity>() {
      @Override
      public int compare(DailyDutyEntity lhs, DailyDutyEntity rhs) {
        // Long.compare orders the full long values directly, with no int cast of a difference.
        return Long.compare(lhs.getDay(), rhs.getDay());
      }
    });
  }

  public void loadShiftDetails(String shiftIds) {
    WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
    // The ids string is sent under "ids", and the returned list goes straight to showShiftDetails.
    params.put("ids", String.valueOf(shiftIds));

    HospitalApiHolder.getApi()
        .getShiftDetails(params)
        .compose(RxSchedulers.<BaseEntity<List<ShiftDetailInfoEntity>>>ioToMainTransformer())
        .subscribe(new BaseObserver<BaseEntity<List<ShiftDetailInfoEntity>>>() {

          @Override
          protected void onSuccess(BaseEntity<List<ShiftDetailInfoEntity>> baseEntity) {
            if (view != null) {
              view.showShiftDetails(baseEntity.getData());
            }
          }
        });
  }

  public void loadContactInfo(int userId) {
    WeakHashMap<String, String> params = RequestHeaders.getAuthHeaders();
    params.put("id", String.valueOf(userId));

    ImApiProvider.getApi()
        .getContactInfo(params)
        .compose(RxSchedulers.<BaseEntity<ContactInfoEntity>>ioToMainTransformer())
        .subscribe(new BaseObserver<BaseEntity<ContactInfoEntity>>() {

          @Override
          protected void onSuccess(BaseEntity<ContactInfoEntity> baseEntity) {
            if (baseEntity != null && baseEntity.getData() != null) {
              ContactInfoEntity contactInfo = baseEntity.getData();

              if (view != null) {
                // The department list goes out twice: alone to showDepartments, and together with
                // the organization list to showDeptAndOrgs.
                view.showDepartments(contactInfo.getDpList());
                view.showDeptAndOrgs(contactInfo.getDpList(), contactInfo.getOrgList());
              }
            }
          }
        });
  }
}
