// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Shows a message's text; the stand-in has no emoji images, so "[表情]" tags stay as text. */
public class MoonUtil {

    public static void identifyFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) ((TextView) textView).setText(value);
    }
}
