/*
 * Stand-in for overscroll-decor (me.everything.android.ui.overscroll), which can't be had here.
 * The library replaces a list's over-scroll glow with an elastic bounce; this stand-in only
 * turns the glow off and draws no effect. Written from the app's calls, not from the library's
 * source.
 */
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }
}
