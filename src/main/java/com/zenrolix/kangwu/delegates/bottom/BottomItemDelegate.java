package com.zenrolix.kangwu.delegates.bottom;

import com.zenrolix.kangwu.delegates.KangwuDelegate;

/**
 * 底部导航栏中的一个页面；KangwuDelegate.getTopDelegate 向上查找到它为止
 */
public abstract class BottomItemDelegate extends KangwuDelegate {
}
