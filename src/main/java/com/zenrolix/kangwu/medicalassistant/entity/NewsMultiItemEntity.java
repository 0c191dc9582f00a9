/*
 * Describes one news or feed entry whose list layout comes from which fields are filled, not from
 * a stored type. getItemType reads title, images and logo on every call, so changing them through
 * the setters changes the layout the adapter picks.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新闻/动态 (news/list).
 */
public class NewsMultiItemEntity implements MultiItemEntity {
    private long id;
    private String title;
    private String content;
    private String linkUrl;
    private String images;
    private String logo;
    private long createTime;
    private String typeName;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLogo() {
        return logo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * 1 title only, 2 title with one logo image, 3 a post: content with its comma-separated images
     * (a post has images or no title).
     */
    @Override
    public int getItemType() {
        // Examples: images "a.jpg,b.jpg" with a title gives 3; no images and an empty title also
        // gives 3; a title plus a logo gives 2; a title alone gives 1.
        if (!TextUtils.isEmpty(images) || TextUtils.isEmpty(title)) {
            return 3;
        }
        return TextUtils.isEmpty(logo) ? 1 : 2;
    }
}
