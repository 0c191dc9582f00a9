/*
 * Hosts the contact picker for an Activity caller: start launches it for a result with the options
 * as an extra, onCreate reads them back, and createDelegate builds the picker fragment from them.
 * Because this activity implements the picker's listener, confirming calls onContactsSelected,
 * which returns the list and closes.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrolix.kangwu.activities.ProxyActivity;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.Contact;

import java.util.ArrayList;

public class SelectContactActivity extends ProxyActivity implements SelectContactDelegate.OnContactsSelectedListener {
    private ContactSelectOption selectOption = null;

    /**
     * The context is cast to Activity, so callers must pass an Activity; the chosen contacts come
     * back to its onActivityResult under requestCode.
     */
    public static void start(Context context, ContactSelectOption option, int requestCode) {
        Intent starter = new Intent(context, SelectContactActivity.class);
        starter.putExtra("contact_list_type", 1);
        starter.putExtra("contact_select_option", option);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves selectOption null, and that null is passed on to the picker
            // fragment as it is.
            selectOption = (ContactSelectOption) intent.getSerializableExtra("contact_select_option");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public KangwuDelegate createDelegate() {
        return SelectContactDelegate.newInstance(selectOption);
    }

    @Override
    public void onContactsSelected(ArrayList<Contact> contacts) {
        // The list goes back under selected_contacts with RESULT_OK; leaving without confirming
        // sets no result here.
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selected_contacts", contacts);
        setResult(RESULT_OK, data);
        finish();
    }
}
