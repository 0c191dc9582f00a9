/*
 * Callback raised when a contact's checked state changes, carrying the new state.
 */
package com.zenrolix.kangwu.im.listener;

import com.zenrolix.kangwu.entity.Contact;

public interface ContactCheckListener<T extends Contact> {
    void onCheckChanged(T entity, boolean isChecked);
}
