/*
 * Pairs the notice screen's presenter type with a view that can show a list of system notices.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface NotificationContract {
    
    interface Presenter extends BasePresenter {
    
    }
    
    interface NotificationView extends IView {
    
        /** 显示消息列表。 */
        void showMessages(List<SystemMessage> messages);
        
        /**
         * NotificationDelegate implements this to toast the prompt and then redraw the list.
         */
        void onError(String prompt);
    
    }
}
