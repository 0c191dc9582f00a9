/*
 * Shows a drop-down menu on the contacts screen and routes its three entries. The popup is built
 * once in the constructor with a dimmed background, and this listener is attached to the
 * add-friend, group-chat and scan items. showAt anchors the popup under a given view. Each click
 * first dismisses the popup and then opens contact search, starts group creation on the top
 * delegate, or starts scanning through the host delegate.
 */
package com.zenrolix.kangwu.im.ui.contacts;

import android.view.Gravity;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.ui.group.creategroup.CreateGroupDelegate;
import com.zenrolix.kangwu.im.ui.search.SearchContactDelegate;
import com.zenrolix.kangwu.ui.e.Popup;

public class ContactsMenuListener implements View.OnClickListener {

    private final KangwuDelegate delegate;
    private Popup popupWindow;

    public ContactsMenuListener(KangwuDelegate delegate) {
        this.delegate = delegate;
        popupWindow =
                new Popup.PopupWindowBuilder(delegate.getContext())
                        .setContentView(R.layout.contact_popup_window)
                        .setAnimStyle(R.style.anim_panel_down_from_top)
                        .setDimBehind(true)
                        .setAlpha(125)
                        .build();
        popupWindow.findViewById(R.id.tv_add_friend).setOnClickListener(this);
        popupWindow.findViewById(R.id.tv_group_chat).setOnClickListener(this);
        popupWindow.findViewById(R.id.tv_scan).setOnClickListener(this);
    }

    public void showAt(View view, int xOff, int yOff) {
        popupWindow.showAsDropDown(view, xOff, yOff, Gravity.TOP | Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null) {
            // Dismissing first keeps the menu from staying over the screen that the chosen entry
            // opens.
            popupWindow.dismiss();
        }
        int id = v.getId();
        if (id == R.id.tv_add_friend) {
//弹出搜索界面
            SearchContactDelegate.show(delegate, 2, 1);
        } else if (id == R.id.tv_group_chat) {
//切换到创建群
            delegate.getTopDelegate().getSupportDelegate().start(new CreateGroupDelegate());
        } else if (id == R.id.tv_scan) {
            delegate.startScanWithCheck();
        }
    }
}
