/*
 * Hosts a message screen with two tabs that share one RecyclerView. The latest tab shows paged
 * messages through MessageListAdapter, and the all tab shows per-type summaries through
 * MessageSummaryAdapter. A tab click marks its TextView selected and asks the MessagePresenter for
 * data. The presenter calls back showMessages or showSummaries, which put the matching adapter
 * into the RecyclerView. Tapping a row opens a detail or per-type list delegate, and reaching the
 * end of the message list requests the next page.
 */
package com.zenrolix.kangwu.medicalassistant.ui.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.MessageEntity;
import com.zenrolix.kangwu.medicalassistant.entity.MessageSummaryEntity;
import com.zenrolix.kangwu.medicalassistant.ui.message.calling.CallingMsgDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.message.list.MessageListDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.message.systemnotice.SystemMsgDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;

import java.util.List;

public class MessageDelegate extends BaseMvpDelegate implements MessageContract.MessageContractView {

    @BindView(R.id.tv_latest_message)
    TextView mTvLatestMessage;
    @BindView(R.id.tv_all_message)
    TextView mTvAllMessage;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MessageListAdapter messageListAdapter;
    private MessageSummaryAdapter summaryAdapter;

    /**
     * Page last requested for the latest tab. It is reset to 1 whenever that tab opens and raised
     * by loadMore, which tells the presenter whether to replace or append.
     */
    private int currentPage = 1;


    @Override
    public Object getLayout() {
        return R.layout.delegate_message;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // Adapters are created here before showLatestMessages starts the first request, because
        // the showMessages callback writes into messageListAdapter.
        initRecyclerView();
        showLatestMessages();
    }

    @Override
    public void onLazyInitView(Bundle stateBundle) {
        super.onLazyInitView(stateBundle);
    }

    @OnClick({R.id.tv_latest_message, R.id.tv_all_message})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_latest_message:
                // A tab that is already selected ignores clicks, so tapping it again neither
                // reloads nor resets the page counter.
                if (!mTvLatestMessage.isSelected()) {
                    showLatestMessages();
                }
                break;
            case R.id.tv_all_message:
                if (!mTvAllMessage.isSelected()) {
                    showAllMessages();
                }
                break;

        }
    }

    @Override
    public void showMessages(List<MessageEntity> messages) {
        if (messages != null) {
            // Null leaves the current contents and adapter untouched. Otherwise the adapter is set
            // again, because the other tab may have swapped it out.
            messageListAdapter.replaceData(messages);
            mRecyclerView.setAdapter(messageListAdapter);
        }
    }

    @Override
    public void showSummaries(List<MessageSummaryEntity> summaries) {
        if (summaries != null) {
            summaryAdapter.replaceData(summaries);
            mRecyclerView.setAdapter(summaryAdapter);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // The load methods cast presenter to MessagePresenter, so any override of
        // newMessagePresenter must still return that type.
        return newMessagePresenter();
    }

    protected MessagePresenter newMessagePresenter() {
        return new MessagePresenter(getContext());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        initAdapters();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner again and requests no data.
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    private void initAdapters() {
        messageListAdapter = new MessageListAdapter(null);
        messageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageEntity message = (MessageEntity) adapter.getData().get(position);
                BaseMvpDelegate delegate = null;

                // Type 1 opens a system notice, type 2 a calling message; other types open nothing
                if (message.getType() == 1) {
                    delegate = SystemMsgDelegate.newInstance(message.getId());
                } else if (message.getType() == 2) {
                    delegate = CallingMsgDelegate.newInstance(message.getId());
                }

                if (delegate != null) {
                    getSupportDelegate().start(delegate);
                }
            }
        });

        // Bound to mRecyclerView, so reaching the end of the message list triggers loadMore. The
        // summary adapter has no such listener.
        messageListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        summaryAdapter = new MessageSummaryAdapter(null);
        summaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSummaryEntity summary = (MessageSummaryEntity) adapter.getData().get(position);
                // Each summary opens a MessageListDelegate built from the summary's type.
                MessageListDelegate messageListDelegate = MessageListDelegate.newInstance(summary.getType());
                getSupportDelegate().start(messageListDelegate);
            }
        });
    }


    private void loadMore() {
        // The page advances before the request. For example, after the first page currentPage
        // becomes 2, and the presenter appends the result to its cached list.
        currentPage++;
        ((MessagePresenter)presenter).loadMessages(currentPage);
    }

    private void showLatestMessages() {
        mTvLatestMessage.setSelected(true);
        mTvAllMessage.setSelected(false);
        // Going back to page 1 makes the presenter clear its cached list instead of appending to
        // it.
        currentPage = 1;
        mSwipeRefreshLayout.setRefreshing(false);
        ((MessagePresenter) presenter).loadMessages(currentPage);
    }

    private void showAllMessages() {
        mTvLatestMessage.setSelected(false);
        mTvAllMessage.setSelected(true);
        // Summaries are not paged, so currentPage is left as it is.
        mSwipeRefreshLayout.setRefreshing(false);
        ((MessagePresenter) presenter).loadSummaries();
    }


}
