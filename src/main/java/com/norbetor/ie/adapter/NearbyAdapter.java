/*
 * Binds a two-column grid of nearby anchors with a square, circle-cropped avatar, an online badge,
 * nickname, distance, level and a quality-anchor tag. The three distance text sizes are computed
 * once in the constructor from the given context and reused for every row. The distance string is
 * split into an optional comparison symbol, a number and a two-character unit, and each part gets
 * its own absolute text size. Level visibility is decided twice: first by whether a level exists,
 * then by comparing the item's sex with the gender stored in UserPrefs.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LevelUtils;

import app.dialog.CircleTransformation;

public class NearbyAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {

    private int symbolTextSize;
    private int numTextSize;
    private int unitTextSize;
    /**
     * Gap in dp, passed through dp2px on every bind. Three such gaps are taken from the width of
     * the two columns.
     */
    private static final int MARGIN = 7;

    public NearbyAdapter(Context context) {
        super(R.layout.nearby_anchor_list_item);
        symbolTextSize = DpPxConversion.getInstance().dp2px(context, 12f);
        numTextSize = DpPxConversion.getInstance().dp2px(context, 14f);
        unitTextSize = DpPxConversion.getInstance().dp2px(context, 12f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyBean item) {
        // 头像大小
        ImageView headImg = helper.getView(R.id.head_img);
        ViewGroup.LayoutParams layoutParams = headImg.getLayoutParams();
        int deviceWidth = ScreenUtils2.getScreenSize(mContext)[0];
        int margin = DpPxConversion.getInstance().dp2px(mContext, MARGIN);
        int totalMargin = margin * 3;
        // For example, on a 1080px screen where 7dp is 21px, (1080 - 63) / 2 = 508px per side.
        deviceWidth = (deviceWidth - totalMargin) / 2;
        layoutParams.width = deviceWidth;
        layoutParams.height = (deviceWidth);
        headImg.setLayoutParams(layoutParams);

        String online_status = item.getOnline_status();
        // Only "1" and "0" change the badge. Any other value leaves whatever background the
        // recycled view already had.
        if ("1".equals(online_status)) {
            helper.getView(R.id.iv_city_online_status).setBackgroundResource(R.mipmap.city_online_icon);
        } else if ("0".equals(online_status)) {
            helper.getView(R.id.iv_city_online_status).setBackgroundResource(R.mipmap.city_un_online_icon);
        }
        // Center-crops first and then cuts a circle, so an avatar that is not square still fills
        // the circle.
        ImageLoader.with(mContext).load(item.getAvatar()).asBitmap().
                transform(new BitmapTransformation[]{new CenterCrop(mContext), new CircleTransformation(mContext)}).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.mipmap.anchor_default_head).placeholder(R.mipmap.anchor_default_head).into((ImageView) helper.getView(R.id.head_img));

        helper.setText(R.id.nick_name_tv, item.getNickname());

        // 这里设置了字体
        String distance = item.getDistance();
        if (!TextUtils.isEmpty(distance)) {
            SpannableString spannableString = new SpannableString(distance);
            // The last two characters are always taken as the unit, so the string needs at least
            // two characters (three with a leading symbol) or setSpan throws. For "1.2km" the
            // number span is 0..3 and the unit is 3..5. For "<0.1km" the symbol is 0..1, the
            // number 1..4 and the unit 4..6.
            if (!(distance.startsWith(">") || distance.startsWith("<") || distance.startsWith("="))) {
                spannableString.setSpan(new AbsoluteSizeSpan(numTextSize), 0, distance.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(symbolTextSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numTextSize), 1, distance.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize), distance.length() - 2, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.distance_tv, spannableString);

        } else {
            helper.setText(R.id.distance_tv, "");
        }
        TextView levelTV = helper.getView(R.id.tv_level);
        if (!TextUtils.isEmpty(item.getLevel())) {
            levelTV.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(), item.getLevel()));
            helper.setText(R.id.tv_level, item.getLevel());
        } else {
            // Text and background are cleared so a recycled row cannot show the previous item's
            // level if the sex check below makes the view visible again.
            levelTV.setVisibility(View.GONE);
            levelTV.setText("");
            levelTV.setBackgroundResource(0);
        }

        // Runs after the level block and overrides its visibility. Sex "2" while the stored gender
        // is "1" hides the level, and any other non-empty sex shows it, even when the level was
        // empty. An empty sex keeps the earlier choice.
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                levelTV.setVisibility(View.GONE);
            } else {
                levelTV.setVisibility(View.VISIBLE);
            }

        }

        TextView anchorTypeTV = helper.getView(R.id.anchor_type_tv);
        // Only "1" shows the tag. Null, empty and any other value hide it.
        if (!TextUtils.isEmpty(item.getQuality_anchor()) && item.getQuality_anchor().equals("1")) {
            anchorTypeTV.setVisibility(View.VISIBLE);
        } else {
            anchorTypeTV.setVisibility(View.GONE);
        }
    }

}
