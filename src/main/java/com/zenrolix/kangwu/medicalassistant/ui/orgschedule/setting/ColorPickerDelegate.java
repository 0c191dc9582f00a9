/*
 * Shows the delegate_color_picker layout as a screen; initWidgets is empty, so the layout is
 * displayed just as inflated, with nothing wired to it.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule.setting;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;

public class ColorPickerDelegate extends KangwuDelegate {
    @Override
    public Object getLayout() {
        return R.layout.delegate_color_picker;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View root) {

    }
}
