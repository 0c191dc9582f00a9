/*
 * Declares the group-list MVP pair: a marker presenter contract and a view that GroupListPresenter
 * feeds with the fetched GroupEntity list.
 */
package com.zenrolix.kangwu.im.ui.group;

import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface GroupListContract {
    interface GroupListPresenterContract extends BasePresenter {

    }

    interface GroupListView extends IView {
        void showGroups(List<GroupEntity> groupEntities);
    }
}
