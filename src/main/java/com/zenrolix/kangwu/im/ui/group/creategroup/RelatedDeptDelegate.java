/*
 * Page that lets the user pick one or more departments for a new group and returns their ids to
 * CreateGroupDelegate. initWidgets embeds a multi-select ContactListDelegate, lazy init asks the
 * presenter for organizations, and showOrganizations fills the embedded list. The title button
 * joins the selected ids with commas and returns them as a RESULT_OK fragment result before the
 * page closes.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.List;

public class RelatedDeptDelegate extends BaseMvpDelegate
        implements RelatedDeptContract.RelatedDeptView {

    /**
     * Passed to the embedded list and checked in onTitleMoreClick, which builds a result only when
     * it is true.
     */
    private final boolean multiSelect = true;
    private ContactListDelegate<OrganizationEntity> contactList = null;

    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    protected RelatedDeptPresenter createPresenter() {
        return new RelatedDeptPresenter(getContext());
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_related_dept;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        contactList = ContactListDelegate.newInstance(multiSelect);
        FragmentSwitcher.replaceFragment(this,
                R.id.fl_container, contactList, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Loading starts on lazy init, after initWidgets has created contactList.
        super.onLazyInitView(savedInstanceState);
        ((RelatedDeptPresenter) presenter).loadOrganizations();
    }

    /**
     * @作用 加载科室信息
     */
    @Override
    public void showOrganizations(List<OrganizationEntity> orgs) {
        if (orgs != null && contactList != null) {
            contactList.setContacts(orgs);
        }
    }

    /**
     * @页面传值 {@link CreateGroupDelegate#onFragmentResult(int, int, Bundle)}
     */
    @Override
    public void onTitleMoreClick() {
        Bundle bundle = new Bundle();
        if (multiSelect) {
            List<OrganizationEntity> selectedList = contactList.getSelectedContacts();
            // With nothing selected, a toast is shown and the page stays open, so the creator
            // never gets a 10013 result with empty ids.
            if (selectedList != null && selectedList.size() >= 1) {
                StringBuilder selectedIds = new StringBuilder();
                // Example: selected ids 4, 9 and 12 give "4,9,12", with no trailing comma.
                for (int i = 0; i < selectedList.size(); i++) {
                    OrganizationEntity organizationEntity = selectedList.get(i);
                    if (i != selectedList.size() - 1) {
                        selectedIds.append(organizationEntity.getId()).append(",");
                    } else {
                        selectedIds.append(organizationEntity.getId());
                    }
                }
                bundle.putString("selected_contacts", selectedIds.toString());
                //返回上一页数据
                setFragmentResult(Activity.RESULT_OK, bundle); // 1.先传值
                popFragment(); // 2.返回上一页面
            } else {
                toast("你还未选择关联的科室，请选择关联科室！");
            }
        }
    }
}
