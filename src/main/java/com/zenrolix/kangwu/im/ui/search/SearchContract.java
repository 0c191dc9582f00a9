/*
 * Pairs the search presenter with a view whose one added duty is to show a result list together
 * with the keyword that produced it.
 */
package com.zenrolix.kangwu.im.ui.search;

import com.zenrolix.kangwu.entity.BaseContactEntity;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;

import java.util.List;

/**
 * 通讯录搜索契约类
 */

public interface SearchContract {

    interface Presenter extends BasePresenter {

    }

    public interface SearchResultView extends IView {
        /**
         * 显示搜索结果
         *
         * @param results 搜索结果
         * @param key     搜索关键字
         */
        void showResults(List<BaseContactEntity> results,String key);
    }

}
