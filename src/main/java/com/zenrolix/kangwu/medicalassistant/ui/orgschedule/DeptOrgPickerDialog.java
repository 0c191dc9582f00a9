/*
 * Shows a full-width dialog anchored at the bottom with two non-looping wheels: one lists
 * departments and the other lists the organizations of the chosen department. The constructor sets
 * up the window, inflates and wires the views, then fills the wheels and preselects the department
 * and organization whose ids are passed in. It reports that first pair to the callback with a true
 * flag. Turning the department wheel reloads the organization wheel with that department's list.
 * Confirm reports the two selected items with a false flag; cancel, or a touch outside, just
 * closes the dialog.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.widget.ContactBinder;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * DeptOrgPickerDialog，科室组织列表选择对话框
 */

public class DeptOrgPickerDialog extends Dialog implements View.OnClickListener {

    private WheelView deptWheel = null;
    private WheelView orgWheel = null;
    private Button confirmButton = null;
    private Button cancelButton = null;

    /**
     * Receives the selected department and organization; when null, nothing is reported.
     */
    private ContactBinder callback = null;

    public DeptOrgPickerDialog(Context context, List<DepartmentEntity> deptList,
                               int preDeptId, int preOrgId, ContactBinder callback) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);

        this.callback = callback;

        configureWindow();
        initViews(context);
        setupData(deptList, preDeptId, preOrgId);
    }

    public DeptOrgPickerDialog(Context context, List<DepartmentEntity> deptList, ContactBinder callback) {
        // Ids of 0 mean nothing is preselected, since setupData only searches when an id is above
        // 0.
        this(context, deptList, 0, 0, callback);
    }

    private void configureWindow() {
        Window window = getWindow();
        // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dept_org_picker, null);

        deptWheel = (WheelView) contentView.findViewById(R.id.wv_dept);
        orgWheel = (WheelView) contentView.findViewById(R.id.wv_org);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        deptWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object item) {
                DepartmentEntity dept = (DepartmentEntity) item;
                if (dept != null) {
                    // A department without an organization list gets the one-entry placeholder
                    // list, so the organization wheel still gets a list and is reset to its first
                    // entry.
                    List<OrganizationEntity> orgList = dept.getOrgList() != null
                            ? dept.getOrgList() : defaultOrgList();
                    orgWheel.setItems(orgList, 0);
                }
            }
        });

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    private void setupData(List<DepartmentEntity> deptList, int preDeptId, int preOrgId) {
        deptWheel.setIsLoop(false);
        // The wheels are first filled with the first department and its organizations; the
        // preselection below repositions them.
        deptWheel.setItems(deptList, 0);

        List<OrganizationEntity> orgList = deptList.size() > 0 && deptList.get(0).getOrgList() != null
                ? deptList.get(0).getOrgList() : defaultOrgList();
        orgWheel.setIsLoop(false);
        orgWheel.setItems(orgList, 0);

        DepartmentEntity deptEntity = null;

        if (deptList != null && deptList.size() > 0) {
            // A preDeptId that matches no department leaves deptEntity null, so the wheels stay on
            // their first entries and the callback gets a null department.
            if (preDeptId > 0) {
                deptEntity = findById(deptList, preDeptId);
            } else {
                deptEntity = deptList.get(0);
            }
        }

        OrganizationEntity orgEntity = null;

        if (deptEntity != null && deptEntity.getOrgList() != null) {
            if (preOrgId > 0) {
                orgEntity = findById(deptEntity.getOrgList(), preOrgId);
            } else if (deptEntity.getOrgList().size() > 0) {
                orgEntity = deptEntity.getOrgList().get(0);
            }
        } else {
            // Without a department's own list, the organization falls back to the first entry of
            // the list the wheel already shows, which may be the placeholder.
            if (orgList != null && orgList.size() > 0) {
                orgEntity = orgList.get(0);
            }
        }

        // The wheels start on the preselected dept and org, so confirming unchanged keeps them.
        if (deptEntity != null) {
            deptWheel.setItems(deptList, deptList.indexOf(deptEntity));
            if (deptEntity.getOrgList() != null) {
                orgWheel.setItems(deptEntity.getOrgList(), deptEntity.getOrgList().indexOf(orgEntity));
            }
        }

        if (callback != null) {
            callback.bind(deptEntity, orgEntity, true);
        }
    }

    private List<OrganizationEntity> defaultOrgList() {
        List<OrganizationEntity> orgList = new ArrayList<>();
        // A single placeholder organization for departments that have none; a fresh list is built
        // on each call.
        orgList.add(new OrganizationEntity(-1, "", 1, 5, -1));
        return orgList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The dialog is closed first; the wheels still hold their selections, which are
                // read afterwards.
                cancel();

                DepartmentEntity deptEntity = (DepartmentEntity) deptWheel.getSelectedItem();
                OrganizationEntity orgEntity = (OrganizationEntity) orgWheel.getSelectedItem();

                if (callback != null)
                    callback.bind(deptEntity, orgEntity, false);

                break;

            case R.id.btn_cancel:
                cancel();
                break;
        }
    }

    private <T extends BaseContactEntity> T findById(List<T> list, int id) {
        // Returns the first entity whose id matches, or null for a null or empty list or when
        // nothing matches.
        if (list == null || list.size() <= 0) return null;

        for (T t : list) {
            if (t.getId() == id) return t;
        }

        return null;
    }
}
