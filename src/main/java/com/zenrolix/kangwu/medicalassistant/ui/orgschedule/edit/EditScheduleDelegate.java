/*
 * Edits one staff member's duty schedule for a month within a department and organization, on top
 * of DeptScheduleDelegate and driven by a ScheduleEditPresenter. Arguments from newInstance seed
 * the department, organization, date, staff and shift type, and loadCurrentMonth passes the year
 * and month on to the presenter. Results come back through ScheduleEditView callbacks such as
 * showUserDuties and showShiftLists, which feed two child fragments: a date list and a shift grid.
 * Those children report day picks and shift moves back here, and each is forwarded to the
 * presenter. When there are unsaved edits, switching staff, department or month, or leaving the
 * screen, brings up a save-or-discard dialog, and a save can forward a text summary over NIM to
 * chosen contacts.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.Selectable;
import com.zenrolix.kangwu.im.filter.ContactEmptyImFilter;
import com.zenrolix.kangwu.im.ui.choosecontact.ContactSelectOption;
import com.zenrolix.kangwu.im.ui.choosecontact.SelectContactDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.ShiftEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDutyEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptScheduleDelegate;
import com.zenrolix.kangwu.ui.dialog.ConfirmDialog;
import com.zenrolix.kangwu.ui.dialog.ConfirmListener;
import com.zenrolix.kangwu.ui.f.a.DateUtils;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑团队排班的主界面
 */

