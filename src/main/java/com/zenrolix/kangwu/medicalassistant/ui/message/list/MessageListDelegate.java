/*
 * Shows a refreshable list of messages of one type. newInstance stores the type, onCreate reads
 * it, and initWidgets sets the toolbar title from it. loadData asks the presenter for the first
 * page, and tapping a row opens a detail delegate chosen by that message's type.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message.list;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.medicalassistant.ui.message.MessageListAdapter;
import com.zenrolix.kangwu.medicalassistant.ui.message.calling.CallingMsgDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice.SystemMsgDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseRefreshListDelegate;

public class MessageListDelegate extends BaseRefreshListDelegate {

    /**
     * Stays 0 when there are no arguments and becomes 1 when the key is missing.
     */
    private int messageType = 0;

    public static MessageListDelegate newInstance(int type) {
        MessageListDelegate delegate = new MessageListDelegate();

        Bundle args = new Bundle();
        args.putInt("message_type", type);
        delegate.setArguments(args);

        return delegate;
    }

    @Override
    public BasePresenter createPresenter() {
        // setupRecyclerView only builds the presenter; the cast in loadData relies on it being a
        // MessageListPresenter.
        return setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            messageType = getArguments().getInt("message_type", 1);
        }
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        super.initWidgets(savedInstanceState, rootView);

        String title = getTitleByType(messageType);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public MessageListPresenter setupRecyclerView() {
        return new MessageListPresenter(getContext());
    }

    @Override
    protected void loadData() {
        ((MessageListPresenter) presenter).loadMessages(messageType);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts with no data and is filled from the presenter's results.
        return new MessageListAdapter(null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Position i indexes the adapter's current data list.
        MessageEntity message = (MessageEntity) adapter.getData().get(i);

        BaseMvpDelegate delegate = null;
        // Type 1 opens the system notice detail and type 2 the calling detail; any other type,
        // such as 3, opens nothing.
        if (message.getType() == 1) {
            delegate = SystemMsgDelegate.newInstance(message.getId());
        } else if (message.getType() == 2) {
            delegate = CallingMsgDelegate.newInstance(message.getId());
        }

        if (delegate != null) {
            getSupportDelegate().start(delegate);
        }
    }

    /**
     * Maps types 1 to 3 to fixed Chinese titles; any other type gives an empty title.
     */
    private String getTitleByType(int type) {
        String title = "";
        switch (type) {
            case 1:
                title = "系统通知";
                break;
            case 2:
                title = "呼叫服务";
                break;
            case 3:
                title = "会诊通知";
                break;
        }

        return title;
    }
}
