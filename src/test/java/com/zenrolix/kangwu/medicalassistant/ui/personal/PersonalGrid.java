package com.zenrolix.kangwu.medicalassistant.ui.personal;

import static com.zenrolix.kangwu.AppTestSupport.topFragment;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.AppTestSupport;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.ui.main.MainActivity;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test steps shared by the look-up jobs: open an entry of the personal grid, tap a list row. */
public final class PersonalGrid {

    private PersonalGrid() {
    }

    /** Signs in, taps the personal tab (the last of the bar) and then the grid entry with this id. */
    public static MainActivity openEntry(String user, int entryId) throws Exception {
        MainActivity main = AppTestSupport.signIn(user);
        openEntry(main, entryId);
        return main;
    }

    /** With the tabs shown, taps the personal tab and the grid entry with this id. */
    public static void openEntry(MainActivity main, int entryId) {
        ViewGroup root = (ViewGroup) topFragment(main).getView();
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = null;
        for (Fragment f : topFragment(main).getChildFragmentManager().getFragments()) {
            if (f instanceof PersonalDelegate) {
                grid = (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            }
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((ProfileEntity) adapter.getData().get(i)).getId() == entryId) {
                tapRow(grid, i + adapter.getHeaderLayoutCount());
                return;
            }
        }
        throw new AssertionError("no grid entry " + entryId);
    }

    /** Taps the row at this adapter position (headers counted) with a finger down and up on its middle. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not the second of a double tap
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view shows, its own or its descendants', in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
