/*
 * Contract for the department-picking page: the presenter hands the view the organizations to
 * display, and the view has no other callback.
 */
package com.zenrolix.kangwu.im.ui.group.creategroup;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

public interface RelatedDeptContract {

    interface Presenter extends BasePresenter {

    }

    interface RelatedDeptView extends IView {

        void showOrganizations(List<OrganizationEntity> result);

    }
}
