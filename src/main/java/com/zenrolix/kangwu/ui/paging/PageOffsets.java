/*
 * Turns a 1-based page number into an offset: page 3 gives 40, and page 0 or below gives 0.
 */
package com.zenrolix.kangwu.ui.paging;

public final class PageOffsets {

    public static int pageOffset(int page) {
        return page > 0 ? (page - 1) * 20 : 0;
    }
}
