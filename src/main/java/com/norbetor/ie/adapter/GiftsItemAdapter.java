/*
 * Shows one page of at most eight gifts from a shared list as grid cells, where curIndex chooses
 * the page. Page positions map to list indexes by adding curIndex * pageCount. A gift flagged as
 * checked gets a highlight background, a visible give button and a pulsing scale animation; the
 * other gifts get the default or caller-set background. Cell size is computed once in the
 * constructor from the screen width.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.List;

import swb.ig.AppContext;

public class GiftsItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GiftBean> list;
    private Context mContext;
    /**
     * One animation instance is shared by every checked cell on this page.
     */
    private ScaleAnimation scaleAnimation;
    private int pageSize;
    /**
     * Gifts per page; all index arithmetic below depends on this value.
     */
    private int pageCount = 8;
    private int curIndex;

    /**
     * When set, gifts whose lucky flag is "1" show the flag label.
     */
    private boolean isGame;

    private final static int PADDING = 10;
    private int bgDrawable;
    private int textColor;

    public void setGame(boolean game) {
        isGame = game;
    }

    public GiftsItemAdapter(Context context, List<GiftBean> list, int curIndex) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.curIndex = curIndex;
        this.mContext = context;
        // Shrinks the image to 80% width and 60% height and back, every 500ms, forever, by
        // reversing on each repeat.
        scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setFillAfter(false);
        int[] screenSize = ScreenUtils2.getScreenSize(context);
        // Uses the same four-column width formula as the dialog grid, so the cells line up: screen
        // width minus 55dp, divided by 4.
        pageSize = (screenSize[0] - DpPxConversion.getInstance().dp2px(mContext, 55f)) / 4;
    }

    @Override
    public int getCount() {
        // The last page holds only the remainder; for example, with 20 gifts and curIndex 2, 20 <=
        // 24 gives 20 - 16 = 4 cells, while curIndex 1 gives 8.
        if (list.size() <= (curIndex + 1) * pageCount) {
            return list.size() - curIndex * pageCount;
        } else
            return pageCount;
    }

    @Override
    public GiftBean getItem(int position) {
        // Page position 3 on page 2 reads list index 3 + 16 = 19.
        return  list.get(position + curIndex * pageCount);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh cell is inflated and bound once, and its holder is kept in the tag; recycled
        // cells reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftBean giftBean = getItem(position);

        ViewGroup.LayoutParams layoutParams = holder.bgLayout.getLayoutParams();
        layoutParams.width = pageSize;
        layoutParams.height = pageSize+DpPxConversion.getInstance().dp2px(mContext, 20f);
        holder.bgLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The checked flag lives on the bean, so only the caller changes which gift is
        // highlighted.
        if (giftBean.isChecked()) {
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.imgGift.setAnimation(scaleAnimation);
            holder.imgGift.startAnimation(scaleAnimation);
            holder.bgLayout.setBackgroundResource(R.drawable.live_gift_select_bg);
            holder.gift_give.setVisibility(View.VISIBLE);
        } else {
            rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Clearing matters on recycled cells, which may still carry the animation from a
            // checked gift.
            holder.imgGift.clearAnimation();
            holder.gift_give.setVisibility(View.GONE);
            // A background set through setGiftItemDefaultBg overrides the black default; 0 means
            // none was set.
            if (bgDrawable != 0)
                holder.bgLayout.setBackgroundResource(bgDrawable);
            else
                holder.bgLayout.setBackgroundResource(R.drawable.live_gift_item_black_bg);

        }

        holder.rl_content.setLayoutParams(rParams);

        holder.ivGiftGold.setText(giftBean.getCoin());
        // Images load with the application context instead of mContext.
        ImageLoader.with(AppContext.getContext()).load(giftBean.getIcon()).into(holder.imgGift);
        // Comparing with "1" first avoids a null check on the lucky flag.
        if (isGame && "1".equals(giftBean.getGift_lucky())) {
            holder.tvFlag.setVisibility(View.VISIBLE);
        } else {
            holder.tvFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setGiftItemDefaultBg(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }


    public void setGiftTextColor(int textColor) {
        this.textColor = textColor;
    }

    class ViewHolder {
        @BindView(R.id.gift_give)
        TextView gift_give;
        @BindView(R.id.bg_layout)
        RelativeLayout bgLayout;
        @BindView(R.id.flag_tv)
        TextView tvFlag;
        @BindView(R.id.gift_img)
        ImageView imgGift;
        @BindView(R.id.gift_gold_tv)
        TextView ivGiftGold;

        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
