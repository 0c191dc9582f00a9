/*
 * Shows a list of rows that each pair a title with an icon. Every row is inflated from
 * icon_list_item and filled from an IconItem. The tag is stored with each item but never
 * displayed, so a selected item can carry extra data along with it.
 */
package com.zenrolix.kangwu.im.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolix.kangwu.im.R;

import java.util.List;

public class IconListAdapter extends ArrayAdapter<IconListAdapter.IconItem> {
    public static class IconItem {
        private final Drawable icon;
        private final String title;
        private final Object tag;

        public IconItem(String title, Drawable icon, Object tag) {
            this.icon = icon;
            this.title = title;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public Object getTag() {
            return tag;
        }
    }

    /**
     * The same layout id goes both to the ArrayAdapter superclass and to the manual inflate in
     * getView.
     */
    private static final int itemLayout = R.layout.icon_list_item;
    protected LayoutInflater inflater;

    public IconListAdapter(Context context, List<IconItem> items) {
        super(context, itemLayout, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, and only a null convertView inflates a new one.
        // Passing false for attachToRoot lets the parent list add the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.text1)).setText(getItem(position).getTitle());
        ((ImageView) convertView.findViewById(R.id.icon)).setBackgroundDrawable(getItem(position).getIcon());
        return convertView;
    }
}
