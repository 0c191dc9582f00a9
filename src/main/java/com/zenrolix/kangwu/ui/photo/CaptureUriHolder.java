/*
 * Process-wide singleton holding the camera output Uri that PhotoPanelDialog stores, so other code
 * can read it back.
 */
package com.zenrolix.kangwu.ui.photo;

import android.net.Uri;

public final class CaptureUriHolder {

    private static final CaptureUriHolder INSTANCE = new CaptureUriHolder();
    private Uri uri = null;

    public static CaptureUriHolder getInstance() {
        return INSTANCE;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
