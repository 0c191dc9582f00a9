/*
 * Binds news entities to one of three row layouts chosen by item type: text only, single image, or
 * multiple images. The multi-image row shows a nested horizontal list of the images. Every row
 * also gets a "more" view whose visibility follows showMore and whose clicks are reported as child
 * clicks.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospnews.newslist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.NewsMultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing.NewsMultiImageAdapter;
import com.zenrolix.kangwu.ui.f.a.DateUtils;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;

import java.util.Arrays;
import java.util.List;

public class NewsMultiListAdapter extends BaseMultiItemQuickAdapter<NewsMultiItemEntity, BaseViewHolder> {

    /**
     * NewsListDelegate passes false, which hides the "more" view on every row.
     */
    private final boolean showMore;

    public NewsMultiListAdapter(List<NewsMultiItemEntity> data, boolean showMore) {
        super(data);
        this.showMore = showMore;
        // 1: text only, 2: single image, 3: multiple images
        addItemType(1, R.layout.item_news_text_layout);
        addItemType(2, R.layout.item_news_photo_layout);
        addItemType(3, R.layout.item_news_multi_photo_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsMultiItemEntity item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder helper, NewsMultiItemEntity item) {
        // An item type other than 1 to 3 binds nothing here, but the "more" view is still set.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                // The create time is shown with minute precision in the yyyy-MM-dd HH:mm pattern.
                helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                break;
            case 2:
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                String logoUrl = item.getLogo();
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                // The logo URL is loaded into the icon view with the default loader options.
                ImageLoader.load(mContext, logoUrl, ivIcon, ImageLoaderOptions.DEFAULT);
                break;
            case 3:
                // Type 3 binds no title; it shows the content text, the time and the images
                // instead.
                helper.setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                helper.setText(R.id.tv_content, item.getContent());
                String content = item.getImages();
                // Images come as one comma-separated string, so "a.jpg,b.jpg" gives two entries,
                // while an empty string gives one empty entry.
                List<String> imgs = Arrays.asList(content.split(","));
                setupImageList((RecyclerView) helper.getView(R.id.recycler_view_image), imgs);
                break;
        }

        helper.setVisible(R.id.tv_more, showMore);
        // The click listener is registered even when the view is hidden.
        helper.addOnClickListener(R.id.tv_more);
    }

    private void setupImageList(RecyclerView recyclerView, List<String> images) {
        // A new layout manager and adapter are set on each bind, so a recycled row does not keep
        // the previous item's images.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new NewsMultiImageAdapter(images));
    }
}
