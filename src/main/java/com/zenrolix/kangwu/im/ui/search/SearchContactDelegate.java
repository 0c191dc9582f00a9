/*
 * Screen that takes a keyword from the search box, runs it through SearchPresenter and shows the
 * returned list in an embedded ContactListDelegate. Launch arguments choose local or remote search
 * and the range code. The editor action triggers the search, and the presenter calls showResults
 * back. Row selections and button clicks then open detail screens, phone popups or a chat,
 * depending on the entity's class.
 */
package com.zenrolix.kangwu.im.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.TelephoneEntity;
import com.zenrolix.kangwu.im.helper.ImGroupHelper;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.im.ui.contacts.departments.DeptAddressBookDelegate;
import com.zenrolix.kangwu.im.ui.contacts.officephone.TelephonePopup;
import com.zenrolix.kangwu.im.ui.group.info.GroupInfoActivity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;
import com.zenrolix.kangwu.widgets.MultiFuncEditText;

import java.util.List;

/**
 * 通讯录搜索
 */
public class SearchContactDelegate extends BaseMvpDelegate implements ContactClickListener<BaseContactEntity>,
        SearchContract.SearchResultView {

    @BindView(R.id.edt_search)
    MultiFuncEditText mEdtSearch = null;

    //通讯录列表
    private ContactListDelegate<BaseContactEntity> contactList = null;
    //1：本地搜索，其他：远程搜索
    private int dataSource = 1;
    /**
     * Range code forwarded to the presenter; for local searches it picks the sections, as mapped
     * in ContactSearcher.dispatchSearch, and remote searches ignore it. The default 0 searches all
     * sections.
     */
    private int searchRange = 0;


    /**
     * bindEditorAction casts the presenter built here to SearchPresenter, so it must stay a
     * SearchPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Passes both choices as bundle arguments that initWidgets reads back, and starts the screen
     * from the top delegate of the given delegate's stack.
     */
    public static void show(KangwuDelegate delegate, int dataSource, int searchRange) {
        Bundle bundle = new Bundle();
        SearchContactDelegate searchDelegate = new SearchContactDelegate();
        bundle.putInt("search_data_source", dataSource);
        bundle.putInt("search_range", searchRange);
        searchDelegate.setArguments(bundle);
        delegate.getTopDelegate().getSupportDelegate().start(searchDelegate);
    }


    @Override
    public Object getLayout() {
        return R.layout.delegate_search_contacts;
    }

    @Override
    public void initWidgets(Bundle state, View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults match the field initial values, so a missing key keeps local search
            // over all sections.
            dataSource = bundle.getInt("search_data_source", 1);
            searchRange = bundle.getInt("search_range", 0);
        }
        // The list fragment is placed in fl_container, and this delegate then registers as its
        // selection filter, so item callbacks reach onItemSelected and onItemClick.
        contactList = ContactListDelegate.newInstance(false);
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, contactList, false);
        contactList.setSelectionFilter(this);
        bindEditorAction();
    }

    private void bindEditorAction() {
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires on the keyboard's search action or on an Enter key-down; Enter key-up
                // events fail the ACTION_DOWN check and are not handled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String keyword = mEdtSearch.getText().toString();
                    // An empty keyword starts no search, but the event is still reported as
                    // handled, so nothing else processes it.
                    if (!TextUtils.isEmpty(keyword)) {
                        hideSoftKeyboard(mEdtSearch);
                        // dataSource 1 searches the local tables; any other value calls the
                        // server.
                        if (dataSource == 1) {
                            ((SearchPresenter) presenter).search(searchRange, keyword);
                        } else {
                            ((SearchPresenter) presenter).searchRemote(searchRange, keyword);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void onViewClick(View clickedView) {
        if (clickedView.getId() == R.id.tv_back) {
            hideSoftKeyboard(mEdtSearch);
            popFragment();
        }
    }


    public SearchPresenter newPresenter() {
        return new SearchPresenter(getContext());
    }

    @Override
    public void showResults(List<BaseContactEntity> contacts, String key) {
        // contacts is null when a local search found nothing, and the list fragment receives that
        // null as is, together with the keyword.
        if (contactList != null) {
            contactList.setContacts(contacts);
            contactList.setSearchKeyword(key);
        }
    }


    @Override
    public void onItemSelected(BaseContactEntity contact) {
        if (contact != null) {
            int id = contact.getId();
            int itemType = contact.getType();
            String name = contact.getName();
            //组织信息，部门或科室
            if (contact instanceof OrganizationEntity) {
                DeptAddressBookDelegate fragment = DeptAddressBookDelegate.newInstance(name, id,
                        itemType);
                getSupportDelegate().start(fragment);
            }
            //好友和医务人员信息
            else if (contact instanceof ContactEntity) {
                ContactDetailsDelegate fragment =
                        ContactDetailsDelegate.newInstance(contact.getId(),
                                contact.getImAccount(),
                                2,
                                null);
                getSupportDelegate().start(fragment);
            }
            //群组信息
            else if (contact instanceof GroupEntity) {
                GroupEntity group = (GroupEntity) contact;
                GroupInfoActivity.start(getContext(),group.getNo(), 1,null);
            }
        }
    }

    @Override
    public void onItemClick(View clickedView, BaseContactEntity contact) {
        if (clickedView != null && contact != null) {
            int id = clickedView.getId();
            // Each button expects a type: the fixed phone button needs an OfficePhoneEntity, the
            // telephone button a ContactEntity with at least one number, and the message button
            // works for any entity with a non-null IM account.
            if (id == R.id.itv_fixed_phone) {
                if (contact instanceof OfficePhoneEntity) {
                    OfficePhoneEntity officePhone = (OfficePhoneEntity) contact;
                    new TelephonePopup(this).show(officePhone.getPhoneList());
                }
            } else if (id == R.id.itv_telephone) {
                if (contact instanceof ContactEntity) {
                    ContactEntity contactEntity = (ContactEntity) contact;
                    List<TelephoneEntity> phoneList = contactEntity.getPhoneList();
                    if (phoneList.size() > 0) {
                        new TelephonePopup(this).show(phoneList);
                    }
                }
            } else if (id == R.id.itv_message) {
                String kwAccount = contact.getImAccount();
                if (kwAccount != null) {
                    ImGroupHelper.startChat(getContext(), kwAccount);
                }
            }
        }
    }

}
