package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norbetor.ie.bean.ChargeNoticeBean;

import java.util.List;

/**
 * Cycles through recent recharge notices, one line each.
 */
public class ChargeNoticeView extends ViewFlipper {

    public ChargeNoticeView(Context context) {
        this(context, null);
    }

    public ChargeNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setData(List<ChargeNoticeBean.ListBean> notices) {
        stopFlipping();
        removeAllViews();
        if (notices == null) return;
        for (ChargeNoticeBean.ListBean notice : notices) {
            TextView line = new TextView(getContext());
            line.setSingleLine(true);
            line.setTextColor(0xFF666666);
            line.setText(notice.getNickname() + " " + notice.getDesc());
            addView(line);
        }
        if (notices.size() > 1) startFlipping();
    }
}
