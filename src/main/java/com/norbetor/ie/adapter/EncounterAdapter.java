/*
 * Binds encounter entries to a two-column grid of square cells, each showing a circular avatar,
 * nickname and city. The cell size is recomputed from the screen width on every bind. userType is
 * stored through setUserType but never read by convert.
 */
package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.EncounterBean;
import com.norbetor.ie.utils.DpPxConversion;

import app.dialog.CircleTransformation;

public class EncounterAdapter extends BaseQuickAdapter<EncounterBean.ListBean, BaseViewHolder> {

    private String  userType;
    /**
     * Gap in dp. Three gaps (left, middle and right) are subtracted from the screen width before
     * halving it.
     */
    private static final int MARGIN=6;

    public EncounterAdapter() {
        super(R.layout.anchor_encount_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncounterBean.ListBean item) {

        RelativeLayout layout = helper.getView(R.id.layout);
        int[] screenSize = ScreenUtils2.getScreenSize(mContext);
        int caWidth = screenSize[0];
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // For example, a 1080px screen at 3x density turns 6dp into 18px, so each cell is (1080 −
        // 54) / 2 = 513px square.
        layoutParams.width = (caWidth-DpPxConversion.getInstance().dp2px(mContext,MARGIN)*3 )/2;
        layoutParams.height = layoutParams.width;
        layout.setLayoutParams(layoutParams);

        ImageView imageView = helper.getView(R.id.head_img);

        // The avatar is centre-cropped and then made circular, with all forms cached on disk. The
        // default head image is shown until loading finishes.
        ImageLoader.with(mContext).load(item.getAvatar())
                .transform(new BitmapTransformation[]{new CenterCrop(mContext),
                        new CircleTransformation(mContext)})
                .diskCacheStrategy(DiskCacheStrategy.ALL). placeholder(R.mipmap.anchor_default_head).into(imageView);
        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.city_tv, item.getCity());

    }

    /**
     * Stored for callers; convert does not read it, so setting it does not change any row.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

}
