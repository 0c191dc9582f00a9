/*
 * Recycler adapter that shows a list of image address strings, one per item_news_image_layout row,
 * loading each into its ImageView with the NEWS_IMAGE loader options.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;

import java.util.List;

public class NewsMultiImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }


    public NewsMultiImageAdapter(List<String> data) {
        super(R.layout.item_news_image_layout, data);
    }

    /**
     * Protected so that a subclass can change how a cell is filled; convert sends every row here,
     * and mContext is the context held by BaseQuickAdapter.
     */
    protected void bindImage(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_news_image);
        ImageLoader.load(mContext, item, imageView, ImageLoaderOptions.NEWS_IMAGE);
    }

}
