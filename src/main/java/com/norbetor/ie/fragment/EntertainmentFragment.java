/*
 * Hosts a swipeable pager of child tabs with a horizontal title strip kept in sync with it, plus a
 * button that opens the publish-moment screen. bindView builds the child fragments and the title
 * list, links title taps to pager pages, and links page changes back to the title highlight, the
 * add button and the global AppContext.currentLabel.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.TabFragmentPagerAdapter;
import com.norbetor.ie.adapter.TitleSelectAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import swb.ig.AppContext;
import app.chat.PublishMomentActivity;

public class EntertainmentFragment extends BaseFragment {

    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;

    @BindView(R.id.img_add_moment)
    ImageView img_add_moment;

    private View view;
    private String userType;
    private MomentFragment momentFragment;
    private VideoNewFragment videoNewFragment;
    private List<BaseFragment> list;
    private TitleSelectAdapter titleSelectAdapter;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private Fragment currentFragment;
    private PermissionUtils permissionUtils;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionUtils = new PermissionUtils(getActivity());
    }

    @Override
    protected View initView() {
        // The layout is inflated here; the field bindings are used only from bindView.
        view = View.inflate(getActivity(), R.layout.entertainment_fragment, null);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void bindView() {
        super.bindView();
        userType = UserPrefs.getInstance().getString("userType", "");
        /**初始化子fragment*/
        momentFragment = new MomentFragment();
        videoNewFragment = new VideoNewFragment();
        list = new ArrayList<>();
        list.add(momentFragment);
        list.add(videoNewFragment);
        List<String> titleList = new ArrayList<>();
        titleList.add("动态");
        titleList.add("短视频");
        // A third title is added only when the "game_live_show" preference is exactly "1"; the
        // default "0" keeps two titles.
        if ("1".equals(PreferenceHelper.getInstance().getString("game_live_show", "0"))) {
            titleList.add("直播");
        }
        titleSelectAdapter = new TitleSelectAdapter();
        titleSelectAdapter.setType(2);
        titleSelectAdapter.setNewData(titleList);
        // Index 0 is highlighted at start to match setCurrentItem(0) below, and the add button
        // starts visible because that page shows it.
        titleSelectAdapter.setIndex(0);
        img_add_moment.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(linearLayoutManager);
        rct_nearby_title.setAdapter(titleSelectAdapter);
        // The tapped title's position is passed straight to the pager as a page index, and the
        // highlight is moved at once.
        titleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            titleSelectAdapter.setIndex(position);
            viewPager.setCurrentItem(position);
        });
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps every page in this adapter alive instead of recreating it when the
        // user swipes away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleSelectAdapter.setIndex(position);
                if (position == 1) {//短视频
                    titleSelectAdapter.setType(2);
                    img_add_moment.setVisibility(View.GONE);
                    // AppContext.currentLabel is a shared static, so other code that reads it sees
                    // which tab was selected last.
                    AppContext.currentLabel = "VideoLabel";
                } else if (position == 2) {//直播
                    titleSelectAdapter.setType(2);
                    img_add_moment.setVisibility(View.GONE);
                    AppContext.currentLabel = "LiveLabel";
                } else if (position == 0) {
                    titleSelectAdapter.setType(2);
                    img_add_moment.setVisibility(View.VISIBLE);
                    AppContext.currentLabel = "DynamicLabel";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.img_add_moment)
    public void onAddMoment() {
        Intent intent = new Intent(getActivity(), PublishMomentActivity.class);
        startActivity(intent);
    }

}
