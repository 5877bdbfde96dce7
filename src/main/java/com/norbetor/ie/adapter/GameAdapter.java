package com.norbetor.ie.adapter;

import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GameBean;
import com.norbetor.ie.utils.UserInfoUtils;

/**
 * Game choice card.
 */
public class GameAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public GameAdapter() {
        super(R.layout.game_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameBean bean) {
        // Both layouts get the same content, because game_type decides which one is visible.
        baseViewHolder.O000000o(R.id.content_tv, bean.getContent());
        baseViewHolder.O000000o(R.id.content_tv2, bean.getContent());
        TextView ruleTv = baseViewHolder.O00000Oo(R.id.rule_tv);

        // game_type "0" shows content_layout. Any other value, null included, shows
        // content_layout_true.
        if ("0".equals(bean.getGame_type())) {
            baseViewHolder.O00000o(R.id.iv_background, R.mipmap.icon_video_chat_game_bg);
            baseViewHolder.O000000o(R.id.content_layout, true);
            baseViewHolder.O000000o(R.id.content_layout_true, false);
        } else {
            baseViewHolder.O00000o(R.id.iv_background, R.mipmap.icon_video_chat_true_bg);
            baseViewHolder.O000000o(R.id.content_layout, false);
            baseViewHolder.O000000o(R.id.content_layout_true, true);
        }
        ruleTv.setText(bean.getRule());

        // Only the wording differs by role. Anchors are told the other side pays, everyone else
        // that they pay. The amount is the same coin value.
        if (UserInfoUtils.getInstance().isAnchor()) {
            baseViewHolder.O000000o(R.id.tv_tip_meidou_amount, "*对方接受将消耗对方" + bean.getCoin() + "金币");
        } else {
            baseViewHolder.O000000o(R.id.tv_tip_meidou_amount, "*对方接受将消耗你" + bean.getCoin() + "金币");
        }
        baseViewHolder.O000000o(R.id.sum_tv, bean.getCoin());

        baseViewHolder.O000000o(R.id.send_btn);

    }

}
