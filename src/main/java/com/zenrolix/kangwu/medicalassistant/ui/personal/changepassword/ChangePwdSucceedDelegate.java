/*
 * Shows the change-password success screen with a caller-chosen toolbar title and a button that
 * opens the login screen. newInstance stores the title in the arguments bundle, onCreate reads it
 * back, and initWidgets puts it on the toolbar. The delegate should therefore be built through
 * newInstance.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.changepassword;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.login.LoginDelegate;

public class ChangePwdSucceedDelegate extends KangwuDelegate {

    private String title;

    public static ChangePwdSucceedDelegate newInstance(String title) {
        ChangePwdSucceedDelegate delegate = new ChangePwdSucceedDelegate();
        Bundle args = new Bundle();
        args.putString("title", title);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title stays null and the toolbar is given a null title.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_change_pwd_succeed;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The toolbar check means a layout without a toolbar just skips the title.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @OnClick(R.id.btn_login)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // startWithPop drops this screen, so Back from the login screen does not come back
                // here.
                getSupportDelegate().startWithPop(new LoginDelegate());
                break;
        }
    }
}
