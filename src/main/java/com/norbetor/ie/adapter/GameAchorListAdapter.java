/*
 * Binds GameRoomBean items into a two-column grid of game anchor cards. On every bind, the card is
 * resized from the screen width, the cover is loaded, and nickname, age, online count and level
 * are filled in. The sex badge is styled, and an animated live tag is played.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GameRoomBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameAchorListAdapter extends BaseQuickAdapter<GameRoomBean, BaseViewHolder> {
    public static final String WEB_GAME = "1";
    public static final String GAME_LIVE = "0";   // 游戏直播

    public GameAchorListAdapter() {
        super(R.layout.game_anchor_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GameRoomBean bean) {
        // 屏幕宽度减去 18dp 后两列平分，高度按 179:215 比例计算
        RelativeLayout mView = baseViewHolder.getView(R.id.rl_background);
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // Worked example: on a 1080 px wide screen at density 3, 18 dp is 54 px. That gives a
        // width of (1080 - 54) / 2 = 513.
        params.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 18) ) / 2;
        // Multiplying before dividing keeps integer truncation to one step: 513 * 215 / 179 =
        // 110295 / 179 = 616.
        params.height = params.width * 215 / 179;
        mView.setLayoutParams(params);

        CircleImageView circleImageView2 = baseViewHolder.getView(R.id.img_cover);
        ImageLoader.with(mContext).load(bean.getPage_cover()).into(circleImageView2);
        baseViewHolder.setText(R.id.tv_nickname, bean.getNickname());
        baseViewHolder.setText(R.id.tv_age, bean.getAge());
        // Sex "1" gets the man badge and icon. Any other value, including null, gets the woman
        // styling.
        if (TextUtils.equals(bean.getSex(), "1")) {
            baseViewHolder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            baseViewHolder.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            baseViewHolder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            baseViewHolder.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        // Two non-breaking spaces pad the online count on its right so the padding is not trimmed
        // or wrapped away.
        baseViewHolder.setText(R.id.tv_online_num, bean.getOnline_number() + "\u00a0\u00a0");
        // The level background is chosen from both sex and level by LevelUtils. The level text is
        // then drawn over it.
        baseViewHolder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(bean.getSex(), bean.getLevel()));
        baseViewHolder.setText(R.id.tv_level, bean.getLevel());
        ImageView iv_live_tag = baseViewHolder.getView(R.id.img_live_tag);
        // The live tag is loaded as an animated GIF resource. DiskCacheStrategy.SOURCE tells Glide
        // to cache the original data rather than transformed results.
        ImageLoader.with(mContext).load(Integer.valueOf(R.drawable.icon_live_tag)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_live_tag);
    }
}
