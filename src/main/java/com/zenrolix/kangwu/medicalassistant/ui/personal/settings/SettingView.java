/*
 * Lets the settings presenter ask the view to redraw one row by position.
 */
package com.zenrolix.kangwu.medicalassistant.ui.personal.settings;

import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

public interface SettingView extends BaseListView {

    void onItemChanged(int position);

}
