/*
 * Shows a contact and its organization as one line of text, then passes both ids to a subclass
 * hook. bind maps the assistant to the main name and id and the hospital to the secondary ones. A
 * missing entity gives an empty name and id -1.
 */
package com.zenrolix.kangwu.medicalassistant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.medicalassistant.R;

public abstract class BaseContactBinder implements ContactBinder {
    private Context context;
    private final View view;

    public BaseContactBinder(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void bind(BaseContactEntity assistant, BaseContactEntity hospital, boolean hasLink) {
        String name = "";
        String assistantName = "";
        int assistantId = -1;
        int hospitalId = -1;
        if (assistant != null) {
            name = assistant.getName();
            assistantId = assistant.getId();
        }
        if (hospital != null) {
            assistantName = hospital.getName();
            hospitalId = hospital.getId();
        }
        bindDetails(assistantId, name, hospitalId, assistantName);
    }

    private void showOrgName(String name, String orgName) {
        // Both names are combined through the format_dept_org string only when both are non-empty.
        // Otherwise the main name is shown as is, so an empty hospital name leaves just the
        // assistant name.
        String display = name;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(orgName)) {
            display = String.format(context.getString(R.string.format_dept_org), name, orgName);
        }

        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(display);
        }
    }

    protected void bindDetails(int mainId, String mainName, int secondaryId, String secondaryName) {
        if (view != null) {
            showOrgName(mainName, secondaryName);
        }
        onIdsBound(mainId, secondaryId);
    }

    protected void onIdsBound(int mainId, int secondaryId) {
    }
}
