/*
 * Thin TAdapter subclass that hands its context, items and delegate straight to the base class,
 * plus a title and subtitle pair for entries.
 */
package com.zenrolix.kangwu.im.adapter;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class CommonAdapter extends TAdapter {

    /**
     * Fields are set only in the constructor and have no setters, so an entry cannot change after
     * it is built.
     */
    public static class ItemEntry {
        private String title;
        private String subtitle;

        public ItemEntry(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    public CommonAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        super(context, items, delegate);
    }
}
