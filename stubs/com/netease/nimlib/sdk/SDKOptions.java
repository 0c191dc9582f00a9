// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public ServerAddresses serverConfig;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
