/*
 * Builds the doctor's main screen as a bottom-tab container whose tabs are backed by session,
 * contact, patient and personal delegates. After the base widgets are ready, it subscribes to
 * scan-code callbacks so each non-null scanned string is routed from whichever delegate is on top.
 * It then starts an app version check.
 */
package com.zenrolix.kangwu.medicalassistant.ui.main;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.delegates.bottom.BaseBottomDelegate;
import com.zenrolix.kangwu.delegates.bottom.BottomBuilder;
import com.zenrolix.kangwu.delegates.bottom.BottomTab;
import com.zenrolix.kangwu.im.ui.contacts.addressbook.DoctorContactDelegate;
import com.zenrolix.kangwu.im.ui.scanresult.ScanResultRouter;
import com.zenrolix.kangwu.im.ui.session.SessionDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.patient.PatientDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.personal.PersonalDelegate;
import com.zenrolix.kangwu.ui.update.UpdateChecker;
import com.zenrolix.kangwu.util.callback.Callback;
import com.zenrolix.kangwu.util.callback.CallbackManager;
import com.zenrolix.kangwu.util.callback.CallbackType;

import java.util.LinkedHashMap;

/**
 * 医生底部导航栏
 */

public class DoctorBottomDelegate extends BaseBottomDelegate {

    @Override
    public LinkedHashMap<BottomTab, KangwuDelegate> buildTabs(BottomBuilder builder) {
        // A LinkedHashMap keeps insertion order, so the order of the put calls below is the order
        // of the tabs; each entry pairs a tab with the delegate shown for it.
        final LinkedHashMap<BottomTab, KangwuDelegate> delegates = new LinkedHashMap<>();
        delegates.put(new BottomTab("{fa-comments}", "会话"), SessionDelegate.newInstance(2));
        delegates.put(new BottomTab("{icon-contacts}", getString(R.string.address_book)), DoctorContactDelegate.newInstance());
        delegates.put(new BottomTab("{fa-bed}", "患者"), new PatientDelegate());
        delegates.put(new BottomTab("{fa-user}", "我的"), new PersonalDelegate());
        // The builder receives the whole map, and what build returns is what the base container
        // uses as its tab set.
        return builder.setTabs(delegates).build();
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The base setup runs first, so the container's own widgets exist before the scan callback
        // can fire.
        super.initWidgets(savedInstanceState, rootView);
        // The registration goes to the shared CallbackManager singleton, not to this delegate,
        // under the ON_SCAN_CODE type.
        CallbackManager.getInstance().register(CallbackType.ON_SCAN_CODE, new Callback() {
            @Override
            public void accept(Object arg) {
                // A null payload is ignored; a non-null payload is cast to String, so a payload of
                // any other type would throw ClassCastException here.
                if (arg != null) {
                    // Routing starts from the delegate currently on top of the stack, not from
                    // this container.
                    ScanResultRouter.route(getTopDelegate(), (String) arg);
                }
            }
        });
        checkAppUpdate();
    }

    @Override
    public int getTopBarRes() {
        // 0 is never a valid Android resource id, so no top bar layout is supplied.
        return 0;
    }

    @Override
    public int getSelectedTabColor() {
        // Selected tabs are tinted with the app's primary color.
        return getResources().getColor(R.color.colorPrimary);
    }

    /**
     * Called once from each initWidgets run, after the scan callback is registered.
     */
    private void checkAppUpdate() {
        final UpdateChecker updateChecker = new UpdateChecker(this, false);
        updateChecker.checkVersion(11, false);
    }
}
