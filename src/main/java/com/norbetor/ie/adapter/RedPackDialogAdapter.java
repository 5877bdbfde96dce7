/*
 * Lists red-pack rewards, each shown as an icon plus an amount drawn digit by digit with image
 * resources. convert clears the digit row. Then, for each character of the amount string, it adds
 * an ImageView whose picture getIconNumber picks.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.RedPackBean;
import com.norbetor.ie.utils.DpPxConversion;

public class RedPackDialogAdapter extends BaseQuickAdapter<RedPackBean.InfoBean.ContentBean, BaseViewHolder> {
    public RedPackDialogAdapter() {
        super(R.layout.item_dialog_redpack);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackBean.InfoBean.ContentBean item) {
        ImageView imgIcon = helper.getView(R.id.img_icon);
        ImageLoader.with(mContext).load(item.getIcon()).into(imgIcon);
        LinearLayout llNumber = helper.getView(R.id.ll_number);
        // Held views are reused, so old digits must be removed first; otherwise a row that showed
        // "12" would show "125" when bound to "5".
        llNumber.removeAllViews();
        if (!TextUtils.isEmpty(item.getNum())) {
            // An amount of "305" adds three images, for three, zero and five, each with a 2dp left
            // margin.
            for (int i = 0; i < item.getNum().length(); i++) {
                ImageView imageView = new ImageView(mContext);
                int resId = getIconNumber(item.getNum().substring(i, i + 1));
                imageView.setImageResource(resId);
                llNumber.addView(imageView);

                // The layout params exist only after addView, where the LinearLayout supplies its
                // default LinearLayout.LayoutParams, so this step must follow the add.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams2.leftMargin = DpPxConversion.getInstance().dp2px(mContext, 2);
                imageView.setLayoutParams(layoutParams2);
            }
        }
    }

    private int getIconNumber(String num) {
        int iconId = 0;
        // Each call gets one character; a digit yields 0 to 9, and a non-digit character makes
        // parseInt throw NumberFormatException.
        int number = Integer.parseInt(num);
        if (number == 1) {
            iconId = R.mipmap.icon_sign_art_one;
        } else if (number == 2) {
            iconId = R.mipmap.icon_sign_art_two;
        } else if (number == 3) {
            iconId = R.mipmap.icon_sign_art_three;
        } else if (number == 4) {
            iconId = R.mipmap.icon_sign_art_four;
        } else if (number == 5) {
            iconId = R.mipmap.icon_sign_art_five;
        } else if (number == 6) {
            iconId = R.mipmap.icon_sign_art_six;
        } else if (number == 7) {
            iconId = R.mipmap.icon_sign_art_seven;
        } else if (number == 8) {
            iconId = R.mipmap.icon_sign_art_eight;
        } else if (number == 9) {
            iconId = R.mipmap.icon_sign_art_nine;
        } else if (number == 0) {
            iconId = R.mipmap.icon_sign_art_zero;
        }
        return iconId;
    }
}
