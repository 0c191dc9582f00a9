/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which can't be had here: a
 * plain renderer stand-in that keeps what the app hands it so it can be read back.
 * Written from the app's calls, not from the library's source.
 */
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
