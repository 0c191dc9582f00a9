/*
 * Shows a dialog pinned to the bottom of the screen with two wheels, one for departments and one
 * for organizations, and reports the chosen pair to a ContactBinder. The constructor styles the
 * window, inflates the views and then fills the wheels. That order matters because bindData uses
 * the wheels that initViews looks up. The binder is called at construction with the first item of
 * each list and the flag true. On confirm it is called again with the wheels' current items and
 * the flag false. Cancel only closes the dialog.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.widget.ContactBinder;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.List;

public class DeptOrgPickerDialog extends Dialog implements View.OnClickListener {

  private WheelView deptWheel = null;
  private WheelView orgWheel = null;

  private Button confirmButton = null;
  private Button cancelButton = null;

  /**
   * Receives both picks. It may be null, and then nothing is reported.
   */
  private ContactBinder pickListener = null;

  public DeptOrgPickerDialog(Context context, List<OrganizationEntity> deptList,
      List<OrganizationEntity> orgList, ContactBinder pickListener) {
    super(context, R.style.Theme_Light_NoTitle_Dialog);
    this.pickListener = pickListener;

    configureWindow();
    initViews(context);
    bindData(deptList, orgList);
  }

  /**
   * Zero decor padding with MATCH_PARENT width lets the panel span the full screen width. Bottom
   * gravity with the panel animation makes it appear at the bottom edge.
   */
  private void configureWindow() {
    Window window = getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);

    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
  }

  private void initViews(Context context) {
    final View rootView = LayoutInflater.from(context).inflate(R.layout.layout_dept_org_picker, null);

    deptWheel = (WheelView) rootView.findViewById(R.id.wv_dept);
    orgWheel = (WheelView) rootView.findViewById(R.id.wv_org);
    confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
    cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    setContentView(rootView);
    // Tapping outside the panel closes it without reporting a pick.
    setCanceledOnTouchOutside(true);
  }

  private void bindData(List<OrganizationEntity> deptList, List<OrganizationEntity> orgList) {
    deptWheel.setIsLoop(false);
    deptWheel.setItems(deptList, 0);

    orgWheel.setIsLoop(false);
    orgWheel.setItems(orgList, 0);

    // A null or empty list leaves its side null, so the binder can receive (null, org), (dept,
    // null) or both null.
    OrganizationEntity selectedDept = null;
    OrganizationEntity selectedOrg = null;
    if (deptList != null && deptList.size() > 0) {
      selectedDept = deptList.get(0);
    }

    if (orgList != null && orgList.size() > 0) {
      selectedOrg = orgList.get(0);
    }

    if (pickListener != null) {
      pickListener.bind(selectedDept, selectedOrg, true);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_confirm:
        // The dialog closes before the selection is read. The wheels are still bound, so the
        // values read below are the ones shown when confirm was pressed.
        cancel();

        OrganizationEntity selectedDept = (OrganizationEntity) deptWheel.getSelectedItem();
        OrganizationEntity selectedOrg = (OrganizationEntity) orgWheel.getSelectedItem();
        if (pickListener != null) {
          pickListener.bind(selectedDept, selectedOrg, false);
        }
        break;
      case R.id.btn_cancel:
        cancel();
        break;
    }
  }
}
