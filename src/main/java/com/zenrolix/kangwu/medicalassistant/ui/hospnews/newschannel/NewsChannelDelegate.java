/*
 * Hosts a channel editor for hospital news categories. It places a ChannelEditorDelegate into the
 * container when the widgets are built, then asks the presenter to load channels on lazy init. The
 * presenter answers through updateLists. The toolbar's right action switches between browse and
 * edit mode, and leaving edit mode saves the editor's current items through the presenter.
 * Selecting a channel opens its news list with the title shown.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews.newschannel;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospNewsInfo;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelContract;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelEditorDelegate;
import com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist.NewsListDelegate;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.List;

/**
 * 新闻频道管理
 */

public class NewsChannelDelegate extends BaseMvpDelegate<NewsChannelPresenter> implements
        ChannelEditorDelegate.ItemSelectListener<HospNewsInfo>, ChannelContract.ChannelView {

    private ChannelEditorDelegate<HospNewsInfo> channelEditor;
    /**
     * Holds the mode from before the current toggle: it is flipped only on the last line of
     * onTitleMoreClick, so earlier code in that method still sees the old mode.
     */
    private boolean editing;

    @Override
    protected NewsChannelPresenter createPresenter() {
        return new NewsChannelPresenter(getContext());
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_channel_manager;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        channelEditor = new ChannelEditorDelegate<>();
        channelEditor.setListener(this);
        // The editor reports selections back to this delegate through the listener set just above,
        // so the listener is set before the editor is shown.
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, channelEditor, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        presenter.loadChannels();
    }

    @Override
    public void updateLists(List subscribedList, List unsubscribedList) {
        // Skips the update while the editor has not been created yet.
        if (channelEditor != null) {
            channelEditor.setItems(subscribedList, unsubscribedList);
        }
    }

    @Override
    public void onTitleMoreClick() {
        if (channelEditor != null) {
            // Passes the new mode, because editing still holds the old one at this point.
            channelEditor.setEditMode(!editing);
        }
        // True here means the user was editing and is now finishing, so the label returns to "编辑",
        // the channels are saved and both hints go back to click-to-enter.
        if (editing) {
            //编辑完成
            //保存订阅信息
            toolbar.setRightText("编辑");
            // Whatever channelEditor.getChannelItems() returns is what gets written to the channel
            // cache.
            presenter.saveChannels(channelEditor.getChannelItems());
            channelEditor.setCheckedHint(getContext().getString(R.string.click_enter_category));
            channelEditor.setUncheckedHint(getContext().getString(R.string.click_enter_category));
        } else {
            //进入编辑状态
            toolbar.setRightText("保存");
            // Entering edit mode: subscribed items can be dragged to reorder and unsubscribed
            // items can be tapped to add.
            channelEditor.setCheckedHint(getContext().getString(R.string.drag_to_sort));
            channelEditor.setUncheckedHint(getContext().getString(R.string.click_add_category));
        }
        editing = !editing;
    }

    @Override
    public void onItemSelected(HospNewsInfo newsInfo) {
        if (newsInfo != null) {
            // The third argument true makes the list show its toolbar, titled with the channel
            // name.
            NewsListDelegate newsListDelegate = NewsListDelegate.newInstance(newsInfo.getName(), newsInfo.getValue(), true);
            getSupportDelegate().start(newsListDelegate);
        }
    }
}
