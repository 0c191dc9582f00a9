/*
 * Bottom panel with two linked wheels: the first lists technical categories, the second lists the
 * titles of the selected category. Building it configures the window, inflates the layout and
 * wires listeners, then fills both wheels and at once reports the first category and title to the
 * listener as an automatic pick. Scrolling the first wheel refills the second from that category's
 * title list or a single placeholder; confirm reports the current pair as a user pick, cancel
 * reports nothing.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.TechTitleEntity;
import com.zenrolix.kangwu.ui.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业技术类别与职称的选择对话框
 */

public class TechTitlePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds the category entities passed to the constructor.
     */
    private WheelView deptWheel = null;
    /**
     * Holds the titles of the category currently selected in deptWheel.
     */
    private WheelView orgWheel = null;
    private Button confirmButton = null;
    private Button cancelButton = null;
    private OnTitlePickedListener listener = null;

    /**
     * isAutoSelect is true for the default pick made while the dialog is built and false when the
     * user presses confirm.
     */
    public interface OnTitlePickedListener {
        void onTitlePicked(TechTitleEntity techEntity, TechTitleEntity titleEntity, boolean isAutoSelect);
    }

    /**
     * The listener is stored before setupWheels runs because setupWheels calls it during
     * construction; techs must be non-null since its size is read before any null check.
     */
    public TechTitlePickerDialog(Context context, List<TechTitleEntity> techs, OnTitlePickedListener listener) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.listener = listener;
        configWindow();
        initViews(context);
        setupWheels(techs);
    }

    /**
     * Removes decor padding and sets full width with content height so the panel spans the bottom
     * edge and slides up with the given animation.
     */
    private void configWindow() {
        Window window = getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dept_org_picker, null);
        deptWheel = (WheelView) contentView.findViewById(R.id.wv_dept);
        orgWheel = (WheelView) contentView.findViewById(R.id.wv_org);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Each category change resets the title wheel to its first entry, e.g. moving from a
        // category with three titles to one with a null title list leaves only the placeholder.
        deptWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object object) {
                TechTitleEntity entity = (TechTitleEntity) object;
                if (entity != null) {
                    List<TechTitleEntity> titles = null;
                    if (entity.getTitleList() != null) {
                        titles = entity.getTitleList();
                    } else {
                        titles = defaultTitles();
                    }
                    orgWheel.setItems(titles, 0);
                }
            }
        });

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }


    private void setupWheels(List<TechTitleEntity> techs) {
        deptWheel.setIsLoop(false);
        deptWheel.setItems(techs, 0);

        List<TechTitleEntity> titles = null;
        if (techs.size() > 0 && techs.get(0).getTitleList() != null) {
            titles = techs.get(0).getTitleList();
        } else {
            titles = defaultTitles();
        }

        orgWheel.setIsLoop(false);
        orgWheel.setItems(titles, 0);

        // techEntity is null for an empty category list, while titleEntity always has at least the
        // placeholder because titles is never empty here.
        TechTitleEntity techEntity = techs != null && techs.size() > 0 ? techs.get(0) : null;
        TechTitleEntity titleEntity = titles != null && titles.size() > 0 ? titles.get(0) : null;
        if (listener != null) {
            listener.onTitlePicked(techEntity, titleEntity, true);
        }
    }

    /**
     * A single entry with id -1 and an empty name keeps the title wheel non-empty when a category
     * has no titles.
     */
    private List<TechTitleEntity> defaultTitles() {
        List<TechTitleEntity> titles = new ArrayList<>();
        titles.add(new TechTitleEntity(-1, "", -1));
        return titles;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled before the selections are read; the wheels still hold their
        // items, so the reported pair is what was on screen.
        switch (v.getId()) {
            case R.id.btn_confirm: {
                this.cancel();
                TechTitleEntity techEntity = (TechTitleEntity) deptWheel.getSelectedItem();
                TechTitleEntity titleEntity = (TechTitleEntity) orgWheel.getSelectedItem();
                if (listener != null) {
                    listener.onTitlePicked(techEntity, titleEntity, false);
                }
                break;
            }
            case R.id.btn_cancel: {
                this.cancel();
                break;
            }
        }
    }
}
