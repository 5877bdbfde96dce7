/*
 * Feeds a ViewPager from a fixed list of fragments, one page per fragment in list order. The
 * string list is stored alongside it but is not used for pages or titles here.
 */
package com.norbetor.ie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norbetor.ie.base.BaseFragment;

import java.util.List;

public class ExamplePagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragmenlist ;
    private List<String> list;

    public ExamplePagerAdapter(List<String> list, List<BaseFragment> fragmentList, FragmentManager fm) {
        super(fm);
        this.mFragmenlist = fragmentList;
        this.list = list ;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map directly to list indices. FragmentPagerAdapter only calls this when no
        // fragment for that position already exists in the manager.
        return mFragmenlist.get(position);
    }

    @Override
    public int getCount() {
        return mFragmenlist.size();
    }

}
