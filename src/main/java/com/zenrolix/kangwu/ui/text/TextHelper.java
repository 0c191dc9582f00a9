/*
 * Text helpers for colouring a keyword inside a string and for zero-padding a string to a width.
 */
package com.zenrolix.kangwu.ui.text;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class TextHelper {

    /**
     * Returns null if either string is null or empty; otherwise only the first occurrence is
     * coloured, and when the keyword is absent the span runs 0 to 0, so nothing is coloured.
     */
    public static SpannableStringBuilder highlight(String text, String keyword, int color) {
        SpannableStringBuilder style = null;
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword)) {
            style = new SpannableStringBuilder(text);
            int start = 0;
            int end = 0;
            if (text.contains(keyword)) {
                start = text.indexOf(keyword);
                end = start + keyword.length();
            }

            style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Prepends zeros until the length is reached, so padLeft("7", 3) gives "007"; strings already
     * that long come back unchanged.
     */
    public static String padLeft(String str, int length) {
        while (str.length() < length) {
            StringBuffer sb = new StringBuffer();
            sb.append("0").append(str);
            str = sb.toString();
        }

        return str;
    }

}
