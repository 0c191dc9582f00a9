/*
 * Location provider for the NIM UI kit, backed by two map activities. requestLocation first checks
 * whether system location services are on. If they are off, it shows a dialog whose positive
 * button opens the system location settings, and the callback is not used in that branch. If they
 * are on, the callback is handed to LocationAmapActivity, which supplies the result. openMap
 * launches NavigationAmapActivity with the coordinates and address as intent extras.
 */
package com.zenrolix.kangwu.im.session;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.zenrolix.kangwu.im.common.LocationUtils;
import com.zenrolix.kangwu.im.ui.LocationAmapActivity;
import com.zenrolix.kangwu.im.ui.NavigationAmapActivity;

public class AmapLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(final Context context, final Callback callback) {
        if (!LocationUtils.isLocationEnabled(context)) {
            // The dialog is final so that both button listeners can dismiss it.
            final EasyAlertDialog dialog = new EasyAlertDialog(context);
            dialog.setMessage("位置服务未开启");
            dialog.addNegativeButton("取消", -99999999, -1E08F,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.addPositiveButton("设置", -99999999, -1E08F, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 要求开启GPS
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // A device may have no activity for this settings action; the failure is only
                    // logged and the dialog is already dismissed.
                    try {
                        context.startActivity(i);
                    } catch (Exception e) {
                        LogUtil.e("LOC", "start ACTION_LOCATION_SOURCE_SETTINGS error");
                    }
                }
            });
            dialog.show();
        } else {
            LocationAmapActivity.start(context, callback);
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, NavigationAmapActivity.class);
        // The extras use plain string keys, so the receiving activity has to read exactly these
        // names.
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }
}
