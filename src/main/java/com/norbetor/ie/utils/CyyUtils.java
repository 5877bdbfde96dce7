/*
 * Coordinates the two bottom panels of a chat screen: an emoji grid, and a panel whose content
 * area R.id.cyy_content holds one of three fragments chosen by three tab TextViews. Callers pass
 * the host activity to setActivity and the tabs to setViews, then call initFragment before any
 * change*Fragment method, since switchFragment needs the FragmentManager and the current fragment
 * that initFragment records. showEmj and showCyy toggle the panels through the shared isShowEmj
 * and isShowCyy flags, so opening one marks the other closed, and closing either restores the chat
 * icon row through setFreeQ. Fragments are created on first use, cached in fields and swapped by
 * hide/show, so each keeps its view and state.
 */
package com.norbetor.ie.utils;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.fragment.AddSayHiFragment;
import com.norbetor.ie.fragment.AddSayHiPicFragment;
import com.norbetor.ie.fragment.AddSayHiVoiceFragment;

import java.util.HashMap;

import app.chat.FriendChatActivity2;
import app.dialog.ScrollHelper;
import app.core.common.widget.emoji.EmojiGridView;

public class CyyUtils {
    /**
     * Each field caches one fragment instance; the change*Fragment methods create it on first use
     * and reuse it afterwards, so switching back shows the same object again.
     */
    private AddSayHiFragment addSayHiFragment;
    private AddSayHiPicFragment addSayHiPicFragment;
    private AddSayHiVoiceFragment addSayHiVoiceFragment;


    /**
     * Reassigned with a fresh transaction in initFragment and switchFragment, and committed within
     * the same call.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment now visible in R.id.cyy_content. switchFragment hides it before showing the
     * next one and does nothing while it is null, that is, until initFragment has run.
     */
    private BaseFragment currentFragment;
    private FragmentManager manager;

    /**
     * Panel flags, kept mutually exclusive by showEmj and showCyy: opening one panel clears the
     * other flag. The setters change only the flag, not any view.
     */
    private boolean isShowCyy;
    private boolean isShowEmj;

    /**
     * Set through setViews before any change*Fragment call, because those methods restyle all
     * three tabs without null checks.
     */
    protected TextView hiTextView;
    protected TextView hiPicTextView;
    protected TextView hiVoiceTextView;
    /**
     * Supplies the FragmentManager, the Resources used for tab colors and the context for
     * ScrollHelper, so it must be set before initFragment, show* or change* runs.
     */
    FriendChatActivity2 activity;

    public void setActivity(FriendChatActivity2 activity) {
        this.activity = activity;
    }

    public void setViews(TextView hiTextView, TextView hiPicTextView, TextView hiVoiceTextView) {
        this.hiTextView = hiTextView;
        this.hiPicTextView = hiPicTextView;
        this.hiVoiceTextView = hiVoiceTextView;
    }

    public boolean isShowCyy() {
        return isShowCyy;
    }

    public boolean isShowEmj() {
        return isShowEmj;
    }

    public void setShowEmj(boolean showEmj) {
        isShowEmj = showEmj;
    }

    public void setShowCyy(boolean showCyy) {
        isShowCyy = showCyy;
    }

    /**
     * Toggles the emoji grid. The soft keyboard is hidden first in both branches. Closing clears
     * the flag and lets setFreeQ restore the icon row; opening hides the cyy layout, whChat,
     * chatLock and chargeIcon. Either way the method ends with a scroll of 200.
     */
    public void showEmj(View editTextMesaage, TextView whChat, ImageView chargeIcon, int vipFlag, ImageView chatLock, EmojiGridView emojiViewPager, RelativeLayout chatBottomCyyLayout, String wx_coin) {
        SoftInputUtil.hideSoftInput(editTextMesaage);

        if (isShowEmj) {
            //不显示表情
            emojiViewPager.setVisibility(View.GONE);
            isShowEmj = false;
            setFreeQ(wx_coin, whChat, chatLock, chargeIcon, vipFlag);
        } else {
            //显示表情
            emojiViewPager.setVisibility(View.VISIBLE);
            isShowEmj = true;
            // The opening branch calls ScrollHelper.scroll twice: with 380 here and with 200 after
            // the if.
            ScrollHelper.scroll(activity, whChat, 380);
            chatBottomCyyLayout.setVisibility(View.GONE);
            whChat.setVisibility(View.GONE);
            chatLock.setVisibility(View.GONE);
            chargeIcon.setVisibility(View.GONE);
            // Clearing isShowCyy matches the cyy layout hidden above, so the next showCyy call
            // opens that panel instead of treating it as open.
            isShowCyy = false;
        }

        ScrollHelper.scroll(activity, whChat, 200);

    }

