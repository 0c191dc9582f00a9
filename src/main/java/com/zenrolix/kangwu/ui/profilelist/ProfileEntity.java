/*
 * Holds one row of a profile list: its view type, title, icon, text value, id, switch listener and
 * extra data, which are read by the list adapter and the item editor. An entity is built either
 * directly or through Builder, whose build passes its fields to the constructor unchanged. A null
 * title or value reads back as an empty string, and a switch row's checked state is derived from
 * its value.
 */
package com.zenrolix.kangwu.ui.profilelist;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrolix.kangwu.delegates.KangwuDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * profile entity
 */

public class ProfileEntity implements MultiItemEntity, Serializable {

    /**
     * ProfileItemEditorDelegate.newInstance puts instances into a Bundle as Serializable. If that
     * Bundle is serialized, every non-transient field, including the listener and delegate
     * objects, must itself be serializable.
     */
    private static final long serialVersionUID = 7573468517745707855L;

    /**
     * isChecked treats only the exact string "true" as checked; "TRUE", "1" or null all read as
     * unchecked.
     */
    private static final String trueString = Boolean.toString(true);

    private int id = 0;
    private int itemType = 0;
    private String title = null;
    private int icon = -1;

    private String value = null;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = null;
    private KangwuDelegate delegate = null;

    private List<Object> extraDatas = null;

    /**
     * The extraDatas list is kept by reference, so later setExtraDatas calls change the caller's
     * list in place.
     */
    public ProfileEntity(int itemType, String title, int icon, String value, int id,
                         KangwuDelegate delegate, CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                         List<Object> extraDatas) {
        this.itemType = itemType;
        this.title = title;
        this.icon = icon;
        this.value = value;
        this.id = id;
        this.delegate = delegate;
        this.mOnCheckedChangeListener = onCheckedChangeListener;
        this.extraDatas = extraDatas;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns "" instead of null, so callers can call length() or setText on the result directly,
     * as the editor does when it places the cursor.
     */
    public String getValue() {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return value == null ? false : value.equals(trueString);
    }

    public int getId() {
        return id;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return mOnCheckedChangeListener;
    }

    public List<Object> getExtraDatas() {
        return extraDatas;
    }

    /**
     * Copies the elements rather than keeping the argument. An internal list is created on first
     * use, and the same-instance check stops clear() from emptying the source before addAll reads
     * it. A null argument throws NullPointerException from addAll after the current list has
     * already been cleared.
     */
    public void setExtraDatas(List extraDatas) {
        if (this.extraDatas == null) {
            this.extraDatas = new ArrayList<>();
        }
        if (this.extraDatas == extraDatas) {
            return;
        }
        this.extraDatas.clear();
        this.extraDatas.addAll(extraDatas);
    }

    /**
     * Has no setters for delegate or extraDatas, so entities built this way carry null for both.
     */
    public static final class Builder {

        private int id = 0;
        private int itemType = 0;
        private String title = null;
        private String value = null;
        private int icon = -1;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
        private KangwuDelegate delegate = null;
        private List<Object> extraDatas = null;

        public Builder() {
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            this.onCheckedChangeListener = onCheckedChangeListener;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public ProfileEntity build() {
            return new ProfileEntity(
                    itemType,
                    title,
                    icon,
                    value,
                    id,
                    delegate,
                    onCheckedChangeListener,
                    extraDatas
            );
        }
    }
}
