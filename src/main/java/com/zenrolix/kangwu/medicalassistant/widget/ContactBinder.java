/*
 * Binds an assistant and a hospital contact, plus a link flag, to a view.
 */
package com.zenrolix.kangwu.medicalassistant.widget;

import com.zenrolix.kangwu.entity.BaseContactEntity;

public interface ContactBinder {
    void bind(BaseContactEntity assistant,
              BaseContactEntity hospital,
              boolean hasLink);
}
