package app.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.fragment.LookMeFragment;
import com.norbetor.ie.fragment.MeLookFragment;

import java.util.ArrayList;
import java.util.List;

public class LookAndBeLookActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.view_page)
    ViewPager view_page;

    private ArrayList<Fragment> fragments;
    private String[] tabTitles = new String[2];
    private LookMeFragment lookMeFragment;
    private MeLookFragment meLookFragment;
    @BindView(R.id.edt_search_text)
    EditText edt_search_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has an
        // input box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    @Override
    public void initView() {
        super.initView();
    }
    @Override
    public void initData() {
        super.initData();
        fragments = new ArrayList<>();

        lookMeFragment = new LookMeFragment();
        fragments.add(lookMeFragment);
        meLookFragment = new MeLookFragment();
        fragments.add(meLookFragment);
        tabTitles[0] = getResources().getString(R.string.look_me_text);
        tabTitles[1] = getResources().getString(R.string.me_look_text);

        // The adapter holds this same list and replaces its entries in instantiateItem.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);
        view_page.setAdapter(pagerAdapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the query so text typed for one tab is not left showing on the other.
                // Results already shown in a fragment are not reset here.
                edt_search_text.getText().clear();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_layout.setViewPager(view_page, tabTitles);

        edt_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the search action and ignores empty text. The page index decides
                // which fragment receives the query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!TextUtils.isEmpty(edt_search_text.getText())) {
                        if (view_page.getCurrentItem() == 0) {//看过我
                            lookMeFragment.searchResult(edt_search_text.getText().toString());
                        } else if (view_page.getCurrentItem() == 1) {//我看过
                            meLookFragment.searchResult(edt_search_text.getText().toString());
                        }
                    }
                }
                // Returns false so the action is not marked as consumed.
                return false;
            }
        });
    }

    @OnClick(R.id.img_back)
    public void back(){
        finish();
    }
    @Override
    public int initContentView() {
        return R.layout.activity_lookandbelook;
    }

    /**
     * Serves the fragments from the shared list and records any fragment the manager supplies.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the fragment manager already holds, which can
            // differ from the one returned by getItem. The list entry and the matching field are
            // updated so the search is sent to the fragment on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (fragment instanceof LookMeFragment) {
                lookMeFragment = (LookMeFragment) fragment;
            } else if (fragment instanceof MeLookFragment) {
                meLookFragment = (MeLookFragment) fragment;
            }
            return fragment;
        }

    }
}
