// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onItemClick(RecentContact recent);

    void onUnreadCountChange(int unreadCount);
}
