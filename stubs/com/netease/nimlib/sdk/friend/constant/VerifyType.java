// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.friend.constant;

/** How a friend is added: at once, or by a request the other side must accept. */
public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
