/*
 * Stand-in for Fragmentation's DefaultHorizontalAnimator: the horizontal slide animator. The
 * stand-in has no animation resources, so all four ids are 0 (no animation).
 */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
