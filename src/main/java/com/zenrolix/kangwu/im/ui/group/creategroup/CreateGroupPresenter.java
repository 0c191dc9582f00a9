/*
 * Creates a group in up to three network steps: an optional avatar upload whose result replaces
 * the local path, the create call that returns a group id, and an optional add-members call.
 * checkGroupName runs earlier, from the delegate, and its success lets the delegate collect
 * departments and contacts before createGroup is called. Each step reports back only when a view
 * is attached, and every path that yields a group id ends in onGroupCreated.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.List;
import java.util.WeakHashMap;

public class CreateGroupPresenter extends BasePresenterImpl<CreateGroupContract.CreateGroupView> implements CreateGroupContract.Presenter {

    /**
     * One repository per presenter, used for the upload and the create call; adding members and
     * checking names call ImApiProvider directly.
     */
    private ContactRepository dataRepository = null;

    public CreateGroupPresenter(Context context) {
        super(context);
        dataRepository = new ContactRepository();
    }

    /**
     * @作用 创建群组的逻辑
     * @远程调用 {@link #uploadFile(String, ContactDataSource.ResultCallback)}
     * {@link #doCreateGroup(String, int, String, String, List)}
     */
    public void createGroup(final String groupName, final int groupType, final String groupAvatar, final String organizationIds, final List<String> imAccounts) {
        // These checks stop the flow with a toast, in this order: an empty name, then group type 3
        // with no department ids.
        if (TextUtils.isEmpty(groupName) && view != null) {
            view.toast(context.getString(R.string.prompt_group_name_not_empty));
        } else if (TextUtils.isEmpty(organizationIds) && groupType == 3 && view != null) {
            // 医患交流群需要关联科室
            view.toast("未关联科室，请选择关联的科室！");
        } else if (!TextUtils.isEmpty(groupAvatar)) {
            // 先上传群头像
            uploadFile(groupAvatar, new ContactDataSource.ResultCallback<String>() {
                // The server's result string replaces the local path as groupPic. A null result or
                // onEmpty ends the flow without any message to the user.
                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        doCreateGroup(groupName, groupType, result, organizationIds, imAccounts);
                    }
                }

                @Override
                public void onEmpty() {
                    // nothing
                }
            });

        } else {
            // With no avatar, groupPic is sent as null.
            doCreateGroup(groupName, groupType, null, organizationIds, imAccounts);
        }
    }

    /**
     * 上传群头像
     */
    private void uploadFile(String filePath, ContactDataSource.ResultCallback<String> callback) {
        // The upload is described by two maps: a "type" header of "team" and a "file" entry
        // holding the local path; ContactRepository.queryWithMaps makes the request.
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("type", "team");
        WeakHashMap<String, String> fileMap = new WeakHashMap<>();
        fileMap.put("file", filePath);
        dataRepository.queryWithMaps(headers, fileMap, callback);
    }

    /**
     * 创建群组
     *
     * @远程调用 {@link #addMembers(String, List)}
     */
    private void doCreateGroup(final String groupName, int groupType, String groupPic, String organizationIds, final List<String> imAccounts) {
        // The success result is taken as the new group id. Members are added only when the id is
        // non-empty and at least one account was picked. Otherwise the view gets the id at once,
        // even if it is empty, and with an empty id the delegate closes without opening a group.
        dataRepository.queryWithParams(groupName, groupType, groupPic, organizationIds,
                new ContactDataSource.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String groupId) {
                        if (!TextUtils.isEmpty(groupId) && imAccounts != null && imAccounts.size() > 0) {
                            //添加群成员
                            addMembers(groupId, imAccounts);
                        } else {
                            if (view != null) view.onGroupCreated(groupId);
                        }

                    }

                    @Override
                    public void onEmpty() {
                        // onEmpty is the failure path here: it shows a toast and does not call
                        // onGroupCreated, so the creating page stays open.
                        if (view != null) {
                            view.toast("创建群组失败");
                        }
                    }
                });
    }

    /**
     * 添加群成员
     */
    private void addMembers(final String groupId, List<String> imAccounts) {
        // The auth headers carry the team id in "no" and the accounts as a JSON array in
        // "members", for example ["a1","a2"].
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("no", groupId);
        headers.put("members", new Gson().toJson(imAccounts));
        ImApiProvider.getApi().addTeamMember(headers).compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {
                    @Override
                    protected void onSuccess(BaseEntity<Void> entity) {
                        if (view != null) {
                            view.onGroupCreated(groupId);
                        }
                    }

                    @Override
                    protected void showError(int errCode, String errMsg) {
                        // super.showError runs the shared error handling first; the flow then
                        // finishes the same way as on success.
                        super.showError(errCode, errMsg);
                        if (view != null) {
                            // 添加成员失败时群组仍已创建
                            view.onGroupCreated(groupId);
                        }
                    }
                });

    }

    /**
     * 检查群名称
     */
    public void checkGroupName(String name) {
        // This branch uses view directly, so call this method only while a view is attached. It
        // uses the same empty-name prompt as createGroup.
        if (name == null || name.equals("")) {
            view.toast(context.getString(R.string.prompt_group_name_not_empty));
        } else {
            WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
            headers.put("name", name);
            ImApiProvider.getApi().checkTeam(headers).compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                        @Override
                        protected void onSuccess(BaseEntity<Void> entity) {
                            if (view != null) {
                                /**
                                 *   @方法转向 {@link CreateGroupDelegate#onGroupNameValid()}
                                 */
                                view.onGroupNameValid();
                            }
                        }

                        @Override
                        protected void showError(int errCode, String errMsg) {
                            // A 403 shows the server's message as it is and skips the shared
                            // handling; other codes go to super.showError. In either case
                            // onGroupNameValid is not called, so the flow stops.
                            if (errCode == 403) {
                                if (view != null) {
                                    view.toast(errMsg);
                                }
                            } else {
                                super.showError(errCode, errMsg);
                            }
                        }
                    });
        }
    }
}
