/*
 * Shows two three-column grids of channel items, one for checked items and one for unchecked
 * items, each backed by a ChannelAdapter over a list this delegate owns. In edit mode, tapping an
 * unchecked item, or a checked item's delete view, moves that item to the other list and flips its
 * checked flag. Checked items can also be reordered by long-pressing their name. Outside edit
 * mode, taps go to the ItemSelectListener. setEditMode, getChannelItems and the hint setters act
 * on adapters and views set up before or during initWidgets, so setEditMode and the hint setters
 * need initWidgets to have run first.
 */
package com.zenrolix.kangwu.medicalassistant.ui.channel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端频道编辑器，可编辑已选或未选的频道
 */

public class ChannelEditorDelegate<T extends ChannelItem> extends KangwuDelegate {
    @BindView(R.id.tv_checked_title)
    TextView mTvCheckedTitle = null;
    @BindView(R.id.tv_checked_hint)
    TextView mTvCheckedHint = null;
    @BindView(R.id.tv_unchecked_title)
    TextView mTvUncheckedTitle = null;
    @BindView(R.id.tv_unchecked_hint)
    TextView mTvUncheckedHint = null;
    @BindView(R.id.rv_checked_list)
    RecyclerView mRvCheckedList = null;
    @BindView(R.id.rv_unchecked_list)
    RecyclerView mRvUncheckedList = null;

    /**
     * These same list objects are handed to the adapters, so setItems refills them in place
     * instead of replacing them.
     */
    private List<T> checkedItems = new ArrayList<>();
    private List<T> uncheckedItems = new ArrayList<>();

    private ChannelAdapter checkedAdapter = null;
    private ChannelAdapter uncheckedAdapter = null;

    private ItemTouchHelper itemTouchHelper = null;
    private boolean editMode = false;
    private ItemSelectListener<T> listener = null;

    @Override
    public Object getLayout() {
        return R.layout.delegate_channel_editor;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        setupGridLayout(mRvCheckedList);
        setupGridLayout(mRvUncheckedList);

        checkedAdapter = new ChannelAdapter(checkedItems);
        uncheckedAdapter = new ChannelAdapter(uncheckedItems);
        mRvCheckedList.setAdapter(checkedAdapter);
        mRvUncheckedList.setAdapter(uncheckedAdapter);
        // The item is removed by position and then appended to the end of the other list, so an
        // item moved back and forth lands after the existing entries.
        uncheckedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                T item = (T) adapter.getData().get(position);
                // 编辑模式下移到已选列表；否则通知监听器
                if (editMode) {
                    uncheckedAdapter.remove(position);
                    item.setChecked(true);
                    checkedAdapter.addData(item);
                } else if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        // In edit mode a tap on a checked item does nothing here; removing it goes through the
        // delete view's child click below.
        checkedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                T item = (T) adapter.getData().get(position);
                // 非编辑模式下通知监听器
                if (!editMode && listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });

        checkedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                T item = (T) adapter.getData().get(position);
                // 编辑模式下移到未选列表；否则通知监听器
                if (editMode) {
                    checkedAdapter.remove(position);
                    item.setChecked(false);
                    uncheckedAdapter.addData(item);
                } else if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });

        // Drag and swipe gestures are attached only to the checked list, with tv_name as the
        // handle and long press as the trigger. setEditMode switches dragging on and off.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(checkedAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRvCheckedList);
        checkedAdapter.setToggleViewId(R.id.tv_name);
        checkedAdapter.setToggleDragOnLongPress(true);
        checkedAdapter.setOnItemDragListener(null);
    }

    private void setupGridLayout(RecyclerView mRvList) {
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * May run before initWidgets: the null checks skip notification while the adapters do not
     * exist, and the adapters are later built over the refilled lists.
     */
    public void setItems(List<T> checkedItems, List<T> uncheckedItems) {
        this.checkedItems.clear();
        this.checkedItems.addAll(checkedItems);
        this.uncheckedItems.clear();
        this.uncheckedItems.addAll(uncheckedItems);
        if (checkedAdapter != null) {
            checkedAdapter.notifyDataSetChanged();
        }
        if (uncheckedAdapter != null) {
            uncheckedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the checked adapter's data in its current, possibly reordered, order, or null before
     * initWidgets has run.
     */
    public List<T> getChannelItems() {
        if (checkedAdapter != null) {
            return checkedAdapter.getData();
        }
        return null;
    }

    /**
     * Both adapters are notified so every row rebinds with the new delete-view visibility, and
     * dragging on the checked list is enabled or disabled to match.
     */
    public void setEditMode(boolean editable) {
        this.editMode = editable;
        checkedAdapter.setEditMode(editMode);
        checkedAdapter.notifyDataSetChanged();
        uncheckedAdapter.setEditMode(editMode);
        uncheckedAdapter.notifyDataSetChanged();
        if (editable) {
            checkedAdapter.enableDragItem(itemTouchHelper);
        } else {
            checkedAdapter.disableDragItem();
        }
    }

    public void setListener(ItemSelectListener<T> listener) {
        this.listener = listener;
    }

    public void setCheckedHint(String line) {
        this.mTvCheckedHint.setText(line);
    }

    public void setUncheckedHint(String line) {
        this.mTvUncheckedHint.setText(line);
    }

    public interface ItemSelectListener<T extends ChannelItem> {
        void onItemSelected(T item);
    }

}
