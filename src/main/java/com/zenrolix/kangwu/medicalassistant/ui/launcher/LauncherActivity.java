/*
 * Shows the launcher layout briefly, then opens MainActivity and closes itself.
 */
package com.zenrolix.kangwu.medicalassistant.ui.launcher;

import android.content.Intent;
import android.os.Handler;

import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.ui.base.BaseActivity;

public class LauncherActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.delegate_launcher;
    }

    @Override
    protected void initUiAndListener() {
        scheduleMainLaunch();
    }

    private void scheduleMainLaunch() {
        // The no-argument Handler posts to the Looper of the thread that calls this method, so
        // navigation runs on that thread 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        },800);
    }

    private void navigateToMain() {
        startActivity(new Intent(this,MainActivity.class));
        // Finishing removes the launcher from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }
}
