/*
 * A dialog anchored to the bottom of the screen that shows a non-looping wheel of DeptTechEntity
 * items with confirm and cancel buttons. Choices are reported through OnTechSelectListener. The
 * constructor sets the listener, configures the window, inflates the views and then loads the
 * items, in that order. Because loadItems already notifies the listener, the listener fires once
 * during construction with the first item, or with null for an empty or null list, before the
 * dialog is ever shown. Confirm closes the dialog and reports the wheel's current item. Cancel, or
 * a touch outside, only closes it.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DeptTechEntity;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.List;

/**
 * @描述 人员职称编辑Fragment -> 人员职称选择Dialog
 */

public class TechPickerDialog extends Dialog implements View.OnClickListener{

    private WheelView wheelView = null;
    private Button confirmButton = null;
    private Button cancelButton = null;

    private OnTechSelectListener listener = null;

    public TechPickerDialog(Context context,
                            List<DeptTechEntity> items,
                            OnTechSelectListener listener) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        // The listener must be stored before loadItems runs, because loadItems calls it from
        // inside the constructor.
        this.listener = listener;
        configureWindow();
        initViews(context);
        loadItems(items);
    }

    private void configureWindow() {
        Window window = getWindow();
        // Clearing the decor padding, together with MATCH_PARENT width, lets the panel span the
        // full width instead of being inset by the theme.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_technical_picker, null);
        wheelView = (WheelView) rootView.findViewById(R.id.wv_tech);

        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(rootView);
        setCanceledOnTouchOutside(true);
    }

    private void loadItems(List<DeptTechEntity> items) {
        wheelView.setIsLoop(false);
        // The 0 pairs with items.get(0) below, so the initial report matches the first row.
        wheelView.setItems(items, 0);
        DeptTechEntity selectedItem = null;
        // On a null or empty list the listener receives null rather than the call being skipped.
        if (items != null && items.size() > 0) {
            selectedItem = items.get(0);
        }
        if (listener != null) {
            listener.onTechSelected(selectedItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The dialog closes before the wheel is read. With a null listener the choice is
                // simply dropped.
                cancel();
                DeptTechEntity selected = (DeptTechEntity) wheelView.getSelectedItem();
                if (listener != null) {
                    listener.onTechSelected(selected);
                }
                break;
            case R.id.btn_cancel:
                cancel();
                break;
        }
    }

    /**
     * tech is null when the initial list was empty.
     */
    public interface OnTechSelectListener {
        void onTechSelected(DeptTechEntity tech);
    }
}
