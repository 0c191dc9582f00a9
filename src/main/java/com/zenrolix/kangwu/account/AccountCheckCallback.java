/*
 * Receives the outcome of AccountManager.checkAccount: signed in or not.
 */
package com.zenrolix.kangwu.account;

/**
 * 登录状态检查结果
 */
public interface AccountCheckCallback {
    void onSigned();

    void onNotSigned();
}
