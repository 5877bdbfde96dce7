/*
 * Fills ranking rows with a resized avatar, a rank number, a nickname and a coin total shortened
 * by NumUtil.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.RankBean;
import com.norbetor.ie.utils.NumUtil;

public class RankAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {
    public RankAdapter() {
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean item) {
        ImageView ivHead = helper.getView(R.id.head_img);
        // The appended query string asks the image host for a copy resized to 150 pixels high.
        ImageLoader.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").into(ivHead);
        // Rank numbers start at 4: the row at layout position 0 shows "4", and position 2 shows
        // "6".
        helper.setText(R.id.tv_id, String.valueOf(helper.getLayoutPosition() + 4));
        helper.setText(R.id.tv_name, item.getNickname());
        // getCoin must hold an integer string; anything else makes Integer.valueOf throw
        // NumberFormatException.
        helper.setText(R.id.tv_money, NumUtil.getTenThousandOfANumber(Integer.valueOf(item.getCoin())));
    }

}
