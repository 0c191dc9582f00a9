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

    /** Stand-in internal: a file message's attachment from its stored JSON (what toJson wrote). */
    public static FileAttachment fromJson(String json) {
        FileAttachment a = new FileAttachment();
        try {
            JSONObject o = new JSONObject(json);
            a.path = o.optString("path", null);
            a.size = o.optLong("size");
            a.md5 = o.optString("md5", null);
            a.url = o.optString("url", null);
            a.displayName = o.optString("name", null);
            a.extension = o.optString("ext", null);
        } catch (Exception e) {
            // not JSON: an attachment with nothing set
        }
        return a;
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
