/*
 * Signals that an OSS token has arrived and file operations can start.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

public interface TokenReadyCallback {
    void onTokenReady();
}
