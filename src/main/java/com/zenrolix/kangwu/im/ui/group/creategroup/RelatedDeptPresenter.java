/*
 * Loads the organization list through ContactRepository, sets item type 8 on every entry, and
 * passes the list to the attached view.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import android.content.Context;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;

import java.util.List;

public class RelatedDeptPresenter extends BasePresenterImpl<RelatedDeptContract.RelatedDeptView> implements RelatedDeptContract.Presenter {

    private ContactRepository dataRepository = null;

    public RelatedDeptPresenter(Context context) {
        super(context);
        dataRepository = new ContactRepository();
    }

    public void loadOrganizations() {
        // onEmpty leaves the view untouched, so the displayed list stays as it was.
        dataRepository.getOrganizations(false,
                new ContactDataSource.ResultCallback<List<OrganizationEntity>>() {
                    @Override
                    public void onSuccess(List<OrganizationEntity> result) {
                        // Nothing is shown when no view is attached. A null result still reaches
                        // showOrganizations, which ignores it.
                        if (view != null) {
                            if (result != null && result.size() > 0) {
                                for (OrganizationEntity orgEntity : result) {
                                    // Each entry's item type is set before display; an empty list
                                    // is passed on unchanged.
                                    orgEntity.setItemType(8);
                                }
                            }
                            view.showOrganizations(result);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        // nothing
                    }
                });
    }

}
