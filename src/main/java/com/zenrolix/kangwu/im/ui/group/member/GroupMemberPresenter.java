/*
 * Drives the group member screen. loadMembers reads the member list from TeamDataCache, filters it
 * by a numeric type code and passes entities to the view. addMembers, removeMembers and
 * updateImAccount send header-only requests through ImApiProvider, while addManagers and
 * removeManagers go through TeamHelper2 callbacks. sortMembers turns a member list into a
 * sectioned list with header rows. Each view call is skipped when the view is null.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import android.content.Context;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.GroupMemberEntity;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.pinyin.PinyinUtils;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public class GroupMemberPresenter extends BasePresenterImpl<GroupMemberContract.GroupMemberView> implements GroupMemberContract.Presenter {

    public GroupMemberPresenter(Context context) {
        super(context);
    }

    /**
     * 加载群成员
     *
     * @param groupId     群ID
     * @param type        过滤类型
     * @param multiSelect 是否多选
     */
    public void loadMembers(final String groupId, final int type, final boolean multiSelect) {
        // The result arrives in onResult, which delegates to the helper method declared inside the
        // same anonymous callback.
        TeamDataCache.getInstance().fetchTeamMemberList(groupId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                onMembersFetched(success, result, code);
            }

            public void onMembersFetched(boolean success, List<TeamMember> result, int code) {
                // On failure, a null result or an empty list, the view receives no call at all.
                if (success && result != null && !result.isEmpty()) {
                    //组装自己的数据结构
                    List<GroupMemberEntity> dataList = filterMembers(result, type);

                    if (null != view ) {
                        view.showGroupMembers(dataList, multiSelect);
                    }

                }
            }
        });
    }

    /**
     * 添加群成员
     *
     * @param groupId    群ID
     * @param appUserIds 群成员ID
     */
    public void addMembers(String groupId, List<String> appUserIds) {
        // add, remove and the two manager methods all run checkParams first, which toasts and
        // stops the call on empty input.
        if (checkParams(groupId, appUserIds)) {
            // Parameters travel as request headers added to the auth header map; "members" is a
            // Gson JSON array such as ["u1","u2"].
            WeakHashMap<String, String> headerMap = RequestHeaders.getAuthHeaders();
            headerMap.put("no", groupId);
            headerMap.put("members", new Gson().toJson(appUserIds));

            ImApiProvider.getApi().addTeamMember(headerMap)
                         .compose(RxSchedulers.ioToMainTransformer())
                         .subscribe(new BaseObserver<BaseEntity<Void>>() {
                             // Only the success path is overridden here; the view learns of a
                             // success through a toast followed by onMembersAdded.
                             @Override
                             protected void onSuccess(BaseEntity<Void> objectBaseEntity) {
                                 if (null != view) {
                                     view.showToast("添加群组成员成功");
                                     view.onMembersAdded();
                                 }
                             }
                         });
        }
    }

    /**
     * 检查群及人员相关参数
     *
     * @param groupId    群ID
     * @param appUserIds 群成员ID
     * @return 是否在这继行添加等操作
     */
    private boolean checkParams(String groupId, List<String> appUserIds) {

        boolean checkResult = true;
        // The group id is checked first, so an empty id together with an empty list yields only
        // the group toast.
        if (groupId == null || groupId.equals("")) {
            if (null != view) {
                view.showToast("群组不存在!");
            }
            checkResult = false;
        } else if (appUserIds == null || appUserIds.size() == 0) {
            if (null != view) {
                view.showToast("没有选择需要操作的成员!");
            }
            checkResult = false;
        }
        return checkResult;
    }

    /**
     * 删除群成员
     *
     * @param groupId    群ID
     * @param appUserIds 群成员ID
     */
    public void removeMembers(String groupId, List<String> appUserIds) {

        if (checkParams(groupId, appUserIds)) {


            // Same header layout as addMembers; only the endpoint differs.
            WeakHashMap<String, String> headerMap = RequestHeaders.getAuthHeaders();
            headerMap.put("no", groupId);
            headerMap.put("members", new Gson().toJson(appUserIds));

            ImApiProvider.getApi().kickTeamMember(headerMap)
                         .compose(RxSchedulers.ioToMainTransformer())
                         .subscribe(new BaseObserver<BaseEntity<Void>>() {
                             @Override
                             protected void onSuccess(BaseEntity<Void> objectBaseEntity) {
                                 if (null != view) {
                                     // The requested ids are handed back so the view can drop
                                     // exactly those members.
                                     view.onMembersRemoved(appUserIds, "移除成员成功!");
                                 }
                             }
                         });
        }
    }

    /**
     * 添加群管理员
     *
     * @param groupId 群ID
     * @param imAccounts 群成员ID  im账号
     */
    public void addManagers(final String groupId, final List<String> imAccounts) {
        if (checkParams(groupId, imAccounts)) {
            // Manager changes go through TeamHelper2 and its result codes instead of the HTTP API
            // used for adding and removing members.
            TeamHelper2.addManagers(groupId, imAccounts, new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> result, Throwable exception) {
                    handleResult(code, result, exception);
                }

                public void handleResult(int code, List<TeamMember> result, Throwable exception) {
                    // 200 is success, 1000 is reported with the exception's message, and any other
                    // code is formatted into the error string, e.g. 408 is passed as the format
                    // argument of prompt_error_message.
                    if (code == 200) {
                        if (null != view) {
                            view.showMembers(result);
                        }

                    } else if (code == 1000) {
                        if (null != view) {
                            // Assumes exception is non-null when the code is 1000, since
                            // getMessage() is called directly.
                            String msg = String.format(context.getString(R.string.prompt_exception_message), exception.getMessage());
                            view.showToast(msg);
                        }

                    } else {
                        if (null != view) {
                            String msg = String.format(context.getString(R.string.prompt_error_message), code);
                            view.showToast(msg);
                        }
                    }

                }
            });
        }
    }

    /**
     * 删除群管理员
     *
     * @param groupId 群ID
     * @param imAccounts    群成员ID
     */
    public void removeManagers(String groupId, final List<String> imAccounts) {
        if (checkParams(groupId, imAccounts)) {
            TeamHelper2.removeManagers(groupId, imAccounts, new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> result, Throwable exception) {
                    handleResult(code, result, exception);
                }

                public void handleResult(int code, List<TeamMember> result, Throwable exception) {
                    if (code == 200) {
                        if (null != view) {
                            // Reports the accounts that were requested; the returned member list
                            // is not used.
                            view.onMembersRemoved(imAccounts, "移除管理员成功!");
                        }

                    } else if (code == 1000) {
                        if (null != view) {
                            String msg = String.format(context.getString(R.string.prompt_exception_message), exception.getMessage());
                            view.showToast(msg);
                        }

                    } else {
                        if (null != view) {
                            String msg = String.format(context.getString(R.string.prompt_error_message), code);
                            view.showToast(msg);
                        }
                    }

                }
            });
        }
    }

    /**
     * 过滤群成员
     *
     * @param teamMemberList 成员信息
     * @param type           过滤类型
     * @return 要显示的群成员列表
     */
    private List<GroupMemberEntity> filterMembers(List<TeamMember> teamMemberList, int type) {

        // Builds a new list and leaves the input list unchanged.
        List<GroupMemberEntity> dataList = new ArrayList<>();
        TeamMember member;
        for (int i = 0, N = teamMemberList.size(); i < N; i++) {
            member = teamMemberList.get(i);
            // Unknown codes such as 0 or 7 take the default branch and keep every member, the same
            // as code 1.
            switch (type) {
                case 1: // 全部
                    dataList.add(new GroupMemberEntity(member));
                    break;
                case 2: // 管理员
                    if (member.getType() == TeamMemberType.Manager) {
                        dataList.add(new GroupMemberEntity(member));
                    }
                    break;
                case 3: // 群主
                    if (member.getType() == TeamMemberType.Owner) {
                        dataList.add(new GroupMemberEntity(member));
                    }
                    break;
                case 4: // 普通成员
                    // Keeps every member whose type is neither owner nor manager.
                    if (member.getType() != TeamMemberType.Owner && member.getType() != TeamMemberType.Manager) {
                        dataList.add(new GroupMemberEntity(member));
                    }
                    break;
                case 5: // 除群主外
                    if (member.getType() != TeamMemberType.Owner) {
                        dataList.add(new GroupMemberEntity(member));
                    }
                    break;
                case 6: // 群主和管理员
                    if (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager) {
                        dataList.add(new GroupMemberEntity(member));
                    }
                    break;
                default:
                    dataList.add(new GroupMemberEntity(member));
                    break;
            }

        }
        return dataList;
    }

    /**
     * 对成员排序
     * <p>
     * 1. 群主和群管理员
     * 2. 其它
     *
     * @param members 要排序的成员
     * @return 要显示的列表
     */
    public List<GroupMemberEntity> sortMembers(List<GroupMemberEntity> members) {
        // keys records which headers have already been emitted so that each one appears once.
        List<GroupMemberEntity> dataSource = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Sorts the caller's list in place, so owners come first, then other types by descending
        // value; header rows therefore appear in that group order.
        Collections.sort(members, new GroupMemberComparator());

        String tempKey = null;

        for (int i = 0, N = members.size(); i < N; i++) {
            GroupMemberEntity entity = members.get(i);

            // 处理标题（3 为分组标题，4 为字母标题）
            // 群管理
            if (entity.getType() == TeamMemberType.Owner.getValue()) {
                tempKey = "owner";
                if (!keys.contains(tempKey)) {
                    keys.add(tempKey);
                    // Header rows carry type 3, which the existing comment marks as a group title.
                    dataSource.add(new GroupMemberEntity(context.getString(R.string.group_owner), 3));
                }
            } else if (entity.getType() == TeamMemberType.Manager.getValue()) {
                tempKey = "manager";
                if (!keys.contains(tempKey)) {
                    keys.add(tempKey);
                    dataSource.add(new GroupMemberEntity(context.getString(R.string.group_manager), 3));
                }
            } else {
                // 普通群成员
                tempKey = "member";
                if (!keys.contains(tempKey)) {
                    keys.add(tempKey);
                    dataSource.add(new GroupMemberEntity(context.getString(R.string.group_member), 3));
                }
                // Only regular members get letter headers; owners and managers get only their
                // group header.
                String item = "";

                // charAt(0) requires a non-empty pinyin string for the name.
                item += PinyinUtils.toPinyin(entity.getName()).charAt(0);
                // Locale.ENGLISH keeps the upper-casing independent of the device locale.
                tempKey = item.toUpperCase(Locale.ENGLISH);
                // A letter header is emitted once, before the first member with that initial;
                // later members with the same initial stay wherever the sort placed them.
                if (!keys.contains(tempKey)) {
                    // A one-character String's hashCode equals its char code, so this is a range
                    // check: "Q" gives 81, inside 65..90, while "3" gives 51 and falls to "#".
                    if (tempKey.hashCode() >= "A".hashCode() && tempKey.hashCode() <= "Z".hashCode()) {
                        keys.add(tempKey);
                        dataSource.add(new GroupMemberEntity(tempKey, 4));
                    } else {
                        // 添加 #
                        if (!keys.contains("#")) {
                            // A single "#" header covers every non-letter initial; the non-letter
                            // key itself is never stored, so only this check prevents a repeat.
                            keys.add("#");
                            dataSource.add(new GroupMemberEntity("#", 4));
                        }
                    }
                }
            }

            // Each member is appended after any headers it triggered.
            dataSource.add(entity);
        }

        // Example: sorted owner O, manager M and members whose pinyin starts with l and w give
        // owner header, O, manager header, M, member header, L, l-member, W, w-member.
        return dataSource;
    }


    /**
     * Sends id and imAccount to the changeTeamOwner endpoint, with no parameter check, and reports
     * success through onMembersAdded, the same callback used for additions.
     */
    public void updateImAccount(String appUserId, String imAccount) {

        WeakHashMap<String, String> headerMap = RequestHeaders.getAuthHeaders();
        headerMap.put("id", appUserId);
        headerMap.put("imAccount", imAccount);
        ImApiProvider.getApi().changeTeamOwner(headerMap)
                     .compose(RxSchedulers.ioToMainTransformer())
                     .subscribe(new BaseObserver<BaseEntity<Void>>() {
                         @Override
                         protected void onSuccess(BaseEntity<Void> objectBaseEntity) {
                             if (null != view) {
                                 view.onMembersAdded();
                             }
                         }
                     });
    }
}
