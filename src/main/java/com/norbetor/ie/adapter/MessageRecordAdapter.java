/*
 * Binds call-record rows from each CallRecordBean: avatar, online dot, level badge, VIP badge,
 * name, time and message text. The level badge is hidden when the record's sex is "2" and the
 * current user's stored gender preference is "1". Taps on the row are registered through rl_item
 * with addOnClickListener.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CallRecordBean;
import com.norbetor.ie.utils.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageRecordAdapter extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    public MessageRecordAdapter() {
        super(R.layout.message_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {

        CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_img);

        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(imageView);

        ImageView imgV_online = (ImageView) helper.getView(R.id.imgV_online);
        // Only the exact value "1" shows the online dot; every other status hides it.
        if (item.getOnlineStatus().equals("1")) {

            imgV_online.setVisibility(View.VISIBLE);

        } else {
            imgV_online.setVisibility(View.GONE);
        }

        TextView tv_level = (TextView) helper.getView(R.id.tv_level);

        if (!TextUtils.isEmpty(item.getLevel())) {
            tv_level.setVisibility(View.VISIBLE);
            // The badge image is chosen from the level alone, with an empty string passed as the
            // sex.
            int headLevel = LevelUtils.getLevelImage("", item.getLevel());
            tv_level.setBackgroundResource(headLevel);
            tv_level.setText(item.getLevel());
            //男性用户查看女性用户时隐藏等级
            if (item.getSex().equals("2")&&TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            }else{
                tv_level.setVisibility(View.VISIBLE);
            }
        } else {
            tv_level.setVisibility(View.GONE);
        }


        ImageView vip_flag_img = (ImageView) helper.getView(R.id.vip_flag_img);
        // SVIP is checked first, so a record flagged as both SVIP and VIP gets the SVIP icon.
        if ("1".equals(item.getIs_svip())) {
            vip_flag_img.setVisibility(View.VISIBLE);
            vip_flag_img.setImageResource(R.mipmap.icon_mine_svip);
        } else if ("1".equals(item.getIs_vip())) {
            vip_flag_img.setVisibility(View.VISIBLE);
            vip_flag_img.setImageResource(R.mipmap.icon_mine_vip);
        } else {
            vip_flag_img.setVisibility(View.GONE);
        }
        // The name colour is set on every bind, so a recycled view never keeps
        // the colour it last had.
        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(
                "1".equals(item.getIs_vip()) || "1".equals(item.getIs_svip()) ? R.color.color_F75855 : R.color.color_5F5F63));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_message, item.getHeat_text());

        // No click behaviour is set here; rl_item is only registered through the view holder's
        // addOnClickListener.
        helper.addOnClickListener(R.id.rl_item);
    }

}
