/*
 * Hosts ContactDetailsDelegate. start packs the contact id, IM account, operate type and attached
 * message into Intent extras. onCreate copies them into fields before calling super.onCreate, so
 * the values are in place if createDelegate is reached from the base onCreate. createDelegate then
 * hands them to ContactDetailsDelegate.newInstance.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrolix.kangwu.activities.ProxyActivity;
import com.zenrolix.kangwu.delegates.KangwuDelegate;

public class ContactDetailInfoActivity extends ProxyActivity {

    private String imAccount = null;
    private int contactId = -1;
    private int operateType = -1;
    private String attachedMessage = null;

    /**
     * Shortcut overload that passes a null attached message.
     */
    public static void start(Context context, int contactId, String imAccount, int operateType){
        start(context, contactId, imAccount, operateType, null);
    }

    /**
     * @param attachedMessage 附加信息
     */
    public static void start(Context context, int contactId, String imAccount, int operateType, String attachedMessage){
        Intent intent = new Intent();
        intent.setClass(context, ContactDetailInfoActivity.class);
        intent.putExtra("im_account", imAccount);
        intent.putExtra("contact_id", contactId);
        intent.putExtra("operate_type", operateType);
        intent.putExtra("attached_message", attachedMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent arg = getIntent();
        if (arg != null){
            imAccount = arg.getStringExtra("im_account");
            // Missing extras fall back to -1 for the ints and null for the strings, the same
            // defaults the fields start with.
            contactId = arg.getIntExtra("contact_id", -1);
            operateType = arg.getIntExtra("operate_type", -1);
            attachedMessage = arg.getStringExtra("attached_message");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public KangwuDelegate createDelegate() {
        return ContactDetailsDelegate.newInstance(contactId, imAccount, operateType, attachedMessage);
    }
}
