/*
 * Joins Parcelable, multi-item list entries and selection into one contact contract, with IM,
 * avatar and descriptive accessors.
 */
package com.zenrolix.kangwu.entity;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface Contact extends Parcelable, MultiItemEntity, Selectable {

    @Override
    int getId();

    @Override
    int getItemType();

    String getImAccount();

    int getUnread();

    //获取图片地址或者图片资源id
    Object getAvatar();

    String getCode();

    String getSummary();

    int getType();
}
