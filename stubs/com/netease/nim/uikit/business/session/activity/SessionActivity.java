// Stand-in for the NIM UIKit (com.netease.nim.uikit): the kit's chat screen, reduced to a plain screen that shows
// the session's name and the customization's option buttons; no messages are shown or sent here.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import standin.ImBackend;

public class SessionActivity extends Activity {

    public static void start(Context context, String sessionId, SessionTypeEnum type, SessionCustomization customization) {
        Intent intent = new Intent(context, SessionActivity.class)
                .putExtra("session_id", sessionId)
                .putExtra("session_type", type)
                .putExtra("customization", customization);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String sessionId = getIntent().getStringExtra("session_id");
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra("session_type");
        SessionCustomization customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        ImBackend.Team team = type == SessionTypeEnum.Team ? ImBackend.getTeam(sessionId) : null;
        title.setText(type == SessionTypeEnum.Team ? (team == null ? sessionId : team.name) : ImBackend.nameOf(sessionId));
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (type == SessionTypeEnum.Team && customization != null && customization.buttons != null) {
            for (final SessionCustomization.OptionsButton button : customization.buttons) {
                ImageView icon = new ImageView(this);
                icon.setImageResource(button.iconId);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.onClick(SessionActivity.this, v, sessionId);
                    }
                });
                bar.addView(icon, new LinearLayout.LayoutParams(96, 96));
            }
        }
        bar.setPadding(24, 24, 24, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        setContentView(root);
    }
}
