/*
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation): the page-side hooks
 * that SupportFragmentDelegate calls back, with the members the app uses.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** Called once, the first time the page becomes visible, before onSupportVisible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onNewBundle(Bundle args);

    void onSupportVisible();

    void onSupportInvisible();

    FragmentAnimator onCreateFragmentAnimator();

    /** Return true when the page consumed the back press. */
    boolean onBackPressedSupport();

    /** Result of a page started with startForResult, delivered when that page is popped. */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
