/*
 * Pages through a caller-supplied list of views, where page n is the n-th view, added to the pager
 * and removed from it directly. VideoPlayerViewPagerAdapter extends it and overrides the page
 * methods. The no-argument constructor leaves the list null, and getCount then reports zero pages.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> viewList;


    /**
     * The list is raw, so its elements must be Views. Any other element type only fails at
     * runtime, when it is read as a View.
     */
    public ViewPagerAdapter(Context mContext, List viewList) {
        this.mContext = mContext;
        this.viewList = viewList;
    }
    public ViewPagerAdapter(){

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       View view =  viewList.get(position);

        // A view that still has a parent cannot be added again, so the old parent is emptied
        // first. removeAllViews also detaches that parent's other children.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        if (viewList ==null){
            return 0;
        }else {
            return viewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
