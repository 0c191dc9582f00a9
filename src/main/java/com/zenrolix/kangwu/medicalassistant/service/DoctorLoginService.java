/*
 * LoginService implementation whose init only keeps the given Context in a field; it defines no
 * other behaviour.
 */
package com.zenrolix.kangwu.medicalassistant.service;

import android.content.Context;

import com.zenrolix.kangwu.provider.LoginService;

public class DoctorLoginService implements LoginService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
