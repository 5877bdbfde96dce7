/*
 * Shows one of two fragments in a single container, switched by a two-button radio group. Checking
 * a button calls selectTab, which finds or lazily creates each fragment by tag, hides both in one
 * transaction and then adds or shows the chosen one in a second. The chosen index lives in
 * selectedTab, is written to the state bundle on save and reapplied on restore, and initData
 * applies it at start. Tapping the back image finishes the activity.
 */
package app.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.fragment.EncounterChinaFragment;
import com.norbetor.ie.fragment.EncounterFreignFrgment;
import com.norbetor.ie.utils.LogUtil;

public class EncounterListActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.rb_china)
    RadioButton rbChina;
    @BindView(R.id.rb_foreign)
    RadioButton rbForeign;
    @BindView(R.id.encounter_rg)
    RadioGroup encounterRg;
    /**
     * Index of the visible tab, 0 or 1; it starts at 0, so the first tab shows unless restored
     * state sets another.
     */
    private int selectedTab;
    private EncounterChinaFragment chinaFragment;
    private EncounterFreignFrgment foreignFragment;

    @Override
    public int initContentView() {
        return R.layout.new_encounter_list_activity;
    }


    @Override
    public void initView() {
        super.initView();
        encounterRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtil.debug("onCheckedChanged i=", i + "");
                // Maps the checked button's id to a tab index; any other id is ignored and nothing
                // changes.
                switch (i) {
                    case R.id.rb_china:
                        selectTab(0);

                        break;
                    case R.id.rb_foreign:
                        selectTab(1);
                        break;

                }
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "position" key must match the one read in onRestoreInstanceState.
        outState.putInt("position", selectedTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reapplies the saved index; a bundle without the key gives 0, the first tab.
        selectTab(savedInstanceState.getInt("position"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        selectTab(selectedTab);
    }

    /**
     * Any index other than 0 or 1 only hides both fragments and shows neither. Calling setChecked
     * below can fire the group listener and re-enter this method with the same index when that
     * button was not already checked.
     */
    private void selectTab(int position) {
        selectedTab = position;
        // After recreation the fields are null while the fragment manager may still hold the
        // fragments, so they are looked up by the same tags used in add; without this a second
        // copy would be added on top.
        if (chinaFragment == null) {
            chinaFragment = (EncounterChinaFragment) getSupportFragmentManager().findFragmentByTag("EncounterChinaFragment");
        }
        if (foreignFragment == null) {
            foreignFragment = (EncounterFreignFrgment) getSupportFragmentManager().findFragmentByTag("EncounterFreignFrgment");
        }
        FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
        // The hides go in their own transaction, committed inside hideAllFragments, before the
        // show or add below.
        hideAllFragments(fragmentTransaction1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                rbChina.setChecked(true);
                // The first visit creates the fragment and adds it under its tag; later visits
                // only show the existing instance.
                if (chinaFragment == null) {
                    chinaFragment = new EncounterChinaFragment();
                    transaction.add(R.id.fl_encounter_contain, chinaFragment, "EncounterChinaFragment");
                } else {
                    transaction.show(chinaFragment);
                }
                LogUtil.debug("setTabSelection", chinaFragment + "");
                break;

            case 1:
                rbForeign.setChecked(true);
                if (foreignFragment == null) {
                    foreignFragment = new EncounterFreignFrgment();
                    transaction.add(R.id.fl_encounter_contain, foreignFragment, "EncounterFreignFrgment");
                } else {
                    transaction.show(foreignFragment);
                }
                LogUtil.debug("setTabSelection position ", position + "+" + foreignFragment);
                break;

        }
        // commitAllowingStateLoss does not throw when called after the activity state has been
        // saved, at the cost of the change possibly not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (chinaFragment != null) {
            transaction.hide(chinaFragment);
        }
        if (foreignFragment != null) {
            transaction.hide(foreignFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }


}
