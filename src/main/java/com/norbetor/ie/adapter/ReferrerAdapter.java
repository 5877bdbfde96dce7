/*
 * Shows recommended users as square cards with an avatar, a nickname, an optional grade badge and
 * up to three colored tag labels. The constructor computes the spacing and screen width once.
 * convert sizes the card, fills it and clears the label row. For the first six positions it then
 * calls setLableCount with a background chosen by position. The tags field hands the data between
 * the two methods: convert stores the item's tags just before setLableCount reads them.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.google.android.flexbox.FlexboxLayout;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.HotRecommendBean;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.List;

import swb.ig.AppContext;
import app.dialog.GradeView;

public class ReferrerAdapter extends BaseQuickAdapter<HotRecommendBean.DataBean.ListBean, BaseViewHolder> {
    private List<String> tags = null;
    private int margin;
    private int displayWidth;
    /**
     * Six label backgrounds, one for each of row positions 0 to 5.
     */
    private

    int[] colors = new int[]{R.drawable.label_bg_shape_01, R.drawable.label_bg_shape_02, R.drawable.label_bg_shape_03,
            R.drawable.label_bg_shape_04, R.drawable.label_bg_shape_05, R.drawable.label_bg_shape_06};

    public ReferrerAdapter(Context context, @Nullable List<HotRecommendBean.DataBean.ListBean> data) {
        super(R.layout.hot_lable_item, data);
        // Converted once here so every convert call reuses the same pixel values.
        margin = DpPxConversion.getInstance().dp2px(context, 6);
        displayWidth = ScreenUtils2.getScreenSize(context)[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, HotRecommendBean.DataBean.ListBean item) {
        int position = helper.getLayoutPosition();
        RelativeLayout layout = helper.getView(R.id.fl_contain);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Three cards fill the width less four 6dp gaps. At 1080px, with 6dp as 18px, each side is
        // (1080 - 72) / 3 = 336px.
        layoutParams.width = (displayWidth - margin * 4) / 3;
        layoutParams.height = layoutParams.width;
        GradeView gradeView = helper.getView(R.id.grade_view);
        if (!TextUtils.isEmpty(item.getLevel())) {
            gradeView.setVisibility(View.VISIBLE);
            // The first argument is true only when user_type is exactly "2"; a null user_type
            // gives false rather than an error.
            gradeView.setGrade("2".equals(item.getUser_type()), item.getLevel());
        } else {
            gradeView.setVisibility(View.GONE);
        }
        // Loaded through the application context, with personal_center_head shown if loading
        // fails.
        ImageLoader.with(AppContext.getContext()).load(item.getAvatar()).error(R.mipmap.personal_center_head).into((ImageView) helper.getView(R.id.iv_hot_label));
        // Must be set before setLableCount runs, since that method reads this field rather than
        // the item.
        tags = item.getTags();
        helper.setText(R.id.tv_title_name, item.getNickname());
        // Cleared on every bind so a recycled card never keeps another user's labels, including
        // rows past position 5 that get no new labels.
        helper.<FlexboxLayout>getView(R.id.flexbox_layout).removeAllViews();
        // Position 0 uses colors[0], and so on through 5. From position 6 on, the switch falls to
        // default and the card shows no tags.
        switch (position) {
            case 0:
                setLableCount(helper, colors[0]);
                break;
            case 1:
                setLableCount(helper, colors[1]);
                break;
            case 2:
                setLableCount(helper, colors[2]);
                break;
            case 3:
                setLableCount(helper, colors[3]);
                break;
            case 4:
                setLableCount(helper, colors[4]);
                break;
            case 5:
                setLableCount(helper, colors[5]);
                break;
            default:
                break;
        }
    }

    /**
     * The int parameter is a drawable id from colors, used as each label's background. At most
     * three labels are added; a null tags list adds none.
     */
    private void setLableCount(BaseViewHolder helper, int position) {
        for (int i = 0; tags != null && i < tags.size() && i < 3; i++) {
            TextView textView1 = new TextView(AppContext.getContext());
            textView1.setBackground(AppContext.getContext().getResources().getDrawable(position));
            textView1.setText(tags.get(i));
            textView1.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, so on denser screens the labels take up a smaller physical
            // size.
            textView1.setPadding(30, 5, 30, 5);
            helper.<FlexboxLayout>getView(R.id.flexbox_layout).addView(textView1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView1.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_F7F7F7));
            ViewGroup.LayoutParams lp = textView1.getLayoutParams();
            // Margins are applied only if the flexbox parent has turned the given LinearLayout
            // params into its own type during addView.
            if (lp instanceof FlexboxLayout.LayoutParams) {
                ((FlexboxLayout.LayoutParams) lp).setMargins(0, 10, 0, 10);
            }
        }
    }
}
