/*
 * A single-method hook that is called when a timed task fires.
 */
package com.zenrolix.kangwu.util.timer;

public interface TimeoutListener
{
    void onTimeout();
}
