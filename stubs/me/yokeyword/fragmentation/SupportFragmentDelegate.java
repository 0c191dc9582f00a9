/*
 * Stand-in for Fragmentation's SupportFragmentDelegate (me.yokeyword.fragmentation): the page
 * helper a fragment forwards its lifecycle to. It tracks when the page is really visible (resumed,
 * not hidden, visible hint set, parent page visible) and calls onLazyInitView once on the first
 * show, then onSupportVisible / onSupportInvisible on each change, passing the change on to its
 * child pages; it starts and pops pages through TransactionDelegate. No animations are played.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment supportFragment;
    private final Fragment fragment;
    private FragmentActivity activity;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedInstanceState;

    public SupportFragmentDelegate(ISupportFragment supportFragment) {
        this.supportFragment = supportFragment;
        this.fragment = (Fragment) supportFragment;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
        }
        // Calls onEnterAnimationEnd right away with the latest saved state because this stub plays
        // no enter transition. The library calls it only once the page's enter transition has
        // finished.
        supportFragment.onEnterAnimationEnd(this.savedInstanceState);
    }

    /**
     * Stores nothing in this stub. The library's delegate writes the page's animator, its hidden
     * flag and its container id into outState so they survive recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (!supportVisible && shouldBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisible(!hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisible(isVisibleToUser);
    }

    private void updateVisible(boolean visible) {
        if (!fragment.isResumed()) {
            return;
        }
        if (!visible && supportVisible) {
            dispatchSupportVisible(false);
        } else if (visible && !supportVisible && shouldBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    private boolean shouldBeVisible() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).getSupportDelegate().isSupportVisible();
        }
        return parent == null || parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                supportFragment.onLazyInitView(savedInstanceState);
            }
            supportFragment.onSupportVisible();
        } else {
            supportFragment.onSupportInvisible();
        }
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && child.isResumed()) {
                SupportFragmentDelegate childDelegate = ((ISupportFragment) child).getSupportDelegate();
                if (!visible && childDelegate.supportVisible) {
                    childDelegate.dispatchSupportVisible(false);
                } else if (visible && !childDelegate.supportVisible && childDelegate.shouldBeVisible()) {
                    childDelegate.dispatchSupportVisible(true);
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** Default hooks; the page's own overrides are what the delegate calls. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof ISupportActivity) {
            return ((ISupportActivity) activity).getFragmentAnimator();
        }
        return new DefaultHorizontalAnimator();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** Kept in the page's arguments and handed to the starting page when this page is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = TransactionDelegate.args(fragment);
        args.putInt(TransactionDelegate.ARG_RESULT_CODE, resultCode);
        args.putBundle(TransactionDelegate.ARG_RESULT_DATA, bundle);
    }

    public void hideSoftInput() {
        if (activity == null) {
            return;
        }
        View view = fragment.getView() != null ? fragment.getView() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(View view) {
        if (activity == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(fragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(fragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment) {
        TransactionDelegate.start(fragment, toFragment, -1);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(fragment, toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(fragment, toFragment);
    }

    /** Pops the top page of the stack this page is in. */
    public void pop() {
        TransactionDelegate.pop(fragment.getFragmentManager());
    }
}
