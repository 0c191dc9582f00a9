/*
 * Wraps a PopupWindow and dims the screen behind it. Each show method first adds a translucent
 * ColorDrawable to the overlay of overlayParent, or of the activity's root view. It then shows the
 * window. Because the popup registers itself as the dismiss listener, onDismiss clears that
 * overlay whether the window is closed by dismiss() or by a touch outside. The aligned show
 * methods measure the content and turn a vertical and horizontal gravity code into offsets from
 * the anchor's bottom-left corner.
 */
package com.zenrolix.kangwu.ui.e;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗
 */

public class Popup implements PopupWindow.OnDismissListener {
    private PopupWindow popupWindow = null;
    protected Context context;
    private int backgroundColor;
    private int alpha;
    private ViewGroup overlayParent;
    private boolean dimBehind;

    public Popup(Context context, View contentView,
                 int width, int height, int anim, int backgroundColor,
                 int alpha, ViewGroup overlayParent, boolean dimBehind) {
        this.context = context;
        popupWindow = new PopupWindow(contentView, width, height);
        // Focusable together with outside-touchable makes a touch outside the window close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Ties dismissal back to onDismiss, which is the only place the dim overlay is removed.
        popupWindow.setOnDismissListener(this);
        if (anim != 0)
            popupWindow.setAnimationStyle(anim);
        this.backgroundColor = backgroundColor;
        this.alpha = alpha;
        this.overlayParent = overlayParent;
        this.dimBehind = dimBehind;
    }

