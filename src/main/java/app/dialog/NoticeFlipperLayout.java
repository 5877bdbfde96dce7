/*
 * Shows notice texts one at a time in a ViewFlipper, flipping every three seconds, with an
 * optional close control at the end. setNotices rebuilds the lines on each call. Tapping a line
 * whose banner type is "1" and whose url is non-empty opens WebViewActivity with the url passed
 * through CommonParams.appendTo.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.norbetor.ie.CommonParams;

import com.norbetor.ie.bean.NoticeBean;

import java.util.List;

import app.chat.WebViewActivity;

/**
 * Scrolling notice bar; an H5 notice opens its page, and a closable bar has a close button.
 */
public class NoticeFlipperLayout extends FrameLayout {

    private final ViewFlipper flipper;
    private final TextView closeView;

    public NoticeFlipperLayout(Context context) {
        this(context, null);
    }

    public NoticeFlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        // 3000 ms per notice, sliding in from the left and out to the right.
        flipper.setFlipInterval(3000);
        flipper.setInAnimation(context, android.R.anim.slide_in_left);
        flipper.setOutAnimation(context, android.R.anim.slide_out_right);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setPadding(24, 0, 24, 0);
        // Hides the whole bar, not just the current notice; a later setNotices does not make it
        // visible again.
        closeView.setOnClickListener(v -> setVisibility(GONE));
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setNotices(List<NoticeBean.ItemBean> notices, boolean canClose) {
        // Stop and clear first, so repeated calls don't stack old lines or keep flipping a stale
        // set.
        flipper.stopFlipping();
        flipper.removeAllViews();
        closeView.setVisibility(canClose ? VISIBLE : GONE);
        // A null list leaves the flipper empty; the close button visibility is still applied.
        if (notices == null) return;
        for (NoticeBean.ItemBean notice : notices) {
            TextView line = new TextView(getContext());
            line.setSingleLine(true);
            line.setText(notice.getContent());
            line.setOnClickListener(v -> {
                // Other banner types and empty urls make the line do nothing on tap.
                if ("1".equals(notice.getBanner_type()) && notice.getUrl() != null && !notice.getUrl().isEmpty()) {
                    getContext().startActivity(new Intent(getContext(), WebViewActivity.class)
                            .putExtra("url", CommonParams.appendTo(notice.getUrl())));
                }
            });
            flipper.addView(line);
        }
        // A single notice stays still; flipping needs at least two.
        if (notices.size() > 1) flipper.startFlipping();
    }

    /**
     * Same as setNotices.
     */
    public void setData(List<NoticeBean.ItemBean> notices, boolean canClose) { setNotices(notices, canClose); }
}
