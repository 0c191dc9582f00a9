package com.zenrolix.kangwu.entity;

/**
 * 选择项接口
 */
public interface CheckOption {
    //获取显示文本
    String getName();

    //获取选择状态
    SelectionStatusEnum getSelectionStatus();

    /**
     * 设置选择状态
     *
     * @param status 选择状态
     */
    void setSelectionStatus(SelectionStatusEnum status);
}
