/*
 * Feeds a ViewPager a replaceable list of fragment pages and their tab titles. setFragments swaps
 * both lists and then refreshes the pager.
 */
package com.zenrolix.kangwu.ui.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles (same order, same count).
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments, List<String> titles) {
        // The elements are copied into this adapter's own lists, so later changes to the caller's
        // lists don't reach the pager until setFragments runs again.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if fewer titles than fragments were given.
        return titles.get(position);
    }
}