    /**
     * Same toggle as showEmj, but for chatBottomCyyLayout; it also selects the text tab through
     * changeTextFragment, passing status 1 when opening and 2 when closing.
     */
    public void showCyy(View editTextMesaage, TextView whChat, ImageView chargeIcon, int vipFlag, ImageView chatLock, RelativeLayout chatBottomCyyLayout, EmojiGridView emojiViewPager, String wx_coin) {
        SoftInputUtil.hideSoftInput(editTextMesaage);

        if (isShowCyy) {
            chatBottomCyyLayout.setVisibility(View.GONE);
            isShowCyy = false;
            changeTextFragment(2);
            setFreeQ(wx_coin, whChat, chatLock, chargeIcon, vipFlag);
        } else {
            chatBottomCyyLayout.setVisibility(View.VISIBLE);
            isShowCyy = true;
            ScrollHelper.scroll(activity, whChat, 440);
            emojiViewPager.setVisibility(View.GONE);
            whChat.setVisibility(View.GONE);
            chatLock.setVisibility(View.GONE);
            chargeIcon.setVisibility(View.GONE);
            isShowEmj = false;
            changeTextFragment(1);
        }

        ScrollHelper.scroll(activity, whChat, 200);
    }

    /**
     * Identical to showCyy except that the opening branch also passes status 2, so both branches
     * hand 2 to changeTextFragment.
     */
    public void showCyy2(View editTextMesaage, TextView whChat, ImageView chargeIcon, int vipFlag, ImageView chatLock, RelativeLayout chatBottomCyyLayout, EmojiGridView emojiViewPager, String wx_coin) {
        SoftInputUtil.hideSoftInput(editTextMesaage);

        if (isShowCyy) {
            chatBottomCyyLayout.setVisibility(View.GONE);
            isShowCyy = false;
            changeTextFragment(2);
            setFreeQ(wx_coin, whChat, chatLock, chargeIcon, vipFlag);
        } else {
            chatBottomCyyLayout.setVisibility(View.VISIBLE);
            isShowCyy = true;
            ScrollHelper.scroll(activity, whChat, 440);
            emojiViewPager.setVisibility(View.GONE);
            whChat.setVisibility(View.GONE);
            chatLock.setVisibility(View.GONE);
            chargeIcon.setVisibility(View.GONE);
            isShowEmj = false;
            changeTextFragment(2);
        }

        ScrollHelper.scroll(activity, whChat, 200);
    }


    /**
     * Restores the chat icon row after a panel closes. A null or empty wx_coin counts as "0". With
     * "0", whChat is hidden; otherwise, for a user UserInfoUtils does not report as anchor, whChat
     * is hidden and its text is set around the count, e.g. "3" is placed between the two fixed
     * strings; for an anchor, whChat is left as it was.
     */
    public void setFreeQ(String wx_coin, TextView whChat, ImageView chatLock, ImageView chargeIcon, int vipFlag) {
        if (TextUtils.isEmpty(wx_coin))
            wx_coin = "0";
        if (wx_coin.equals("0")) {
            whChat.setVisibility(View.GONE);
        } else {
            if (!UserInfoUtils.getInstance().isAnchor()) {
                whChat.setVisibility(View.GONE);
                whChat.setText("剩余" + wx_coin + "张");
            }
        }

        // chatLock is shown whatever wx_coin holds.
        chatLock.setVisibility(View.VISIBLE);

        // Only vipFlag 1 shows chargeIcon; 0, 2 or any other value hides it.
        if (vipFlag == 1)
            chargeIcon.setVisibility(View.VISIBLE);
        else
            chargeIcon.setVisibility(View.GONE);


    }

    /**
     * Installs a listener that inserts each clicked emoji string into etInputContent. When
     * etInputContent is null, clicks are ignored.
     */
    public void initManBottomEmjLayout(final EditText etInputContent, EmojiGridView mPageView) {
        mPageView.setItemClickListener(new EmojiGridView.ItemClickListener() {
            @Override
            public void onClick(String emoji) {
                // With focus, the emoji goes at the selection end when there is text and at the
                // selection start when the field is empty.
                if (etInputContent != null && etInputContent.hasFocus()) {
                    if (!TextUtils.isEmpty(etInputContent.getText().toString())) {
                        int index = etInputContent.getSelectionEnd();
                        etInputContent.getText().insert(index, emoji);
                    } else {
                        int index = etInputContent.getSelectionStart();
                        etInputContent.getText().insert(index, emoji);
                    }
                } else if (etInputContent != null) {
                    // Without focus, the field takes focus and the cursor moves to the end first,
                    // so the emoji is appended: for "hi", it is inserted at index 2.
                    etInputContent.requestFocus();
                    etInputContent.setSelection(etInputContent.length());//设置光标到文本最后
                    if (!TextUtils.isEmpty(etInputContent.getText().toString())) {
                        int index = etInputContent.getSelectionEnd();
                        etInputContent.getText().insert(index, emoji);
                    } else {
                        int index = etInputContent.getSelectionStart();
                        etInputContent.getText().insert(index, emoji);
                    }
                }
            }
        });
    }

