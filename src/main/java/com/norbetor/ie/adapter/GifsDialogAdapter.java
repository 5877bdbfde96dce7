/*
 * Binds gift entries into fixed-width grid cells for a dialog, where one cell position can be
 * highlighted and an adapter-wide mode picks what each cell shows. Callers pick the highlighted
 * cell with setIndex, which rebinds every row, and the display mode with setType, which takes
 * effect on the next bind. Mode 0 shows the coin price, mode 1 adds the gift count drawn as digit
 * images, and any other mode shows the integral value with a different icon.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.TextDrawableUtils;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.utils.DpPxConversion;

public class GifsDialogAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted cell; -1 matches no position, so no cell starts
     * highlighted.
     */
    private int index = -1;
    /**
     * Display mode read by convert: 0 for coin only, 1 for coin plus digit count, anything else
     * for integral.
     */
    private int mType = 0;

    public GifsDialogAdapter() {
        super(R.layout.item_dialog_gifs);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        RelativeLayout bgLayout = helper.getView(R.id.bg_layout);
        ViewGroup.LayoutParams layoutParams = bgLayout.getLayoutParams();
        int[] screenSize = ScreenUtils2.getScreenSize(mContext);
        // Four cells share the screen width minus 55dp; for example, a 1080px screen with
        // dp2px(55) giving 165 yields (1080 - 165) / 4 = 228px per cell.
        layoutParams.width = (screenSize[0] - DpPxConversion.getInstance().dp2px(mContext, 55f)) / 4;
        // The cell is 32dp taller than wide to leave room below the square area; with the 228px
        // example and dp2px(32) giving 96, the height is 324px.
        layoutParams.height = layoutParams.width + DpPxConversion.getInstance().dp2px(mContext, 32f);
        bgLayout.setLayoutParams(layoutParams);

        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView giftGold = helper.getView(R.id.gift_gold_tv);
        RelativeLayout.LayoutParams giftGoldParams = (RelativeLayout.LayoutParams) giftGold.getLayoutParams();
        // Both branches centre the content the same way, so the only visible difference between
        // highlighted and plain cells is the background drawable.
        if (index == helper.getLayoutPosition()) {
            rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            helper.setBackgroundRes(R.id.bg_layout, R.drawable.live_gift_select_bg);
        } else {
            rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            helper.setBackgroundRes(R.id.bg_layout, R.drawable.live_gift_item_white_bg);
        }
        // The gold label's own params are read and set back unchanged; only the content block gets
        // new params.
        giftGold.setLayoutParams(giftGoldParams);
        rl_content.setLayoutParams(rParams);

        ImageView giftImg = helper.getView(R.id.gift_img);
        ImageLoader.with(mContext).load(item.getIcon()).into(giftImg);
        // Clicks on the give button are routed to the base adapter's child-click listener rather
        // than handled here.
        helper.addOnClickListener(R.id.gift_give);
        LinearLayout ll_gift_num = helper.getView(R.id.ll_gift_num);
        if (mType == 0) {
            helper.setText(R.id.gift_gold_tv, item.getCoin());
            TextDrawableUtils.setLeftDrawable(giftGold, R.mipmap.live_meidou_small);
            ll_gift_num.setVisibility(View.GONE);
        } else if (mType == 1) {
            helper.setText(R.id.gift_gold_tv, item.getCoin());
            TextDrawableUtils.setLeftDrawable(giftGold, R.mipmap.live_meidou_small);
            ll_gift_num.setVisibility(View.VISIBLE);
            LinearLayout numLayout = helper.getView(R.id.ll_number);
            // Recycled holders still hold digit views from their previous item, so they are
            // cleared before this item's digits are added.
            numLayout.removeAllViews();
            if (!TextUtils.isEmpty(item.getGiftNum())) {
                // one digit image per character of the gift count
                for (int i = 0; i < item.getGiftNum().length(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageResource(getIconNumber(item.getGiftNum().substring(i, i + 1)));
                    numLayout.addView(imageView);
                    // Params are read only after addView, because the LinearLayout supplies
                    // default LinearLayout params at that point; before it, getLayoutParams would
                    // return null.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.leftMargin = DpPxConversion.getInstance().dp2px(mContext, 2f);
                    params.width = DpPxConversion.getInstance().dp2px(mContext, 10.5f);
                    params.height = DpPxConversion.getInstance().dp2px(mContext, 12f);
                    imageView.setLayoutParams(params);
                }
            }
        } else {
            ll_gift_num.setVisibility(View.GONE);
            helper.setText(R.id.gift_gold_tv, item.getIntegral());
            TextDrawableUtils.setLeftDrawable(giftGold, R.mipmap.live_meidou_small_v3);
        }
        helper.setText(R.id.gift_name_tv, item.getName());
    }

    public int getIndex() {
        return index;
    }

    /**
     * Rebinds every row, not just the old and new positions, so both the previous and new
     * highlight are redrawn.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so callers must set the type before the data is shown or refresh
     * it themselves.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Turns one character of the gift count into the matching digit icon; a non-digit character
     * makes Integer.parseInt throw NumberFormatException.
     */
    private 
    int getIconNumber(String number) {
        int num = Integer.parseInt(number);
        if (num == 1) {
            return R.mipmap.icon_sign_art_one;
        } else if (num == 2) {
            return R.mipmap.icon_sign_art_two;
        } else if (num == 3) {
            return R.mipmap.icon_sign_art_three;
        } else if (num == 4) {
            return R.mipmap.icon_sign_art_four;
        } else if (num == 5) {
            return R.mipmap.icon_sign_art_five;
        } else if (num == 6) {
            return R.mipmap.icon_sign_art_six;
        } else if (num == 7) {
            return R.mipmap.icon_sign_art_seven;
        } else if (num == 8) {
            return R.mipmap.icon_sign_art_eight;
        } else if (num == 9) {
            return R.mipmap.icon_sign_art_nine;
        } else if (num == 0) {
            return R.mipmap.icon_sign_art_zero;
        }
        return 0;
    }
}
