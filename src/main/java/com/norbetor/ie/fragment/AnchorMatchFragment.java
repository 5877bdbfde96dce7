/*
 * Hosts two pages in a ViewPager, MatchFragment at index 0 and GrabchatFragment at index 1, with a
 * text tab and an indicator for each. Whether the page changes by a swipe or by tapping a tab, the
 * chosen tab's text becomes 24 sp, bold and color_c333333, the other becomes 20 sp, not bold and
 * color_c999999, and the matching indicator is shown. The same change sets the static
 * ActivityState.state to 1 or 2 and the is_time_grab_chat preference to false or true. bindView
 * builds the pages and needs the views that initView binds; initData does nothing.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.TabFragmentPagerAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.chat.SearchActivity;

public class AnchorMatchFragment extends BaseFragment {

    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_match_indicator)
    TextView tvMatchIndicator;
    @BindView(R.id.tv_grab_chat)
    TextView tvGrabChat;
    @BindView(R.id.tv_grab_indicator)
    TextView tvGrabIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.search_img)
    ImageView searchImg;


    private View view;

    private TabFragmentPagerAdapter adapter;
    /**
     * The order of this list sets the page index that the click and page-change code check.
     */
    private List<BaseFragment> list;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.anchor_match_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bindView() {
        super.bindView();
        list = new ArrayList<>();
        list.add(new MatchFragment());
        list.add(new GrabchatFragment());

        // Page 0 is shown first, so the match state is set before any listener exists.
        ActivityState.state = 1;


        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // Page 0 is selected before the page-change listener is added, so the initial tab styling
        // is applied by hand below rather than by onPageSelected; tvGrabIndicator keeps the
        // visibility the layout gives it.
        viewPager.setCurrentItem(0);
        tvMatchIndicator.setVisibility(View.VISIBLE);
        tvMatch.setTextSize(24);
        tvMatch.setTextColor(getResources().getColor(R.color.color_c333333));
        tvMatch.getPaint().setFakeBoldText(true);
        tvGrabChat.setTextColor(getResources().getColor(R.color.color_c999999));
        tvGrabChat.getPaint().setFakeBoldText(false);
        tvGrabChat.setTextSize(20);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 is the match page; any other index is treated as the grab page.
                if (i == 0) {
                    tvMatchIndicator.setVisibility(View.VISIBLE);
                    tvGrabIndicator.setVisibility(View.GONE);
                    tvMatch.setTextSize(24);
                    tvMatch.setTextColor(getResources().getColor(R.color.color_c333333));
                    tvMatch.getPaint().setFakeBoldText(true);
                    tvGrabChat.setTextColor(getResources().getColor(R.color.color_c999999));
                    tvGrabChat.getPaint().setFakeBoldText(false);
                    tvGrabChat.setTextSize(20);

                    tvMatchIndicator.setVisibility(View.VISIBLE);
                    tvGrabIndicator.setVisibility(View.GONE);
                    ActivityState.state = 1;

                    // The preference is stored false whenever the match page is selected and true
                    // for the grab page.
                    PreferenceHelper.getInstance().put("is_time_grab_chat", false);
                } else {
                    tvMatchIndicator.setVisibility(View.GONE);
                    tvGrabIndicator.setVisibility(View.VISIBLE);
                    tvGrabChat.setTextSize(24);
                    tvGrabChat.setTextColor(getResources().getColor(R.color.color_c333333));
                    tvGrabChat.getPaint().setFakeBoldText(true);
                    tvMatch.setTextColor(getResources().getColor(R.color.color_c999999));
                    tvMatch.getPaint().setFakeBoldText(false);
                    tvMatch.setTextSize(20);

                    ActivityState.state = 2;

                    PreferenceHelper.getInstance().put("is_time_grab_chat", true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.debug("onPageScrollStateChanged()", "i=" + i);
            }
        });
    }

    /**
     * Each tab has a text id and a container id, and both lead to the same case.
     */
    @OnClick({R.id.tv_match, R.id.tv_grab_chat, R.id.ll_match, R.id.ll_grab_chat, R.id.search_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_match:
            case R.id.ll_match:
                // setCurrentItem triggers onPageSelected only when the page actually changes, so
                // tapping the other tab styles it twice with the same result, and tapping the
                // current tab relies on this block alone.
                viewPager.setCurrentItem(0);
                tvMatch.setTextSize(24);
                tvMatch.setTextColor(getResources().getColor(R.color.color_c333333));
                tvMatch.getPaint().setFakeBoldText(true);
                tvGrabChat.setTextColor(getResources().getColor(R.color.color_c999999));
                tvGrabChat.getPaint().setFakeBoldText(false);
                tvGrabChat.setTextSize(20);

                tvMatchIndicator.setVisibility(View.VISIBLE);
                tvGrabIndicator.setVisibility(View.GONE);
                ActivityState.state = 1;

                PreferenceHelper.getInstance().put("is_time_grab_chat", false);
                break;
            case R.id.tv_grab_chat:
            case R.id.ll_grab_chat:
                viewPager.setCurrentItem(1);
                tvGrabChat.setTextSize(24);
                tvGrabChat.setTextColor(getResources().getColor(R.color.color_c333333));
                tvGrabChat.getPaint().setFakeBoldText(true);
                tvMatch.setTextColor(getResources().getColor(R.color.color_c999999));
                tvMatch.getPaint().setFakeBoldText(false);
                tvMatch.setTextSize(20);

                tvMatchIndicator.setVisibility(View.GONE);
                tvGrabIndicator.setVisibility(View.VISIBLE);
                ActivityState.state = 2;

                PreferenceHelper.getInstance().put("is_time_grab_chat", true);
                break;
            case R.id.search_img:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {   //fragment显示或隐藏
        super.onHiddenChanged(hidden);

        // When the fragment becomes visible with the match page current, the preference is reset
        // to false; when the grab page is current nothing is written, so the stored true stays.
        if (!hidden) {    //主播匹配
            if (ActivityState.state == 1) {
                PreferenceHelper.getInstance().put("is_time_grab_chat", false);
            }
        }
    }
}
