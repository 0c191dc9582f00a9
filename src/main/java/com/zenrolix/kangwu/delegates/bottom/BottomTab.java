/*
 * Immutable icon text and title for one tab button, read by BaseBottomDelegate when it builds the
 * button; without equals, map keys compare by identity.
 */
package com.zenrolix.kangwu.delegates.bottom;

/**
 * 底部导航栏按钮：图标（Iconify 文本，如 "{fa-user}"）与标题
 */
public final class BottomTab {

    private final CharSequence icon;
    private final CharSequence title;

    public BottomTab(CharSequence icon, CharSequence title) {
        this.icon = icon;
        this.title = title;
    }

    public CharSequence getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }
}
