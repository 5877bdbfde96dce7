/*
 * Binds rows of a nearby list with avatar, nickname, dating text, online icon, age, signature,
 * profession and a chat button. The chat button's look follows the item's is_chat and
 * is_tip_send_hi values. Clicks on the chat icon are registered as child clicks for the caller's
 * listener. After a greeting, the caller calls setUpdateItemChatStatus or
 * setUpdateItemChatStatus2. These rewrite the two fields on the backing item and rebind every row,
 * so the icon and the task label change.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.DpPxConversion;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearbyClasssAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {

    public NearbyClasssAdapter() {
        super(R.layout.nearby_follow_list_b_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyBean item) {
        CircleImageView headImg = helper.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(headImg);

        helper.setText(R.id.nick_name_tv, item.getNickname());
        // The distance view is filled with the item's dating text, not a distance.
        helper.setText(R.id.distance_tv, item.getDating());

        // Anything but "1", including null, hides the online icon.
        if ("1".equals(item.getOnline_status())) {
            helper.setVisible(R.id.iv_city_online_status, true);
            helper.setImageResource(R.id.iv_city_online_status, R.mipmap.nearby_online_icon);
        } else {
            helper.setVisible(R.id.iv_city_online_status, false);
        }

        // Appends the age unit character straight after the age value.
        helper.setText(R.id.tv_age, item.getAge() + "岁");
        // An empty or null signature falls back to a fixed placeholder line.
        if (TextUtils.isEmpty(item.getText_signature())) {
            helper.setText(R.id.tv_sign, "这个人很懒，什么都没留下~");
        } else {
            helper.setText(R.id.tv_sign, item.getText_signature());
        }

        // The divider and the profession text are hidden and shown together.
        if (TextUtils.isEmpty(item.getProfession())) {
            helper.setVisible(R.id.v_line2, false);
            helper.setVisible(R.id.tv_profession, false);
        } else {
            helper.setVisible(R.id.v_line2, true);
            helper.setVisible(R.id.tv_profession, true);
            helper.setText(R.id.tv_profession, item.getProfession());
        }

        ImageView imgV_user_chat = helper.getView(R.id.imgV_user_chat);
        // "1" shows the chat icon and "2" shows the greeting tip image at 100x120dp. Any other
        // non-empty value shows the hello icon. An empty value leaves the icon as it was. The tip
        // image shows for "2" alone, so a recycled row drops the one it had.
        helper.setVisible(R.id.imgV_user_gift_say, false);
        if (!TextUtils.isEmpty(item.getIs_chat())) {
            if (item.getIs_chat().equals("1")) {
                imgV_user_chat.setImageResource(R.mipmap.icon_nearby_user_chat);
            } else if (item.getIs_chat().equals("2")) {
                ImageView imgV_user_gift_say = helper.getView(R.id.imgV_user_gift_say);
                imgV_user_gift_say.setVisibility(View.VISIBLE);
                ImageLoader.with(mContext).load(R.drawable.icon_nearby_sayhello_tip).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(DpPxConversion.getInstance().dp2px(mContext, 100f),
                        DpPxConversion.getInstance().dp2px(mContext, 120f)).into(imgV_user_gift_say);
            } else {
                imgV_user_chat.setImageResource(R.mipmap.icon_nearby_user_hello);
            }
        }
        // The task label shows only for "1" and is filled with the item's tip text. Null, empty
        // and any other value hide it.
        if (!TextUtils.isEmpty(item.getIs_tip_send_hi())) {
            if (item.getIs_tip_send_hi().equals("1")) {
                helper.setVisible(R.id.imgV_user_chat_task, true);
                helper.setText(R.id.imgV_user_chat_task, item.getTip_send_hi_txt());
            } else {
                helper.setVisible(R.id.imgV_user_chat_task, false);
            }
        } else {
            helper.setVisible(R.id.imgV_user_chat_task, false);
        }
        helper.addOnClickListener(R.id.imgV_user_chat);
    }

    /**
     * Marks the row as greeted. is_chat becomes "2", which shows the tip image, and is_tip_send_hi
     * becomes "2", which hides the task label. The position indexes getData() directly, so it must
     * be in range, and the whole list is rebound, not just this row.
     */
    public void setUpdateItemChatStatus(int position) {
        getData().get(position).setIs_chat("2");//更新为已向对方发打招呼 状态
        getData().get(position).setIs_tip_send_hi("2");
        notifyDataSetChanged();
    }
    /**
     * Same as setUpdateItemChatStatus, except is_chat becomes "1", so the row shows the chat icon
     * instead of the tip image.
     */
    public void setUpdateItemChatStatus2(int position) {
        getData().get(position).setIs_chat("1");//更新为已向对方发打招呼 状态 更新为文字
        getData().get(position).setIs_tip_send_hi("2");
        notifyDataSetChanged();
    }
}
