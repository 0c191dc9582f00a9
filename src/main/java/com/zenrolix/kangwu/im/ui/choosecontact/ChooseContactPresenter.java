/*
 * Presenter behind a contact picker. It loads contact lists for the view and keeps the user's
 * selection. Tab, organization, department and tree lists come from ContactRepository, searches go
 * through ContactSearcher, and recent sessions come from the IM SDK; each path ends in
 * view.showContacts. The selection lives in one SparseArray keyed by contact id and is changed by
 * select and deselect. markSelection reads that array to prune and tick a list before it is shown,
 * so a list stamped before later select calls shows stale states until it is marked again.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import android.content.Context;
import android.util.SparseArray;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.database.ContactDao;
import com.zenrolix.kangwu.im.database.GroupSQLManager;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.DepartmentInfo;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.entity.OrganizationInfo;
import com.zenrolix.kangwu.im.filter.ContactFilter;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.im.ui.search.ContactSearcher;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseContactPresenter extends BasePresenterImpl<ChooseContactContract.ContactView> implements ChooseContactContract.ContactPresenter{

    private final ContactSearcher searchManager;
    /**
     * Keyed by Contact.getId(). SparseArray.append replaces the value when the key already exists,
     * so selecting the same id twice still counts once in size().
     */
    private final SparseArray<Contact> selectedContacts = new SparseArray<>();
    /**
     * An item this filter accepts is hidden: markSelection removes it from the list.
     */
    private final ContactFilter contactFilter;
    /**
     * An item this filter accepts stays visible but is stamped CHECKED_DISABLED, and
     * select/deselect never touch it.
     */
    private final ContactFilter contactDisableFilter;

    private final ContactRepository dataManager;

    /**
     * A null option leaves both filters null, which turns off hiding and disabling in
     * markSelection.
     */
    public ChooseContactPresenter(Context context, ContactSelectOption contactSelectOption){
        super(context);
        if (contactSelectOption != null){
            contactFilter = contactSelectOption.contactFilter;
            contactDisableFilter = contactSelectOption.contactDisableFilter;
        }else{
            contactFilter = null;
            contactDisableFilter = null;
        }

        dataManager = new ContactRepository();
        searchManager = new ContactSearcher(context);
    }

    /**
     * Group rows (types 5 and 6) are cast to OrganizationEntity and add each member that is not
     * CHECKED_DISABLED, so a group never enters the array itself. Any other type changes nothing,
     * but the confirm button is still refreshed. Example: a group of 3 with one disabled member
     * adds 2 entries, and the button shows 2 more than before, minus any ids that were already
     * selected.
     */
    @Override
    public void select(Contact contact) {
        if (contact != null){
            int itemType = contact.getItemType();
            // types 2 and 10 are single entries, types 5 and 6 carry a staff list
            if (itemType == 2
                    || itemType == 10){
                selectedContacts.append(contact.getId(), contact);
            }
            else if (itemType == 6
                    || itemType == 5){
                List<? extends Contact> contactEntities = ((OrganizationEntity) contact).getStaffList();
                for (Contact item : contactEntities) {
                    if (isSelectable(item)) {
                        selectedContacts.append(item.getId(), item);
                    }
                }
            }

            if (view != null){
                view.updateConfirmButton(selectedContacts.size());
            }
        }
    }

    /**
     * Mirrors select. Removing an id that is not present does nothing, and disabled members are
     * skipped here as well, so they are never removed.
     */
    @Override
    public void deselect(Contact contact) {
        if (contact != null){
            int itemType = contact.getItemType();
            if (itemType == 2
                    || itemType == 10){
                selectedContacts.remove(contact.getId());
            }
            else if (itemType == 6
                    || itemType == 5){
                List<? extends Contact> contactEntities = ((OrganizationEntity) contact).getStaffList();
                for (Contact item : contactEntities) {
                    if (isSelectable(item)) {
                        selectedContacts.remove(item.getId());
                    }
                }
            }

            if (view != null){
                view.updateConfirmButton(selectedContacts.size());
            }
        }
    }

    private boolean isSelectable(Contact item){
        // Relies on the status that markSelection stamped earlier, so a member that was never
        // marked counts as selectable.
        return item != null && item.getSelectedStatus() != SelectionStatusEnum.CHECKED_DISABLED;
    }

    /**
     * Tab 14 skips the repository and loads recent IM sessions. Tab 8 maps to load type 2, tab 7
     * to 1, and every other tab to 0.
     */
    @Override
    public void loadTab(int tabType, boolean showLoading) {
        if (showLoading && view != null){
            view.showLoading();
        }

        if (tabType == 14){
            loadRecentContacts();
            return;
        }
        int loadType = 0;
        if (tabType == 8){
            loadType = 2;
        }else if (tabType == 7){
            loadType = 1;
        }
        dataManager.getContacts(loadType, false, createCallback());
    }

    /**
     * Shared by the tab, organization, department and tree loads. Results reach the view with an
     * empty keyword, and onEmpty only ends the loading dialog.
     */
    private ContactDataSource.ResultCallback<List<Contact>> createCallback() {
        return new ContactDataSource.ResultCallback<List<Contact>>() {

            @Override
            public void onSuccess(List<Contact> result) {
                if (view != null){
                    view.showContacts(result, "");
                }
            }

            @Override
            public void onEmpty() {
                if (view != null){
                    view.hideLoading();
                }
            }
        };
    }

    @Override
    public void loadAllOrganizations() {
        dataManager.getOrganizations(true, createCallback());
    }

    @Override
    public void loadAllDepartments() {
        dataManager.getDepartments(true, createCallback());
    }

    /**
     * Every staff member is retyped to 2 so select and markSelection treat it as a single entry. A
     * null result or an empty staff list still reaches the view as an empty list.
     */
    @Override
    public void loadOrganizationStaff(int organizationId) {

        dataManager.getOrganizationInfo(organizationId, new ContactDataSource.ResultCallback<OrganizationInfo>() {
            @Override
            public void onSuccess(OrganizationInfo result) {
                List<Contact> contacts = new ArrayList<>();
                if (result != null){
                    if (result.getStaffs() != null && result.getStaffs().size() > 0){
                        for (ContactEntity contact : result.getStaffs()) {
                            contact.setItemType(2);
                            contacts.add(contact);
                        }
                    }
                }

                if (view != null){
                    view.showContacts(contacts, "");
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    public void loadDepartmentStaff(int departmentId) {

        dataManager.getDepartmentInfo(departmentId, new ContactDataSource.ResultCallback<DepartmentInfo>() {
            @Override
            public void onSuccess(DepartmentInfo result) {
                List<Contact> contacts = new ArrayList<>();
                if (result != null){
                    if (result.getStaffs() != null && result.getStaffs().size() > 0){
                        for (ContactEntity contact : result.getStaffs()) {
                            contact.setItemType(2);
                            contacts.add(contact);
                        }
                    }
                }

                if (view != null){
                    view.showContacts(contacts, "");
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    public void markSelection(List<? extends Contact> contacts) {
        if (contacts != null && contacts.size() > 0){
            Iterator<? extends Contact> it = contacts.iterator();
            while (it.hasNext()){
                Contact item = it.next();
                boolean isChecked = false;
                int itemType = item.getItemType();
                if (itemType == 2
                        || itemType == 10){
                    if (contactFilter != null && contactFilter.accept(item)){
                        it.remove();
                        continue;
                    }

                    isChecked = updateSelectedStatus(item);
                }
                else if (itemType == 5
                        || itemType == 6){
                    List<? extends Contact> sublist = ((OrganizationEntity) item).getStaffList();
                    // Starts true so that a group is CHECKED only when every remaining member
                    // counts as checked or disabled.
                    isChecked = true;

                    Iterator<? extends Contact> sublistIt = sublist.iterator();
                    while (sublistIt.hasNext()){
                        Contact subitem = sublistIt.next();
                        if (contactFilter != null && contactFilter.accept(subitem)){
                            sublistIt.remove();
                            continue;
                        }
                        // The update is called before && on purpose: with isChecked first,
                        // short-circuiting would skip stamping every member after the first
                        // unchecked one.
                        isChecked = updateSelectedStatus(subitem) && isChecked;
                    }

                    if (sublist.size() <= 0){
                        it.remove();
                        continue;
                    }
                    if (isChecked){
                        item.setSelectedStatus(SelectionStatusEnum.CHECKED);
                    }else{
                        item.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                    }
                }
            }
        }
    }

    /**
     * The disable filter takes precedence over the selection array. It returns true so that
     * disabled members do not keep their group unchecked. A null item returns false.
     */
    private boolean updateSelectedStatus(Contact item){
        if (item != null){
            if (contactDisableFilter != null && contactDisableFilter.accept(item)){
                item.setSelectedStatus(SelectionStatusEnum.CHECKED_DISABLED);
                return true;
            }
            if (selectedContacts.get(item.getId()) != null){
                item.setSelectedStatus(SelectionStatusEnum.CHECKED);
                return true;
            }else{
                item.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                return false;
            }
        }
        return false;
    }

    @Override
    public ArrayList<Contact> getSelectedContacts() {
        ArrayList<Contact> selectedList = null;
        if (selectedContacts != null && selectedContacts.size() > 0){
            selectedList = new ArrayList<>(selectedContacts.size());
            for (int i = 0; i < selectedContacts.size(); i++){
                Contact item = selectedContacts.valueAt(i);
                selectedList.add(item);
            }
        }
        return selectedList;
    }

    @Override
    public void search(int queryType, int queryFrom, String keyword) {
        ContactDataSource.ResultCallback<List<BaseContactEntity>> callback = createSearchCallback(keyword);
        searchManager.dispatchSearch(keyword, queryType, queryFrom, true, callback);
    }



    private ContactDataSource.ResultCallback<List<BaseContactEntity>> createSearchCallback(final String keyword){
        return new ContactDataSource.ResultCallback<List<BaseContactEntity>>() {

            @Override
            public void onSuccess(List<BaseContactEntity> result) {
                List<Contact> contacts = new ArrayList<>();
                if (result != null){
                    for (BaseContactEntity baseContactEntity : result) {
                        // Search hits of type 7 become type 2 so they can be selected like staff
                        // rows.
                        if (baseContactEntity.getItemType() == 7){
                            baseContactEntity.setItemType(2);
                        }
                        contacts.add(baseContactEntity);
                    }
                }
                if (view != null){
                    view.showContacts(contacts, keyword);
                }
            }

            @Override
            public void onEmpty() {
                if (view != null){
                    // A null list paired with the keyword lets the view show a no-result state for
                    // that query.
                    view.showContacts(null, keyword);
                }
            }
        };
    }


    @Override
    public void loadOrganizationTree() {
        dataManager.getGroups(createCallback());
    }


    /**
     * Only result code 200 leads to a list. Any other code, or an exception, is dropped without
     * telling the view.
     */
    private void loadRecentContacts(){
        TeamHelper2.queryRecentContacts(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object o, Throwable exception) {
                List<RecentContact> recentContacts = (List<RecentContact>) o;
                handleRecentResult(code, recentContacts, exception);
            }

            public void handleRecentResult(int code, List<RecentContact> data, Throwable throwable){
                if (code == 200){
                    onRecentContactsLoaded(data);
                }
            }
        });
    }

    /**
     * The header row (type 3) is placed first. P2P sessions are looked up by IM account in
     * ContactDao, Team sessions by group number in GroupSQLManager. Sessions with no local record,
     * and any other session type, are skipped, so the list can hold only the header. The keyword
     * is null here, not "".
     */
    private void onRecentContactsLoaded(List<RecentContact> data) {
        if (data != null && data.size() > 0){
            int count = data.size();
            List<Contact> contacts = new ArrayList<>(count);
            Contact headerItem = new ContactEntity.Builder().setItemType(3).setName("最近联系人").build();
            contacts.add(headerItem);
            for (int i = 0; i < count; i++) {
                RecentContact recentContact = data.get(i);
                if (recentContact.getSessionType() == SessionTypeEnum.P2P){
                    ContactEntity contactEntity = ContactDao.queryByImAccount(recentContact.getContactId());
                    if (contactEntity != null){
                        contacts.add(contactEntity);
                    }
                }
                else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    GroupEntity groupEntity = GroupSQLManager.findGroupByNo(recentContact.getContactId());
                    if (groupEntity != null){
                        contacts.add(groupEntity);
                    }
                }
            }
            if (view != null){
                view.showContacts(contacts, null);
            }
        }else{
            if (view != null){
                view.showContacts(null, null);
            }
        }
    }

}
