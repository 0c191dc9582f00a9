/*
 * Connects SystemMsgDelegate's five TextView fields to views in an inflated layout and clears them
 * again. The constructor must run before the delegate touches the fields, and unbind undoes that
 * work exactly once.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class SystemMsgDelegate_ViewBinding implements Unbinder {
    private SystemMsgDelegate target;

    public SystemMsgDelegate_ViewBinding(SystemMsgDelegate target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view is not a TextView, so the layout must contain all five ids with that type.
        target.sysMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'sysMsgTitle'", TextView.class);
        target.sysMsgRemark = Utils.findRequiredViewAsType(source, R.id.tv_message_remark, "field 'sysMsgRemark'", TextView.class);
        target.sysMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'sysMsgTime'", TextView.class);
        target.sysMsgSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_message_subtitle, "field 'sysMsgSubtitle'", TextView.class);
        target.sysMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'sysMsgContent'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemMsgDelegate target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sysMsgTitle = null;
        target.sysMsgRemark = null;
        target.sysMsgTime = null;
        target.sysMsgSubtitle = null;
        target.sysMsgContent = null;
    }
}
