// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import standin.ImBackend;

/** An avatar: a buddy's avatar from its profile, or a team's icon; plain grey when there is none. */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        ImBackend.Account a = ImBackend.getAccount(account);
        load(a == null ? null : a.avatar);
    }

    /** Stand-in internal: the team's icon. */
    public void loadTeamIcon(String teamId) {
        ImBackend.Team t = ImBackend.getTeam(teamId);
        load(t == null ? null : t.icon);
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(new ColorDrawable(Color.LTGRAY));
        } else {
            Glide.with(getContext()).load(url).into(this);
        }
    }
}
