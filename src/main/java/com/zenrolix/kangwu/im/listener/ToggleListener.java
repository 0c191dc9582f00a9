/*
 * Callback that carries the new value of a two-state toggle.
 */
package com.zenrolix.kangwu.im.listener;

public interface ToggleListener {
    void onToggle(boolean value);
}