public class EditScheduleDelegate extends DeptScheduleDelegate
        implements ScheduleContentDelegate.ScheduleContentListener,
        ScheduleDateListAdapter.OnDateSelectListener, ScheduleEditView {

    /**
     * The presenter comes from initContactPicker. Every cast of presenter to ScheduleEditPresenter
     * in this class depends on that method returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return initContactPicker();
    }

    @BindView(R.id.tv_name)
    TextView mTvName = null;
    @BindView(R.id.chk_remind)
    CheckBox mChkRemind = null;

    /**
     * Epoch milliseconds of the day to preselect. Any value under one day (86400000 =
     * 24*60*60*1000 ms), including the default 0, is treated as no date.
     */
    private long dateTime = 0;
    /**
     * Shift type from the arguments, -1 when absent. It is handed to the presenter's query in
     * loadCurrentMonth.
     */
    private int shiftType;

    private ScheduleDateListDelegate dateListDelegate = null;
    private ScheduleContentDelegate contentDelegate = null;

    /**
     * The keys used here must match the ones onCreate reads back.
     */
    public static EditScheduleDelegate newInstance(int deptId, int orgId, long time, int userId, int shiftType){
        EditScheduleDelegate delegate = new EditScheduleDelegate();
        Bundle args = new Bundle();
        args.putInt("dept_id", deptId);
        args.putInt("org_id", orgId);
        args.putLong("date_time", time);
        args.putInt("user_id", userId);
        args.putInt("shift_type", shiftType);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to -1 for the ids and the shift type, and to 0 for the date.
        // deptIndex, orgIndex and staffId are inherited fields.
        Bundle args = getArguments();
        if(args != null) {
            deptIndex = args.getInt("dept_id", -1);
            orgIndex = args.getInt("org_id", -1);
            dateTime = args.getLong("date_time", 0);
            staffId = args.getInt("user_id", -1);
            shiftType = args.getInt("shift_type", -1);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_edit_schedule;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        // The child fragments are attached only after the base class has set up its widgets.
        initChildDelegates();
    }

    @Override
    public void loadCurrentMonth() {
        // With no usable date, today's time is stored, so both the month shown and the later day
        // preselection land on the current day.
        if(dateTime < 86400000L){
            dateTime = System.currentTimeMillis();
        }
        int year = DateUtils.getYear(dateTime);
        // The month is treated as zero-based: the display gets month0 + 1 and the presenter gets
        // month0. For example, March shows as 3 and is queried as 2.
        int month0 = DateUtils.getMonth(dateTime);
        showMonth(year, month0 + 1);
        ((ScheduleEditPresenter) presenter).setQueryParams(-1, -1, year, month0, -1, shiftType);
    }

    /**
     * Builds the ScheduleEditPresenter that createPresenter returns.
     */
    protected ScheduleEditPresenter initContactPicker() {
        return new ScheduleEditPresenter(getContext());
    }

    @Override
    public void showUserDuties(List<UserDutyEntity> data) {
        // A saved date takes priority over the today flag. With a saved date, the entry on that
        // same day is preselected; without one, the entry marked as today is.
        boolean hasSavedDate = dateTime > 86400000L;
        boolean hasTodaySelected = false;
        int selectedPosition = 0;
        if(data != null && data.size() > 0){
            // Stops at the first match, marks it checked and tells the presenter which day is
            // being edited.
            for (int i = 0; i < data.size(); i ++){
                UserDutyEntity entity = data.get(i);
                if(hasSavedDate) {
                    if(DateUtils.isSameDay(dateTime, entity.getDate())){
                        hasTodaySelected = true;
                        selectedPosition = i;
                        entity.setChecked(true);
                        ((ScheduleEditPresenter) presenter).selectUserDuty(entity);
                        break;
                    }
                } else if(entity.isToday()){
                    hasTodaySelected = true;
                    selectedPosition = i;
                    entity.setChecked(true);
                    ((ScheduleEditPresenter) presenter).selectUserDuty(entity);
                    break;
                }
            }
        }
        if(dateListDelegate != null) {
            // Falls back to the first entry when nothing matched, for example when the saved date
            // lies outside the loaded data. selectedPosition stays 0, so the list highlights and
            // scrolls to index 0. This fallback runs only when the date list exists, while a match
            // found in the loop reaches the presenter regardless.
            if(selectedPosition <= 0 && !hasTodaySelected && data != null && data.size() > 0){
                UserDutyEntity entity = data.get(0);
                entity.setChecked(true);
                ((ScheduleEditPresenter) presenter).selectUserDuty(entity);
            }
            // The position is set before updateDates, and the scroll happens after the new data is
            // in place.
            dateListDelegate.setSelectedPosition(selectedPosition);
            dateListDelegate.updateDates(data);
            dateListDelegate.scrollToPosition(selectedPosition);
        }
    }

    @Override
    public void onDateSelected(UserDutyEntity userDutyEntity) {
        // Null picks are ignored; otherwise the presenter is told the newly chosen day.
        if(userDutyEntity != null) {
            ((ScheduleEditPresenter) presenter).selectUserDuty(userDutyEntity);
        }
    }

    @Override
    public void showShiftLists(List<ShiftEntity> checked, List<ShiftEntity> unchecked, boolean editable) {
        // Shift lists that arrive before initChildDelegates has run are dropped.
        if(contentDelegate != null){
            contentDelegate.setShifts(checked, unchecked, editable);
        }
    }

    /**
     * Mirrors a move in the child grid into the presenter's data. The grid has already moved the
     * item itself.
     */
    @Override
    public void onShiftChecked(ShiftEntity shiftEntity) {
        if(shiftEntity != null) {
            ((ScheduleEditPresenter) presenter).addShift(shiftEntity);
        }
    }

    @Override
    public void onShiftUnchecked(ShiftEntity shiftEntity) {
        if(shiftEntity != null) {
            ((ScheduleEditPresenter) presenter).removeShift(shiftEntity);
        }
    }

    /**
     * One handler for the five bound header views. The save button (itv_more) and onTitleMoreClick
     * both lead to saveSchedule.
     */
    @OnClick({R.id.icon_back, R.id.itv_more, R.id.tv_dept_org, R.id.tv_month, R.id.tv_name})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_name:
                showContactPicker();
                break;
            case R.id.icon_back:
                onTitleBackClick();
                break;
            case R.id.itv_more:
                saveSchedule();
                break;
            case R.id.tv_dept_org:
                showDeptOrgPicker();
                break;
            case R.id.tv_month:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleMoreClick() {
        saveSchedule();
    }

    @Override
    public void onTitleBackClick() {
        // With unsaved edits, the user is asked first. Save only calls saveSchedule and stays on
        // this screen. Discard broadcasts an update if an earlier save happened, then pops this
        // fragment.
        if(!((ScheduleEditPresenter) presenter).isUnchanged()){
            showUnsavedDialog(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onPositive() {
                    saveSchedule();
                }

                @Override
                public void onNegative() {
                    initDatePicker();
                    popFragment();
                }
            });
        } else {
            super.onTitleBackClick();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // System back also sends the update broadcast if a save has happened, before the base
        // class handles the press.
        initDatePicker();
        return super.onBackPressedSupport();
    }

    @Override
    protected void onScheduleUpdated(Context context, Intent intent) {

    }

    /**
     * 数据已保存时，通知团队排班刷新
     */
    private void initDatePicker() {
        // The broadcast is sent only when the presenter reports a save, so leaving without any
        // save sends nothing.
        if(((ScheduleEditPresenter) presenter).isSaved()) {
            Intent intent = new Intent("com.zenrolix.kangwu.medicalassistant.deptschedule.update");
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * 加载子页面
     */
    private void initChildDelegates() {
        // Each child's listener is set before that child is attached, so its first events reach
        // this delegate.
        dateListDelegate = new ScheduleDateListDelegate();
        dateListDelegate.setOnDateSelectListener(this);
        FragmentSwitcher.replaceFragment(this, R.id.fl_date_list, dateListDelegate, false);

        contentDelegate = new ScheduleContentDelegate();
        contentDelegate.setListener(this);
        FragmentSwitcher.replaceFragment(this, R.id.fl_content, contentDelegate, false);
    }

    /**
     * 显示保存对话框
     */
    private void showUnsavedDialog(ConfirmDialog.OnButtonClickListener listener) {
        // The positive button is the save choice and the negative button discards. The caller's
        // listener decides what follows each one.
        ConfirmDialog.showConfirm(getActivity(), "操作提示"
                , "您有编辑的信息未保存，是否保存？", "保存", "放弃", true, listener).show();
    }

    @Override
    protected void reload() {
        ((ScheduleEditPresenter) presenter).loadDailyDuties();
    }

    /**
     * Department and type changes both reload the duty staff and refresh the shift choices.
     */
    @Override
    public void onDeptChanged() {
        ((ScheduleEditPresenter) presenter).loadDutyStaff(false);
        ((ScheduleEditPresenter) presenter).refreshShifts();
    }

    @Override
    public void onTypeChanged() {
        ((ScheduleEditPresenter) presenter).loadDutyStaff(false);
        ((ScheduleEditPresenter) presenter).refreshShifts();
    }

    /**
     * Shows the save-success toast. When isTransfer is true, it also opens a contact picker with
     * request code 24578, which onFragmentResult matches.
     */
    @Override
    public void setEditable(boolean isTransfer) {
        toast("保存成功！");
        if(isTransfer) {
            ContactSelectOption option = new ContactSelectOption();
            option.title = "选择转发的联系人";
            option.operateType = 1;
            option.searchRange = 2;
            option.listType = 14;
            option.contactFilter = new ContactEmptyImFilter();
            getSupportDelegate().startForResult(SelectContactDelegate.newInstance(option), 24578);
        }
    }

    @Override
    public void onFragmentResult(int code, int resultCode, Bundle args) {
        super.onFragmentResult(code, resultCode, args);
        // Only an OK result for request 24578 is handled. The summary text is fetched once and
        // then sent to each selected contact.
        if (resultCode == Activity.RESULT_OK && code == 24578) {
            ArrayList<Contact> beanList = args.getParcelableArrayList("selected_contacts");
            if (beanList != null && !beanList.isEmpty()) {
                String messageContent = ((ScheduleEditPresenter) presenter).getSummary();
                for (Contact contact : beanList) {
                    String to = contact.getImAccount();
                    // Contacts with item type 10 are sent a team-session message; all others get a
                    // one-to-one message.
                    if(contact.getItemType() == 10){
                        // 转发给群聊
                        forwardMessage(to, SessionTypeEnum.Team, messageContent);
                    } else {
                        // 转发给单聊
                        forwardMessage(to, SessionTypeEnum.P2P, messageContent);
                    }
                }
            }
        }
    }

    /**
     * 发送消息
     * @param to 接收人
     * @param sessionType 会话类型
     * @param messageContent 发送内容
     */
    private void forwardMessage(String to, SessionTypeEnum sessionType, String messageContent) {
        // An empty summary sends nothing. The text message only serves as the source for
        // createForwardMessage. A null result from it means this kind of message cannot be
        // forwarded, and a toast says so.
        if(!TextUtils.isEmpty(messageContent)) {
            String from = AccountManager.getCurrentUser().getImAccount();
            IMMessage originMsg = MessageBuilder.createTextMessage(from, sessionType, messageContent);
// 转发消息，并发送
            IMMessage forwardMessage = MessageBuilder.createForwardMessage(originMsg, to, sessionType);
            if (forwardMessage == null) {
                Toast.makeText(getContext(), "该类型不支持转发", Toast.LENGTH_SHORT).show();
            } else {
                NIMClient.getService(MsgService.class).sendMessage(forwardMessage, false);
            }
        }
    }

    @Override
    protected void setSelectedName(String selectedName) {
        // saveSchedule later reads the staff name back from this view.
        mTvName.setText(selectedName);
    }

    @Override
    protected void onItemSelected(final Selectable selectable) {
        if(selectable != null) {
            // The prompt appears only when there are edits and the presenter's weekdayName check
            // passes for the selected id. Both dialog answers still apply the selection, and Save
            // saves first.
            if (!((ScheduleEditPresenter) presenter).isUnchanged()
                    && ((ScheduleEditPresenter) presenter).weekdayName(selectable.getId())) {
                showUnsavedDialog(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onPositive() {
                        // saveSchedule reads the header views before applySelection runs, so the
                        // save carries the staff shown before the change.
                        saveSchedule();
                        applySelection(selectable);
                    }

                    @Override
                    public void onNegative() {
                        applySelection(selectable);
                    }
                });
            } else {
                applySelection(selectable);
            }
        }
    }

    @Override
    protected void onDeptOrgSelected(final int deptId, final String deptName,
                                     final int orgId, final String orgName) {
        // Picking the same department and organization again never prompts. For any other pair
        // with unsaved edits, either answer ends by showing the new names and handing both ids to
        // the presenter.
        if(!((ScheduleEditPresenter) presenter).isUnchanged()
                && !(deptIndex == deptId && orgIndex == orgId)){
            showUnsavedDialog(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onPositive() {
                    saveSchedule();
                    showDeptOrg(deptName, orgName);
                    ((ScheduleEditPresenter) presenter).setDeptAndOrg(deptId, orgId);
                }

                @Override
                public void onNegative() {
                    showDeptOrg(deptName, orgName);
                    ((ScheduleEditPresenter) presenter).setDeptAndOrg(deptId, orgId);
                }
            });
        } else {
            showDeptOrg(deptName, orgName);
            ((ScheduleEditPresenter) presenter).setDeptAndOrg(deptId, orgId);
        }
    }

    @Override
    protected void onMonthSelected(final int year, final int month) {
        // Prompts only when there are edits and isOtherSelection reports that the chosen year and
        // month differ from the current ones.
        if(!((ScheduleEditPresenter) presenter).isUnchanged()
                && ((ScheduleEditPresenter) presenter).isOtherSelection(year, month)){
            showUnsavedDialog(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onPositive() {
                    saveSchedule();
                    applyMonth(year, month);
                }

                @Override
                public void onNegative() {
                    applyMonth(year, month);
                }
            });
        } else {
            applyMonth(year, month);
        }
    }

    /**
     * 保存排班表
     */
    private void saveSchedule() {
        // Gathers display labels from the header views, the current user's sub-type name and the
        // reminder checkbox. The presenter receives text labels here, not ids.
        String staffName = mTvName.getText().toString();
        String personType = AccountManager.getCurrentUser().getSubTypeName();
        String deptOrg = mTvDeptOrg.getText().toString();
        boolean remind = mChkRemind.isChecked();

        ((ScheduleEditPresenter) presenter).saveDuties(remind, staffName, deptOrg, personType);
    }
}
