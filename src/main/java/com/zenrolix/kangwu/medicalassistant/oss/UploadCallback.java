/*
 * Reports progress through a file list: per item, on error, and at completion.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

public interface UploadCallback {
    void onAllUploaded();

    void onItemUploaded(String filename);

    void onUploadError(String message);
}
