/*
 * Fetches the group list over the IM API and pushes it to GroupListView. It fetches again whenever
 * the IM kit reports teams updated or removed. The request carries auth headers, and its result is
 * delivered on the main thread. The view registers the observer, and detachView removes it again,
 * so it stops calling loadGroups once the view is gone.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.List;
import java.util.WeakHashMap;

/**
 * <p>
 * 群组列表Presenter实现
 * <p>
 */
public class GroupListPresenter extends BasePresenterImpl<GroupListContract.GroupListView> implements GroupListContract.GroupListPresenterContract {

    public GroupListPresenter(Context context) {
        super(context);
    }

    /** 加载群列表 */
    public void loadGroups() {
        // Only onSuccess is overridden here; a view that is already null at delivery time drops
        // the result.
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        ImApiProvider.getApi().getTeamList(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<GroupEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<GroupEntity>> listBaseEntity) {
                        if (view != null) {
                            view.showGroups(listBaseEntity.getData());
                        }
                    }
                });
    }

    /**
     * Called from GroupsDelegate.initWidgets; any team update or removal reloads the whole list
     * rather than patching it.
     */
    public void registerTeamObserver() {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, true);
    }

    /**
     * The same call with false as the second argument; detachView calls it before the base detach.
     */
    public void unregisterTeamObserver() {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, false);
    }

    private TeamDataChangedObserver teamObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            loadGroups();
        }

        @Override
        public void onRemoveTeam(Team team) {
            loadGroups();
        }
    };

    /**
     * The observer is removed first, so a team event can no longer start a load after the view is
     * detached.
     */
    @Override
    public void detachView() {
        unregisterTeamObserver();
        super.detachView();
    }
}
