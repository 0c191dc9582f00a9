/*
 * Shows the members of one organization, chosen by id, with no search or header rows. newInstance
 * packs the title, the organization id and a mode into arguments, and readArguments restores them.
 * loadData then uses the mode to call either loadOrganization (mode 1) or loadDepartment (any
 * other value). The delegate is its own click listener: selecting a row of item type 2 or 7 opens
 * contact details, and taps on a row's buttons start a chat or show a dialing popup for that row's
 * numbers.
 */
package com.zenrolix.kangwu.im.ui.contacts.departments;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentEntity;
import com.zenrolix.kangwu.im.entity.TelephoneEntity;
import com.zenrolix.kangwu.im.helper.ImGroupHelper;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.im.ui.contacts.officephone.TelephonePopup;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.List;

/**
 * 最里层，通讯录列表页面,没有搜索框
 */
public class DeptAddressBookDelegate extends ContactsDelegate<BaseContactEntity> implements ContactClickListener<BaseContactEntity> {

    /**
     * The view parameter is stored under "mode"; OrganizationItemListener passes the tapped
     * organization's type here.
     */
    public static DeptAddressBookDelegate newInstance(String titleName, int id, int view) {
        Bundle args = new Bundle();
        args.putString("department_name", titleName);
        args.putInt("organization_id", id);
        args.putInt("mode", view);
        DeptAddressBookDelegate fragment = new DeptAddressBookDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    private String departmentName = null;
    private int organizationId;
    /**
     * Holds -1 until readArguments runs; any value other than 1 takes the department branch in
     * loadData.
     */
    private int mode = -1;

    @Override
    public int getContactType() {
        return 5;
    }

    @Override
    public void showUnreadCount(int unreadCount) {
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so a missing mode also loads by department.
        organizationId = arguments.getInt("organization_id");
        departmentName = arguments.getString("department_name");
        mode = arguments.getInt("mode");
    }

    @Override
    protected void configureToolbar(CustomToolbar toolbar) {
        this.toolbar.setTitle(departmentName);
    }

    /**
     * Left empty because this list has no search or fixed rows; configureBuilder likewise sets no
     * divider sizes.
     */
    @Override
    protected void initContacts(List<BaseContactEntity> departments) {
    }

    @Override
    protected void configureBuilder(SparseDividerProvider.Builder builder) {
    }

    @Override
    protected ContactClickListener<BaseContactEntity> createAdapter() {
        // Returning this sends both row selections and button taps to onItemSelected and
        // onItemClick below.
        return this;
    }

    @Override
    public void loadData() {
        if (mode == 1) {// 科室
            ((ContactsPresenter) presenter).loadOrganization(organizationId);
        } else {// 病区
            ((ContactsPresenter) presenter).loadDepartment(organizationId);
        }
    }

    @Override
    public void onItemSelected(BaseContactEntity item) {
        // Only rows of item type 2 or 7 open contact details; selecting any other row does
        // nothing.
        if (item.getItemType() == 2
                || item.getItemType() == 7) {
            ContactDetailsDelegate delegate = ContactDetailsDelegate.newInstance(
                    item.getId(),
                    item.getImAccount(),
                    2,
                    null
            );
            getTopDelegate().getSupportDelegate().start(delegate);
        }
    }

    @Override
    public void onItemClick(View view, BaseContactEntity item) {
        // The id of the tapped child view picks the action; an id not matched below does nothing.
        int id = view.getId();
        if (id == R.id.tv_home_page) {// 病区
            if (item instanceof DepartmentEntity) {
            }
        } else if (id == R.id.itv_fixed_phone) {// 固定电话
            if (item instanceof DepartmentEntity) {
                // 显示电话的选项
                List<TelephoneEntity> telephones = ((DepartmentEntity) item).getPhoneList();
                // The popup opens only when there is at least one number; a null or empty list is
                // ignored.
                if (telephones != null && telephones.size() > 0) {
                    TelephonePopup telephonePopup = new TelephonePopup(this);
                    telephonePopup.show(telephones);
                }
            }
        } else if (id == R.id.itv_message) {// 聊天
            String imAccount = item.getImAccount();
            // A row with no IM account cannot start a chat, so the tap is ignored.
            if (imAccount != null) {
                ImGroupHelper.startChat(getContext(), imAccount);
            }
        } else if (id == R.id.itv_telephone) {// 拨打移动电话
            if (item instanceof ContactEntity) {
                List<TelephoneEntity> telephones = ((ContactEntity) item).getPhoneList();
                if (telephones.size() > 0) {
                    TelephonePopup telephonePopup = new TelephonePopup(this);
                    telephonePopup.show(telephones);
                }
            }
        }
    }


}
