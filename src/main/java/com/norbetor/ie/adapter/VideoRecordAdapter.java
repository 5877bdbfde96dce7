/*
 * Binds call-record entries to rows that show an avatar, an online marker, a level badge, a VIP
 * badge, the nickname, the creation time and the total-time value. Each visual state is chosen
 * from string flags on the record, where "1" turns on the online marker and the VIP badges. The
 * level badge depends both on the record and on the locally stored "gender" preference. The call
 * button and the avatar are registered for child clicks so the host can react to them.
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

public class VideoRecordAdapter extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    public VideoRecordAdapter() {
        super(R.layout.video_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {

        CircleImageView img = (CircleImageView) helper.getView(R.id.iv_img);

        ImageLoader.with(mContext).load(item.getAvatar()).into(img);

        ImageView imgV_online = (ImageView) helper.getView(R.id.imgV_online);

        // Any value other than exactly "1", including null, hides the marker, because
        // TextUtils.equals(null, "1") is false.
        if (TextUtils.equals(item.getOnlineStatus(), "1")) {
            imgV_online.setVisibility(View.VISIBLE);
        } else {
            imgV_online.setVisibility(View.GONE);
        }
        TextView textView = (TextView) helper.getView(R.id.tv_level);
        // A null or empty level hides the badge entirely and skips the background and text setup.
        if (!TextUtils.isEmpty(item.getLevel())) {
            textView.setVisibility(View.VISIBLE);
            // The badge background comes from LevelUtils, which is given an empty first argument
            // and the level string.
            textView.setBackgroundResource(LevelUtils.getLevelImage("", item.getLevel()));
            textView.setText(item.getLevel());
            // The badge is hidden again when the record's sex is "2" and the stored "gender"
            // preference is "1". A missing preference defaults to "", which keeps the badge. For
            // example, sex "2" with gender "1" gives GONE, while sex "2" with gender "" gives
            // VISIBLE.
            if ("2".equals(item.getSex()) && (TextUtils.equals("1", UserPrefs.getInstance().getString("gender", "")))) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        ImageView vip_flag_img=(ImageView)helper.getView(R.id.vip_flag_img);
        // SVIP is checked first, so a record with both flags set to "1" shows the SVIP icon, not
        // the VIP icon.
        if ("1".equals(item.getIs_svip())){
            vip_flag_img.setVisibility(View.VISIBLE);
            vip_flag_img.setImageResource(R.mipmap.icon_mine_svip);
        }else if ("1".equals(item.getIs_vip())){
            vip_flag_img.setVisibility(View.VISIBLE);
            vip_flag_img.setImageResource(R.mipmap.icon_mine_vip);
        }else {
            vip_flag_img.setVisibility(View.GONE);
        }
        // Either flag equal to "1" gives the highlight colour; otherwise the name uses the normal colour.
        if ("1".equals(item.getIs_vip())||"1".equals(item.getIs_svip())) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_F75855));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
        }
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_message, item.getTotal_time());
        // Registers the call button and the avatar so that their clicks reach the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.imgV_call);
        helper.addOnClickListener(R.id.iv_img);
    }
}
