/*
 * Turns a keyword into search results for SearchResultView, either locally through its
 * ContactSearcher or through the server's contact search API. Both paths reject an empty keyword
 * with a toast and end in view.showResults with the list and the key. Each callback checks view
 * for null before using it.
 */
package com.zenrolix.kangwu.im.ui.search;

import android.content.Context;
import android.text.TextUtils;

import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.im.api.ImApiProvider;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.entity.SearchResultEntity;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 搜索列表控制中心
 */

public class SearchPresenter extends BasePresenterImpl<SearchContract.SearchResultView> implements SearchContract.Presenter {


    private final ContactSearcher searcher;

    public SearchPresenter(Context context) {
        super(context);
        searcher = new ContactSearcher(context);
    }

    /**
     * 搜索查询
     *
     * @param searchRange 搜索范围
     * @param key         搜索关键字
     */
    public void search(int searchRange, final String key) {
        // A null or empty key stops here, so ContactSearcher never gets an empty keyword by this
        // path.
        if (TextUtils.isEmpty(key)) {
            if (view != null) {
                view.toast("搜索关键字不能为空，请输入搜索关键词！");
            }
            return;
        }
        ContactDataSource.ResultCallback callback = createCallback(key);

        // Range 13 has no case in dispatchSearch, so it is routed to searchContactsOnly with its
        // own callback; every other code goes through dispatchSearch with group type -1 and isDept
        // false.
        if (searchRange != 13) {
            searcher.dispatchSearch(key, searchRange, -1, false, callback);
        } else {
            searcher.searchContactsOnly(key, false,
                    new ContactDataSource.ResultCallback<List<BaseContactEntity>>() {
                        @Override
                        public void onSuccess(List<BaseContactEntity> entities) {
                            if (entities != null && entities.size() > 0) {
                                for (BaseContactEntity contact : entities) {
                                    // Rewrites item type 7 to 2 on the returned entities
                                    // themselves before display; section headers have type 3 and
                                    // are left as they are.
                                    if (contact.getItemType() == 7) {
                                        contact.setItemType(2);
                                    }
                                }
                            }
                            if (view != null) {
                                view.showResults(entities, key);
                            }
                        }

                        // As in createCallback, finding nothing passes null with the key.
                        @Override
                        public void onEmpty() {
                            if (view != null) {
                                view.showResults(null, key);
                            }
                        }
                    });
        }
    }

    /**
     * 从远程服务器搜索群组和联系人
     *
     * @param searchRange 未使用
     * @param key         搜索关键字
     */
    public void searchRemote(int searchRange, final String key) {
        if (key != null && !key.isEmpty()) {
            // The keyword travels as a "key" entry added to the auth header map, not as a query
            // parameter.
            WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
            headers.put("key", key);
            ImApiProvider.getApi().searchContact(headers)
                    .compose(RxSchedulers.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseEntity<SearchResultEntity>>() {
                        @Override
                        protected void onSuccess(BaseEntity<SearchResultEntity> resultEntity) {
                            // The list holds at most two entries, the matched group then the
                            // matched contact, and it is shown even when empty, whereas local
                            // searches pass null when nothing matches. A response holding only a
                            // contact gives the view a one-element list.
                            List<BaseContactEntity> contacts = new ArrayList<>();
                            if (resultEntity != null) {
                                SearchResultEntity result = resultEntity.getData();
                                if (result != null) {
                                    if (result.getGroup() != null) {
                                        contacts.add(result.getGroup());
                                    }
                                    if (result.getContact() != null) {
                                        contacts.add(result.getContact());
                                    }
                                }
                            }
                            if (view != null) {
                                view.showResults(contacts, key);
                            }
                        }
                    });
        } else {
            if (view != null) {
                view.toast("搜索关键字不能为空，请输入需要搜索的手机号或康务号！");
            }
        }
    }

    /**
     * Shared by every range except 13: forwards the list on success and null on empty, always with
     * the original key.
     */
    private ContactDataSource.ResultCallback createCallback(final String key) {
        return new ContactDataSource.ResultCallback<List<BaseContactEntity>>() {
            @Override
            public void onSuccess(List<BaseContactEntity> entities) {
                if (view != null) {
                    view.showResults(entities, key);
                }
            }

            @Override
            public void onEmpty() {
                if (view != null) {
                    view.showResults(null, key);
                }
            }
        };
    }

}
