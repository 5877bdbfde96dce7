/*
 * A horizontal strip built in code with an avatar, text, a gift icon and a count, invisible until
 * startShow. Each startShow cancels the pending hide and posts a new one three seconds later, so a
 * run of gifts keeps it on screen until three seconds after the last. Hiding clears the showing
 * flag and calls the dismiss listener. The count shown is giftNum times groupNum, refreshed
 * whenever either one changes, and the game gift path resets both to one and counts up by one per
 * added gift.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.bean.GameGiftSocketBean;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.bean.UserBaseBean;

/**
 * Gift combo strip: sender, gift and "x count" (times the group size); it hides itself 3 s after
 * the last gift and then tells its dismiss listener.
 */
public class GiftItemView extends LinearLayout {

    public interface DismissListener { void dismiss(); }

    private final ImageView avatarView, giftView;
    private final TextView nameView, numView;
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the pending
     * hide; a new lambda each time would not match it.
     */
    private final Runnable hide = this::hideGift;
    private DismissListener dismissListener;
    private GameGiftSocketBean gameGift;
    private int giftNum = 1, groupNum = 1;
    private boolean showing;

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        avatarView = new ImageView(context);
        // These sizes are raw pixels, not dp.
        addView(avatarView, new LayoutParams(96, 96));
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setPadding(12, 0, 12, 0);
        addView(nameView);
        giftView = new ImageView(context);
        addView(giftView, new LayoutParams(96, 96));
        numView = new TextView(context);
        numView.setTextColor(0xFFFFD54F);
        numView.setTextSize(20);
        numView.setPadding(12, 0, 12, 0);
        addView(numView);
        // INVISIBLE rather than GONE keeps the strip's space in its parent while it is hidden.
        setVisibility(INVISIBLE);
    }

    public void setDismissListener(DismissListener listener) { dismissListener = listener; }

    public void setGiftInfo(GiftBean gift, UserBaseBean sender) {
        if (sender != null) {
            ImageLoader.with(getContext()).load(sender.getAvatar()).into(avatarView);
            // With a sender, the avatar is loaded and the name sits on a line above the gift text.
            // Without one, the avatar view keeps whatever image it had.
            nameView.setText(sender.getNickname() + "\n送出 " + gift.getName());
        } else {
            nameView.setText("送出 " + gift.getName());
        }
        ImageLoader.with(getContext()).load(gift.getIcon()).into(giftView);
    }

    public void setGiftNum(int num) {
        giftNum = num;
        updateNum();
    }

    /**
     * Adds to the current count. At 3 with 2 added, giftNum becomes 5, and with a group of 10 the
     * text reads x50.
     */
    public void addGiftNum(int num) { setGiftNum(giftNum + num); }

    public void setGiftNumGroup(int num) {
        groupNum = num;
        updateNum();
    }

    private void updateNum() { numView.setText("x" + giftNum * groupNum); }

    public void startShow() {
        showing = true;
        setVisibility(VISIBLE);
        // Removing the earlier hide restarts the three-second timer, so an older timer cannot end
        // the show early.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    private void hideGift() {
        showing = false;
        setVisibility(INVISIBLE);
        // The listener runs once per final timeout, not once per gift in a combo.
        if (dismissListener != null) dismissListener.dismiss();
    }

    public boolean isShowingGift() { return showing; }

    public GameGiftSocketBean getGameGift() { return gameGift; }

    public void setGameGift(GameGiftSocketBean gift) {
        gameGift = gift;
        nameView.setText("送出礼物");
        // groupNum is reset before setGiftNum so the text shows x1 instead of being multiplied by
        // an earlier group size.
        groupNum = 1;
        setGiftNum(1);
        startShow();
    }

    public void addGameGift(GameGiftSocketBean gift) {
        gameGift = gift;
        // Only the latest game gift is kept. The count grows by one per call, so after setGameGift
        // and two adds it reads x3 while groupNum stays 1.
        addGiftNum(1);
        startShow();
    }
}
