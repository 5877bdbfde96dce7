/*
 * Runs a loop on the view's own message queue while started. Each tick posts the next tick 2000 ms
 * later. A shared index picks the tip and the avatar, so both cycle through their lists. Each
 * avatar fades in, stays, fades out and removes itself. stop ends the loop. reset removes the
 * avatars and restarts the index. The tip view is the one fixed child.
 */
package swb.ig.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.bean.NearbyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Match screen backdrop: while started, avatars of the current list (type 0 nearby, 1 foreign)
 * pop up at random places every 2 s and fade out, and the tips rotate. Tapping an avatar reports
 * its user.
 */
public class MatchLayout extends FrameLayout {

    public interface OnViewClickListener { void onViewClick(NearbyBean bean); }

    private final Random random = new Random();
    private final TextView tipView;
    /**
     * Kept as one Runnable so that removeCallbacks in stop matches what post and postDelayed
     * queued.
     */
    private final Runnable tick = this::tick;
    private List<NearbyBean> nearbyList = new ArrayList<>(), foreignList = new ArrayList<>();
    private List<String> tips = new ArrayList<>();
    private OnViewClickListener clickListener;
    private int type, index;
    private boolean running;

    public MatchLayout(Context context) {
        this(context, null);
    }

    public MatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        tipView.setTextColor(0xFF999999);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnViewClickListener(OnViewClickListener listener) { clickListener = listener; }

    public void setNearbyList(List<NearbyBean> list) { nearbyList = list == null ? new ArrayList<>() : list; }

    public void setForeignList(List<NearbyBean> list) { foreignList = list == null ? new ArrayList<>() : list; }

    public void setTipsList(List<String> list) { tips = list == null ? new ArrayList<>() : list; }

    /**
     * Takes effect on the next tick, which picks the list anew each time.
     */
    public void setType(int type) { this.type = type; }

    public void start() {
        // A guard so that a second start does not queue a second loop.
        if (running) return;
        running = true;
        post(tick);
    }

    public void stop() {
        running = false;
        // A tick that has already been dispatched still ends at the running check.
        removeCallbacks(tick);
    }

    /** Clears the avatars on screen. */
    public void reset() {
        // Walks backwards so that removals do not shift the children still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != tipView) removeViewAt(i);
        }
        index = 0;
    }

    public void release() {
        stop();
        reset();
    }

    private void tick() {
        if (!running) return;
        List<NearbyBean> list = type == 1 ? foreignList : nearbyList;
        // For example, with 3 tips and 5 users, tick 7 shows tip 7 % 3 = 1 and user 7 % 5 = 2.
        if (!tips.isEmpty()) tipView.setText(tips.get(index % tips.size()));
        // Before layout the width is 0, so no avatar is added, but the index still advances.
        if (!list.isEmpty() && getWidth() > 0) {
            NearbyBean bean = list.get(index % list.size());
            ImageView avatar = new CircleImageView(getContext());
            // A width of 720 gives avatars of 120 px. leftMargin then falls in 0 to 599, and
            // topMargin stays 240 px or more above the bottom.
            int size = Math.max(1, getWidth() / 6);
            LayoutParams params = new LayoutParams(size, size);
            // Math.max(1, …) keeps the bound positive, because nextInt throws on 0 or below when
            // the view is small.
            params.leftMargin = random.nextInt(Math.max(1, getWidth() - size));
            params.topMargin = random.nextInt(Math.max(1, getHeight() - size * 2));
            addView(avatar, params);
            ImageLoader.with(getContext()).load(bean.getAvatar()).into(avatar);
            avatar.setOnClickListener(v -> { if (clickListener != null) clickListener.onViewClick(bean); });
            avatar.setAlpha(0f);
            // Fading in for 600 ms, holding for 2400 ms and fading out for 600 ms takes 3.6 s. At
            // one avatar every 2 s, up to two avatars are on screen at once.
            avatar.animate().alpha(1f).setDuration(600)
                    .withEndAction(() -> avatar.animate().alpha(0f).setStartDelay(2400).setDuration(600)
                            .withEndAction(() -> removeView(avatar)).start()).start();
        }
        index++;
        postDelayed(tick, 2000);
    }
}
