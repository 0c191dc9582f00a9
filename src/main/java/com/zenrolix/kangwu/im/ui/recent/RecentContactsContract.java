/*
 * Pairs the recent-contacts screen's view, which receives the list of recent contacts to display,
 * with a presenter type that adds nothing to BasePresenter.
 */
package com.zenrolix.kangwu.im.ui.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface RecentContactsContract {

    interface RecentContactsView extends IView {

        void showRecentContacts(List<RecentContact> recentContacts);

    }

    interface Presenter extends BasePresenter {

    }

}
