/*
 * A list presenter over String items with a BaseListView; it adds nothing beyond the base
 * constructor that takes a context.
 */
package com.zenrolix.kangwu.medicalassistant.ui.score;

import android.content.Context;

import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;

/**
 * 考核评分列表presenter
 */

public class ScoreListAdapter extends BaseListPresenter<String, BaseListView> {

    public ScoreListAdapter(Context mContext) {
        super(mContext);
    }


}
