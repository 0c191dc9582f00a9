/*
 * Contract for items with an id, display name and changeable selection state.
 */
package com.zenrolix.kangwu.entity;

/**
 * 选择项接口
 */
public interface Selectable {
    //获取id值
    int getId();

    //获取显示文本
    String getName();

    //获取选择状态
    SelectionStatusEnum getSelectedStatus();

    void setSelectedStatus(SelectionStatusEnum state);
}
