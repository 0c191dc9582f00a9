/*
 * Lets a user split a department's staff into two grids, those who take part and those excluded,
 * and save the split for duty scheduling (operate type 1) or performance assessment (operate type
 * 2). Data arrives through the DeptTechView callbacks. setData fills both lists from each staff's
 * isDuty or isKpi flag, and showDepartments and showTechs build the two pickers. Taps move a staff
 * member between the grids by flipping both flags, and the save icon hands both lists and the
 * excluded id list to the presenter. Picking a department asks for its titles, and picking a title
 * submits it together with the stored department indexes.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptTechEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptOrgPickerDialog;
import com.zenrolix.kangwu.medicalassistant.widget.BaseContactBinder;

import java.util.ArrayList;
import java.util.List;


public class StaffSortingDelegate extends BaseMvpDelegate implements DeptTechView{
    @BindView(R.id.tv_org)
    TextView mTvOrg=null;
    @BindView(R.id.rl_tip)
    RelativeLayout mRlTips=null;
    @BindView(R.id.recycler_view)
    RecyclerView mRvIncludeStaff=null;
    @BindView(R.id.rv_exclude_staff)
    RecyclerView mRvExcludeStaff=null;
    @BindView(R.id.tv_job)
    TextView mTvTechnical=null;
    @BindView(R.id.tv_exclude_staff)
    TextView mTvExcludeStaff=null;
    /**
     * 1 selects scheduling mode and 2 assessment mode. It is read from the arguments in onCreate
     * and defaults to 1 when the key is absent. Any other value shows the scheduling texts, splits
     * staff by isKpi, and saves nothing.
     */
    private int operateType;

    private DeptOrgPickerDialog departmentPicker=null;

    private List<UserDeptEntity> includeStaffList= new ArrayList<>();
    private List<UserDeptEntity> excludeStaffList= new ArrayList<>();
    /**
     * Filled only in setData from the staff marked excluded, and passed along on save; moving
     * staff between grids does not change it.
     */
    private List<Long> excludeStaffIds=new ArrayList<>();
    private UserSortAdapter includeAdapter=null;
    private ItemTouchHelper itemTouchHelper=null;
    private UserSortAdapter excludeAdapter=null;
    private TechPickerDialog technicalPicker=null;

    /**
     * Set by the department picker; -1 means no department or sub-department has been chosen yet.
     * Both indexes are sent along with a chosen title.
     */
    private int selectedDeptIndex=-1;
    private int selectedSubDeptIndex=-1;
    /**
     * Set from the chosen title's tid just before the assignment is submitted.
     */
    private int selectedTechId=-1;

    @Override
    protected BasePresenter createPresenter() {
        // Every cast of presenter to DeptTechPresenter in this class depends on this returning
        // that type.
        return newPresenter();
    }

    /**
     * Stores the mode under "operate_type", so onCreate can read it again when the fragment is
     * recreated from its arguments.
     */
    public static StaffSortingDelegate newInstance(int operateType){
        StaffSortingDelegate delegate=new StaffSortingDelegate();
        Bundle bundle=new Bundle();
        bundle.putInt("operate_type",operateType);
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            operateType=getArguments().getInt("operate_type",1);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_staff_sorting;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView){
        // Loading starts before the adapters below exist, so setData checks them for null in case
        // data arrives first.
        if(AccountManager.isLoggedIn()){
            ((DeptTechPresenter) presenter).nextPage();
        }

        // Mode 2 hides the tip banner and labels the lower grid as staff excluded from performance
        // assessment. Any other mode shows the tip and labels it as staff excluded from
        // scheduling.
        if(operateType==2){
            mRlTips.setVisibility(View.GONE);
            mTvExcludeStaff.setText("不参与绩效考核人员");
        }else{
            mRlTips.setVisibility(View.VISIBLE);
            mTvExcludeStaff.setText("不参与排班人员");
        }

        // The adapters wrap includeStaffList and excludeStaffList directly, so setData only
        // has to refill those lists and notify.
        initIncludeList();
        initExcludeList();
    }

    @OnClick({R.id.icon_back,R.id.tv_org,R.id.tv_job,R.id.itv_more,R.id.itv_hide_tip})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.icon_back:
                popFragment();
                break;
            // Saves the split as the lists stand now, including any order changed by dragging in
            // mode 1.
            case R.id.itv_more:
                if(operateType==1){
                    ((DeptTechPresenter) presenter).saveUserDepts(includeStaffList,excludeStaffList,excludeStaffIds);
                }else if(operateType==2){
                    ((DeptTechPresenter) presenter).saveKpiDepts(includeStaffList,excludeStaffList,excludeStaffIds);
                }
                break;
            case R.id.tv_org:
                showDepartmentPicker();
                break;
            case R.id.tv_job:
                showTechnicalPicker();
                break;
            case R.id.itv_hide_tip:
                mRlTips.setVisibility(View.GONE);
                break;
        }
    }

    protected DeptTechPresenter newPresenter() {
        return new DeptTechPresenter(getContext());
    }

    @Override
    public void showTechs(List<DeptTechEntity> techs) {
        if(techs!=null && techs.size()>0){
            // A title picker is built only for a non-empty list, so until then tapping the title
            // field does nothing. Choosing a title shows its name and submits its tid with the
            // stored department and sub-department indexes.
            technicalPicker=new TechPickerDialog(getContext(), techs, new TechPickerDialog.OnTechSelectListener() {
                @Override
                public void onTechSelected(DeptTechEntity selectedTech) {
                    if(selectedTech!=null){
                        selectedTechId=selectedTech.getTid();
                        mTvTechnical.setText(selectedTech.getTechnicalName());
                        ((DeptTechPresenter) presenter).submitTechAssignment(selectedDeptIndex,selectedSubDeptIndex,selectedTechId);
                    }
                }
            });
        }
    }

    @Override
    public void showDepartments(List<DepartmentEntity> departments) {
        if(departments!=null && departments.size()>0){
            initDepartmentPicker(departments);
        }
    }

    private void initDepartmentPicker(List<DepartmentEntity> departments){
        // The binder is given the organisation text view, and its onIdsBound hook records the
        // picked ids and requests the titles of the first-level one.
        departmentPicker = new DeptOrgPickerDialog(getContext(), departments, new BaseContactBinder(getContext(), mTvOrg) {
            @Override
            protected void onIdsBound(int firstId, int secondId) {
                selectedDeptIndex=firstId;
                selectedSubDeptIndex=secondId;
                ((DeptTechPresenter) presenter).showDeptTechs(firstId);
            }
        });
    }

    private void showDepartmentPicker(){
        if(departmentPicker!=null){
            departmentPicker.show();
        }
    }

    @Override
    public void setData(List staffs, boolean isRefresh) {
        // A null or empty list leaves both grids as they were rather than clearing them.
        if(staffs!=null && staffs.size()>0){

            includeStaffList.clear();
            excludeStaffList.clear();

            int len=staffs.size();
            // Mode 1 splits on isDuty and any other mode on isKpi, where 0 means excluded. For
            // example, flags 1, 0, 1 put the first and third staff in the upper grid and the
            // second in the lower one, and add the second staff's id to excludeStaffIds.
            for(int i=0;i<len;i++){
                UserDeptEntity staff = (UserDeptEntity) staffs.get(i);
                if(operateType==1){
                    if(staff.getIsDuty()==0){
                        excludeStaffList.add(staff);
                        excludeStaffIds.add((long) staff.getId());
                    }else{
                        includeStaffList.add(staff);
                    }
                }else{
                    if(staff.getIsKpi()==0){
                        excludeStaffList.add(staff);
                        excludeStaffIds.add((long) staff.getId());
                    }else{
                        includeStaffList.add(staff);
                    }
                }
            }

            if(includeAdapter!=null){
                includeAdapter.notifyDataSetChanged();
            }

            if(excludeAdapter!=null){
                excludeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setRefreshing(boolean pullToRefresh) {

    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {

    }

    @Override
    public void setLoadMoreEnabled(boolean isRefresh) {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public void removeItem(int errorCode) {

    }

    @Override
    public void refresh() {
        // A refresh closes the page instead of reloading it.
        popFragment();
    }

    private void initIncludeList() {
        setGridLayout(mRvIncludeStaff);
        includeAdapter = new UserSortAdapter(includeStaffList,operateType);
        // Only scheduling mode can reorder the upper grid, since only there is the drag helper
        // attached.
        if(operateType==1){
            // Long press on the name drags an item to reorder it
            ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(includeAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mRvIncludeStaff);

            includeAdapter.setToggleViewId(R.id.tv_name);
            includeAdapter.setToggleDragOnLongPress(true);
            includeAdapter.enableDragItem(itemTouchHelper);
        }

        mRvIncludeStaff.setAdapter(includeAdapter);
        includeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Moving a staff member down clears both flags whatever the mode, so the entity
                // reads as excluded under either flag. remove and addData update each adapter's
                // backing list as well as its view.
                UserDeptEntity staff = (UserDeptEntity) adapter.getData().get(position);
                includeAdapter.remove(position);
                staff.setIsDuty(0);
                staff.setIsKpi(0);
                excludeAdapter.addData(staff);
            }
        });
    }

    private void initExcludeList() {
        setGridLayout(mRvExcludeStaff);
        excludeAdapter = new UserSortAdapter(excludeStaffList,operateType);
        mRvExcludeStaff.setAdapter(excludeAdapter);
        excludeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reverse move sets both flags to 1 and appends the staff member to the end of
                // the upper grid.
                UserDeptEntity staff = (UserDeptEntity) adapter.getData().get(position);
                excludeAdapter.remove(position);
                staff.setIsDuty(1);
                staff.setIsKpi(1);
                includeAdapter.addData(staff);
            }
        });
    }

    private void setGridLayout(RecyclerView recyclerView){
        // Both grids show three staff per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
    }

    private void showTechnicalPicker() {
        if(technicalPicker!=null){
            technicalPicker.show();
        }
    }

}
