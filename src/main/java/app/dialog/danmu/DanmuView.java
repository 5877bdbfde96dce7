/*
 * Manages one TextView that slides across a parent ViewGroup as a scrolling comment line. show
 * fills it with the sender's nickname and note, adds it to the parent on first use and runs a
 * 6-second translationX animation. When the animation ends the view is idle again and the
 * AnimEndListener is told, so a caller can reuse it. release cancels any run silently and removes
 * the text from the parent.
 */
package app.dialog.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbetor.ie.bean.VideoCallBroadCast;

/**
 * One floating banner line that crosses its parent from right to left; type 2 runs lower.
 */
public class DanmuView {

    public interface AnimEndListener { void onAnimEnd(DanmuView view); }

    private final ViewGroup parent;
    private final TextView textView;
    private AnimEndListener listener;
    private ObjectAnimator animator;

    public DanmuView(Context context, ViewGroup parent) {
        this(context, parent, 1);
    }

    public DanmuView(Context context, ViewGroup parent, int type) {
        this.parent = parent;
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundColor(0x88000000);
        textView.setPadding(24, 8, 24, 8);
        // Vertical offset in pixels: 360 for type 2, otherwise 160, which includes the default
        // type 1.
        textView.setTranslationY(type == 2 ? 360 : 160);
    }

    public void setListener(AnimEndListener listener) { this.listener = listener; }

    public boolean isIdle() { return animator == null; }

    public void show(VideoCallBroadCast message) {
        textView.setText(message.getFromUser().getNickname() + "：" + message.getData().getNote());
        if (textView.getParent() == null) parent.addView(textView);
        // From the parent's width to minus it, e.g. 1080 to -1080 for a parent 1080 px wide, which
        // is 360 px per second over 6000 ms.
        animator = ObjectAnimator.ofFloat(textView, "translationX", parent.getWidth(), -parent.getWidth());
        animator.setDuration(6000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (listener != null) listener.onAnimEnd(DanmuView.this);
            }
        });
        animator.start();
    }

    public void display(VideoCallBroadCast message) { show(message); }

    public void release() {
        if (animator != null) {
            ObjectAnimator running = animator;
            animator = null;
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise report this view to the listener as finished.
            running.removeAllListeners();
            running.cancel();
        }
        parent.removeView(textView);
    }
}
