/*
 * Shows a hospital's organizations as a contact list headed by a search row and a fixed-telephone
 * row, and lets the user switch between two listing modes from a toolbar popup. newInstance stores
 * the hospital name in the arguments, readArguments reads it back for the toolbar title, and
 * initParams builds the mode options and their popup, which onTitleMoreClick then shows. Selecting
 * an unchecked mode moves the check mark and asks the presenter for either the organization tree
 * or the flat list. Row taps go to an OrganizationItemListener created here.
 */
package com.zenrolix.kangwu.im.ui.contacts.departments;

import android.os.Bundle;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室管理
 */
public class DepartmentListDelegate extends ContactsDelegate<OrganizationEntity> implements ItemSelectListener<OptionEntity> {
    /**
     * The "hospital_name" key must match the one readArguments reads, or the toolbar title comes
     * out null.
     */
    public static DepartmentListDelegate newInstance(String hospitalName) {
        Bundle args = new Bundle();
        args.putString("hospital_name", hospitalName);
        DepartmentListDelegate fragment = new DepartmentListDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    private String hospitalName = null;
    private List<OptionEntity> modeOptions = null;
    private AttrOptionAdapter modeAdapter = null;
    private MultiItemPopup<OptionEntity> optionPopup = null;

    @Override
    protected void readArguments(Bundle arguments) {
        hospitalName = arguments.getString("hospital_name");
    }

    @Override
    protected void configureToolbar(CustomToolbar toolbar) {
        this.toolbar.setTitle(hospitalName);
        this.toolbar.setRightText(R.string.icon_more);
    }

    @Override
    protected void initContacts(List<OrganizationEntity> contactList) {
        // The two fixed rows use the negative ids -50000 and -50009 so that
        // OrganizationItemListener can tell them apart from real organizations.
        OrganizationEntity search = new OrganizationEntity.Builder().setItemType(0).setId(-50000).build();
        OrganizationEntity officePhone = new OrganizationEntity.Builder().setItemType(
                1).setId(-50009).setAvatarRes(R.mipmap.icon_fixed_telephone).setName(getString(R.string.fixed_telephone)).build();
        // When contactList is null nothing is added, and the list shows neither header row.
        if (contactList != null) {
            contactList.add(search);
            contactList.add(officePhone);
        }
    }

    @Override
    protected void configureBuilder(SparseDividerProvider.Builder builder) {
        if (builder != null) {
            // The keys 0 and 1 are the item types given to the search row and the fixed-telephone
            // row in initContacts.
            builder.putSize(0, -1)
                    .putSize(1, DividerDefaults.dividerBlockSize);
        }
    }

    @Override
    public void onTitleMoreClick() {
        // Refreshes the adapter first so that check marks moved by onItemSelected are shown when
        // the popup opens under the toolbar.
        modeAdapter.notifyDataSetChanged();
        optionPopup.show(toolbar);
    }

    @Override
    public void initParams() {
        // initModeOptions must run before the popup is built, because the popup takes modeAdapter
        // and would otherwise get null.
        super.initParams();
        initModeOptions();
        optionPopup = new MultiItemPopup<OptionEntity>(getActivity(), modeAdapter, this);
    }

    private void initModeOptions() {
        modeOptions = new ArrayList<OptionEntity>(2);
        OptionEntity deptMode = new OptionEntity(1, getString(R.string.dept_mode), 1, null, 2);
        OptionEntity wardMode = new OptionEntity(2, getString(R.string.ward_mode), 0, null, 2);
        // Ward mode starts checked, which matches loadData fetching the flat organization list on
        // first load.
        wardMode.setChecked(true);
        // Ward mode is added before department mode, so it is listed first in the popup.
        modeOptions.add(wardMode);
        modeOptions.add(deptMode);
        modeAdapter = new AttrOptionAdapter(modeOptions);
    }

    @Override
    public void loadData() {
        ((ContactsPresenter) presenter).loadOrganizationList();
    }

    @Override
    public void showUnreadCount(int unreadCount) {
    }

    private OrganizationItemListener organizationListener = null;

    @Override
    protected ContactClickListener<OrganizationEntity> createAdapter() {
        // The listener gets this delegate so it can read getContactType and start the next screens
        // from it.
        organizationListener = new OrganizationItemListener(this);
        return organizationListener;
    }

    @Override
    public int getContactType() {
        // OrganizationItemListener forwards this value, 3, to the search screen.
        return 3;
    }

    @Override
    public void onItemSelected(OptionEntity item) {
        // Picking the option that is already checked does nothing, so it causes no reload.
        if (item != null && !item.isChecked()) {
            // All check marks are cleared before the chosen one is set, so exactly one option
            // stays checked.
            for (OptionEntity entity : modeOptions) {
                if (entity.isChecked()) {
                    entity.setChecked(false);
                }
            }
            item.setChecked(true);
            int type = item.getValue();
            // A value other than 0 or 1 still moves the check mark but loads nothing.
            if (type == 1) {
                ((ContactsPresenter) presenter).loadOrganizationTree();
            } else if (type == 0) {
                ((ContactsPresenter) presenter).loadOrganizationList();
            }
        }
    }
}
