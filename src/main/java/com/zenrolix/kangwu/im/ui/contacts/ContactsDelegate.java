/*
 * Provides an abstract contact screen that hosts a ContactListDelegate in its container and lets
 * subclasses supply the toolbar, the starting contacts, the divider layout and the click listener.
 * onCreate hands any arguments to readArguments. initWidgets then builds the child list, runs
 * configureToolbar, initParams and initContacts in that order, and appends the collected contacts.
 * onLazyInitView triggers loadData, and results come back through showContacts, which forwards
 * them to the child list. Data sent before initWidgets has created the child is dropped.
 */
package com.zenrolix.kangwu.im.ui.contacts;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public abstract class ContactsDelegate<T extends Contact> extends BaseMvpDelegate
        implements ContactsContract.ContactsView<T> {

    protected final boolean multiSelect = false;
    protected int contactType = 0;
    private ContactClickListener<T> adapter = null;
    protected ContactListDelegate<T> contactListDelegate = null;
    /**
     * Filled by initContacts during initWidgets and then appended to the child list; getContacts
     * returns this same list, not a copy.
     */
    private final List<T> contacts = new ArrayList<>();

    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    @Override
    public void showContacts(List<T> data) {
        // A null list is ignored, so the child keeps whatever it already shows.
        if (data == null) {
            return;
        }
        if (contactListDelegate != null) {
            contactListDelegate.setContacts(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    /**
     * The presenter receives the contactType field, which stays 0 unless a subclass changes it
     * before this runs.
     */
    protected ContactsPresenter createPresenter() {
        return new ContactsPresenter(getContext(), contactType);
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_contacts;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // The child is created only here, so refresh and showContacts do nothing until initWidgets
        // has run.
        contactListDelegate = ContactListDelegate.newInstance(false);
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, contactListDelegate, false);
        if (toolbar != null) {
            configureToolbar(toolbar);
        }
        initParams();
        // initContacts runs after initParams, so subclasses can use values set there when filling
        // the list.
        initContacts(contacts);
        contactListDelegate.appendContacts(contacts);
        //分割线设置
        SparseDividerProvider.Builder builder = new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize).setStartInset(DividerDefaults.mediumMargin);
        // Subclasses adjust the builder after the default size and start inset are set, so their
        // settings replace these defaults.
        configureBuilder(builder);
        SparseDividerProvider provider = builder.build();
        contactListDelegate.setDividerProvider(provider);
        adapter = createAdapter();
        // The listener returned by createAdapter is handed to the child as its selection filter.
        contactListDelegate.setSelectionFilter(adapter);
    }

    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        loadData();
    }

    public void refresh() {
        if (contactListDelegate != null) {
            contactListDelegate.refresh();
        }
    }

    protected List<T> getContacts() {
        return contacts;
    }

    public abstract void loadData();

    public abstract int getContactType();

    protected abstract void readArguments(Bundle arguments);

    protected abstract void configureToolbar(CustomToolbar toolbar);

    public void initParams() {

    }

    protected abstract void initContacts(List<T> contacts);

    protected abstract void configureBuilder(SparseDividerProvider.Builder builder);

    protected abstract ContactClickListener<T> createAdapter();
}
