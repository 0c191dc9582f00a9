/*
 * Lists the staff of a chosen department, filtered by technical title, and opens a staff member's
 * details on tap. initWidgets asks the DeptTechPresenter for its first page when an account is
 * logged in. The presenter's showDepartments and showTechs callbacks build the organisation and
 * title pickers. Picking a department stores deptId and orgId and asks the presenter for that
 * department's titles. Picking a title stores techId and submits the deptId, orgId and techId
 * triple, which loadData also sends on each reload. A popup menu opens staff search or sorting.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptTechEntity;
import com.zenrolix.kangwu.medicalassistant.entity.UserDeptEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptOrgPickerDialog;
import com.zenrolix.kangwu.medicalassistant.widget.BaseContactBinder;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;
import com.zenrolix.kangwu.ui.e.Popup;

import java.util.List;

public class StaffManageDelegate extends BaseRefreshListDelegate
        implements DeptTechView {

    @BindView(R.id.tv_org)
    TextView mTvOrg = null;

    @BindView(R.id.tv_job)
    TextView mTvDeptTechnical = null;

    /**
     * Built once in initWidgets, so showPopupMenu does nothing before that.
     */
    private Popup popupMenu = null;

    /**
     * Stays null until showDepartments receives a non-empty list, and until then tapping tv_org
     * does nothing.
     */
    private DeptOrgPickerDialog orgPicker = null;
    /**
     * True from widget setup until the lazy init, which loads the first page itself.
     */
    protected boolean lazyInitPending = false;

    /**
     * Stays null until showTechs receives a non-empty list. Each new list replaces the dialog.
     */
    private TechPickerDialog techPicker = null;

    /**
     * These stay -1 until something is chosen in a picker, and loadData sends them as they stand.
     */
    private int deptId = -1;
    private int orgId = -1;
    private int techId = -1;


    @Override
    public Object getLayout() {
        return R.layout.delegate_personal_manage;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // This is cleared before the base lazy init runs, so from then on a title pick submits its
        // assignment immediately.
        lazyInitPending = false;
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);
        initPopupMenu();
        // While this is true, a title pick only stores techId and updates the label, without
        // submitting.
        lazyInitPending = true;
        if (AccountManager.isLoggedIn()) {
            ((DeptTechPresenter) presenter).nextPage();
        }
    }

    protected DeptTechPresenter setupRecyclerView() {
        return new DeptTechPresenter(getContext());
    }

    @Override
    protected void loadData() {
        ((DeptTechPresenter) presenter).submitTechAssignment(deptId,
                orgId, techId);
    }

    @Override
    protected void loadMore() {
        // The list is loaded as one page, so load-more is ended at once.
        loadMoreEnd(true);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        DeptUserAdapter adapter = new DeptUserAdapter(null);
        // The header is inflated without attaching it, because setHeaderView adds it.
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dept_user_header,
                        getRecyclerView(), false);
        adapter.setHeaderView(headerView);
        return adapter;
    }

    @OnClick({R.id.icon_back, R.id.itv_more, R.id.tv_org, R.id.tv_job})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                popFragment();
                break;
            case R.id.itv_more:
                showPopupMenu(view);
                break;
            case R.id.tv_org:
                openOrgPicker();
                break;
            case R.id.tv_job:
                openTechPicker();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter
                                    adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        UserDeptEntity
                item = (UserDeptEntity) adapter.getData().get(position);
        StaffDetailInfoDelegate
                delegate = StaffDetailInfoDelegate.newInstance(item.getUid(), item.getUserName(),
                deptId, orgId);
        getSupportDelegate().start(delegate);
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public void showTechs(List<DeptTechEntity> techs) {
        // A null or empty list leaves any earlier picker in place.
        if (techs != null && techs.size() > 0) {
            techPicker = new TechPickerDialog(
                    getContext(), techs, new TechPickerDialog.OnTechSelectListener() {
                @Override
                public void onTechSelected(DeptTechEntity tech) {
                    // A null selection changes nothing.
                    if (tech != null) {
                        techId = tech.getTid();
                        mTvDeptTechnical.setText(tech.getTechnicalName());
                        if (!lazyInitPending) {
                            ((DeptTechPresenter) presenter)
                                    .submitTechAssignment(deptId, orgId, techId);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showDepartments(List<DepartmentEntity> departments) {
        if (departments != null && departments.size() > 0) {
            showOrgPicker(departments);
        }
    }

    private void showOrgPicker(List<DepartmentEntity> departmentTree) {
        // mTvOrg is handed to the binder. onIdsBound stores both ids and then loads that
        // department's titles, which rebuilds the title picker through showTechs.
        orgPicker = new DeptOrgPickerDialog(getContext(), departmentTree, new BaseContactBinder(getContext(), mTvOrg) {
            @Override
            protected void onIdsBound(int dId, int oId) {
                deptId = dId;
                orgId = oId;
                ((DeptTechPresenter) presenter).showDeptTechs(deptId);
            }
        });
    }

    private void openOrgPicker() {
        if (orgPicker != null) {
            orgPicker.show();
        }
    }

    private void initPopupMenu() {
        popupMenu = new Popup.PopupWindowBuilder(getContext())
                .setContentView(R.layout.popup_staff_manage)
                .setAnimStyle(R.style.anim_panel_down_from_top)
                .setAlpha(125)
                .build();
        // One listener serves both menu items, and it dismisses the popup after either one starts
        // its screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.itv_add_staff:
                        getSupportDelegate().start(new DeptUserSearchDelegate());
                        break;
                    case R.id.itv_staff_sort:
                        getSupportDelegate().start(StaffSortingDelegate.newInstance(1));
                        break;
                }
                popupMenu.dismiss();
            }
        };
        popupMenu.findViewById(R.id.itv_staff_sort)
                .setOnClickListener(listener);
        popupMenu.findViewById(R.id.itv_add_staff)
                .setOnClickListener(listener);
    }

    private void showPopupMenu(View anchor) {
        if (popupMenu != null) {
            // The popup opens below the view that was tapped.
            popupMenu.showAsDropDown(anchor);
        }
    }

    private void openTechPicker() {
        if (techPicker != null) {
            techPicker.show();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return setupRecyclerView();
    }
}
