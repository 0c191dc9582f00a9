/*
 * Turns a broadcast into a start or stop of ContactCacheService and copies every extra across. A
 * nonzero "command" extra starts the service, while zero or a missing key stops it. A broadcast
 * with no extras is ignored.
 */
package com.zenrolix.kangwu.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CommandBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent originIntent) {
        if (originIntent != null) {
            Bundle data = originIntent.getExtras();
            Intent intent = new Intent(context, ContactCacheService.class);

            if (data != null) {
                intent.putExtras(data);
                // getInt returns 0 when the key is absent, so a bundle without "command" takes the
                // stop branch.
                int command = data.getInt("command");
                if (command != 0) {
                    context.startService(intent);
                } else {
                    context.stopService(intent);
                }
            }

        }
    }
}
