/*
 * Shows one gift per row: its icon loaded from a URL, and its count drawn as a sequence of digit
 * images instead of text. The convert method rebuilds the digit images every bind. getIconNumber
 * maps each character of the count to its drawable.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.SignInBean;
import com.norbetor.ie.utils.DpPxConversion;

public class SignInInfoAdapter extends BaseQuickAdapter<SignInBean.SignInDayBean.GiveList, BaseViewHolder> {

    public SignInInfoAdapter() {
        super(R.layout.item_info_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignInBean.SignInDayBean.GiveList giveList) {
        ImageView imgV_icon = baseViewHolder.getView(R.id.img_icon);
        ImageLoader.with(mContext).load(giveList.getIcon()).into(imgV_icon);
        LinearLayout ll_number = baseViewHolder.getView(R.id.ll_number);
        // Old digit views are removed first because a recycled row's container still holds the
        // previous gift's digits; without this the counts would accumulate.
        ll_number.removeAllViews();
        if (!TextUtils.isEmpty(giveList.getNum())){
            // one digit image per character of the number
            for (int i = 0; i < giveList.getNum().length(); i++) {
                // Trace for num "25": two ImageViews are added, icon_sign_art_two then
                // icon_sign_art_five, each 2dp from the one before it.
                ImageView imageView = new ImageView(mContext);
                String num = giveList.getNum();
                imageView.setImageResource(getIconNumber(num.substring(i, i + 1)));
                ll_number.addView(imageView);
                // The cast only works after addView, because LinearLayout gives the child its
                // default LinearLayout.LayoutParams when it is added; before that getLayoutParams
                // returns null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.leftMargin = DpPxConversion.getInstance().dp2px(mContext, 2);
                imageView.setLayoutParams(layoutParams);
            }
        }

    }


    /**
     * Maps one character to its digit artwork, so "0" to "9" each select a distinct drawable.
     * Integer.parseInt throws NumberFormatException for any non-digit character, so the whole
     * count passed in by convert must consist of decimal digits.
     */
    private int getIconNumber(String num) {
        int index=Integer.parseInt(num);
        if (index==1){
            return R.mipmap.icon_sign_art_one;
        }else if (index==2){
            return R.mipmap.icon_sign_art_two;
        }else if (index==3){
            return R.mipmap.icon_sign_art_three;
        }else if (index==4){
            return R.mipmap.icon_sign_art_four;
        }else if (index==5){
            return R.mipmap.icon_sign_art_five;
        }else if (index==6){
            return R.mipmap.icon_sign_art_six;
        }else if (index==7){
            return R.mipmap.icon_sign_art_seven;
        }else if (index==8){
            return R.mipmap.icon_sign_art_eight;
        }else if (index==9){
            return R.mipmap.icon_sign_art_nine;
        }else if (index==0){
            return R.mipmap.icon_sign_art_zero;
        }
        return 0;
    }
}
