/*
 * Hosts the app's delegate stack and switches it between the login screen and the doctor's
 * bottom-tab screen. The first delegate follows AccountManager's sign-in state; later switches
 * come from launcher results and from ViewListener show and hide events, each starting the new
 * screen with startWithPop. A static isSignedIn flag records whether the doctor screen was last
 * put up, which onShow uses to choose between reloading and switching.
 */
package com.zenrolix.kangwu.medicalassistant.ui.main;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.activities.ProxyActivity;
import com.zenrolix.kangwu.app.AppHelper;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.listener.ViewListener;
import com.zenrolix.kangwu.medicalassistant.ui.login.LoginDelegate;
import com.zenrolix.kangwu.ui.launcher.LauncherFinishListener;
import com.zenrolix.kangwu.ui.launcher.LauncherFinishedTag;

public class MainActivity extends ProxyActivity implements ViewListener, LauncherFinishListener {

    /**
     * Static, so one value is shared by every instance of this activity. Paths that show
     * DoctorBottomDelegate set it; createDelegate's login branch and onHide clear it; the
     * NOT_SIGNED launcher result leaves it unchanged.
     */
    private static boolean isSignedIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is null when the theme provides none, hence the check before hiding it.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The activity is handed to the app configurator only after super.onCreate has run.
        AppHelper.getConfigurator().withActivity(this);
    }

    @Override
    public KangwuDelegate createDelegate() {
        if (AccountManager.isSignIn()) {
            isSignedIn = true;
            return new DoctorBottomDelegate();
        } else {
            isSignedIn = false;
            return new LoginDelegate();
        }
    }

    @Override
    public void onLauncherFinished(LauncherFinishedTag tag) {
        // Any tag other than SIGNED or NOT_SIGNED falls through with no action.
        switch (tag) {
            case SIGNED:
                isSignedIn = true;
                getSupportDelegate().startWithPop(new DoctorBottomDelegate());
                break;
            case NOT_SIGNED:
                getSupportDelegate().startWithPop(new LoginDelegate());
                break;
        }
    }

    @Override
    public void onShow() {
        // If the doctor screen is already up, its fragments are reloaded in place instead of
        // stacking a new one. Otherwise the flag is set and the doctor screen replaces whatever is
        // showing.
        if (isSignedIn) {
            reloadFragments();
        } else {
            isSignedIn = true;
            getSupportDelegate().startWithPop(new DoctorBottomDelegate());
        }
    }

    @Override
    public void onHide() {
        // The flag is cleared before the switch, so the next onShow builds a fresh
        // DoctorBottomDelegate instead of reloading.
        isSignedIn = false;
        getSupportDelegate().startWithPop(new LoginDelegate());
    }
}
