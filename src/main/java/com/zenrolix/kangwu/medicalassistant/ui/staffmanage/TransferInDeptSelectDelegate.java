/*
 * A screen for choosing one or more departments to transfer into, returning the checked ones to
 * the caller. The starting list comes from the arguments, and initData prepends a "none"
 * placeholder with id -1000 unless the transfer type is 101 or 103. onLazyInitView asks the
 * presenter for departments. When showDepartments receives a non-empty list, it builds the picker
 * dialog that the add button opens. Each confirmed pick is appended, already checked, to deptList
 * unless the same dept/org pair is present. The placeholder and real departments exclude each
 * other when checked. The title-bar action returns the checked items with code -1.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.TransferDeptEntity;
import com.zenrolix.kangwu.medicalassistant.ui.orgschedule.DeptOrgPickerDialog;
import com.zenrolix.kangwu.medicalassistant.widget.ContactBinder;
import com.zenrolix.kangwu.ui.adapter.CheckOptionAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *@描述 选择调入科室
 */

public class TransferInDeptSelectDelegate extends BaseMvpDelegate implements BaseQuickAdapter.OnItemChildClickListener, DeptSelectContract.DeptSelectView{

    /**
     * Filled in by TransferInDeptSelectDelegate_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /**
     * Defaults to 104 when missing from the arguments. Only 101 and 103 suppress the placeholder.
     */
    private int transferType;
    private CheckOptionAdapter<TransferDeptEntity> adapter = null;
    /**
     * The list backing the adapter. Both the item clicks and the picker callback mutate its
     * entries, so each change is followed by an adapter notify.
     */
    private List<TransferDeptEntity> deptList = null;
    /**
     * Stays null until showDepartments gets a non-empty list, so the add button does nothing
     * before departments load.
     */
    private DeptOrgPickerDialog departmentDialog = null;
    protected BasePresenter onTimeout() {
        return createPresenter();
    }


    /**
     * @param transferType 需要根据transferType决定是否要显示无字段数据
     * @param selectList 已选的部门列表
     */
    public static TransferInDeptSelectDelegate newInstance(int transferType, ArrayList<TransferDeptEntity> selectList) {
        TransferInDeptSelectDelegate delegate = new TransferInDeptSelectDelegate();
        Bundle args = new Bundle();
        // These keys must match those read back in onCreate.
        args.putInt("transfer_type", transferType);
        args.putSerializable("transfer_in_dept", selectList);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            transferType = args.getInt("transfer_type", 104);
            // This may be null when no list was passed; initData then substitutes an empty list.
            deptList = (List<TransferDeptEntity>) args.getSerializable("transfer_in_dept");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_call_in_dept_select;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View view) {
        // initData must run first, since the adapter is built over deptList, which initData makes
        // non-null and prefixes with the placeholder.
        initData();
        initRecyclerView();
    }

    protected DeptSelectPresenterImpl createPresenter() {
        return new DeptSelectPresenterImpl(getContext());
    }

