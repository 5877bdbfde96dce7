/*
 * Hosts five child pages in a ViewPager under a horizontal strip of tab titles and keeps the two
 * in step. bindView builds the pages and titles in matching order and opens on index 2. Tab clicks
 * and page swipes both go through setChange, which resets the selected child's type, request id
 * and refresh flag, may reload it, and records a page label in AppContext. onResume and onPause
 * toggle a shared ActivityState flag, and onDetach clears the support Fragment's child manager
 * field by reflection.
 */
package com.norbetor.ie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import cn.norbetor.ie.ActivityState;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.TabFragmentPagerAdapter;
import com.norbetor.ie.adapter.TitleSelectAdapter;
import com.norbetor.ie.base.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import swb.ig.AppContext;

/**
 * 附近的人
 */
public class NearbyUserV2Fragment extends BaseFragment {

    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;

    @BindView( R.id.view_page)
    ViewPager viewPager;

    /**
     * Child pages in tab order: indexes 0 and 1 are the two multi fragments, and 2 to 4 are grid
     * fragments 1, 3 and 4. The pager adapter and setChange both rely on these positions.
     */
    private   List<BaseFragment>list;

    private   NearbyUserV2MultFragment multFragment1;
    private   NearbyUserV2MultFragment multFragment2;
    private  NearbyClassFragment  gridFragment1;
    private  NearbyClassFragment  gridFragment2;
    private  NearbyClassFragment  gridFragment3;

    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private TitleSelectAdapter titleSelectAdapter;
    private NearbyClassFragment gridFragment4;
    /**
     * Set once the page at index 3 or 4 has been shown; after that, setChange no longer calls
     * refresh on it, and nothing here resets these flags.
     */
    private boolean selectHot;
    private boolean selectNew;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initData() {

    }
    private View view;
    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.nearby_user_v2_fragment, null);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();

        multFragment1 = new NearbyUserV2MultFragment();
        multFragment2 = new NearbyUserV2MultFragment();
         gridFragment1 = new NearbyClassFragment();
        gridFragment3 = new NearbyClassFragment();
        gridFragment4 = new NearbyClassFragment();

        list = new ArrayList<>();
        list.add(multFragment1);
        list.add(multFragment2);
        list.add( gridFragment1);
        list.add( gridFragment3);
        list.add( gridFragment4);

        // Titles line up one-to-one with list, so a tab's position is also its page index.
        List<String>titles = new ArrayList<>();
        titles.add("关注");
        titles.add("聊过");
        titles.add("推荐");
        titles.add("热门");
        titles.add("新人榜");

        titleSelectAdapter = new TitleSelectAdapter();
        titleSelectAdapter.setType(1);
        titleSelectAdapter.setNewData(titles);
        // Highlighting index 2 matches the pager's starting page set below.
        titleSelectAdapter.setIndex(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(layoutManager);
        rct_nearby_title.setAdapter(titleSelectAdapter);
        // A tab click highlights the tab, moves the pager and runs setChange. When the pager
        // really changes page, onPageSelected also calls setChange, so one click can configure the
        // same child twice.
        titleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(position==0){
                multFragment1.setType(position);
            }
            if(position==1){
                multFragment2.setType(position);
            }

            titleSelectAdapter.setIndex(position);
            viewPager.setCurrentItem(position);
            setChange(position);
        });

        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // The page listener is attached after this call, so opening on page 2 neither runs
        // setChange nor refreshes the index-2 grid.
        viewPager.setCurrentItem(2);
        // A limit larger than the page count keeps every child page created while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                titleSelectAdapter.setIndex(position);
                setChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        ActivityState.nearbyCallBlocked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityState.nearbyCallBlocked = true;
    }


    /**
     * Only position 2 always calls refresh. Positions 3 and 4 call refresh on their first
     * selection only, and 0 and 1 get setType, setRequestId("0") and setRefresh(true) but no
     * refresh call. The title strip scrolls to its first or last entry when end tab 0 or 4 is
     * chosen.
     */
    public void setChange(int position){
        if(position==0){
            multFragment1.setType(position);
            multFragment1.setRequestId("0");
            multFragment1.setRefresh(true);
            rct_nearby_title.scrollToPosition(0);
            AppContext.currentPageLabel = "FollowLabel";

        }

        if(position==1){
            multFragment2.setType(position);
            multFragment2.setRefresh(true);
            multFragment2.setRequestId("0");
            AppContext.currentPageLabel = "TalkedLabel";
        }

        if(position==2){
            gridFragment1.setType(position);
            gridFragment1.setRefresh(true);
            gridFragment1.setRequestId("0");
            gridFragment1.refresh();
            AppContext.currentPageLabel = "NearbyLabel";
        }

        if(position==3){
            gridFragment3.setType(position);
            gridFragment3.setRefresh(true);
            gridFragment3.setRequestId("0");
            if(!selectHot){
                gridFragment3.refresh();
            }
            selectHot = true;
            AppContext.currentPageLabel = "HotLabel";
        }
        if(position==4){
            gridFragment4.setType(position);
            gridFragment4.setRefresh(true);
            gridFragment4.setRequestId("0");
            if(!selectNew){
                gridFragment4.refresh();
            }
            selectNew = true;
            rct_nearby_title.scrollToPosition(4);
            AppContext.currentPageLabel = "NewestLabel";
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Reflection finds the private mChildFragmentManager field on the support Fragment class
        // and sets it to null on this instance. A missing or inaccessible field is rethrown as an
        // unchecked exception.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
