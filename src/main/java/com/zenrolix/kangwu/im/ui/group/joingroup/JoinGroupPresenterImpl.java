/*
 * Presenter for the join-request screen. It looks up the applicant's contact through
 * ContactRepository and accepts the request through TeamHelper2, turning each outcome into a call
 * on the attached JoinGroupView. acceptApplication checks both ids before calling out, and every
 * reply touches the view only while it is non-null.
 */
package com.zenrolix.kangwu.im.ui.group.joingroup;

import android.content.Context;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.ContactInfoEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;

public class JoinGroupPresenterImpl extends BasePresenterImpl<JoinGroupContract.JoinGroupView>
        implements JoinGroupContract.JoinGroupPresenter {

    /**
     * Created once per presenter and used for every contact lookup.
     */
    private ContactRepository mRepository = null;

    public JoinGroupPresenterImpl(Context context) {
        super(context);
        mRepository = new ContactRepository();
    }

    /**
     * 根据用户Id获取用户信息
     * @param targetNid  用户nid
     * @param targetImAccount 用户imAccount
     */
    public void loadContactInfo(int targetNid, String targetImAccount) {
        // The view may be gone when the lookup returns, so view is checked; onEmpty leaves the
        // screen unchanged.
        mRepository.searchContactsByName(targetNid, targetImAccount,
                new ContactDataSource.ResultCallback<ContactInfoEntity>() {
            @Override
            public void onSuccess(ContactInfoEntity entity) {
                if (view != null) {
                    view.showContact(entity.getEntity());
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * The group id is checked before the account, so when both are null only the group-id toast
     * appears.
     */
    public void acceptApplication(final String gid, String account) {
        if (gid == null) {
            if (view != null) {
                view.showToast("群Id不能为空！");
            }
        } else if (account == null) {
            if (view != null) {
                view.showToast("用户Id不能为空！");
            }
        } else {
            TeamHelper2.acceptJoinApply(gid, account, new RequestCallbackWrapper() {
                @Override
                public void onResult(int code, Object o, Throwable throwable) {
                    handleResult(code, (Void) o, throwable);
                }

                public void handleResult(int code, Void result, Throwable exception) {
                    // 200 ends the screen through onJoinSuccess. 1000 shows
                    // prompt_exception_message filled with the exception's message. Any other
                    // code, say 404, shows prompt_error_message filled with that number.
                    if (code == 200) {
                        if (view != null) {
                            view.onJoinSuccess();
                        }
                    } else if (code == 1000) {
                        if (view != null) {
                            String msg = String.format(context.getString(R.string.prompt_exception_message),
                                    exception.getMessage());
                            view.showToast(msg);
                        }
                    } else {
                        if (view != null) {
                            String msg = String.format(context.getString(R.string.prompt_error_message), code);
                            view.showToast(msg);
                        }
                    }
                }
            });
        }
    }
}
