/*
 * Ties the delegate's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in source, requires that it exists and has the given type, and
 * stores it on the target. unbind nulls every field and drops the target, so a second call throws.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.calling;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolix.kangwu.medicalassistant.R;

public class CallingMsgDelegate_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as already cleared.
     */
    private CallingMsgDelegate target;

    public CallingMsgDelegate_ViewBinding(CallingMsgDelegate target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.callerName = Utils.findRequiredViewAsType(source, R.id.callerName, "field 'callerName'", TextView.class);
        target.sickRoom = Utils.findRequiredViewAsType(source, R.id.sickRoom, "field 'sickRoom'", TextView.class);
        target.bedNumber = Utils.findRequiredViewAsType(source, R.id.bedNumber, "field 'bedNumber'", TextView.class);
        target.inpatientNum = Utils.findRequiredViewAsType(source, R.id.inpatientNum, "field 'inpatientNum'", TextView.class);
        target.callMsgTime = Utils.findRequiredViewAsType(source, R.id.call_msgTime, "field 'callMsgTime'", TextView.class);
        target.callMsgTitle = Utils.findRequiredViewAsType(source, R.id.call_msgTitle, "field 'callMsgTitle'", TextView.class);
        target.callMsgContent = Utils.findRequiredViewAsType(source, R.id.call_msgContent, "field 'callMsgContent'", TextView.class);
        target.callMsgLocation = Utils.findRequiredViewAsType(source, R.id.call_msgLocation, "field 'callMsgLocation'", TextView.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.locationView, "field 'locationView'", LinearLayout.class);
        target.getMsgLocation = Utils.findRequiredViewAsType(source, R.id.getMsgLocation, "field 'getMsgLocation'", ImageView.class);
        target.callMsgAccept = Utils.findRequiredViewAsType(source, R.id.call_msgAccept, "field 'callMsgAccept'", ImageView.class);
        target.callMsgView = Utils.findRequiredViewAsType(source, R.id.call_msgView, "field 'callMsgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CallingMsgDelegate target = this.target;
        // A second unbind fails here rather than silently clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binding holds no reference once unbind
        // has run.
        this.target = null;

        // After this, delegate code that touches these fields gets null.
        target.callerName = null;
        target.sickRoom = null;
        target.bedNumber = null;
        target.inpatientNum = null;
        target.callMsgTime = null;
        target.callMsgTitle = null;
        target.callMsgContent = null;
        target.callMsgLocation = null;
        target.locationView = null;
        target.getMsgLocation = null;
        target.callMsgAccept = null;
        target.callMsgView = null;
    }
}
