package com.zenrolix.kangwu.ui.icon;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Iconify font of the app's own icons ({icon-...} keys, AliFontIcons), read from assets.
 */
public class TopBarIconFont implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconfont.ttf";
    }

    @Override
    public Icon[] characters() {
        return AliFontIcons.values();
    }
}
