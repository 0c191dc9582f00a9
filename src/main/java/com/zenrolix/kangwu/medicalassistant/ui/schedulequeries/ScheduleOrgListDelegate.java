/*
 * Lists organizations for schedule queries and adds a search entry to the contacts list. A toolbar
 * menu with two options switches how the list is loaded: value 1 reloads it as a tree and value 0
 * as a flat list, and the choice is stored in queryType. Tapping an organization starts
 * ScheduleQueriesDelegate with its id, name and queryType, while the search entry opens the
 * schedule search. initParams must build the options and the popup before onTitleMoreClick can
 * show them.
 */
package com.zenrolix.kangwu.medicalassistant.ui.schedulequeries;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class ScheduleOrgListDelegate extends ContactsDelegate<OrganizationEntity> implements ContactClickListener<OrganizationEntity>,
        ItemSelectListener<OptionEntity> {

    private List<OptionEntity> options = null;
    /**
     * 属性设置列表适配器
     */
    private AttrOptionAdapter optionAdapter = null;
    /**
     * 设置列表展示对话框
     */
    private MultiItemPopup<OptionEntity> optionDialog = null;

    /**
     * Passed as the type argument to ScheduleQueriesDelegate. loadData resets it to 1.
     */
    private int queryType = 1;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void configureToolbar(CustomToolbar toolbar) {
        this.toolbar.setTitle(getString(R.string.schedule_queries));
        this.toolbar.setRightText(R.string.icon_more);
    }

    @Override
    protected void initContacts(List<OrganizationEntity> contacts) {
        // entry that opens the schedule search
        OrganizationEntity organizationEntity = new OrganizationEntity.Builder().setItemType(0)
                .setId(-50000).build();

        // A null list gets no search entry, so the search cannot be reached from it.
        if (contacts != null) {
            contacts.add(organizationEntity);
        }
    }

    @Override
    protected void configureBuilder(SparseDividerProvider.Builder builder) {
        if (builder != null) {
            builder.putSize(0, DividerDefaults.dividerBlockSize);
        }
    }

    @Override
    protected ContactClickListener<OrganizationEntity> createAdapter() {
        return this;
    }

    @Override
    public int getContactType() {
        return 0;
    }

    @Override
    public void loadData() {
        // The initial load always uses tree mode, matching the first option, which initOptions
        // checks.
        queryType = 1;
        ((ContactsPresenter)presenter).loadOrganizationTree();
    }

    @Override
    public void onTitleMoreClick() {
        // Refreshes the adapter so the check marks reflect the latest selection, then shows the
        // popup anchored to the toolbar.
        optionAdapter.notifyDataSetChanged();
        optionDialog.show(toolbar);
    }

    @Override
    public void onItemClick(View itemView, OrganizationEntity data) {

    }

    @Override
    public void showUnreadCount(int count) {

    }

    @Override
    public void initParams() {
        super.initParams();
        initOptions();
        optionDialog = new MultiItemPopup<>(getActivity(), optionAdapter, this);
    }

    private void initOptions() {
        // There are two options, and the first is checked by default. onItemSelected keeps exactly
        // one of them checked.
        options = new ArrayList<>(2);
        OptionEntity optionEntity = new OptionEntity(1, getString(R.string.dept_mode), 1, null, 2);
        optionEntity.setChecked(true);
        OptionEntity optionEntity2 = new OptionEntity(2, getString(R.string.ward_mode), 0, null, 2);
        options.add(optionEntity);
        options.add(optionEntity2);
        optionAdapter = new AttrOptionAdapter(options);
    }

    @Override
    public void onItemSelected(OptionEntity data) {
        // Tapping the option that is already checked does nothing. Otherwise every option is
        // unchecked, the chosen one is checked, and its value becomes queryType. A value other
        // than 1 or 0 changes queryType but loads nothing.
        if (data != null && !data.isChecked()) {
            for (OptionEntity entity : options) {
                if (entity.isChecked()) {
                    entity.setChecked(false);
                }
            }
            data.setChecked(true);
            int value = data.getValue();
            queryType = value;
            if (value == 1) {
                ((ContactsPresenter) presenter).loadOrganizationTree();
            } else if (value == 0) {
                ((ContactsPresenter) presenter).loadOrganizationList();
            }
        }
    }

    @Override
    public void onItemSelected(OrganizationEntity data) {
        if (data != null) {
            int id = data.getId();
            // The search entry added in initContacts is recognized only by this id. Every other
            // organization opens its schedule query in the mode currently stored in queryType.
            if (id == -50000) {
                SearchScheduleDelegate.show(this);
            } else {
                ScheduleQueriesDelegate delegate = ScheduleQueriesDelegate.newInstance(id, data.getName(), queryType);
                getSupportDelegate().start(delegate);
            }
        }
    }
}
