/*
 * Checks two popup classes on a plain visible Activity whose whole content is a single View used
 * as the anchor. screenBrightness renders the decor view into a bitmap and reads the red channel
 * near the bottom edge, so dimming shows up as a drop in that value. The first test compares that
 * value before, during and after a Popup is shown. The second shows a MultiItemPopup over an
 * adapter, clicks a row, and expects the listener to receive that row's item and the list to
 * detach. Native graphics mode is what makes drawing produce real pixels.
 */
package com.zenrolix.kangwu.ui.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Drop-down popups: the screen dims while one is open, and picking a row closes it and hands the row on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupTest {
    static {
        AppTestSupport.init();
    }

    private Activity activity;
    private View anchor;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
        // Idling the main looper runs the pending layout, so the decor view has a size before it
        // is drawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int screenBrightness() {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // One channel at one point is enough: the test only needs a drop of more than 50 levels
        // while open and an exact return to the earlier value after dismiss.
        return Color.red(bitmap.getPixel(root.getWidth() / 2, root.getHeight() - 2));
    }

    @Test
    public void screenDimsWhileOpenAndClearsOnDismiss() {
        int before = screenBrightness();
        Popup popup = new Popup.PopupWindowBuilder(activity).setContentView(android.R.layout.simple_list_item_1).build();
        popup.showAsDropDown(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.getContentView().isAttachedToWindow());
        assertTrue(screenBrightness() < before - 50);
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.getContentView().isAttachedToWindow());
        // Exact equality means dismiss removes the dimming completely.
        assertEquals(before, screenBrightness());
    }

    /** The rows a screen hands to its option popup; keeps the list it is shown in. */
    private static class Rows extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Set when the popup attaches this adapter to its RecyclerView. This is how the test
         * reaches a list it does not create.
         */
        RecyclerView list;

        Rows() {
            super(android.R.layout.simple_list_item_1, Arrays.asList("全部", "医生", "护士"));
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ((TextView) holder.itemView).setText(item);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            list = recyclerView;
        }
    }

    @Test
    public void pickingAnOptionClosesThePopupAndReportsIt() {
        final Object[] picked = new Object[1];
        Rows rows = new Rows();
        new MultiItemPopup<>(activity, rows, new ItemSelectListener<Object>() {
            @Override
            public void onItemSelected(Object item) {
                picked[0] = item;
            }
        }).show(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = rows.list;
        assertTrue(list.isAttachedToWindow());
        // The popup's list is measured and laid out by hand, 480 px wide and at most 800 high, so
        // its view holders exist. Without a layout pass, findViewHolderForAdapterPosition would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Position 1 is the second of the three items.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("医生", picked[0]);
        // The same click that reports the item also dismisses the popup, which detaches the list.
        assertFalse(list.isAttachedToWindow());
    }
}
