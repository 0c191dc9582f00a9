// Stand-in for the NIM UIKit (com.netease.nim.uikit): in-process, works on standin.ImBackend; called members only.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a negative and a positive button. A colour of -99999999 or a size of -1E8 means
 * "the default".
 */
public class EasyAlertDialog extends Dialog {
    private static final int NO_COLOR = -99999999;
    private static final float NO_SIZE = -1E8f;

    private CharSequence message;
    private Button negative;
    private Button positive;

    public EasyAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void addNegativeButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        negative = button(text, color, size, listener);
    }

    public void addPositiveButton(CharSequence text, int color, float size, View.OnClickListener listener) {
        positive = button(text, color, size, listener);
    }

    private Button button(CharSequence text, int color, float size, View.OnClickListener listener) {
        Button b = new Button(getContext());
        b.setText(text);
        if (color != NO_COLOR) b.setTextColor(color);
        if (size != NO_SIZE) b.setTextSize(size);
        b.setOnClickListener(listener);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView msg = new TextView(getContext());
        msg.setText(message);
        msg.setTextSize(16);
        root.addView(msg);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negative != null) buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (positive != null) buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
