/*
 * Serves a list of title–fragment pairs to a view pager: the pair's fragment is the page, its
 * string is the page title, and the index is the item id. The list is stored as passed, with no
 * copy made here.
 */
package com.norbetor.ie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Pair<String, Fragment>> mFragmentPair;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragmentPairs) {
        super(fm);
        this.mFragmentPair = fragmentPairs;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragmentPair.get(i).second;
    }

    @Override
    public int getCount() {
        return mFragmentPair.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentPair.get(position).first;
    }

    /**
     * Because the id equals the index, the pager's stored fragments are matched by position alone.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
