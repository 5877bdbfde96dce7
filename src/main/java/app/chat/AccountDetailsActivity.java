/*
 * Shows account details as a tabbed pager that holds a single consumption-details page. initData
 * fills the tab title, adds the matching fragment and sets a pager adapter that reads both lists.
 * It then links the sliding tab strip to the pager. The back image closes the screen.
 */
package app.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.fragment.ConsumeFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;

    /**
     * Pages in tab order; the page at index i must line up with tabNames[i].
     */
    private List<BaseFragment>fragments=new ArrayList<>();

    /**
     * Sized for exactly one title. Adding a page means growing this array too, because
     * getPageTitle indexes it by the same position as fragments.
     */
    private String[] tabNames=new String[1];

    @OnClick(R.id.back_img)
    public void back(){
        finish();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        tabNames[0]=getResources().getString(R.string.consumption_details_text);
        fragments.add(new ConsumeFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return tabNames[position];
            }
        });
        // Runs after setAdapter so the tab strip sees the adapter's page count; tabNames supplies
        // the labels.
        tab_layout.setViewPager(viewPager, tabNames);
    }

    @Override
    public int initContentView() {
        return R.layout.account_details_new_layout;
    }
}
