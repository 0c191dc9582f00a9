/*
 * Listener notified when something is shown or hidden.
 */
package com.zenrolix.kangwu.listener;

public interface ViewListener {

    /**
     * 显示
     * */
    public void onShow();
    /**
     * 隐藏
     */
    public void onHide();


}
