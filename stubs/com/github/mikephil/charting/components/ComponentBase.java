/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which can't be had here: a
 * plain renderer stand-in that keeps what the app hands it so it can be read back.
 * Written from the app's calls, not from the library's source.
 */
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched on or off. */
public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
