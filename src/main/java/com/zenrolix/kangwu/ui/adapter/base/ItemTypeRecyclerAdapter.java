/*
 * Base RecyclerView adapter that hands layout choice and binding to an ItemTypeManager filled
 * through addItemType. When delegates are registered, the manager picks each item's view type.
 * onCreateViewHolder then reads that type's layout id, inflates an ItemViewHolder, runs the
 * onViewHolderCreated hook and attaches click forwarding. onBindViewHolder goes through bindItem
 * and convert back to the manager with the item at that position. A delegate has to be added
 * before views are created, because creation always asks the manager for the delegate of the
 * requested type.
 */
package com.zenrolix.kangwu.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolix.kangwu.ui.adapter.base.item.ItemTypeManager;
import com.zenrolix.kangwu.ui.adapter.base.item.ItemViewDelegate;
import com.zenrolix.kangwu.ui.adapter.base.item.ItemViewHolder;

import java.util.List;

/**
 * 支持Item viewType的RecyclerView的Adapter基类，支持ItemTypeManager管理的多种Item类型，默认支持设置点击事件和长按事件
 */
public abstract class ItemTypeRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Held by reference, not copied, so edits to the caller's list change getItemCount and need
     * the usual notify calls.
     */
    protected List<T> data;
    /**
     * Read at click time, not when holders are built, so it can be set or replaced after the list
     * is shown; while it is null, clicks do nothing.
     */
    protected OnItemClickListener onItemClickListener;
    protected ItemTypeManager<T> typeManager;

    public ItemTypeRecyclerAdapter(Context context, List<T> data) {
        super();
        this.context = context;
        this.data = data;
        this.typeManager = new ItemTypeManager<>();
    }

    public interface OnItemClickListener {
        void onItemClick(ItemTypeRecyclerAdapter adapter, View view,
                         RecyclerView.ViewHolder vh, int position);

        boolean onItemLongClick(ItemTypeRecyclerAdapter adapter, View view,
                                RecyclerView.ViewHolder vh, int position);
    }

    /**
     * 返回指定位置的Item的的类型，默认提供一种类型
     *
     * @param position 位置
     * @return Item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Without any delegate this falls back to RecyclerView's default type 0.
        return hasMultipleTypes() ? typeManager.getItemViewType(data.get(position), position)
                : super.getItemViewType(position);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   父View
     * @param viewType ViewHolder对应的Item的类型
     * @return ViewHolder对象
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = typeManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ItemViewHolder viewHolder = ItemViewHolder.createViewHolder(context, parent, layoutId);
        // The hook runs before listeners are attached and receives the inflated root view from
        // getConvertView.
        onViewHolderCreated(viewHolder, viewHolder.getConvertView());
        setItemListeners(parent, viewHolder, viewType);
        return viewHolder;
    }

    public void onViewHolderCreated(ItemViewHolder viewHolder, View itemView) {

    }

    /**
     * 从Adapter的数据集中为ViewHolder指定位置的Item设置值。在此方法中对Item视图绑定数据，实现想要效果。
     * 实现类应该在此方法中从Adapter的数据集中取出数据并给指定的Item的子View绑定数据，比如给ImageView设置图片等
     *
     * @param holder   要设置数据的ViewHolder
     * @param position 数据的位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder)holder, position);
    }

    public void convert(ItemViewHolder helper, T t) {
        // The position comes from the holder's adapter position rather than a bind argument, since
        // this signature carries only the item.
        typeManager.convert(helper, t, helper.getAdapterPosition());
    }

    protected boolean isItemClickable(int position) {
        return true;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    /**
     * 返回数据集合的长度
     *
     * @return 数据集合的长度
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 是否已添加Item类型
     *
     * @return true：已添加item类型，false：未添加item类型
     */
    private boolean hasMultipleTypes() {
        return typeManager.getItemViewDelegateCount() > 0;
    }

    /**
     * 创建ViewHolder回调
     *
     * @param parent   父View
     * @param viewType ViewHolder对应的Item的类型
     * @return ViewHolder对象
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected void setItemListeners(ViewGroup parent, final ItemViewHolder holder, int viewTypeId) {
        // The argument passed here is the view type, so overrides of isItemClickable decide per
        // type; the default true wires every holder.
        if (isItemClickable(viewTypeId)) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Position is looked up on each click, so it stays current after the
                        // holder is recycled or items move.
                        int position = holder.getAdapterPosition();
                        onItemClickListener.onItemClick(ItemTypeRecyclerAdapter.this, v, holder, position);
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        return onItemClickListener.onItemLongClick(ItemTypeRecyclerAdapter.this, v, holder, position);
                    }
                    // Returning false when no listener is set leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * 添加自定义Item delegate对象
     *
     * @param itemViewDelegate 自定义Item delegate对象
     * @return ItemTypeRecyclerAdapter对象，支持链式返回
     */
    public ItemTypeRecyclerAdapter<T> addItemType(ItemViewDelegate<T> itemViewDelegate) {
        typeManager.addDelegate(itemViewDelegate);
        return this;
    }

}
