/*
 * Pairs a presenter and a view for the message screen: the presenter adds nothing to
 * BasePresenter, and the view receives either a flat message list or per-type summaries to render.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface MessageContract {
    interface MessageContractPresenter extends BasePresenter {

    }

    interface MessageContractView extends IView {
        void showMessages(List<MessageEntity> messages);

        void showSummaries(List<MessageSummaryEntity> summaries);
    }
}
