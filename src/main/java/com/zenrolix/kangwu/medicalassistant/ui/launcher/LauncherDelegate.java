/*
 * Runs a short countdown on a background Timer, then asks AccountManager whether a user is signed
 * in. It reports SIGNED or NOT_SIGNED to the hosting activity, but only if that activity
 * implements LauncherFinishListener. Each tick hops to the UI thread before it changes
 * remainingSeconds or the timer field. Detaching from the activity cancels the timer.
 */
package com.zenrolix.kangwu.medicalassistant.ui.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenrolix.kangwu.account.AccountCheckCallback;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.launcher.LauncherFinishListener;
import com.zenrolix.kangwu.ui.launcher.LauncherFinishedTag;
import com.zenrolix.kangwu.util.timer.CallbackTimerTask;
import com.zenrolix.kangwu.util.timer.TimeoutListener;

import java.util.Timer;

public class LauncherDelegate extends KangwuDelegate implements TimeoutListener {
    @BindView(R.id.fl_launcher)
    FrameLayout mRlLauncher = null;

    private Timer countdownTimer = null;
    /**
     * Drops by one per tick, and the sign-in check runs once it falls below zero. From 2 that
     * takes three ticks: 2 to 1 at 0 s, 1 to 0 at 1 s, and 0 to -1 at about 2 s.
     */
    private int remainingSeconds = 2;
    /**
     * Stays null when the host activity does not implement LauncherFinishListener, and the sign-in
     * result is then dropped.
     */
    private LauncherFinishListener finishListener = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_launcher;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        startCountdown();
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        CallbackTimerTask timerTask = new CallbackTimerTask(this);
        // The task is given this delegate as its listener; ticks start with no delay and repeat
        // every 1000 ms.
        countdownTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * 计时器每秒回调一次，倒计时结束后检查登录状态
     */
    @Override
    public void onTimeout() {
        final Activity activity = getActivity();
        // A tick can arrive after the fragment has left its activity; with no activity there is no
        // UI thread to post to, so the tick is skipped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds < 0) {
                    // The null check makes the sign-in check run only once: after cancel the field
                    // is null, so any tick already queued on the UI thread does nothing further.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                        checkSignInStatus();
                    }
                }
            }
        });
    }

    private void checkSignInStatus() {
        AccountManager.checkAccount(new AccountCheckCallback() {
            @Override
            public void onSigned() {
                if (finishListener != null) {
                    finishListener.onLauncherFinished(LauncherFinishedTag.SIGNED);
                }

            }

            @Override
            public void onNotSigned() {
                if (finishListener != null) {
                    finishListener.onLauncherFinished(LauncherFinishedTag.NOT_SIGNED);
                }
            }
        });
    }

    /**
     * 当Fragment和Activity建立关联时调用
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Host activities opt in by implementing LauncherFinishListener; any other host gets no
        // launcher result.
        if (activity instanceof LauncherFinishListener) {
            finishListener = (LauncherFinishListener) activity;
        }
    }

    @Override
    public void onDetach() {
        // Cancelling here stops further ticks once the fragment leaves its activity; a detach
        // before the countdown ends means no sign-in check is made.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDetach();
    }
}
