/*
 * Stand-in for Fragmentation's SupportActivityDelegate (me.yokeyword.fragmentation): the activity
 * helper of the single-activity page stack. It loads the root page, starts pages on top of the top
 * page, and routes the back key: the top page (deepest child first) may consume it, else the top
 * page is popped, and with no page left to pop the activity finishes.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity supportActivity;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private int containerId;

    public SupportActivityDelegate(ISupportActivity supportActivity) {
        this.supportActivity = supportActivity;
        this.activity = (FragmentActivity) supportActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = supportActivity.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    /** No transition animations run, so touches are never blocked. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.containerId = containerId;
        TransactionDelegate.loadRoot(getFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        Fragment top = TransactionDelegate.getTopFragment(getFragmentManager());
        if (top == null) {
            TransactionDelegate.loadRoot(getFragmentManager(), containerId, toFragment);
        } else {
            TransactionDelegate.start(top, toFragment, -1);
        }
    }

    public void startWithPop(ISupportFragment toFragment) {
        Fragment top = TransactionDelegate.getTopFragment(getFragmentManager());
        if (top == null) {
            TransactionDelegate.loadRoot(getFragmentManager(), containerId, toFragment);
        } else {
            TransactionDelegate.startWithPop(top, toFragment);
        }
    }

    public void pop() {
        TransactionDelegate.pop(getFragmentManager());
    }

    public void onBackPressed() {
        Fragment top = TransactionDelegate.getTopFragment(getFragmentManager());
        if (!TransactionDelegate.dispatchBackPressed(top)) {
            supportActivity.onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        if (!TransactionDelegate.pop(getFragmentManager())) {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public void onDestroy() {
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
