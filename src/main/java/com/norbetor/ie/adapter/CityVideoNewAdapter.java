/*
 * Binds each city video item into a grid card: it loads the cover and avatar, sizes the cover
 * container to a fixed aspect from the screen size, and shows the like icon and count. Clicks on
 * the like views go out through the base adapter's child-click listeners registered in convert.
 * setLoveChange writes the new like state into the backing item and reports a change of that row
 * so it is rebound.
 */
package com.norbetor.ie.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CityVideoBean;
import com.norbetor.ie.utils.DpPxConversion;

import de.hdodenhof.circleimageview.CircleImageView;

public class CityVideoNewAdapter extends BaseQuickAdapter<CityVideoBean, BaseViewHolder> {

    public CityVideoNewAdapter() {
        super(R.layout.item_city_video_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        RelativeLayout rlHead = helper.getView(R.id.rl_head);
        CircleImageView imgCoverBg = helper.getView(R.id.img_cover_bg);
        CircleImageView imgHead = helper.getView(R.id.img_head);

        ImageLoader.with(mContext)
            .load(item.getImage_url())
            .thumbnail(0.5f)
            .into(imgCoverBg);
        ImageLoader.with(mContext).load(item.getAvatar()).into(imgHead);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlHead.getLayoutParams();
        // The first value from getScreenSize, minus 18dp, is halved and then scaled by 200/179 in
        // integer math, left to right. For example, 1080 minus 54 gives 1026, halved to 513, times
        // 200 is 102600, and divided by 179 is 573.
        layoutParams.height = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 18)) / 2 * 200 / 179;
        rlHead.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_content, item.getText_signature());
        helper.setText(R.id.tv_nickname, item.getNickname());

        TextView tvZan = helper.getView(R.id.tv_zan);
        // Only the exact string "1" counts as liked. TextUtils.equals treats null as unequal, so a
        // null or other value shows the unliked icon.
        if (TextUtils.equals(item.getIs_love(), "1")) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_city_video_new_zan), null, null, null);
            tvZan.setText(item.getLove_num());
        } else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_city_video_new_unzan), null, null, null);
            tvZan.setText(item.getLove_num());
        }

        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.rl_zan);
    }

    /**
     * postion must index getData(). R.id.tv_zan is passed as the payload, so the change is
     * reported as a partial update of that row.
     */
    public void setLoveChange(int postion, String loveNums, String isLove) {
        getData().get(postion).setLove_num(loveNums);
        getData().get(postion).setIs_love(isLove);
        notifyItemChanged(postion, R.id.tv_zan);
    }

}
