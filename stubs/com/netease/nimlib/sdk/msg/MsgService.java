// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.nimlib.impl.Future;
import com.netease.nimlib.impl.Hub;
import com.netease.nimlib.impl.MessageImpl;
import com.netease.nimlib.impl.RecentContactImpl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import standin.ImBackend;

/** Messages and recent contacts of the signed-in account. */
public class MsgService {

    private static String me() {
        return ImBackend.currentAccount();
    }

    /** Stores the message in ImBackend (the receivers' observers hear of it); its status becomes success or fail. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        String attach = message.getAttachment() == null ? null : message.getAttachment().toJson(true);
        // The resend flag is never read in this stub; in the NIM SDK it marks the resending of a
        // message whose earlier send failed.
        ImBackend.Message m = ImBackend.sendMessage(message.getUuid(), me(), message.getSessionId(),
                message.getSessionType().getValue(), message.getContent(),
                attach == null ? 0 : message.getAttachment().getClass() == FileAttachment.class ? MessageImpl.FILE : 100, attach);
        if (message instanceof MessageImpl) {
            ((MessageImpl) message).status = MsgStatusEnum.typeOfValue(m.status);
            ((MessageImpl) message).time = m.time;
        }
        Hub.msgStatus.fire(message);
        return m.status == ImBackend.MSG_FAIL ? Future.<Void>failed(ImBackend.ERR_FORBIDDEN) : Future.<Void>success(null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (me() == null) return Future.failed(ImBackend.ERR_AUTH);
        return Future.success(RecentContactImpl.list(ImBackend.getRecents(me())));
    }

    public void deleteRecentContact(RecentContact recent) {
        if (me() == null || recent == null) return;
        ImBackend.deleteRecent(me(), recent.getContactId(), recent.getSessionType().getValue());
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        if (me() == null) return;
        ImBackend.clearHistory(me(), account, sessionType.getValue());
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        MessageImpl.parser = parser;
    }

    /**
     * Fetches a file attachment's url into the app's cache folder on a worker thread; the message's attach status
     * becomes transferred (path set) or fail, and observeMsgStatus hears of it.
     */
    public AbortableFuture<Void> downloadAttachment(final IMMessage message, boolean thumb) {
        // The thumb flag is ignored in this stub, which always fetches the file from its url; in
        // the NIM SDK, true asks for the thumbnail instead of the full file.
        if (!(message.getAttachment() instanceof FileAttachment)) return Future.failed(ImBackend.ERR_PARAM);
        final FileAttachment a = (FileAttachment) message.getAttachment();
        setAttachStatus(message, AttachStatusEnum.transferring);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String url = a.getUrl();
                    File dir = NIMClient.context != null ? new File(NIMClient.context.getCacheDir(), "nim")
                            : new File(System.getProperty("java.io.tmpdir"), "nim-standin");
                    dir.mkdirs();
                    File out = new File(dir, message.getUuid() + "_" + a.getDisplayName());
                    if (!TextUtils.isEmpty(url)) {
                        InputStream in = url.startsWith("file:") ? new java.io.FileInputStream(new File(Uri.parse(url).getPath()))
                                : new URL(url).openStream();
                        try (InputStream i = in; OutputStream o = new FileOutputStream(out)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = i.read(buf)) > 0; ) o.write(buf, 0, n);
                        }
                        a.setPath(out.getAbsolutePath());
                        ok = true;
                    }
                } catch (Exception e) {
                    ok = false;
                }
                setAttachStatus(message, ok ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
                Hub.msgStatus.fire(message);
            }
        }).start();
        // This future succeeds at once, before the worker thread finishes, and even if the
        // download later fails; only observeMsgStatus learns the outcome here, whereas the NIM SDK
        // reports the download's result through the callback.
        return Future.success(null);
    }

    private static void setAttachStatus(IMMessage message, AttachStatusEnum status) {
        if (message instanceof MessageImpl) ((MessageImpl) message).attachStatus = status;
    }
}
