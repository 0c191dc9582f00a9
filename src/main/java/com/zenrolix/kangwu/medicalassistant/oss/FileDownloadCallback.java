/*
 * Receives the outcome of a file fetch: the local file, or a failure message.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

import java.io.File;

public interface FileDownloadCallback {
    void onSuccess(File file);

    void onFailure(String message);
}
