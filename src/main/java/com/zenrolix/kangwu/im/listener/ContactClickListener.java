/*
 * Callback pair for contact rows: a click that comes with its view, and a selection that comes
 * without one.
 */
package com.zenrolix.kangwu.im.listener;

import android.view.View;

import com.zenrolix.kangwu.entity.Contact;

public interface ContactClickListener<T extends Contact> {
    void onItemClick(View v, T entity);

    void onItemSelected(T entity);
}
