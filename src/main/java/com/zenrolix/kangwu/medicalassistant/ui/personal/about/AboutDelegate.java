/*
 * Supplies the about screen's layout resource to the base delegate and sets up no widgets, so the
 * screen shows only what that layout itself contains.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.about;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;

public class AboutDelegate extends KangwuDelegate {

    @Override
    public Object getLayout() {
        return R.layout.delegate_about;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {

    }
}
