/*
 * Receives one OSS operation's result: a success string or an error message.
 */
package com.zenrolix.kangwu.medicalassistant.oss;

public interface ResultCallback {
    void onSuccess(String path);

    void onError(String message);
}
