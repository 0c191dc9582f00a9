/*
 * Serializable picker settings carried in intent extras and fragment arguments: toolbar title,
 * root group type, first tab to load, fixed-entry set (operateType 2 or other) and two filters.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import com.zenrolix.kangwu.im.filter.ContactFilter;

import java.io.Serializable;

public class ContactSelectOption implements Serializable {

    private static final long serialVersionUID = -124746172433840395L;
    public String title = "选择联系人";
    public int searchRange = 2;
    public int listType = 1;
    public int operateType = 2;
    public ContactFilter contactFilter = null;
    public ContactFilter contactDisableFilter = null;
}
