/*
 * Collects tab-to-page entries in a LinkedHashMap; setTabs merges another map in, equal keys
 * taking the later page, and build returns the live map, not a copy.
 */
package com.zenrolix.kangwu.delegates.bottom;

import com.zenrolix.kangwu.delegates.KangwuDelegate;

import java.util.LinkedHashMap;

/**
 * 底部导航栏按钮与页面的构建器，按加入顺序排列
 */
public final class BottomBuilder {

    private final LinkedHashMap<BottomTab, KangwuDelegate> tabs = new LinkedHashMap<>();

    public BottomBuilder setTabs(LinkedHashMap<BottomTab, KangwuDelegate> tabs) {
        this.tabs.putAll(tabs);
        return this;
    }

    public LinkedHashMap<BottomTab, KangwuDelegate> build() {
        return tabs;
    }
}