    private HashMap<String, String> initEmjParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }


    public void initManBottomCyyLayout(EditText sendEditText, RelativeLayout chatBottomCyyLayout) {
    }


    /**
     * Shows the text fragment, creating it if needed, hands status to its setRefresh, and
     * highlights the first tab. The chosen tab gets bg_cyy_shape and color_FF2E6A, and the other
     * two get bg_cyy_shape_un and color_A2A2A2.
     */
    public void changeTextFragment(int status) {
        if (addSayHiFragment == null) {
            addSayHiFragment = new AddSayHiFragment();
        }
        switchFragment(addSayHiFragment);
        // commitAllowingStateLoss only schedules the transaction, so a fragment added just now may
        // not be attached yet when setRefresh is called.
        addSayHiFragment.setRefresh(status);
        hiTextView.setBackgroundResource(R.drawable.bg_cyy_shape);
        hiPicTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiVoiceTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiTextView.setTextColor(activity.getResources().getColor(R.color.color_FF2E6A));
        hiPicTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));
        hiVoiceTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));

    }

    /**
     * Same tab switch and styling as changeTextFragment, but without calling setRefresh.
     */
    public void changeTextFragmentNoRefresh() {
        if (addSayHiFragment == null) {
            addSayHiFragment = new AddSayHiFragment();
        }
        switchFragment(addSayHiFragment);
        hiTextView.setBackgroundResource(R.drawable.bg_cyy_shape);
        hiPicTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiVoiceTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiTextView.setTextColor(activity.getResources().getColor(R.color.color_FF2E6A));
        hiPicTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));
        hiVoiceTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));

    }

    /**
     * Lazily creates and shows the picture fragment and highlights the middle tab, using the same
     * two backgrounds and colors as the text tab.
     */
    public void changePicFragment() {
        if (addSayHiPicFragment == null) {
            addSayHiPicFragment = new AddSayHiPicFragment();
        }
        switchFragment(addSayHiPicFragment);
        hiTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiPicTextView.setBackgroundResource(R.drawable.bg_cyy_shape);
        hiVoiceTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));
        hiPicTextView.setTextColor(activity.getResources().getColor(R.color.color_FF2E6A));
        hiVoiceTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));
    }

    /**
     * Lazily creates and shows the voice fragment and highlights the third tab.
     */
    public void changeVoiceFragment() {
        if (addSayHiVoiceFragment == null) {
            addSayHiVoiceFragment = new AddSayHiVoiceFragment();
        }
        switchFragment(addSayHiVoiceFragment);
        hiTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiPicTextView.setBackgroundResource(R.drawable.bg_cyy_shape_un);
        hiVoiceTextView.setBackgroundResource(R.drawable.bg_cyy_shape);
        hiTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));
        hiPicTextView.setTextColor(activity.getResources().getColor(R.color.color_A2A2A2));
        hiVoiceTextView.setTextColor(activity.getResources().getColor(R.color.color_FF2E6A));
    }

    /**
     * Takes the activity's support FragmentManager, adds a new text fragment to R.id.cyy_content
     * and records it as currentFragment. This must run before switchFragment can switch anything.
     */
    public void initFragment() {
        manager = activity.getSupportFragmentManager();
        transaction = manager.beginTransaction();
        addSayHiFragment = new AddSayHiFragment();
        transaction.add(R.id.cyy_content, addSayHiFragment)
                .show(addSayHiFragment);
        // Unlike commit(), commitAllowingStateLoss does not throw after the activity has saved its
        // instance state; the change may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        currentFragment = addSayHiFragment;
    }

    /**
     * Does nothing when there is no current fragment, when the target is null or when the target
     * is already shown. On its first visit, a fragment is added to the container; later visits
     * only hide and show, so its views survive.
     */
    private void switchFragment(BaseFragment to) {
        if (currentFragment != null && to != null && currentFragment != to) {
            transaction = manager.beginTransaction();
            if (transaction != null) {
                if (!to.isAdded()) {
                    transaction.hide(currentFragment)
                            .add(R.id.cyy_content, to).show(to)
                            .commitAllowingStateLoss();
                } else {
                    transaction.hide(currentFragment).show(to)
                            .commitAllowingStateLoss();
                }

                // Moves only after a transaction was committed, so it always names the fragment
                // left visible.
                currentFragment = to;
            }
        }
    }
}
