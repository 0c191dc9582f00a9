/*
 * Shows a staff member's transfer form as a list of profile rows, with department grids attached
 * below as footers, and submits the transfer. The presenter is built from the staff info, transfer
 * type and operate type read in onCreate. It loads the rows and reports one department list
 * through setTransferInDepts, under an outgoing title, and the incoming list through
 * showTransferInDepts. Date rows open a date picker, and an editable incoming footer opens a
 * department selection screen whose result replaces the presenter's list. The confirm button
 * gathers the dates and the checked departments into submitTransfer, and onTransferSuccess shows a
 * toast and closes the page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;
import com.zenrolix.kangwu.medicalassistant.entity.TransferStaffInfo;
import com.zenrolix.kangwu.ui.adapter.CheckOptionAdapter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListDelegate;
import com.zenrolix.kangwu.ui.f.a.DateUtils;
import com.zenrolix.kangwu.ui.picker.DatePickerDialog;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StaffTransferDelegate extends BaseListDelegate implements TransferStaffView{
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm = null;

    /**
     * Adapter of the incoming department footer, kept so a new selection can be redrawn; it is
     * null until showTransferInDepts runs.
     */
    private CheckOptionAdapter<TransferDeptEntity> inDeptAdapter = null;

    private TransferStaffInfo staffInfo = null;
    /**
     * When a key is absent, transferType defaults to 102, operateType to 1, and titleRes to 0.
     */
    private int transferType;
    private int operateType;
    private int titleRes;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built from staffInfo, transferType and operateType, so those fields
        // must already have been read from the arguments.
        return setupRecyclerView();
    }

    public static StaffTransferDelegate newInstance(TransferStaffInfo staffInfo, int titleRes, int transferType, int operateType){
        StaffTransferDelegate delegate = new StaffTransferDelegate();
        Bundle bundle = new Bundle();
        bundle.putSerializable("transfer_staff_info",staffInfo);
        bundle.putInt("transfer_delegate_title",titleRes);
        bundle.putInt("transfer_type",transferType);
        bundle.putInt("operate_type", operateType);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            staffInfo = (TransferStaffInfo) bundle.getSerializable("transfer_staff_info");
            titleRes = bundle.getInt("transfer_delegate_title");
            transferType = bundle.getInt("transfer_type", 102);
            operateType = bundle.getInt("operate_type", 1);
        }
    }

    protected TransferStaffPresenter setupRecyclerView() {
        return new TransferStaffPresenter(getContext(), staffInfo, transferType,operateType);
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_staff_transfer;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);

        if(toolbar!=null){
            toolbar.setTitle(titleRes);
        }

        mBtnConfirm.setText(getConfirmText(transferType, operateType));
    }

    @Override
    protected void loadData() {
        ((TransferStaffPresenter) presenter).nextPage();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ProfileListAdapter(null);
    }

    /**
     * Picks the confirm button label. In operate type 1, transfer types 103 and 104 read as
     * confirm transfer-out and every other type as confirm transfer-in. Operate types 2 and 3, and
     * any other value, keep the plain confirm label. Example: (104, 1) gives 确认转出, and (104, 2)
     * gives 确认.
     */
    private String getConfirmText(int transferType, int operateType){
        String confirmText = "确认";

        switch (operateType){
            case 1:
                switch (transferType){
                    case 101:
                    case 102:
                        confirmText = "确认转入";
                        break;
                    case 103:
                    case 104:
                        confirmText = "确认转出";
                        break;
                    default:
                        confirmText = "确认转入";
                        break;
                }
                break;
            case 2:
            case 3:
                confirmText = "确认";
                break;
        }

        return confirmText;
    }

    @Override
    public void setTransferInDepts(List<TransferDeptEntity> transferInDepts) {
        // This list goes into a footer titled as the outgoing departments with no listener, so its
        // arrow stays hidden, but its check boxes can still be toggled.
        View headView = createFooterView("转出的部门/科室",null);
        createDeptAdapter(headView,transferInDepts);
        adapter.addFooterView(headView);
    }

    @Override
    public void showTransferInDepts(List<TransferDeptEntity> transferInDepts, boolean isEditable) {
        View.OnClickListener onClickListener = null;
        // Only an editable footer gets a listener. It opens department selection with request code
        // 1001, and onFragmentResult handles the result.
        if(isEditable){
            onClickListener = new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The selection screen receives the staff member's transfer type and the
                    // presenter's current incoming list, cast to ArrayList.
                    TransferInDeptSelectDelegate selectDelegate = TransferInDeptSelectDelegate.newInstance(staffInfo.getTransferType(), (ArrayList<TransferDeptEntity>) ((TransferStaffPresenter) presenter).getTransferInDepts());
                    getSupportDelegate().startForResult(selectDelegate, 1001);
                }
            };
        }
        View footerView = createFooterView("转入的部门/科室",onClickListener);
        // Kept so onFragmentResult can refresh this footer after a new selection.
        inDeptAdapter = createDeptAdapter(footerView,transferInDepts);
        adapter.addFooterView(footerView);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        super.onItemClick(adapter, view, position);
        final ProfileEntity entity = (ProfileEntity) adapter.getData().get(position);
        // Items 3 and 4 are dates picked from a date dialog
        switch (entity.getId()){
            // Row 3 has no break, so after its begin-date check it also runs the end-date check.
            // The picker opens only when every check on the way passes, and the picked date is
            // written into the row, which is then redrawn on its own.
            case 3:
                if(!((TransferStaffPresenter) presenter).isBeginDateValid()){
                    return;
                }
            case 4:
                if(!((TransferStaffPresenter) presenter).isEndDateValid()){
                    return;
                }
                showDatePicker(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        entity.setValue(formatDate(year, month, day));
                        adapter.notifyItemChanged(position);
                    }
                });
                break;
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onButtonClick(View view){
        // The id check limits submission to the confirm button.
        if (view.getId() == R.id.btn_confirm) {
            submit();
        }
    }

    @Override
    public void onTransferSuccess() {
        toast("操作成功!");
        popFragment();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);

        // Only an OK result for request 1001 that carries a bundle replaces the presenter's
        // incoming list, after which the incoming footer grid is redrawn.
        if(resultCode==Activity.RESULT_OK && requestCode==1001 && bundle!=null){
            List<TransferDeptEntity> deptEntities = (List<TransferDeptEntity>) bundle.getSerializable("transfer_in_dept");
            ((TransferStaffPresenter) presenter).setTransferInDepts(deptEntities);
            if(inDeptAdapter!=null){
                inDeptAdapter.notifyDataSetChanged();
            }
        }
    }

    private View createFooterView(String title, View.OnClickListener listener){
        // The footer is inflated against the list's RecyclerView without attaching to it, so it
        // gets that parent's layout params; addFooterView attaches it later.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_transfer_dept, getRecyclerView(), false);
        ((TextView)headerView.findViewById(R.id.tv_title)).setText(title);
        IconTextView iconTextView = (IconTextView) headerView.findViewById(R.id.icon_arrow);
        // A null listener hides the arrow icon, which leaves the footer with nothing to open.
        iconTextView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        iconTextView.setOnClickListener(listener);
        return headerView;
    }

    /**
     * Returns null when no header view is given. Each tapped child toggles its department between
     * CHECKED and UNCHECKED and redraws only that item.
     */
    private CheckOptionAdapter createDeptAdapter(View headerView, List<TransferDeptEntity> depts){
        CheckOptionAdapter deptAdapter = null;

        if(headerView!=null){
            RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.rv_dept);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
            deptAdapter = new CheckOptionAdapter<TransferDeptEntity>(depts,false);
            deptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TransferDeptEntity deptEntity = (TransferDeptEntity) adapter.getData().get(position);
                    if(deptEntity.isChecked()){
                        deptEntity.setSelectionStatus(SelectionStatusEnum.UNCHECKED);
                    }else{
                        deptEntity.setSelectionStatus(SelectionStatusEnum.CHECKED);
                    }
                    adapter.notifyItemChanged(position);
                }
            });

            recyclerView.setAdapter(deptAdapter);
        }

        return deptAdapter;
    }

    private void showDatePicker(DatePickerDialog.OnDateSelectedListener listener) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The current year, month and day set both where the picker opens and its minimum, with
        // the minimum month passed as month+1.
        DatePickerDialog.DatePickerBuilder builder = new DatePickerDialog.DatePickerBuilder(getContext())
                .setOnDateSelectedListener(listener)
                .setMinYear(year)
                .setMinMonth(month+1)
                .setMinDay(day)
                .setYear(year)
                .setMonth(month)
                .setDay(day);
        builder.create().show();
    }

    private String formatDate(int year, int month, int day) {
        // Pads single digits, so month 3 and day 7 give "03" and "07" while 12 stays "12". The
        // result reads year-mm-dd.
        String mm = month > 9 ? month + "" : "0" + month;
        String dd = day > 9 ? day + "" : "0" + day;
        return year + "-" + mm + "-" + dd;
    }

    private void submit(){

        String leaveDate;
        String backDate;

        // Operate type 3 skips the date rows, using today as the leave date and an empty return
        // date. Other types read rows 3 and 4 from the presenter.
        if(operateType!=3){
            leaveDate = ((TransferStaffPresenter) presenter).getProfileValue(3);
            backDate = ((TransferStaffPresenter) presenter).getProfileValue(4);
        }else{
            leaveDate = DateUtils.getTodayDateString();
            backDate = "";
        }

        List<TransferDeptEntity> fromDepts = ((TransferStaffPresenter) presenter).getOriginalDepts();
        List<TransferDeptEntity> toDepts = ((TransferStaffPresenter) presenter).getTransferInDepts();
        // Only checked departments are submitted, and submitTransfer takes the incoming list
        // before the outgoing one.
        fromDepts = filterChecked(fromDepts);
        toDepts = filterChecked(toDepts);

        ((TransferStaffPresenter) presenter).submitTransfer(leaveDate, backDate, toDepts, fromDepts);
    }

    /**
     * Keeps only checked departments, in their original order. A null or empty input returns null
     * rather than an empty list, while a list with none checked returns an empty list.
     */
    private List<TransferDeptEntity> filterChecked(List<TransferDeptEntity> depts) {
        List<TransferDeptEntity> checkedDepts = null;
        if(depts!=null && depts.size()>0){
            checkedDepts = new ArrayList<>();
            for(TransferDeptEntity deptEntity : depts){
                if(deptEntity.isChecked()){
                    checkedDepts.add(deptEntity);
                }
            }
        }
        return checkedDepts;
    }

}
