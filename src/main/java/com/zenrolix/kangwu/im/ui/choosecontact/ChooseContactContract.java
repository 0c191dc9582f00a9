package com.zenrolix.kangwu.im.ui.choosecontact;

import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

/**
 * View side of the contact selector. The presenter calls it to push lists and the selected count.
 */
public interface ChooseContactContract {

    interface ContactPresenter extends BasePresenter {

    }

    interface ContactView extends IView {
        void showContacts(List<? extends Contact> contacts, String keyword);

        void updateConfirmButton(int selectedNum);

        /**
         * Asks the view to show its fixed entries instead of loaded contacts.
         */
        void loadOperateContacts();
    }


}
