// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

/** A file carried by a message: its remote url, and its local path once downloaded. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    /** Stand-in internal: where the download put the file. */
    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(displayName)) return displayName;
        String p = !TextUtils.isEmpty(path) ? path : url;
        return p == null ? "" : new File(p).getName();
    }

    public String getExtension() {
        if (!TextUtils.isEmpty(extension)) return extension;
        String name = getDisplayName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            if (!send && path != null) o.put("path", path);
            o.put("size", size);
            if (md5 != null) o.put("md5", md5);
            o.put("url", url);
            if (displayName != null) o.put("name", displayName);
            if (extension != null) o.put("ext", extension);
        } catch (Exception e) {
            // JSONObject.put only throws for non-finite numbers
        }
        return o.toString();
    }
}
