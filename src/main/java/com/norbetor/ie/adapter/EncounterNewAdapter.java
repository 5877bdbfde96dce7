/*
 * Binds encounter entries to full-width square cards showing a cover image, nickname, city, an
 * optional signature line and a badge for voice or video type. Each bind recomputes the card size
 * from the screen width. Every view that depends on the entry is reset, because rows are recycled.
 */
package com.norbetor.ie.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.EncounterBean;

public class EncounterNewAdapter extends BaseQuickAdapter<EncounterBean.ListBean, BaseViewHolder> {

    private Drawable videoDrawable;
    private Drawable voiceDrawable;


    public EncounterNewAdapter() {
        super(R.layout.encount_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncounterBean.ListBean info) {
        RelativeLayout layout = helper.getView(R.id.layout);
        int[] screenSize = ScreenUtils2.getScreenSize(mContext);
        String text_signature = info.getText_signature();
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();

        // The card spans the whole screen width and matches it in height, for example 1080×1080px
        // on a 1080px-wide screen.
        layoutParams.width = screenSize[0];

        layoutParams.height = layoutParams.width;
        layout.setLayoutParams(layoutParams);

        ImageLoader.with(mContext).load(info.getPage_cover()).placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));

        helper.setText(R.id.nick_name_tv, info.getNickname());
        helper.setText(R.id.city_tv, info.getCity());

        String anchorType = info.getAnchorType();//类型：1 语音主播，其他 视频主播

        // A null or empty signature hides the line instead of leaving a blank row. The text is
        // only updated when it is shown.
        if (!TextUtils.isEmpty(text_signature)) {
            helper.setText(R.id.nick_name_signature_tv, text_signature);
            helper.setVisible(R.id.nick_name_signature_tv,true);

        } else {
            helper.setVisible(R.id.nick_name_signature_tv,false);
        }

        ImageView type_img = helper.getView(R.id.type_img);
        // The badge is made visible on every bind, so a recycled row always shows one of the two
        // icons.
        type_img.setVisibility(View.VISIBLE);
        // Only "1" picks the voice badge. Null or anything else shows the video badge, and calling
        // equals on the literal avoids a NullPointerException.
        if ("1".equals(anchorType)) {
            type_img.setImageResource(R.mipmap.encounter_type_voice);
        } else {
            type_img.setImageResource(R.mipmap.encounter_type_video);
        }
    }
}
