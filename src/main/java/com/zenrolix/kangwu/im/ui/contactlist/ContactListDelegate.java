/*
 * A fragment that shows contacts through ContactsAdapter, with optional multi-select. items always
 * starts with originalItems (the rows from addContact, appendContacts or replaceContacts),
 * followed by the rows last given to setContacts. Selection counts drive the select-all toggle:
 * setContacts recounts them, and onCheckChanged, selectAll and deselectAll keep them current, each
 * reporting changes to itemSelectListener. Setters called before the view is created are picked up
 * by initUiAndListener.
 */
package com.zenrolix.kangwu.im.ui.contactlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.entity.SelectionStatusEnum;
import com.zenrolix.kangwu.im.listener.ContactCheckListener;
import com.zenrolix.kangwu.im.listener.ToggleListener;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseFragment;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表Fragment
 */

public class ContactListDelegate<T extends Contact> extends BaseFragment implements ContactCheckListener<T> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;

    /** 好友列表 */
    private final List<T> items = new ArrayList<>();

    /** 原始列表 */
    private final List<T> originalItems = new ArrayList<>();

    /** 当前列表显示的头部布局 */
    private final List<View> headerViews = new ArrayList<>();

    /** 列表适配器 */
    private ContactsAdapter adapter = null;

    /** 分割线 */
    private DividerItemDecoration decoration = null;

    /** 是否启用多选模式 */
    private boolean selectMode = false;

    /** 选中过滤器 */
    private com.zenrolix.kangwu.im.listener.ContactClickListener<T> selectionFilter = null;

    /** 全选/全不选按钮点击事件监听 */
    private ToggleListener selectAllListener = null;

    /** 监听通讯录的某项选中状态变化 */
    private ContactCheckListener<T> itemSelectListener = null;

    /** 单通讯录点击事件 */
    private ContactClickListener<T> clickListener = null;

    /** 可交互的通讯录项数目 */
    private int selectableCount = 0;

    /** 被选中项数目 */
    private int selectedCount = 0;

    /**
     * Kept so that a keyword set before the view exists is applied when the adapter is made.
     */
    private String searchKeyword = null;

    public static String SELECT_MODE_KEY = "select_mode";

    /**
     * Select mode travels in the fragment arguments, so onCreate reads it back, including when the
     * fragment is recreated.
     */
    public static ContactListDelegate newInstance(boolean selectMode){
        ContactListDelegate delegate = new ContactListDelegate();
        Bundle args = new Bundle();
        args.putBoolean(SELECT_MODE_KEY, selectMode);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    protected int getLayoutResId() {
        return com.zenrolix.kangwu.im.R.layout.delegate_contact_list;
    }

    @Override
    protected void initUiAndListener() {
        // 初始设置布局管理器和装饰
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置装饰器
        if (decoration == null){
            // The default provider is built only when setDividerProvider has not already created
            // the decoration. The decoration is kept across view re-creation.
            decoration = new DividerItemDecoration();
            SparseDividerProvider sparseDividerProvider = new SparseDividerProvider.Builder()
                    .setDefaultSize(DividerDefaults.dividerSize)
                    .setStartInset(DividerDefaults.mediumMargin)
                    .build();
            decoration.setDividerProvider(sparseDividerProvider);
        }

        mRecyclerView.addItemDecoration(decoration);

        // 设置适配器
        adapter = new ContactsAdapter(getContext(), items, selectMode);
        // Applies a keyword set while there was no adapter.
        if (!TextUtils.isEmpty(searchKeyword)){
            adapter.setKeyword(searchKeyword);
        }

        // 设置头部区域
        if (headerViews.size() > 0){
            for (View headerView : headerViews){
                adapter.addHeaderView(headerView);
            }
        }
        // 设置点击事件处理器
        clickListener = new ContactClickListener<>(selectMode, selectionFilter, this);
        // The listener captures selectMode and selectionFilter at this point, so a filter set
        // later is not used.
        adapter.setOnItemClickListener(clickListener);
        adapter.setOnItemChildClickListener(clickListener);

        // 设置适配器
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置多选模式
        Bundle args = getArguments();
        if (args != null){
            // Missing arguments leave multi-select off.
            selectMode = args.getBoolean(SELECT_MODE_KEY, false);
        }
    }

    // 设置列表数据
    public void setContacts(List<T> contacts){
        // Example: originalItems [A] and contacts [B, C] give items [A, B, C]. The original rows
        // survive every setContacts call.
        items.clear();

        if (originalItems.size() > 0){
            items.addAll(originalItems);
        }

        if (contacts != null) {
            items.addAll(contacts);
        }
        // 统计可用项数目
        selectableCount = countSelectable(items);
        // Counts only CHECKED rows that are also selectable, so it stays comparable with
        // selectableCount.
        selectedCount = 0;
        for (T item : items){
            if (isSelectable(item) && item.getSelectedStatus() == SelectionStatusEnum.CHECKED) selectedCount++;
        }

        // Before the view exists only the data changes, and initUiAndListener later hands items to
        // the new adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** 设置分割线提供者, 尚未创建装饰器时先创建 */
    public void setDividerProvider(DividerItemDecoration.DividerProvider provider){
        // Creating the decoration here stops initUiAndListener from installing its default
        // provider.
        if (decoration != null){
            decoration.setDividerProvider(provider);
        } else {
            decoration = new DividerItemDecoration();
            decoration.setDividerProvider(provider);
        }
    }

    /**设置监听列表项选中状态变化的监听器*/
    public void setItemSelectListener(ContactCheckListener<T> listener){
        this.itemSelectListener = listener;
    }

    /**
     * 获取选中的列表项
     * @return 选中的列表
     */
    public List<T> getSelectedContacts(){
        // Returns every CHECKED row whether or not its item type is selectable. CHECKED_DISABLED
        // rows are a separate status and are not returned.
        List<T> selectedContacts = new ArrayList<>();
        for (T item : items){
            if (item.getSelectedStatus() == SelectionStatusEnum.CHECKED) selectedContacts.add(item);
        }
        return selectedContacts;
    }

    @Override
    public void onCheckChanged(T contact, boolean isSelected) {
        // 监听通讯录列表选中项的变化
        // 记录需要改变的项和选择状态
        if (isSelected) {
            // Example: with selectableCount 3 and two rows checked, checking a third makes
            // selectedCount 3 and turns the select-all toggle on.
            selectedCount++;
            // 当将要全选时, 触发全选按钮事件
            if (selectedCount == this.selectableCount) {
                if (selectAllListener != null) selectAllListener.onToggle(true);
            }
        } else {
            // Any uncheck turns the toggle off, even if it was already off.
            selectedCount--;
            // 当取消任一选中时, 都要更新全选按钮状态
            if (selectAllListener != null) selectAllListener.onToggle(false);
        }

        // 通知父控件
        if (itemSelectListener != null) itemSelectListener.onCheckChanged(contact, isSelected);
    }

    /**
     * 设置全选
     */
    public void selectAll(){
        // adapter is used directly, so this needs the view to have been created. The listener
        // hears each selectable row, but onCheckChanged is bypassed, so the count is set directly
        // afterwards.
        for (T contact : items){
            if (isSelectable(contact)){
                contact.setSelectedStatus(SelectionStatusEnum.CHECKED);
                // 通知父控件列表状态变化
                if (itemSelectListener != null) itemSelectListener.onCheckChanged(contact, true);
            }
        }
        adapter.notifyDataSetChanged();
        selectedCount = selectableCount;
        if (selectAllListener != null) selectAllListener.onToggle(true);
    }

    /**
     * 取消全选
     */
    public void deselectAll(){
        // Mirrors selectAll. The count drops to zero even if rows of other item types stay
        // CHECKED.
        for (T contact : items){
            if (isSelectable(contact)){
                contact.setSelectedStatus(SelectionStatusEnum.UNCHECKED);
                // 通知父控件列表状态变化
                if (itemSelectListener != null) itemSelectListener.onCheckChanged(contact, false);
            }
        }
        adapter.notifyDataSetChanged();
        selectedCount = 0;
        if (selectAllListener != null) selectAllListener.onToggle(false);
    }

    /**
     * 添加一个列表项
     */
    public void addContact(T contact){
        // A new row goes at the end of the original block, ahead of the setContacts rows. This,
        // appendContacts and replaceContacts all leave the adapter and counts untouched;
        // setContacts recomputes the counts.
        if (contact != null) {
            int originalSize = originalItems.size();
            items.add(originalSize, contact);
            originalItems.add(contact);
        }
    }

    /**
     * 向当前列表追加数据集合
     * @param contacts 通讯录列表
     */
    public void appendContacts(List<T> contacts){
        // An empty list changes nothing.
        if (contacts.size() > 0){
            // 插入到原始项之后
            int originalSize = originalItems.size();
            items.addAll(originalSize, contacts);
            originalItems.addAll(contacts);
        }
    }

    /**
     * 替换当前列表
     * @param contacts 通讯录列表
     */
    public void replaceContacts(List<T> contacts){
        // The old original rows leave items before the new block is placed at the front.
        // originalItems has just been cleared, so originalSize is 0.
        items.removeAll(originalItems);
        originalItems.clear();
        if (contacts != null && contacts.size() > 0){
            int originalSize = originalItems.size();
            items.addAll(originalSize, contacts);
            originalItems.addAll(contacts);
        }
    }

    public boolean isAllSelected(){
        // With no selectable rows both counts are 0, so this returns true.
        return selectedCount == selectableCount;
    }

    /**
     * 选中过滤器
     */
    public void setSelectionFilter(com.zenrolix.kangwu.im.listener.ContactClickListener<T> selectionFilter) {
        this.selectionFilter = selectionFilter;
    }

    /**
     * 全选/全不选上事件监听
     * @param selectAllListener 监听器
     */
    public void setDecorationListener(ToggleListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    /** 计算可选项目数 */
    private int countSelectable(List<T> contacts){
        int sum = 0;
        for (T p : contacts){
            // 可选项
            sum = isSelectable(p) ? sum+1 : sum;
        }
        return sum;
    }

    /**
     * 判断选项是否可选中
     */
    private boolean isSelectable(Contact contact){
        // Only item types 2, 5, 10 and 11 take part in selection, and rows that are checked and
        // disabled are left out.
        if (contact != null){
            int itemType = contact.getItemType();
            return (itemType == 2
                    || itemType == 10
                    || itemType == 5
                    || itemType == 11)
                    && contact.getSelectedStatus() != SelectionStatusEnum.CHECKED_DISABLED;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        items.clear();
        originalItems.clear();
        headerViews.clear();
        super.onDestroy();
    }

    /**
     * Without an adapter, the keyword is applied later in initUiAndListener.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        if (adapter != null){
            adapter.setKeyword(searchKeyword);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws without touching the data, for example after addContact or appendContacts, which do
     * not notify the adapter.
     */
    public void refresh(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
