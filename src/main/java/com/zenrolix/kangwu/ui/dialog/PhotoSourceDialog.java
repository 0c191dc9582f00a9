/*
 * Shows a bottom sheet listing the given menu strings, plus a cancel button. Tapping a row closes
 * the sheet first and then passes the row's position to the caller's listener, so list order
 * decides which index means which source. Cancel, an outside tap or back just close the sheet. The
 * window is widened to full width, pinned to the bottom and given a slide-up animation.
 */
package com.zenrolix.kangwu.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenrolix.kangwu.ui.R;

import java.util.List;

/**
 * Bottom panel listing the photo sources (menus) with a cancel button. Tapping an entry closes the
 * panel and reports its position to the listener.
 */
public class PhotoSourceDialog extends Dialog {

    /**
     * Position is the index into the menus list passed to the constructor.
     */
    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public PhotoSourceDialog(Activity activity, int theme, final ItemClickListener listener, List<String> menus) {
        super(activity, theme);
        // Inflated with a null parent, so the layout's root size attributes are not applied; the
        // window attributes set below decide the size.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_source, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_menus);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, menus));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback, so a listener that opens a camera or gallery
                // screen does not leave the sheet open behind it.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content view must be set before the window attributes are changed, so that those
        // changes apply to the window that holds it.
        setContentView(view);
        Window window = getWindow();
        // Clears the decor's default padding; otherwise MATCH_PARENT width would still leave gaps
        // at the sides.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Gravity BOTTOM together with WRAP_CONTENT height makes the sheet sit against the bottom
        // edge at its content's height.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
        setCanceledOnTouchOutside(true);
    }
}
