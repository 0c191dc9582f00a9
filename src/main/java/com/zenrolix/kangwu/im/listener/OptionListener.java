/*
 * Callback that delivers the OptionEntity that was selected.
 */
package com.zenrolix.kangwu.im.listener;

import com.zenrolix.kangwu.im.entity.OptionEntity;

public interface OptionListener {
    void onOptionSelected(OptionEntity entity);
}
