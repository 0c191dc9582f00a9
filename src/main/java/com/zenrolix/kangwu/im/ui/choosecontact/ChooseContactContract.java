/*
 * Defines the presenter and view sides of the contact picker. The presenter keeps the selection
 * (select, deselect, getSelectedContacts), loads lists by tab, organization, department or search,
 * and flags already chosen contacts with markSelection; it answers through showContacts with the
 * list and keyword, updateConfirmButton with the selected count, and loadOperateContacts for the
 * fixed entries.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.ArrayList;
import java.util.List;

public interface ChooseContactContract {

    interface ContactPresenter extends BasePresenter {
        void select(Contact contact);

        void deselect(Contact contact);

        void loadTab(int tabType, boolean showLoading);

        void loadAllOrganizations();

        void loadAllDepartments();

        void loadOrganizationStaff(int organizationId);

        void loadDepartmentStaff(int departmentId);

        void markSelection(List<? extends Contact> contacts);

        ArrayList<Contact> getSelectedContacts();

        void search(int queryType, int queryFrom, String keyword);

        void loadOrganizationTree();
    }

    interface ContactView extends IView {
        void showContacts(List<? extends Contact> contacts, String keyword);

        void updateConfirmButton(int selectedNum);

        void loadOperateContacts();
    }


}
