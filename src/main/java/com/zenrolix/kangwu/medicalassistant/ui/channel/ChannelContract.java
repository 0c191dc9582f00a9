/*
 * MVP contract for channel editing: the presenter loads and saves channels, and the view receives
 * the selected and unselected lists together.
 */
package com.zenrolix.kangwu.medicalassistant.ui.channel;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface ChannelContract {

    interface ChannelView <T extends ChannelItem> extends IView {

        void updateLists(List<T> selectedItems, List<T> unselectedItems);

    }

    interface ChannelPresenter extends BasePresenter {
        void loadChannels();

        void saveChannels(List channels);
    }

}
