/*
 * Builds a tab page in code: an optional top bar, a weighted container that hosts one child
 * delegate per tab, and a bar of icon-and-title buttons. onCreate collects the tabs from buildTabs
 * in insertion order, so tab i's button, delegate and view share index i across tabs, tabDelegates
 * and tabViews. initWidgets loads all child delegates into the container once, showing
 * currentIndex; selectTab then swaps visibility and recolors the buttons. The selected index is
 * saved in the instance state, and after recreation the restored child fragments replace the
 * freshly built ones.
 */
package com.zenrolix.kangwu.delegates.bottom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.zenrolix.kangwu.R;
import com.zenrolix.kangwu.delegates.KangwuDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 底部导航栏页面：上方为当前标签的页面，下方为标签栏；点击标签切换（显示/隐藏）子页面
 */
public abstract class BaseBottomDelegate extends KangwuDelegate {

    private final ArrayList<BottomTab> tabs = new ArrayList<>();
    private final ArrayList<KangwuDelegate> tabDelegates = new ArrayList<>();
    private final ArrayList<View> tabViews = new ArrayList<>();
    private LinearLayout rootLayout = null;
    /**
     * Index of the visible tab, saved and restored across recreation.
     */
    private int currentIndex = 0;
    private static final String KEY_CURRENT_INDEX = "bottom_current_index";

    public abstract LinkedHashMap<BottomTab, KangwuDelegate> buildTabs(BottomBuilder builder);

    public abstract int getSelectedTabColor();

    public int getDefaultTabIndex() {
        return 0;
    }

    /**
     * Layout shown above the pages; 0 shows none.
     */
    public int getTopBarRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map's insertion order decides the tab order; buildTabs is called once per onCreate
        // with a fresh builder.
        for (Map.Entry<BottomTab, KangwuDelegate> entry : buildTabs(new BottomBuilder()).entrySet()) {
            tabs.add(entry.getKey());
            tabDelegates.add(entry.getValue());
        }
        // The subclass default applies on a fresh start; a saved index overrides it below.
        currentIndex = getDefaultTabIndex();
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, currentIndex);
            // Matching is by exact class, taking the first restored fragment of that class, so
            // selectTab shows and hides the fragments the fragment manager actually holds.
            for (int i = 0; i < tabDelegates.size(); i++) {
                for (Fragment restored : getChildFragmentManager().getFragments()) {
                    if (restored.getClass() == tabDelegates.get(i).getClass()) {
                        tabDelegates.set(i, (KangwuDelegate) restored);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_INDEX, currentIndex);
    }

    @Override
    public Object getLayout() {
        // Built once and reused, so tabViews is filled only on the first call and later calls
        // return the same tree.
        if (rootLayout == null) {
            rootLayout = new LinearLayout(getContext());
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            if (getTopBarRes() != 0) {
                LayoutInflater.from(getContext()).inflate(getTopBarRes(), rootLayout, true);
            }
            FrameLayout container = new FrameLayout(getContext());
            container.setId(R.id.bottom_delegate_container);
            // Height 0 with weight 1 gives the container all the space the top bar and tab bar
            // leave.
            rootLayout.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            LinearLayout bar = new LinearLayout(getContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(Color.WHITE);
            rootLayout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < tabs.size(); i++) {
                // Width 0 with weight 1 makes every button share the bar's width equally.
                bar.addView(createTabView(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        return rootLayout;
    }

    private View createTabView(final int index) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // Padding here is in pixels, not dp.
        item.setPadding(0, 8, 0, 8);
        IconTextView icon = new IconTextView(getContext());
        icon.setText(tabs.get(index).getIcon());
        // Text sizes are in sp.
        icon.setTextSize(22);
        icon.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setText(tabs.get(index).getTitle());
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        item.addView(icon);
        item.addView(title);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        // Added in index order while getLayout builds the bar, so a view's position here equals
        // its tab index.
        tabViews.add(item);
        return item;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState, View rootView) {
        // Only on a fresh start: after recreation the children were restored by the fragment
        // manager and matched up in onCreate.
        if (savedInstanceState == null && !tabDelegates.isEmpty()) {
            getSupportDelegate().loadMultipleRootFragment(R.id.bottom_delegate_container, currentIndex,
                    tabDelegates.toArray(new KangwuDelegate[0]));
        }
        // Colors the buttons for currentIndex, including an index restored from saved state.
        updateTabColors();
    }

    /**
     * Shows the page of the tab at index and hides the one shown before.
     */
    public void selectTab(int index) {
        // Tapping the visible tab does nothing; an index outside the tab list throws from
        // ArrayList.get.
        if (index != currentIndex) {
            getSupportDelegate().showHideFragment(tabDelegates.get(index), tabDelegates.get(currentIndex));
            currentIndex = index;
            updateTabColors();
        }
    }

    private void updateTabColors() {
        for (int i = 0; i < tabViews.size(); i++) {
            ViewGroup item = (ViewGroup) tabViews.get(i);
            // The selected tab takes the subclass color and every other tab is gray.
            int color = i == currentIndex ? getSelectedTabColor() : Color.GRAY;
            // Both children of a button are TextViews, IconTextView being a TextView subclass, so
            // icon and title are tinted together.
            for (int j = 0; j < item.getChildCount(); j++) {
                ((TextView) item.getChildAt(j)).setTextColor(color);
            }
        }
    }

    /**
     * Back from the tab bar leaves this page.
     */
    public void handleBack() {
        getSupportDelegate().pop();
    }
}
