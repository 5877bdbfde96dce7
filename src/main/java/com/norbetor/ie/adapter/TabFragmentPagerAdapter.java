/*
 * Serves fragments from the list given at construction: getItem indexes it and getCount is its
 * size. The list is held, not copied, so changes to the caller's list show up in both.
 */
package com.norbetor.ie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norbetor.ie.base.BaseFragment;

import java.util.List;

/**
 * Pages through a fixed list of fragments, one per tab.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
