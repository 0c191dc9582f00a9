/*
 * Loads system notices of chosen types through TeamHelper2, keeps them in one list, adds matching
 * notices pushed by the SDK observer, and carries out accept and decline actions. Team invites,
 * join applications and friend rejections go through the SDK services, while accepting a friend
 * request goes through the app's server API. Each finished action writes the new status to the SDK
 * store and onto the message object, then passes the whole list back to the view. register must be
 * called before notices can arrive live, and unregister before the presenter is dropped.
 */
package com.zenrolix.kangwu.im.ui.systemnotice;

import android.content.Context;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class NotificationPresenter extends BasePresenterImpl<NotificationContract.NotificationView> implements NotificationContract.Presenter {

    private Set<Long> idSet = null;
    private Set<String> accountSet = null;
    /**
     * The main list handed to the view on every change. The list fragment copies the rows but
     * shares the message objects, so status changes made here appear on the next redraw.
     */
    private final List<SystemMessage> messages = new ArrayList<>();
    /** The types this page lists; set by loadMessages. */
    private List<SystemMessageType> messageTypes = null;

    public NotificationPresenter(Context context) {
        super(context);

        this.idSet = new HashSet<>();
        this.accountSet = new HashSet<>();
    }

    /**
     * Each successful load clears the list before adding the results, so a call with a non-zero
     * offset replaces the rows rather than appending. Code 200 shows the list, 1000 toasts the
     * exception text, and any other code toasts the formatted code.
     */
    public void loadMessages(List<SystemMessageType> messageTypes, int offset, int limit) {
        this.messageTypes = messageTypes;
        TeamHelper2.querySystemMessages(messageTypes, offset, limit, new RequestCallbackWrapper<List<SystemMessage>>() {
            @Override
            public void onResult(int code, List<SystemMessage> result, Throwable exception) {
                if (code == 200) {
                    messages.clear();
                    addMessages(result);
                    if(view != null){
                        view.showMessages(messages);
                    }
                } else if (code == 1000) {
                    if(view != null){
                        String prompt = String.format(context.getString(R.string.prompt_exception_message), exception.getMessage());
                        view.toast(prompt);
                    }
                } else {
                    if(view != null){
                        String prompt = String.format(context.getString(R.string.prompt_error_message), code);
                        view.toast(prompt);
                    }
                }

            }
        });
    }

    // 通过网易id添加好友
    private void addFriend(String account, final RequestCallback<String> callback) {
        // The server request sends the account as a header alongside the auth headers.
        final WeakHashMap<String,String> headers = RequestHeaders.getAuthHeaders();
        headers.put("account",account);
        ImApiProvider.getApi().addFriend(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Object>>(context) {
                    // Success goes to the callback first, then to the view's onError, which only
                    // toasts the text and redraws.
                    @Override
                    protected void onSuccess(BaseEntity<Object> result) {
                        if(callback != null){
                            callback.onSuccess("添加好友成功");
                        }
                        if(view != null){
                            view.onError("添加好友成功");
                        }
                    }

                    @Override
                    protected void showError(int code, String msg) {
                        super.showError(code, msg);
                        // After the base error handling, a 403 reply is still passed to the
                        // callback as success, so the request gets marked passed. Other errors
                        // never reach the callback, and the notice stays pending.
                        if(code == 403 && callback !=null){
                            callback.onSuccess("添加好友成功");
                        }
                    }
                });
    }

    // 更新系统消息的状态
    public void updateStatus(SystemMessage message, SystemMessageStatus status) {
        // The SDK record is updated by id, and the object is updated too, because the list holds
        // these same objects and rows read their status from them.
        long messageId = message.getMessageId();
        // 更新SDK中消息的状态。
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(messageId, status);
        // 更新消息对象的状态。
        message.setStatus(status);
    }

    /**
     * 处理消息
     */
    public void handleMessage(final SystemMessage message, final boolean accept) {
        SystemMessageType type = message.getType();
        String targetId = message.getTargetId();
        String account = message.getFromAccount();

        // Each type maps to its SDK accept or decline call, with an empty decline reason. Types
        // not listed are ignored and give no feedback.
        switch (type) {
            case TeamInvite:
                if (accept) {
                    NIMClient.getService(TeamService.class).acceptInvite(targetId, account)
                            .setCallback(createCallback(message, accept));
                } else {
                    NIMClient.getService(TeamService.class).declineInvite(targetId, account, "")
                            .setCallback(createCallback(message, accept));
                }
                break;
            case ApplyJoinTeam:
                if (accept) {
                    NIMClient.getService(TeamService.class).passApply(targetId, account)
                            .setCallback(createCallback(message, accept));
                } else {
                    NIMClient.getService(TeamService.class).rejectApply(targetId, account, "")
                            .setCallback(createCallback(message, accept));
                }
                break;
            case AddFriend:
                if (accept) {
                    // accept的处理
                    addFriend(account, new RequestCallbackWrapper<String>() {
                        // The SDK's RequestCallbackWrapper passes onSuccess to onResult with code
                        // 200, which is how a server success from addFriend marks the request
                        // passed here.
                        @Override
                        public void onResult(int code, String result, Throwable exception) {
                            if (code ==200) {
                                // 添加成功，更新状态
                                updateStatus(message, SystemMessageStatus.passed);
                                if(view != null){
                                    view.showMessages(messages);
                                }
                            }
                        }
                    });
                }else{
                    // reject 的处理
                    NIMClient.getService(FriendService.class).ackAddFriendRequest(account, false)
                            .setCallback(createCallback(message, false));
                }

                break;
            default:
                // 不作处理
                break;
        }
    }

    /**
     * 验证回调
     */
    private RequestCallback createCallback(final SystemMessage message, final boolean accept) {
        // Shared result handler for the SDK calls. Code 200 sets passed or declined according to
        // the accept flag and redraws; 1000 only toasts and leaves the status as it is. Any other
        // code toasts and, unless it is 408, marks the notice expired. For example, a declined
        // invite answered with 500 becomes expired, while 408 keeps the accept button for another
        // try.
        return new RequestCallbackWrapper<Void>() {

            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    SystemMessageStatus status = accept ? SystemMessageStatus.passed : SystemMessageStatus.declined;
                    updateStatus(message, status);
                    if(view != null){
                        view.showMessages(messages);
                    }
                    // An accepted join application is also posted to the server as a new member,
                    // and that call's success gives the final prompt; every other success prompts
                    // at once.
                    if (accept == true && message.getType() == SystemMessageType.ApplyJoinTeam){
                        List<String> members = new ArrayList<String>(1);
                        members.add(message.getFromAccount());
                        addTeamMembers(message.getTargetId(),members);
                    }
                    else{
                        if(view != null){
                            view.onError("处理成功！");
                        }
                    }
                }else if(code == 1000){
                    if(view != null){
                        String prompt = String.format(context.getString(R.string.prompt_exception_message), exception.getMessage());
                        view.toast(prompt);
                    }
                }  else {
                    if(view != null){
                        String prompt = String.format(context.getString(R.string.prompt_error_message), code);
                        view.toast(prompt);
                    }
                    if (code != 408) {
                        SystemMessageStatus status = SystemMessageStatus.expired;
                        updateStatus(message, status);
                        if(view != null){
                            view.showMessages(messages);
                        }
                    }
                }
            }
        };
    }

    public void setMessageTypes(List<SystemMessageType> messageTypes) {
        // Resets unread counts for the given types and leaves the messageTypes field unchanged.
        TeamHelper2.resetUnreadCount(messageTypes);
    }

    private void addMessages(List<SystemMessage> messages) {
        // 保存数据
        this.messages.addAll(messages);
    }

    public void register() {
        // Passing true starts delivery to messageObserver, and unregister passes false with the
        // same instance, which is why the observer is kept in a field.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(messageObserver, true);
    }

    public void unregister() {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(messageObserver, false);
    }

    private Observer<SystemMessage> messageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            onSystemMessage(message);
        }
    };

    /**
     * 收到新的系统通知
     */
    private void onSystemMessage(SystemMessage message) {
        // While messageTypes is still null, before the first loadMessages, notices of every type
        // are accepted.
        if (message != null && (messageTypes == null || messageTypes.contains(message.getType()))) {
            // New messages of this page's types go to the top, and the view receives the whole list again.
            messages.add(0, message);
            if (view != null) {
                view.showMessages(messages);
            }
        }
    }

    /**
     * Sends the team number and the JSON-encoded member list as headers; for one account a, the
     * members header reads ["a"].
     */
    private void addTeamMembers(String no, List<String> members) {
        final WeakHashMap<String,String> headers = RequestHeaders.getAuthHeaders();
        headers.put("no",no);
        headers.put("members",new Gson().toJson(members));
        ImApiProvider.getApi().addTeamMember(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>() {

                    @Override
                    protected void onSuccess(BaseEntity<Void> result) {
                        // Success is reported through onError, which toasts the text and redraws
                        // the list; no failure handling is added here.
                        if(view != null){
                            view.onError("处理成功！");
                        }
                    }


                });

    }
};
