/*
 * Hosts two child list fragments under a radio-button tab bar and adds a sort popup, a clear-all
 * confirmation and a search shortcut. initData builds the dialog and popup, adds the message list
 * as the first child through the child FragmentManager, and only then installs the tab listener.
 * Later tab changes go through switchFragment, which hides the current child and shows the chosen
 * one, adding it the first time. Each sort choice posts a PopupEvent with a tag string on the
 * default EventBus and is kept in POPUP_SELECT_INDEX, which setChangeColor shows as a highlight.
 * Becoming visible again resets the sort to the time tag.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.TextDrawableUtils;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.PopupEvent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import app.chat.SearchActivity;
import app.social.dialog.TabRadioGroup;
import app.dialog.ConfirmDialog;

public class MessageListV2Fragment extends BaseFragment {

    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_sort)
    ImageView ivSort;

    @BindView(R.id.message_rb)
    RadioButton xMessageRb;
    @BindView(R.id.talked_rb)
    RadioButton xTalkedRb;
    @BindView(R.id.message_rg)
    TabRadioGroup xGroup;

    /**
     * Created once in initData and reused by every showPop call, which re-inflates its content
     * each time.
     */
    private PopupWindow mPopupWindow;
    private MessageListFragment messageListFragment;
    private MessageListTalkedFragment messageListTalkedFragment;
    /**
     * The child now on screen; switchFragment does nothing until initFragment has set it.
     */
    private BaseFragment currentFragment;
    /**
     * Set from getChildFragmentManager in initFragment; transaction only keeps the most recently
     * started transaction.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Values 0 to 3 map to tv_1 to tv_4 and to the cases in showPop; any other value leaves every
     * row unhighlighted.
     */
    private int POPUP_SELECT_INDEX;//弹出窗口选择 默认选择时间排序
    /**
     * Rows of the most recently inflated popup content; they stay null until showPop has run once.
     */
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;

    private ConfirmDialog dialog;
    /**
     * Each branch reuses or creates its child, switches to it, then swaps text colour and
     * background between the two radio buttons so the checked one looks selected; the delete icon
     * shows only on the message tab.
     */
    private TabRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new TabRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(TabRadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.message_rb://消息
                    // Keeps a single instance across tab switches; initFragment has normally
                    // created it already.
                    if (messageListFragment == null) {
                        messageListFragment = new MessageListFragment();
                    }
                    switchFragment(messageListFragment);
                    xMessageRb.setTextColor(getResources().getColor(R.color.color_00C088));
                    xTalkedRb.setTextColor(getResources().getColor(R.color.color_333333));
                    xMessageRb.setBackgroundResource(R.mipmap.icon_title_select_message);
                    xTalkedRb.setBackgroundResource(R.color.transparent);
                    ivDelete.setVisibility(View.VISIBLE);
                    break;
                case R.id.talked_rb://聊过的

                    if (messageListTalkedFragment == null) {
                        messageListTalkedFragment = new MessageListTalkedFragment();
                    }
                    // Called on every switch to this tab, before switchFragment adds or shows the
                    // fragment.
                    messageListTalkedFragment.showAsFrament(true);
                    switchFragment(messageListTalkedFragment);
                    xMessageRb.setTextColor(getResources().getColor(R.color.color_333333));
                    xTalkedRb.setTextColor(getResources().getColor(R.color.color_00C088));
                    xTalkedRb.setBackgroundResource(R.mipmap.icon_title_select_message);
                    xMessageRb.setBackgroundResource(R.color.transparent);
                    // GONE also frees the icon's space; the message branch makes it VISIBLE again.
                    ivDelete.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void initListener() {

    }

    @Override
    protected View initView() {
        // Inflated without a parent; ButterKnife.bind then fills the @BindView fields and wires
        // the @OnClick methods against this view.
        View view = View.inflate(getActivity(), R.layout.fragment_message_list_v2, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();
    }

    @Override
    protected void initData() {
        // Order matters: initFragment styles the radio buttons bound in initView, and the tab
        // listener is set only after the first child is in place.
        dialog = new ConfirmDialog(getActivity());

        initListener();
        initFragment();
        xGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        mPopupWindow = new PopupWindow(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_message_search)
    public void searchOnClick() {
        // Opens SearchActivity from the host activity.
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns early when nothing is current, the target is null or already shown. Example: with
     * the message list current and the talked list never added, one transaction hides the message
     * list, adds the talked list into R.id.content and shows it; switching back only hides and
     * shows. commitAllowingStateLoss lets the switch proceed after state has been saved, though
     * the change may then be lost on restore.
     */
    private void switchFragment(BaseFragment targetFragment) {
        if (currentFragment == null || targetFragment == null || currentFragment == targetFragment) {
            return;
        }
        transaction = manager.beginTransaction();
        if (null != transaction) {
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, targetFragment).show(targetFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // currentFragment moves only once a transaction has been started.
            currentFragment = targetFragment;
        }
    }

    /**
     * Must run before any switchFragment call, since it sets manager and currentFragment; it
     * styles the message tab as selected directly rather than through the group listener.
     */
    private void initFragment() {
        manager = getChildFragmentManager();
        transaction = manager.beginTransaction();
        messageListFragment = new MessageListFragment();
        transaction.add(R.id.content, messageListFragment).show(messageListFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = messageListFragment;
        xMessageRb.setTextColor(getResources().getColor(R.color.color_00C088));
        xTalkedRb.setTextColor(getResources().getColor(R.color.color_333333));
        xMessageRb.setBackgroundResource(R.mipmap.icon_title_select_message);
        xTalkedRb.setBackgroundResource(R.color.transparent);
    }

    @OnClick(R.id.iv_delete)
    public void deletGreetPeople() {
        // The positive button clears the message list via delList, hides the delete icon with
        // INVISIBLE so its space is kept, and closes the dialog; the other button leaves
        // everything as it was.
        dialog.showConfirm("一键清空记录", "删除后，你的聊天记录将会被清空~", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageListFragment.delList();
                ivDelete.setVisibility(View.INVISIBLE);
                dialog.dismiss();
            }
        });

    }

    @OnClick(R.id.iv_sort)
    public void sortGreetPeople() {
        // Reached from the sort icon's click listener.
        showPop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dims the host window to half opacity first; the dismiss listener below restores full
     * opacity, so any way of closing the popup, a row tap or an outside touch, undims it. Because
     * content is inflated anew on each call, tv_1 to tv_4 point at fresh views and get fresh
     * listeners.
     */
    private void showPop() {
        backgroundAlpha(0.5f);

        //设置contentView
        mPopupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_add, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable and outside-touchable lets a touch
        // outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Anchored below ivSort and shifted 100 pixels to the left.
        mPopupWindow.showAsDropDown(ivSort, -100, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Looked up in the content set above, so they belong to the popup now showing.
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        tv_4 = mPopupWindow.getContentView().findViewById(R.id.tv_4);

        // Restores the highlight of the last chosen row; for 0 to 3 this matches
        // setChangeColor(POPUP_SELECT_INDEX).
        switch (POPUP_SELECT_INDEX) {
            case 0:
                //时间
                setChangeColor(0);
                break;
            case 1:
                //热度
                setChangeColor(1);
                break;
            case 2:
                //回复
                setChangeColor(2);
                break;
            case 3:
                //回复给
                setChangeColor(3);
                break;
            default:
                break;
        }

        // Each row hands a PopupEvent with its tag to EventBus.getDefault().post, updates the
        // highlight, stores its index and closes the popup. Dismissing then undims the window.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupEvent popupSelector = new PopupEvent();
                popupSelector.setPOPUP_SELECT_TAG("message_sort_time_tag");
                EventBus.getDefault().post(popupSelector);
                setChangeColor(0);
                POPUP_SELECT_INDEX = 0;
                mPopupWindow.dismiss();
            }
        });

        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangeColor(1);
                PopupEvent popupSelector = new PopupEvent();
                popupSelector.setPOPUP_SELECT_TAG("message_sort_heat_tag");
                EventBus.getDefault().post(popupSelector);
                POPUP_SELECT_INDEX = 1;
                mPopupWindow.dismiss();
            }
        });

        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangeColor(2);
                PopupEvent popupSelector = new PopupEvent();
                popupSelector.setPOPUP_SELECT_TAG("message_sort_replay_tag");
                EventBus.getDefault().post(popupSelector);
                POPUP_SELECT_INDEX = 2;
                mPopupWindow.dismiss();
            }
        });

        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangeColor(3);
                PopupEvent popupSelector = new PopupEvent();
                popupSelector.setPOPUP_SELECT_TAG("message_sort_replay_to_tag");
                EventBus.getDefault().post(popupSelector);
                POPUP_SELECT_INDEX = 3;
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            PopupEvent popupSelector = new PopupEvent();
            popupSelector.setPOPUP_SELECT_TAG("message_sort_time_tag");
            EventBus.getDefault().post(popupSelector);
            setChangeColor(0);
            POPUP_SELECT_INDEX = 0;
        }
    }

    //popupwindow显示的时候背景变暗
    public void backgroundAlpha(float alpha) {
        // alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole host window.
        // getActivity must still be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        // The attributes must be set back on the window for the new alpha to take effect.
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Gives the chosen row color_FF2E6A and its red icon and the other three color_2C2C2C with
     * black icons. Example: position 2 turns tv_3 red with message_sort_replay_red and resets
     * tv_1, tv_2 and tv_4. Values outside 0 to 3 change nothing.
     */
    public void setChangeColor(int position) {
        if (position == 0) {
            // tv_1 is null until showPop has inflated the popup, which is the case when
            // onHiddenChanged calls this early.
            if (tv_1 == null) {
                return;
            }
            tv_1.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tv_2.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_3.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_4.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            TextDrawableUtils.setDrawable(tv_1, R.mipmap.message_sort_time_red);
            TextDrawableUtils.setDrawable(tv_2, R.mipmap.message_sort_hot_black);
            TextDrawableUtils.setDrawable(tv_3, R.mipmap.message_sort_replay_black);
            TextDrawableUtils.setDrawable(tv_4, R.mipmap.message_sort_replay_to_black);
        }
        if (position == 1) {
            tv_1.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_2.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tv_3.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_4.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            TextDrawableUtils.setDrawable(tv_1, R.mipmap.message_sort_time_black);
            TextDrawableUtils.setDrawable(tv_2, R.mipmap.message_sort_hot_red);
            TextDrawableUtils.setDrawable(tv_3, R.mipmap.message_sort_replay_black);
            TextDrawableUtils.setDrawable(tv_4, R.mipmap.message_sort_replay_to_black);
        }
        if (position == 2) {
            tv_1.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_2.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_3.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tv_4.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            TextDrawableUtils.setDrawable(tv_1, R.mipmap.message_sort_time_black);
            TextDrawableUtils.setDrawable(tv_2, R.mipmap.message_sort_hot_black);
            TextDrawableUtils.setDrawable(tv_3, R.mipmap.message_sort_replay_red);
            TextDrawableUtils.setDrawable(tv_4, R.mipmap.message_sort_replay_to_black);

        }
        if (position == 3) {
            tv_1.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_2.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_3.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_4.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            TextDrawableUtils.setDrawable(tv_1, R.mipmap.message_sort_time_black);
            TextDrawableUtils.setDrawable(tv_2, R.mipmap.message_sort_hot_black);
            TextDrawableUtils.setDrawable(tv_3, R.mipmap.message_sort_replay_black);
            TextDrawableUtils.setDrawable(tv_4, R.mipmap.message_sort_replay_to_red);
        }
    }

    /**
     * After the normal detach, clears the support Fragment's private mChildFragmentManager field
     * by reflection, so getChildFragmentManager builds a new one if the fragment is attached
     * again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragment = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragment.setAccessible(true);
            childFragment.set(this, null);
        } catch (NoSuchFieldException e) {
            // A missing field or denied access is rethrown unchecked and stops the detach
            // callback.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
