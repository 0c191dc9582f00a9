/*
 * Adds no methods of its own; it only extends IView as a separate view type.
 */
package com.zenrolix.kangwu.medicalassistant.ui.orgschedule;

import com.zenrolix.kangwu.mvp.IView;

public interface OrgScheduleListView extends IView {

}
