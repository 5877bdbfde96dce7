/*
 * Shows live-room viewers as a row of avatars, each followed by a 10 px right gap except the last.
 * A badge marks super-VIP or VIP status. Avatars are requested at 150 px height through an
 * image-processing query on the URL, and default_head shows while loading and on error. The item
 * count is passed to the constructor because no data list is given there.
 */
package com.norbetor.ie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OnLineUserBean;

/*在线用户；*/
public class OnlineLiveUserAdapter extends BaseQuickAdapter<OnLineUserBean, BaseViewHolder> {

    /**
     * Compared with the layout position to find the last item. It is fixed at construction and
     * must be kept equal to the list size.
     */
    private int mPosition;//数据源列表一共有多少个item；
    @Override
    protected void convert(BaseViewHolder helper, OnLineUserBean item) {

        ImageLoader.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        ImageView vipFlagImg=helper.getView(R.id.vip_flag_img);
        LinearLayout linearLayout = helper.getView(R.id.ll_contain);
        if (helper.getLayoutPosition() == mPosition - 1) {
            //最后一个头像不加右边距；
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(params);
        } else {
            //不是最后一个头像加右边距；
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
            linearLayout.setLayoutParams(params);

        }
        // Super-VIP wins when both flags are "1". Only "1" counts, so null or any other value
        // falls through and hides the badge.
        if ("1".equals(item.getIs_svip())){
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg.setImageResource(R.mipmap.super_vip_flag);
        }else {
            if ("1".equals(item.getIs_vip())){
                vipFlagImg.setVisibility(View.VISIBLE);
                vipFlagImg.setImageResource(R.mipmap.vip_flag);
            }else {
                helper.getView(R.id.vip_flag_img).setVisibility(View.GONE);
            }
        }
    }

    public OnlineLiveUserAdapter(int position) {
        super(R.layout.live_online_user_list_item);
        mPosition=position;
    }
}
