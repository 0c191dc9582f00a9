/*
 * List view that is also told which row position to remove after a delete succeeds.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

public interface DynamicListView extends BaseListView {

    void onItemRemoved(int position);

}
