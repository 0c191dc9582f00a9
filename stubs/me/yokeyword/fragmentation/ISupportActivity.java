/*
 * Stand-in for Fragmentation's ISupportActivity (me.yokeyword.fragmentation): the activity side of
 * the single-activity page stack, with the members the app calls.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    /** Called when no page handled the back press: pops the top page or finishes the activity. */
    void onBackPressedSupport();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();
}
