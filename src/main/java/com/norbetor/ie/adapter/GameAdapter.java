/*
 * Binds GameBean items into the game cards offered in video chat. Both content views receive the
 * same text, and game_type decides which of the two content layouts and backgrounds is visible.
 * The coin tip wording depends on whether the current user is an anchor, read from UserInfoUtils
 * on each bind. Taps on send_btn reach the hosting screen through the child-click callback.
 */
package com.norbetor.ie.adapter;

import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GameBean;
import com.norbetor.ie.utils.UserInfoUtils;

public class GameAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public GameAdapter() {
        super(R.layout.game_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameBean bean) {
        baseViewHolder.setText(R.id.content_tv, bean.getContent());
        baseViewHolder.setText(R.id.content_tv2, bean.getContent());
        TextView ruleTv = baseViewHolder.getView(R.id.rule_tv);

        // Game type "0" shows content_layout on the game background. Any other value, including
        // null, shows content_layout_true on the other background.
        if ("0".equals(bean.getGame_type())) {
            baseViewHolder.setBackgroundRes(R.id.iv_background, R.mipmap.icon_video_chat_game_bg);
            baseViewHolder.setVisible(R.id.content_layout, true);
            baseViewHolder.setVisible(R.id.content_layout_true, false);
        } else {
            baseViewHolder.setBackgroundRes(R.id.iv_background, R.mipmap.icon_video_chat_true_bg);
            baseViewHolder.setVisible(R.id.content_layout, false);
            baseViewHolder.setVisible(R.id.content_layout_true, true);
        }
        ruleTv.setText(bean.getRule());

        // Anchors are told that the other party will spend the coins if they accept. Other users
        // are told that they themselves will spend them.
        if (UserInfoUtils.getInstance().isAnchor()) {
            baseViewHolder.setText(R.id.tv_tip_meidou_amount, "*对方接受将消耗对方" + bean.getCoin() + "金币");
        } else {
            baseViewHolder.setText(R.id.tv_tip_meidou_amount, "*对方接受将消耗你" + bean.getCoin() + "金币");
        }
        baseViewHolder.setText(R.id.sum_tv, bean.getCoin());

        baseViewHolder.addOnClickListener(R.id.send_btn);

    }

}
