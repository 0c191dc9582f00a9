// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns a custom attachment's JSON back into a MsgAttachment (registered with MsgService). */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