    /**
     * 根据anchor显示
     */
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    /**
     * 根据anchor显示
     */
    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        // Defaults to START | TOP gravity, which places the popup below the anchor with its left
        // edge aligned.
        showAsDropDown(anchor, offsetX, offsetY, Gravity.START | Gravity.TOP);
    }

    /**
     * API 19 之后. 根据anchor显示
     */
    public void showAsDropDown(View anchor, int offsetX, int offsetY,
                               int gravity) {
        if (popupWindow != null) {
            // The dim is added before the window appears. Each call adds another drawable, and a
            // single dismissal clears them all.
            addDimOverlay();
            // This four-argument PopupWindow.showAsDropDown exists only from API 19.
            popupWindow.showAsDropDown(anchor, offsetX, offsetY, gravity);
        }
    }

    /**
     * 根据parent显示
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            addDimOverlay();
            popupWindow.showAtLocation(parent, gravity, x,
                    y);
        }
    }

    public View getContentView() {
        return popupWindow != null ? popupWindow.getContentView() : null;
    }

    @Override
    public void onDismiss() {
        onPopupDismiss();
    }

    /**
     * Returns null when there is no content view. The cast to T is unchecked.
     */
    public <T extends View> T findViewById(int id) {
        return getContentView() != null ? (T) getContentView().findViewById(
                id) : null;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 根据anchor显示
     */
    public void showAlignedAsDropDown(View anchor, int verticalGravity, int horizontalGravity) {
        showAlignedAsDropDown(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    /**
     * 根据anchor显示
     */
    public void showAlignedAsDropDown(View anchor, int verticalGravity, int horizontalGravity,
                                      int offsetX, int offsetY) {
        if (popupWindow != null) {
            View contentView = getContentView();
            // Measuring with UNSPECIFIED gives the content's natural size, which is what the
            // offset math needs before the window has been laid out.
            contentView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            int contentWidth = contentView.getMeasuredWidth();
            int contentHeight = contentView.getMeasuredHeight();
            offsetX = computeXOffset(anchor, horizontalGravity, contentWidth, offsetX);
            offsetY = computeYOffset(anchor, verticalGravity, contentHeight, offsetY);
            addDimOverlay();
            // Offsets here count from the anchor's bottom-left corner, which is why an offset of 0
            // means "below, left-aligned".
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, offsetX,
                    offsetY, 0);
        }
    }

    private int computeYOffset(View anchor, int verticalGravity, int contentHeight,
                               int offsetY) {
        // Codes: 0 center, 1 above, 3 top-aligned, 4 bottom-aligned, and any other value (2
        // included) below. With an anchor 100 tall and content 60 tall, code 0 gives -(50+30) =
        // -80, so the popup's center sits at the anchor's center. Code 1 gives -160, code 3 gives
        // -100 and code 4 gives -60. Halves use integer division, so odd sizes round down.
        switch (verticalGravity) {
            case 0: // 垂直居中
                offsetY -= anchor.getHeight() / 2 + contentHeight / 2;
                break;
            case 1: // 在anchor上方
                offsetY -= anchor.getHeight() + contentHeight;
                break;
            case 3: // 与anchor顶部对齐
                offsetY -= anchor.getHeight();
                break;
            case 4: // 与anchor底部对齐
                offsetY -= contentHeight;
                break;
            default: // 在anchor下方
                break;
        }
        return offsetY;
    }

    private int computeXOffset(View anchor, int horizontalGravity, int contentWidth,
                               int offsetX) {
        // Codes: 0 center, 1 to the left, 2 to the right, 4 right-aligned, and any other value
        // left-aligned. With an anchor 200 wide and content 80 wide, code 0 gives +100-40 = 60.
        // Code 1 gives -80, code 2 gives +200, and code 4 gives -(80-200) = +120, so both right
        // edges end at 200.
        switch (horizontalGravity) {
            case 0: // 水平居中
                offsetX += anchor.getWidth() / 2 - contentWidth / 2;
                break;
            case 1: // 在anchor左侧
                offsetX -= contentWidth;
                break;
            case 2: // 在anchor右侧
                offsetX += anchor.getWidth();
                break;
            case 4: // 与anchor右边对齐
                offsetX -= contentWidth - anchor.getWidth();
                break;
            default: // 与anchor左边对齐
                break;
        }
        return offsetX;
    }

    private void addDimOverlay() {
        // ViewGroup.getOverlay needs API 18, so on older devices the popup shows without any dim.
        if (Build.VERSION.SDK_INT >= 18 && dimBehind) {
            if (overlayParent != null) {
                addDimToGroup(overlayParent);
            } else {
                if (getContentView() != null) {
                    // Without overlayParent, the content view's context must be an Activity,
                    // because the cast is made before anything else.
                    Activity activity = (Activity) getContentView().getContext();
                    if (activity != null) {
                        addDimToActivity(activity);
                    }
                }
            }
        }
    }

    private void onPopupDismiss() {
        removeDimOverlay();
    }

    private void addDimToActivity(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView()
                .getRootView();
        addDimToGroup(root);
    }

    private void addDimToGroup(ViewGroup group) {
        ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
        // The bounds use the group's size at show time, so the dim covers the group as it was
        // measured then.
        colorDrawable.setBounds(0, 0, group.getWidth(), group.getHeight());
        // Uses the builder's alpha on the 0–255 scale, for example 125 for about half opacity.
        colorDrawable.setAlpha(alpha);
        group.getOverlay().add(colorDrawable);
    }

    private void removeDimOverlay() {
        // Mirrors addDimOverlay's checks, so the overlay is cleared from the same group it was
        // added to.
        if (Build.VERSION.SDK_INT >= 18 && dimBehind) {
            if (overlayParent != null) {
                removeDimFromGroup(overlayParent);
            } else {
                if (getContentView() != null) {
                    Activity activity = (Activity) getContentView().getContext();
                    if (activity != null) {
                        removeDimFromActivity(activity);
                    }
                }
            }
        }
    }

    private void removeDimFromActivity(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView()
                .getRootView();
        removeDimFromGroup(root);
    }

    private void removeDimFromGroup(ViewGroup group) {
        // clear() removes every drawable in the group's overlay, not only the one this popup
        // added.
        group.getOverlay().clear();
    }

    /**
     * PopupWindow构造器
     */
    public static class PopupWindowBuilder extends BasePopupBuilder {
        /**
         * Builds a plain Popup with no list. The content must be set through setContentView before
         * build.
         */
        public PopupWindowBuilder(Context context) {
            super(context);
        }

        @Override
        public Popup build() {
            return new Popup(context, customView, width, height, animStyle,
                    backgroundColor, alpha, overlayParent, dimBehind);
        }
    }
}
