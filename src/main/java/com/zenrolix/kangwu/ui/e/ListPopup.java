/*
 * Shows a RecyclerView inside a Popup and reports the tapped row through an ItemSelectListener.
 * The constructor first lets Popup create the window, then looks up R.id.recycler_view in the
 * content view, wires the adapter's click listener and attaches the layout manager, adapter and
 * divider decoration. ListPopupBuilder supplies the layout that holds that id, so building through
 * it is the normal path.
 */
package com.zenrolix.kangwu.ui.e;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.ui.R;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

public class ListPopup<T> extends Popup {
    private RecyclerView recyclerView = null;
    private BaseQuickAdapter adapter = null;
    private ItemSelectListener callback = null;
    private RecyclerView.LayoutManager layoutManager = null;
    private DividerItemDecoration.DividerProvider itemDecoration = null;

    public ListPopup(Context context, View contentView,
                     int width, int height, int anim, int backgroundColor,
                     int alpha, ViewGroup overlayParent, boolean dimBehind,
                     RecyclerView.LayoutManager layout, DividerItemDecoration.DividerProvider itemDecoration,
                     BaseQuickAdapter adapter, ItemSelectListener callback) {
        super(context, contentView, width, height, anim, backgroundColor, alpha, overlayParent, dimBehind);
        this.layoutManager = layout;
        this.itemDecoration = itemDecoration;
        this.adapter = adapter;
        this.callback = callback;
        recyclerView = findViewById(R.id.recycler_view);
        // The click listener is wired even when the list view is missing, but the adapter is then
        // never attached, so no click can fire.
        if (this.adapter != null) {
            this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup is closed first, which also clears the dim overlay through
                    // Popup.onDismiss, and only then is the item handed to the callback.
                    dismiss();
                    // The row is read from the adapter's own data at the clicked position, and the
                    // cast to T is unchecked.
                    T item = (T) adapter.getData().get(position);
                    if (ListPopup.this.callback != null)
                        ListPopup.this.callback.onItemSelected(item);
                }
            });
        }
        // Without a view with that id in the content, none of the list setup below runs.
        if (recyclerView != null) {
            if (this.layoutManager == null) {
                this.layoutManager = createDefaultLayoutManager();
            }
            if (this.itemDecoration == null) {
                this.itemDecoration = createDefaultDividerProvider();
            }
            recyclerView.setLayoutManager(this.layoutManager);
            recyclerView.setAdapter(this.adapter);
            // A new decoration wraps the chosen provider, whether the caller gave it or it came
            // from createDefaultDividerProvider.
            DividerItemDecoration decoration = new DividerItemDecoration();
            decoration.setDividerProvider(this.itemDecoration);
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * 默认垂直排列的线性布局管理器
     */
    private LinearLayoutManager createDefaultLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * 默认线提供器
     */
    private DividerItemDecoration.DividerProvider createDefaultDividerProvider() {
        // Size and color come from DividerDefaults, so every list built without a provider shares
        // the same divider look.
        return new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setColor(DividerDefaults.dividerColor)
                .build();
    }

    /**
     * ListPopup构造器
     */
    public static class ListPopupBuilder extends BasePopupBuilder {
        /**
         * Returns the same object as buildListPopup, typed as Popup, so callers that need list
         * behavior must cast it.
         */
        @Override
        public Popup build() {
            return buildListPopup();
        }

        public ListPopupBuilder(Context context) {
            super(context);
            // Inflates the list layout at once, so a later setContentView must also contain
            // R.id.recycler_view, or the list is never set up.
            this.setContentView(R.layout.layout_popup_list);
        }

        public ListPopup buildListPopup() {
            return new ListPopup(context, customView, width, height, animStyle,
                    backgroundColor, alpha, overlayParent, dimBehind, layoutManager, itemDecoration,
                    adapter, callback);
        }
    }
}
