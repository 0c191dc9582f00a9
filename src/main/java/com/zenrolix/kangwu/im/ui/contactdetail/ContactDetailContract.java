/*
 * Defines the contact detail screen's MVP pair. The view receives the contact and the profile rows
 * with their per-row divider sizes. The presenter adds nothing beyond BasePresenter.
 */
package com.zenrolix.kangwu.im.ui.contactdetail;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.List;

/**
 * 详细通讯录接口
 */

public interface ContactDetailContract {

    interface ViewContract extends IView {

        void showContact(ContactEntity contact);
        void showProfileItems(List<ProfileEntity> list, SparseDividerProvider decorationProvider);
    }

    interface PresenterContract extends BasePresenter {

    }
}
