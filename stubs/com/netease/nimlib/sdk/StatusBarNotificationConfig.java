// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

/** Status-bar notification settings (kept, not shown: the stand-in posts no notifications). */
public class StatusBarNotificationConfig implements Serializable {
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean ring = true;
    public boolean vibrate = true;
    public String notificationSound;
    public boolean hideContent;
    public boolean titleOnlyShowAppName;
    public boolean notificationFolded = true;
    public int notificationSmallIconId;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public int notificationColor;
    public Class<? extends Activity> notificationEntrance;
}
