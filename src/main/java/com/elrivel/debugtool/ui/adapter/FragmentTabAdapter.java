/*
 * Supplies a ViewPager with fragments and tab titles taken from two parallel lists, both indexed
 * by page position. A null fragment list counts as zero pages.
 */
package com.elrivel.debugtool.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> frags, ArrayList<String> titles) {
        super(fm);
        this.fragments = frags;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never asks for an item.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list yields null instead of indexing; otherwise the position must be in
        // range.
        return fragments == null ? null : fragments.size() == 0 ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must have an entry for every fragment position, or get throws
        // IndexOutOfBoundsException.
        return titles == null ? null : titles.get(position);
    }
}
