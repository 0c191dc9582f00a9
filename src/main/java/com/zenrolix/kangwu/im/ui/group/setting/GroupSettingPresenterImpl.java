/*
 * Keeps a sorted local copy of a team's members and managers and turns it into option lists for
 * the settings view, while also forwarding profile edits and server calls. loadGroup stores the
 * team id and shows group info, and loadMembers fetches members and replaces the cache through
 * mergeMembers. attachView registers SDK observers that feed updates and removals into the same
 * cache, and detachView unregisters them, so attach and detach must come in pairs. After each
 * cache change the mode chooses whether all members or only managers are rendered. The caller's
 * own role decides how many accounts fit and whether add and remove entries appear.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.comparator.TeamMemberComparator;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.nim.NimCache;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public class GroupSettingPresenterImpl
        extends
        BasePresenterImpl<GroupSettingContract.GroupSettingView>
        implements
        GroupSettingContract.GroupSettingPresenter {

    /**
     * Set by loadGroup and matched against by the team observer. Until loadGroup runs it is null,
     * and equals(null) never matches.
     */
    private String teamId;
    // 1: member options, 2: manager options
    private int mode;
    
    /**
     * members is the sorted cache. memberAccounts mirrors its accounts in the same order and
     * serves the duplicate check in mergeMembers. managers holds the Manager and Owner entries.
     */
    private List<TeamMember> members;
    private List<String> memberAccounts;
    private List<TeamMember> managers;

    /**
     * Derived from the cached entry whose account equals NimCache.getAccount(). These keep their
     * previous values when the cache has no such entry.
     */
    private TeamMember selfMember = null;
    private boolean isManager = false;
    private boolean isOwner = false;

    public GroupSettingPresenterImpl(Context context, int mode) {
        super(context);
        this.mode = mode;

        members = new ArrayList<>();
        memberAccounts = new ArrayList<>();
        managers = new ArrayList<>();
    }

    /**
     * A failed lookup or a null team both go to showGroupLoadFailed. Here, as in every callback in
     * this class, view is checked before use because the result may arrive when no view is held.
     */
    public void loadGroup(String teamId) {
        this.teamId = teamId;

        TeamHelper2.getTeamById(teamId, new SimpleCallback<Team>() {
            @Override
            public void onResult(boolean success, Team team, int code) {
                if (success && team != null) {
                    GroupEntity groupEntity = new GroupEntity(team);
                    if (view != null) {
                        view.showGroupInfo(groupEntity);
                    }
                } else {
                    if (view != null) {
                        view.showGroupLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void attachView(GroupSettingContract.GroupSettingView groupSettingView) {
        super.attachView(groupSettingView);

        //注册监听
        registerObservers(true);
    }

    public void loadMembers(String teamId) {
        // Does not store teamId. A failed fetch leaves the cache untouched; on success the fetched
        // list replaces the cache (clear = true) instead of being merged into it.
        TeamHelper2.getTeamMembers(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> teamMembers, int code) {
                if (success) {
                    mergeMembers(teamMembers, true);
                }
            }
        });
    }

    public void updateNickname(String teamId, String nickname) {
        // Three outcomes: success shows a fixed toast, RES_EXCEPTION formats the exception message
        // into prompt_exception_message, and any other code is formatted into
        // prompt_error_message.
        TeamHelper2.updateMyTeamNick(teamId, nickname, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    if (view != null) {
                        view.showToast("修改群昵称成功！");
                    }
                } else if (code == ResponseCode.RES_EXCEPTION) {
                    if (view != null) {
                        String exceptionMsg = String.format(
                                context.getString(R.string.prompt_exception_message),
                                exception.getMessage()
                        );
                        view.showToast(exceptionMsg);
                    }
                } else {
                    if (view != null) {
                        String errorMsg = String.format(
                                context.getString(R.string.prompt_error_message),
                                code
                        );
                        view.showToast(errorMsg);
                    }
                }
            }
        });
    }

    public void updateNotifyType(String teamId,
                                 TeamMessageNotifyTypeEnum typeEnum) {
        // Uses the same three-way result handling as updateNickname, with its own success text.
        TeamHelper2.updateMessageNotify(teamId, typeEnum, new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    if (view != null) {
                        view.showToast("修改群消息通知成功！");
                    }
                } else if (code == ResponseCode.RES_EXCEPTION) {
                    if (view != null) {
                        String exceptionMsg = String.format(
                                context.getString(R.string.prompt_exception_message),
                                exception.getMessage()
                        );
                        view.showToast(exceptionMsg);
                    }
                } else {
                    if (view != null) {
                        String errorMsg = String.format(
                                context.getString(R.string.prompt_error_message),
                                code
                        );
                        view.showToast(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * With clear true the batch replaces the cache; with clear false existing accounts are
     * replaced in place and new ones appended. Either way the list is re-sorted and the accounts,
     * managers and self-role flags are rebuilt from scratch. Example: cache [a, b] merged with
     * [b', c] gives [a, b', c] before sorting.
     */
    private void mergeMembers(List<TeamMember> members, boolean clear) {
        // A null or empty batch returns before anything changes, so even with clear true the cache
        // is kept and the options are not re-rendered.
        if (members == null || members.isEmpty()) {
            return;
        }

        if (clear) {
            this.members.clear();
            this.memberAccounts.clear();
        }

        // An empty cache, whether fresh or just cleared, takes the batch as is. The contains check
        // below relies on memberAccounts listing the same accounts as members.
        if (this.members.isEmpty()) {
            this.members.addAll(members);
        } else {
            for (TeamMember member : members) {
                if (!this.memberAccounts.contains(member.getAccount())) {
                    this.members.add(member);
                } else {
                    int index = indexOfMember(this.members, member.getAccount());

                    if (index >= 0) {
                        // Replacing at the found position keeps one entry per account rather than
                        // appending a duplicate.
                        this.members.set(index, member);
                    }
                }
            }
        }

        Collections.sort(this.members, new TeamMemberComparator());

        // memberAccounts is rebuilt below in sorted order, skipping null entries, so later
        // contains checks match the new cache.
        this.memberAccounts.clear();
        managers.clear();
        for (TeamMember member : this.members) {
            if (member == null) {
                continue;
            }

            if (member.getType() == TeamMemberType.Manager
                    || member.getType() == TeamMemberType.Owner) {
                managers.add(member);
            }

            // Only the logged-in account's entry updates selfMember and the flags. Every merge
            // whose cache holds that account sends it to the view again.
            if (member.getAccount().equals(NimCache.getAccount())) {
                selfMember = member;

                // A plain member gets both flags false. The flags decide the slot counts and the
                // add and remove entries in the option builders.
                isManager = member.getType() == TeamMemberType.Manager;
                isOwner = member.getType() == TeamMemberType.Owner;

                if (view != null) {
                    view.showSelfMember(member);
                }
            }

            memberAccounts.add(member.getAccount());
        }

        // Modes other than 1 and 2 still keep the cache current but never render options.
        if (1 == mode) {
            buildMemberOptions(this.members);
        } else if (2 == mode) {
            buildManagerOptions(managers);
        }
    }

    /**
     * Linear search by account. It returns -1 for a null or empty list, an empty account, or no
     * match.
     */
    private int indexOfMember(List<TeamMember> members, String account) {
        if (members == null || members.isEmpty() || TextUtils.isEmpty(account)) {
            return -1;
        }

        int count = members.size();
        for (int i = 0; i < count; ++i) {
            TeamMember member = members.get(i);
            if (member.getAccount().equals(account)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Drops the member's account from memberAccounts and the first matching entry from members.
     * Each loop breaks right after its removal, so a for-each never continues over a list it has
     * just modified.
     */
    private void removeMember(TeamMember member) {
        if (member == null) {
            return;
        }

        memberAccounts.remove(member.getAccount());
        for (TeamMember teamMember : members) {
            if (member.getAccount().equals(teamMember.getAccount())) {
                members.remove(teamMember);
                break;
            }
        }

        if (member.getType() == TeamMemberType.Manager) {
            for (TeamMember manager : managers) {
                if (member.getAccount().equals(manager.getAccount())) {
                    managers.remove(manager);
                    break;
                }
            }
        }

        if (1 == mode) {
            buildMemberOptions(members);
        } else if (2 == mode) {
            buildManagerOptions(managers);
        }
    }

    /**
     * Option ids 0 to 5 are list positions of shown accounts, and negative ids mark the add and
     * remove entries, so the list never exceeds six entries. Example: a manager with five members
     * sees four accounts plus add and remove; with one member, that account plus add.
     */
    private void buildMemberOptions(List<TeamMember> members) {
        List<OptionEntity> options = new ArrayList<>();

        int count = members.size();

        int visibleCount;
        if (isOwner || isManager) {
            // With one member only the add entry follows, leaving five slots. With more than one,
            // two slots are reserved for add and remove.
            visibleCount = count > 1 ? 4 : 5;
        } else {
            visibleCount = 6;
        }
        for (int i = 0; i < count; ++i) {
            TeamMember member = members.get(i);
            if (i < visibleCount) {
                options.add(new OptionEntity(
                        i,
                        member.getAccount()
                ));
            }
        }

        if (isOwner || isManager) {
            // add member entry
            options.add(new OptionEntity(
                    -100000,
                    "加"
            ));

            // Removal is offered only when more than one member is cached.
            if (count > 1) {
                // remove member entry
                options.add(new OptionEntity(
                        -100001,
                        "减"
                ));
            }
        }

        if (view != null) {
            view.showOptions(options);
        }
    }

    /**
     * Applies the same slot rule as buildMemberOptions, but only the owner gets the add and remove
     * entries. Their ids are the two GroupSettingItemClickListener handles. The manager count also
     * goes to showMemberCount.
     */
    private void buildManagerOptions(List<TeamMember> managers) {
        List<OptionEntity> options = new ArrayList<>();

        int count = managers.size();

        int visibleCount;
        if (isOwner) {
            visibleCount = count > 1 ? 4 : 5;
        } else {
            visibleCount = 6;
        }
        for (int i = 0; i < count; ++i) {
            TeamMember member = managers.get(i);
            if (i < visibleCount) {
                options.add(new OptionEntity(
                        i,
                        member.getAccount()
                ));
            }
        }

        if (isOwner) {
            // add manager entry
            options.add(new OptionEntity(
                    -200000,
                    "加"
            ));

            if (count > 1) {
                // remove manager entry
                options.add(new OptionEntity(
                        -200001,
                        "减"
                ));
            }
        }

        if (view != null) {
            view.showMemberCount(count);
            view.showOptions(options);
        }
    }

    /**
     * Filters batch team updates down to the team from loadGroup. Removal of that team finishes
     * the view with a null message and success true.
     */
    private TeamDataChangedObserver teamObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            for (Team team : teams) {
                if (team.getId().equals(teamId)) {
                    if (view != null) {
                        view.showTeamInfo(team);
                    }
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team.getId().equals(teamId)) {
                if (view != null) {
                    view.finishWithMessage(null, true);
                }
            }
        }
    };

    /**
     * Updates use a non-clearing merge so other cached members survive. Removals go one by one
     * through removeMember, and each one re-renders the options.
     */
    private TeamMemberDataChangedObserver memberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            mergeMembers(members, false);
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> teamMembers) {
            for (TeamMember member : teamMembers) {
                removeMember(member);
            }
        }
    };

    /**
     * One flag both registers and unregisters. Because the observers are fields, the unregister
     * call passes the same instances that were registered.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable()
                .registerTeamDataChangedObserver(teamObserver, register);
        NimUIKit.getTeamChangedObservable()
                .registerTeamMemberDataChangedObserver(memberObserver, register);
    }

    @Override
    public void detachView() {
        //取消监听
        registerObservers(false);

        // Observers are unregistered before the base class detaches the view.
        super.detachView();
    }

    /**
     * Adds the team id as an "id" entry in the auth headers and runs the call on IO with delivery
     * on the main thread. Only onSuccess is overridden, finishing the view with a success message.
     */
    public void quitGroup(String teamId){
        WeakHashMap<String, String>headers = RequestHeaders.getAuthHeaders();
        headers.put("id",teamId);
        ImApiProvider.getApi()
                .dropTeam(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> result) {
                        if(view != null){
                            view.finishWithMessage("退出群组成功！",true);
                        }
                    }
                });

    }

    public void startTeamSession(String teamId) {
        // Opens a chat session of type Team for the given id.
        TeamHelper2.startSession(teamId, SessionTypeEnum.Team);
    }

    /**
     * Follows the same request pattern as quitGroup, but calls deleteTeam and finishes with its
     * own message.
     */
    public void dismissGroup(String teamId) {
        WeakHashMap<String, String>headers = RequestHeaders.getAuthHeaders();
        headers.put("id",teamId);
        ImApiProvider.getApi()
                .deleteTeam(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> result) {
                        if(view != null){
                            view.finishWithMessage("群组解散成功！",true);
                        }
                    }
                });
    }
}
