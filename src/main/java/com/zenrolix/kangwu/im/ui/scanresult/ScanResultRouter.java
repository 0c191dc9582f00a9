/*
 * Turns a scanned string into navigation. route reads a prefix: values starting with "contact:" or
 * "team:" have the prefix removed and are passed as a keyword to searchAndNavigate. Any other text
 * is shown as is in a ScanResultDelegate. searchAndNavigate asks the server to search that keyword
 * and, depending on the reply, opens group info, contact details or a failure page.
 */
package com.zenrolix.kangwu.im.ui.scanresult;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.SearchResultEntity;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.group.info.GroupInfoActivity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 根据扫码的结果，跳转到不同的地方
 */

public class ScanResultRouter {

    public static void route(KangwuDelegate fragment, String result) {
        if (result == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        // For example, "team:8801" becomes the keyword "8801". The prefix only decides what text
        // is stripped, because both kinds go through the same search.
        if (result.startsWith("contact:")) {
            String imAccount = result.substring("contact:".length());
            searchAndNavigate(fragment, imAccount);
        } else if (result.startsWith("team:")) {
            String group_no = result.substring("team:".length());
            searchAndNavigate(fragment, group_no);
        } else {
            fragment.getSupportDelegate().start(ScanResultDelegate.newInstance(result));
        }
    }

    private static void searchAndNavigate(final KangwuDelegate delegate, final String keyword) {
        // The keyword is sent as the "key" header, on top of the auth headers from RequestHeaders.
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("key", keyword);
        ImApiProvider.getApi().searchContact(headers)
                .compose(RxSchedulers.<BaseEntity<SearchResultEntity>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<SearchResultEntity>>() {
                    @Override
                    protected void onSuccess(BaseEntity<SearchResultEntity> responseEntity) {
                        new ArrayList<>();
                        if (responseEntity != null) {
                            SearchResultEntity result = responseEntity.getData();
                            // A group in the reply wins over a contact, whichever prefix the scan
                            // had.
                            if (result != null) { //优先查找群
                                if (result.getGroup() != null) {
                                    GroupEntity groupEntity = result.getGroup();
                                    // Group info opens as an activity from the delegate's context,
                                    // whereas contact details and the failure page are pushed as
                                    // delegates.
                                    GroupInfoActivity.start(delegate.getContext(), groupEntity.getNo(),
                                            1, null);
                                } else if (result.getContact() != null) {
                                    ContactEntity contactEntity = result.getContact();
                                    ContactDetailsDelegate contactDetails = ContactDetailsDelegate.newInstance(
                                            contactEntity.getId(), contactEntity.getImAccount(),
                                            2, null
                                    );
                                    delegate.getSupportDelegate().start(contactDetails);
                                } else {
                                    // If the reply names neither a group nor a contact, the
                                    // failure page shows the searched keyword. A null response or
                                    // null data opens nothing.
                                    ScanResultDelegate fragment = ScanResultDelegate.newInstance("查找联系人或群组失败！\n扫码结果：" + keyword);
                                    delegate.getSupportDelegate().start(fragment);
                                }
                            }
                        }
                    }
                });
    }
}
