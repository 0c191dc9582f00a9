/*
 * Runs the contact picker screen: it implements the contract's view and is the listener for the
 * pages it opens. Pages are ContactSelectorDelegate fragments in one container; opening an entry,
 * a staff list or a search pushes the current page on delegateStack, and back pops it. Check
 * changes go to ChooseContactPresenter, which holds the selection and answers through showContacts
 * and updateConfirmButton. Confirming hands the presenter's selection to a host Activity that
 * implements OnContactsSelectedListener, otherwise to a fragment result.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.ContactCheckListener;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.listener.ToggleListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListFactory;
import com.zenrolix.kangwu.im.ui.group.setting.AttrOptionAdapter;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.e.ItemSelectListener;
import com.zenrolix.kangwu.ui.e.MultiItemPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SelectContactDelegate extends BaseMvpDelegate implements ContactCheckListener, ToggleListener, ContactClickListener, ChooseContactContract.ContactView {
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm = null;
    @BindView(R.id.edt_search)
    EditText mEdtSearch=null;


    private ContactSelectOption selectOption;

    /**
     * Pages reached by going forward, with the page to return to on top; the page on screen is
     * currentDelegate and is never on the stack.
     */
    private final Stack<ContactSelectorDelegate> delegateStack = new Stack<>();
    private ContactSelectorDelegate currentDelegate = null;

    private OnContactsSelectedListener contactsSelectedListener = null;
    private List<OptionEntity> optionEntities = null;
    private AttrOptionAdapter optionAdapter = null;
    /**
     * Group type and parent id of the page showing when a search began; every keystroke's search
     * uses these, not the search page's own values.
     */
    private int savedGroupType;
    private int savedParentId;
    private MultiItemPopup<OptionEntity> optionPopup = null;

    /**
     * Builds a fresh presenter from the current options, the same way createPresenter does.
     */
    protected BasePresenter onTimeout() {
        return createPresenter();
    }



    /**
     * The options travel in the arguments bundle so onCreate can read them back, also after the
     * fragment is recreated.
     */
    public static SelectContactDelegate newInstance(ContactSelectOption option) {
        SelectContactDelegate delegate = new SelectContactDelegate();
        Bundle args = new Bundle();
        args.putSerializable("contact_select_option", option);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            selectOption = (ContactSelectOption) args.getSerializable("contact_select_option");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host Activity implementing the listener gets the result directly; otherwise the
        // field stays null and confirm falls back to a fragment result.
        if (context instanceof SelectContactDelegate.OnContactsSelectedListener) {
            this.contactsSelectedListener = (OnContactsSelectedListener) context;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_choose_contact;
    }

    @Override
    public void initWidgets(final Bundle savedInstanceState, final View rootView) {
        // The title is set only when options and toolbar both exist; the root page built next
        // reads selectOption without a check.
        if (null != selectOption && null != toolbar) {
            toolbar.setTitle(selectOption.title);
        }
        initRootDelegate();
        // Confirm starts disabled with a count of 0 until the presenter reports a selection.
        updateConfirmButton(0);
        // The popup must exist before onTitleMoreClick can show it on a group type 3 page.
        initOptionPopup();
        setupSearch();
    }

    private void setupSearch() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = mEdtSearch.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    // -1000 标记搜索结果列表
                    if (currentDelegate.getGroupType() != -1000) {
                        savedGroupType = currentDelegate.getGroupType();
                        savedParentId = currentDelegate.getParentId();
                        ContactSelectorDelegate delegate = new ContactSelectorDelegate();
                        delegate.setGroupType(-1000);
                        delegate.setParentId(-1);
                        delegate.setSelectionListener(SelectContactDelegate.this);
                        delegate.setItemListener(SelectContactDelegate.this);
                        switchDelegate(delegate, true, false);
                    }
                    ((ChooseContactPresenter) presenter).search(savedGroupType, savedParentId, text);
                } else if (currentDelegate.getGroupType() == -1000) {
                    ContactSelectorDelegate target = delegateStack.pop();
                    if (null != target) {
                        switchDelegate(target, false, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRootDelegate() {
        // The root page takes selectOption.searchRange as group type and -1 as parent; it is never
        // pushed, so back on it goes to the host.
        switchDelegate(createChildDelegate(selectOption.searchRange, -1), false, false);
    }

    protected ChooseContactPresenter createPresenter() {
        return new ChooseContactPresenter(getContext(), selectOption);
    }


    @Override
    public void updateConfirmButton(int number) {
        // Enabled only with at least one selection; the count fills the confirm_with_number
        // format, so 3 selected puts 3 into the button text.
        mBtnConfirm.setEnabled(number > 0);
        String textConfirm = String.format(getString(R.string.confirm_with_number), number);
        mBtnConfirm.setText(textConfirm);
    }

    @Override
    public void onLazyInitView(Bundle outState) {
        super.onLazyInitView(outState);
        // The fixed entries (hospital, groups, patients, friends) head the root page.
        loadOperateContacts();
        ((ChooseContactPresenter) presenter).loadTab(selectOption.listType, true);
    }

    @Override
    public void showContacts(List<? extends Contact> datas, final String keyword) {
        // Ends the loading dialog loadTab(..., true) opened (it is not cancelable).
        hideLoading();
        ((ChooseContactPresenter) presenter).markSelection(datas);
        // The presenter flags already chosen contacts in the new data first, so checkmarks are
        // right once the page shows it. Results land on whichever page is current when they
        // arrive.
        if (null != currentDelegate) {
            currentDelegate.setContactsWithKeyword(datas, keyword);
        }
    }

    @Override
    public void loadOperateContacts() {
        if (null != currentDelegate) {
            List<ContactEntity> commonEntries;
            // operateType 2 gives the hospital entries, any other value the default set; they go
            // through setContacts, so the page does not keep them.
            if (selectOption.operateType == 2) {
                commonEntries = ContactListFactory.loadHospitalEntries();
            } else {
                commonEntries = ContactListFactory.loadDefaultEntries();
            }
            currentDelegate.setContacts(commonEntries);
        }
    }

    @Override
    public void onTitleBackClick() {
        // While the stack is non-empty, the title back goes one page up: the page left is removed,
        // and the page returned to, which was only hidden, is shown again.
        if (!delegateStack.isEmpty()) {
            ContactSelectorDelegate target = delegateStack.pop();
            if (null != target) {
                switchDelegate(target, false, true);
            }
        } else {
            super.onTitleBackClick();
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        boolean isHandled;
        // Same stack handling as the title back; returns true so system back goes no further until
        // the root page is reached.
        if (!delegateStack.isEmpty()) {
            ContactSelectorDelegate target = delegateStack.pop();
            if (null != target) {
                switchDelegate(target, false, true);
            }
            isHandled = true;
        } else {
            isHandled = super.onBackPressedSupport();
        }
        return isHandled;
    }

    @Override
    public void onItemSelected(Contact item) {
        if (null != item) {
            // Dispatches on item type, then for type 1 on item id. Each branch shows the new page
            // before asking the presenter to load it, so showContacts fills that page. Types and
            // ids not listed do nothing.
            int itemType = item.getItemType();
            int itemId = item.getId();
            ContactSelectorDelegate<ContactEntity> delegate = null;
            switch (itemType) {
                case 1:
                    switch (itemId) {
                        case -50008:
                            switchDelegate(createChildDelegate(7, -1), true, false);
                            ((ChooseContactPresenter) presenter).loadTab(7, false);
                            break;
                        case -50006:
                            switchDelegate(createChildDelegate(8, -1), true, false);
                            ((ChooseContactPresenter) presenter).loadTab(8, false);
                            break;
                        case -50003:
                            switchDelegate(createChildDelegate(11, -1), true, false);
                            ((ChooseContactPresenter) presenter).loadOrganizationTree();
                            break;
                        case -50002:
                            // This page gets no data listener, so onToggle is not wired for it;
                            // its toolbar shows the more icon that opens the mode popup.
                            delegate = new ContactSelectorDelegate<>();
                            delegate.setGroupType(3);
                            delegate.setParentId(-1);
                            delegate.setSelectionListener(this);
                            delegate.setItemListener(this);
                            switchDelegate(delegate, true, false);
                            ((ChooseContactPresenter) presenter).loadAllDepartments();
                            break;
                    }
                    break;
                case 5:
                    // An item of type 5 opens a group type 6 page with the item's id as parent and
                    // loads organization staff; type 6 is the reverse pairing and loads department
                    // staff.
                    switchDelegate(createChildDelegate(6, item.getId()), true, false);
                    ((ChooseContactPresenter) presenter).loadOrganizationStaff(itemId);
                    break;
                case 6:
                    switchDelegate(createChildDelegate(5, item.getId()), true, false);
                    ((ChooseContactPresenter) presenter).loadDepartmentStaff(itemId);
                    break;
            }
        }
    }

    /**
     * Builds a page with this screen as all three listeners; -1 is the parent for pages that have
     * no parent item.
     */
    private ContactSelectorDelegate<ContactEntity> createChildDelegate(int groupType, int parentId) {
        ContactSelectorDelegate<ContactEntity> delegate = new ContactSelectorDelegate<>();
        delegate.setGroupType(groupType);
        delegate.setParentId(parentId);
        delegate.setSelectionListener(this);
        delegate.setItemListener(this);
        delegate.setDataListener(this);
        return delegate;
    }

    @Override
    public void onItemClick(View view, Contact item) {
        // The name or arrow of a department/ward row (types 5, 6) opens its staff page.
        onItemSelected(item);
    }


    private void switchDelegate(ContactSelectorDelegate delegate, boolean clickForward, boolean removePrevious) {
        // Switching to the page already shown does nothing. Otherwise the old page is removed when
        // going back or hidden when going forward, so stacked pages keep their state; the new page
        // is added on first use and shown afterwards. The commit allows state loss, so a switch
        // after state saving still happens but may not survive recreation.
        if (currentDelegate != delegate) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (null != currentDelegate) {
                if (removePrevious) {
                    transaction.remove(currentDelegate);
                } else {
                    transaction.hide(currentDelegate);
                }
            }
            if (!delegate.isAdded()) {
                transaction.add(R.id.fl_container, delegate);
            } else {
                transaction.show(delegate);
            }

            // Only forward moves push the old page; back moves rely on the caller having already
            // popped the target.
            if (clickForward && null != currentDelegate) {
                delegateStack.push(currentDelegate);
            }
            currentDelegate = delegate;
            transaction.commitAllowingStateLoss();
            ((ChooseContactPresenter) presenter).markSelection(currentDelegate.getSelectedContacts());
            currentDelegate.refreshList();
            // Group type 3 pages use the right toolbar button for the mode popup; every other page
            // uses it for select all.
            if (currentDelegate.getGroupType() == 3) {
                toolbar.setRightText(R.string.icon_more);
            } else {
                toolbar.setRightText(R.string.select_all);
            }
        }
    }


    @Override
    public void onCheckChanged(Contact item, boolean isSelect) {
        // Each check change updates the presenter's selection; null items are ignored.
        if (isSelect) {
            if (null != item) {
                ((ChooseContactPresenter) presenter).select(item);
            }
        } else {
            if (null != item) {
                ((ChooseContactPresenter) presenter).deselect(item);
            }
        }
    }

    @Override
    public void onTitleMoreClick() {
        // On a group type 3 page the button opens the mode popup, refreshed first so its
        // checkmarks match optionEntities; on other pages it toggles select all.
        if (currentDelegate.getGroupType() == 3) {
            optionAdapter.notifyDataSetChanged();
            optionPopup.show(toolbar);
        } else {
            currentDelegate.toggleOptionView();
        }
    }

    @OnClick(R.id.btn_confirm)
    void onButtonClick(View clickView) {
        if (clickView.getId() == R.id.btn_confirm) {
            // An Activity host gets the list directly. Otherwise the result goes to
            // setFragmentResult with -1 and this fragment pops itself.
            if (null != contactsSelectedListener) {
                contactsSelectedListener.onContactsSelected(((ChooseContactPresenter) presenter).getSelectedContacts());
            } else {
                Bundle result = new Bundle();
                result.putParcelableArrayList("selected_contacts", ((ChooseContactPresenter) presenter).getSelectedContacts());
                setFragmentResult(-1, result);
                popFragment();
            }
        }
    }


    /**
     * Implemented by a host Activity to receive the confirmed selection.
     */
    public interface OnContactsSelectedListener {
        void onContactsSelected(ArrayList<Contact> contacts);
    }

    @Override
    public void onToggle(boolean isAllSelect) {
        if (null != toolbar) {
            if (isAllSelect) {
                toolbar.setRightText(R.string.cancel);
            } else {
                toolbar.setRightText(R.string.select_all);
            }
        }
    }

    private void initOptionPopup() {
        initOptionData();
        optionPopup = new MultiItemPopup<>(getActivity(), optionAdapter, new ItemSelectListener<OptionEntity>() {
            @Override
            public void onItemSelected(OptionEntity entry) {
                if (null != entry) {
                    // Picking the mode that is already checked does nothing. Picking the other
                    // unchecks all entries, checks the new one and reloads: value 1 loads all
                    // organizations, value 0 all departments.
                    if (!entry.isChecked()) {
                        for (OptionEntity e : optionEntities) {
                            if (e.isChecked()) {
                                e.setChecked(false);
                            }
                        }
                        entry.setChecked(true);
                        int value = entry.getValue();
                        if (value == 1) {
                            ((ChooseContactPresenter) presenter).loadAllOrganizations();
                        } else if (value == 0) {
                            ((ChooseContactPresenter) presenter).loadAllDepartments();
                        }
                    }
                }
            }
        });
    }

    private void initOptionData() {
        // Two entries; departmentMode is listed first and starts checked.
        optionEntities = new ArrayList<>(2);
        OptionEntity organizationMode = new OptionEntity(1, getString(R.string.dept_mode), 1, null, 2);
        OptionEntity departmentMode = new OptionEntity(2, getString(R.string.ward_mode), 0, null, 2);
        departmentMode.setChecked(true);
        optionEntities.add(departmentMode);
        optionEntities.add(organizationMode);
        optionAdapter = new AttrOptionAdapter(optionEntities);
    }
}