    @OnClick({R.id.rl_search, R.id.itv_search, R.id.itv_add_dept})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.itv_add_dept:
                // This opens the picker only once departments have loaded.
                showDepartmentDialog();
                break;
        }
    }

    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        ((DeptSelectPresenterImpl)presenter).loadDepartments();
    }

    @Override
    public void onTitleMoreClick() {
        super.onTitleMoreClick();
        // Checked items are collected in list order, and the placeholder is included if it is
        // checked. For example, [none unchecked, A checked, B unchecked] yields [A], which is
        // returned under the same key the screen received its list with.
        ArrayList<TransferDeptEntity> selectedList = new ArrayList<>();
        for (TransferDeptEntity dept : deptList) {
            if (dept.isChecked()) {
                selectedList.add(dept);
            }
        }
        if (selectedList.size() > 0) {
            Bundle extras = new Bundle();
            extras.putSerializable("transfer_in_dept", selectedList);
            setFragmentResult(-1, extras);
            popFragment();
        } else {
            toast("未选择任何部门/科室,请选择！");
        }

    }

    @Override
    public void showDepartments(List<DepartmentEntity> entities) {
        // A null or empty result leaves departmentDialog as it was, possibly null.
        if (entities == null || entities.size() <= 0) {
            return;
        } else {
            createDepartmentDialog(entities);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Checking the placeholder unchecks every other row; for example, with A and B checked,
        // both are cleared. Checking a real department first unchecks the placeholder. Unchecking
        // either kind touches only that row.
        TransferDeptEntity item = (TransferDeptEntity) adapter.getData().get(position);
        boolean currentStatus = item.isChecked();
        // The id -1000 marks the placeholder that initData inserts.
        boolean isPlaceholder = item.getId() == -1000L;
        if (isPlaceholder) {
            if (currentStatus) {
                item.setSelectionStatus(SelectionStatusEnum.UNCHECKED);
                adapter.notifyItemChanged(position);
            } else {
                item.setSelectionStatus(SelectionStatusEnum.CHECKED);
                int size = adapter.getItemCount();
                for (int i = 0; i < size; i++) {
                    if (i != position) {
                        ((TransferDeptEntity)adapter.getData().get(i))
                                .setSelectionStatus(SelectionStatusEnum.UNCHECKED);
                    }
                }
                // A full refresh is needed because every row may have changed state.
                adapter.notifyDataSetChanged();
            }
        } else {
            if (!currentStatus) {
                uncheckPlaceholder(adapter);
                item.setSelectionStatus(SelectionStatusEnum.CHECKED);
            } else {
                item.setSelectionStatus(SelectionStatusEnum.UNCHECKED);
            }
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * containsPlaceholder keeps the placeholder from being added twice when the passed list
     * already holds it.
     */
    private void initData() {
        if (deptList == null) {
            deptList = new ArrayList<>();
        }
        //调动类型为101和103时不添加"无"选项,其余类型在列表首位添加
        if (transferType != 101
                && transferType != 103
                && !containsPlaceholder()) {
            TransferDeptEntity entity = new TransferDeptEntity(
                    -1000L,
                    -1,
                    -1,
                     "无(供离职,暂时不知道人员去向)",
                    SelectionStatusEnum.UNCHECKED);
            // Index 0 makes the placeholder the first row.
            deptList.add(0, entity);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        adapter = new CheckOptionAdapter<>(deptList, false);
        adapter.setOnItemChildClickListener(this);

        mRecyclerView.setAdapter(adapter);
    }

    private boolean containsPlaceholder() {
        // This is a linear scan matching on the placeholder id only.
        for (TransferDeptEntity dept : deptList){
            if (dept.getId() == -1000L) {
                return true;
            }
        }
        return false;
    }

    private void createDepartmentDialog(List<DepartmentEntity> entities) {
        departmentDialog = new DeptOrgPickerDialog(getContext(), entities, new ContactBinder() {
            @Override
            public void bind(BaseContactEntity parent, BaseContactEntity child, boolean cancel) {
                // A cancelled pick, or one with no parent, is ignored.
                if (!cancel && parent != null) {
                    String parentName = parent.getName();
                    int deptId = parent.getId();
                    // Without a child, orgId stays -1 and the name is just the parent's. For
                    // example, parent "A" with child "B" is shown as "A(B)".
                    int orgId = -1;
                    String childName = "";
                    if (child != null) {
                        orgId = child.getId();
                        childName = child.getName();
                    }
                    String showName = parentName;
                    if (!TextUtils.isEmpty(childName)) {
                        showName = parentName + "(" + childName + ")";
                    }
                    // Duplicates are judged on the (deptId, orgId) pair, so the same department
                    // with a different org is added as a new row.
                    if (!containsDept(deptId, orgId)) {
                        TransferDeptEntity entity = new TransferDeptEntity(deptId, orgId, showName,SelectionStatusEnum.CHECKED );
                        deptList.add(entity);
                        adapter.notifyDataSetChanged();
                    } else {
                        toast("该部门已经在选择列表中！");
                    }
                }
            }
        });
    }

    private void showDepartmentDialog() {
        if (departmentDialog != null) {
            departmentDialog.show();
        }
    }

    private void uncheckPlaceholder(BaseQuickAdapter adapter) {
        // The loop stops at the first match. initData guarantees at most one placeholder.
        int size = adapter.getItemCount();
        List<TransferDeptEntity> entities = adapter.getData();
        for (int i = 0; i < size; i++) {
            TransferDeptEntity item = entities.get(i);
            if (item.getId() == -1000L) {
                item.setSelectionStatus(SelectionStatusEnum.UNCHECKED);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private boolean containsDept(int deptId, int orgId) {
        // A null or empty list reports no match.
        if (deptList != null && deptList.size() > 0) {
            Iterator<TransferDeptEntity> iterator = deptList.iterator();
            while (iterator.hasNext()) {
                TransferDeptEntity entity = iterator.next();
                if (entity.getDeptId() == deptId && entity.getOrgId() == orgId) {
                    return true;
                }
            }
        }
        return false;
    }
}
