/*
 * Hosts three tabs, friends, follows and fans, in a pager with a sliding tab strip and one shared
 * search box. The keyboard search action sends the box text to the searchResult method of
 * whichever fragment the pager currently shows, and switching tabs empties the box. The inner
 * adapter keeps the activity's three fragment fields pointing at the instances the pager actually
 * uses, so those calls reach the fragments on screen.
 */
package app.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.norbetor.ie.fragment.MineFriendFragment;
import com.norbetor.ie.fragment.MyFansFragment;
import com.norbetor.ie.fragment.MyFollowFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity {

  @BindView(R.id.img_back) ImageView img_back;
  @BindView(R.id.view_page) ViewPager view_page;
  @BindView(R.id.tab_layout) SlidingTabLayout tab_layout;
  @BindView(R.id.edt_search_text) EditText edt_search_text;

  private ArrayList<Fragment> fragments;
  private String[] tabTitles = new String[3];

  private MineFriendFragment friendFragment;
  private MyFollowFragment followFragment;
  private MyFansFragment fansFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the keyboard hidden when the window opens, even though the layout contains a text
    // field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override public void initView() {
    super.initView();
  }

  @Override public void initData() {
    super.initData();
    // Fragments are added in the order friends, follows, fans, and tabTitles fills the same
    // indices, so tab position, title and fragment field line up. instantiateItem casts by that
    // same order.
    fragments = new ArrayList<Fragment>();
    friendFragment = new MineFriendFragment();
    fragments.add(friendFragment);
    followFragment = new MyFollowFragment();
    fragments.add(followFragment);
    fansFragment = new MyFansFragment();
    fragments.add(fansFragment);
    tabTitles[0] = getResources().getString(R.string.friend_text);
    tabTitles[1] = getResources().getString(R.string.follow_text);
    tabTitles[2] = getResources().getString(R.string.fans_text);
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
    view_page.setAdapter(adapter);
    view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Only the text is cleared; no searchResult call is made on either tab.
        edt_search_text.getText().clear();
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    tab_layout.setViewPager(view_page, tabTitles);

    edt_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // An empty query shows the tab's loaded rows again. Returning false leaves the editor's
          // default action handling in place.
          if (view_page.getCurrentItem() == 0) {
            friendFragment.searchResult(edt_search_text.getText().toString());
          } else if (view_page.getCurrentItem() == 1) {
            followFragment.searchResult(edt_search_text.getText().toString());
          } else if (view_page.getCurrentItem() == 2) {
            fansFragment.searchResult(edt_search_text.getText().toString());
          }
        }
        return false;
      }
    });
  }

  @OnClick(R.id.img_back) public void back() {
    finish();
  }

  @Override public int initContentView() {
    return R.layout.my_friend_activity;
  }

  /**
   * Serves the fragment instances created in initData, or the ones the fragment manager restored,
   * so the searchResult calls reach the fragments this pager shows.
   */
  private class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      fragmentList = fragments;
    }

    @Override public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      // The base class returns the fragment the fragment manager already holds for this position,
      // for example one restored after the activity was recreated. It calls getItem only when no
      // such fragment exists.
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      // Writing it back into the list and the matching field replaces the instance created in
      // initData whenever a restored one is used instead.
      fragmentList.set(position, fragment);
      if (position == 0) {
        friendFragment = (MineFriendFragment) fragment;
      } else if (position == 1) {
        followFragment = (MyFollowFragment) fragment;
      } else if (position == 2) {
        fansFragment = (MyFansFragment) fragment;
      }
      return fragment;
    }

    @Override public int getCount() {
      return fragmentList.size();
    }
  }
}
