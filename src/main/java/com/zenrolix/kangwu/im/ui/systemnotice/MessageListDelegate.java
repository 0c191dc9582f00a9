/*
 * Hosts the system notice list as a fragment: a vertical RecyclerView with inset dividers, backed
 * by a local list and a MessageAdapter built once the view is set up. Callers push rows through
 * setMessages and ask for a redraw through refresh. Before the adapter exists, both calls only
 * store data or do nothing.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseFragment;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知列表页。(包括好友请求、群请求等消息)
 */
public class MessageListDelegate extends BaseFragment {
    
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    private MessageAdapter adapter;
    /**
     * The rows this fragment owns. setMessages replaces the contents instead of keeping the
     * caller's list, so later changes to that list show only when it is passed in again.
     */
    private final List<SystemMessage> messages = new ArrayList<>();
    private MessageAdapter.OnMessageActionListener listener = null;
    
    @Override
    protected int getLayoutResId() {
        return com.zenrolix.kangwu.im.R.layout.delegate_system_message_list;
    }
    
    @Override
    protected void initUiAndListener() {
        // 对RecyclerView进行一些初始化配置。
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置divider。
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
        SparseDividerProvider dividerProvider = new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .build();
        dividerItemDecoration.setDividerProvider(dividerProvider);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // 初始化adapter。
        adapter = new MessageAdapter(getContext(), messages);
        // The listener is handed to the adapter only here, so setListener must be called before
        // the view is set up; a later call never reaches the adapter.
        adapter.setListener(listener);
        mRecyclerView.setAdapter(adapter);
    }
    
    /** 设置消息列表数据。 */
    public void setMessages(List<SystemMessage> messages) {
        // A null list is ignored and the current rows stay, while an empty list clears them.
        if (messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    /** 设置列表事件的监听器。 */
    public void setListener(MessageAdapter.OnMessageActionListener listener) {
        this.listener = listener;
    }
    
    /** 刷新列表内容。 */
    public void refresh() {
        // This only renotifies the adapter, which is enough when messages were changed in place,
        // such as a status set on the same SystemMessage objects.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
