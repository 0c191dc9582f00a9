// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.impl.Future;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

import standin.ImBackend;

/** File storage: the stand-in keeps files where they are and hands back their file:// url. */
public class NosService {

    public AbortableFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.exists()) return Future.failed(ImBackend.ERR_NOT_FOUND);
        return Future.success(Uri.fromFile(file).toString());
    }
}
