/*
 * Shows a three-page screen with a tab strip above a ViewPager: the noble page, a spending
 * statistics page and an income statistics page. initView pairs titleList with the fragments by
 * index in one pager adapter. setupMagicIndicator builds the tabs from the same titleList and
 * binds them to the pager, so swipes and tab taps stay in sync.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbetor.ie.utils.DpPxConversion;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.ExamplePagerAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.fragment.ConsumeFragment;
import com.norbetor.ie.fragment.IncomeFragment;
import com.norbetor.ie.fragment.NobleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.dialog.CustomTitleView;

public class NobleCenterActivity extends BaseActivity {

    /**
     * The title order must match the order in which initView adds fragments, because the adapter
     * and the tab strip pair them by index.
     */
    private static final String[] nobleTitles=new String[]{"白银贵族","财富统计","收入统计"};

    /**
     * Arrays.asList gives a fixed-size list backed by the array, so titles cannot be added or
     * removed at runtime.
     */
    private List<String> titleList = Arrays.asList(nobleTitles);
    private List<BaseFragment> fragments= new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int initContentView() {
        return R.layout.activity_noble_center;
    }

    @Override
    public void initView() {
        super.initView();
        fragments.add(new NobleFragment());
        fragments.add(new ConsumeFragment());//财富统计
        fragments.add(new IncomeFragment());//收入统计

        ExamplePagerAdapter pagerAdapter = new ExamplePagerAdapter(titleList, fragments,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        setupMagicIndicator();
    }

    private void setupMagicIndicator() {
        magicIndicator.setBackgroundColor(0xffffffff);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs over the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);//必须去掉滚动
        commonNavigator.setScrollPivotX(0.8f);//偏移量

        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {

                // CustomTitleView is a SimplePagerTitleView, so the normal and selected colours
                // below switch as the selected page changes.
                SimplePagerTitleView titleView = new CustomTitleView(context);
                titleView.setText(titleList.get(position));

                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#333333"));

                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so the listener can capture it; tapping a tab moves
                        // the pager to that page.
                        viewPager.setCurrentItem(position);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 gives the line the fixed width set by setLineWidth (60 px) instead of the
                // title's width.
                indicator.setMode(2);//固定线宽模式
                indicator.setYOffset(DpPxConversion.getInstance().dp2px(context, 3));
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineWidth(60);
                indicator.setColors(Color.parseColor("#FE3C30"));
                return indicator;
            }
        };

        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator; without this call
        // the tabs would not follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }





    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

}
