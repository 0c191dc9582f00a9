// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message's attachment; toJson(send) is what travels (send = true) or is stored (false). */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
