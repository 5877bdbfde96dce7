/*
 * Binds profile album tiles with two view types: pictures and an add tile, and convert fills only
 * picture tiles. Each picture tile is a square one third of the screen width after 40dp is
 * subtracted. It is drawn plainly when album_status is "1", and blurred with a lock icon
 * otherwise. On the user's own gallery it shows a review badge: un_auth_tv when checkStatus is "2"
 * and auth_success_tv otherwise. Both badges are hidden in review mode and on other users'
 * galleries.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.ScreenUtils2;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPhotoRvAdapter extends BaseMultiItemAdapter<MyPhotoItemBean, BaseViewHolder> {

    /**
     * Item type values that each MyPhotoItemBean reports through getItemType, which picks the
     * layout registered in the constructor.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PIC = 0;
    /**
     * The checkStatus value that shows the not-approved badge.
     */
    public static final String UNAUTH = "2";

    /**
     * Registers one layout per item type. isMine decides whether review badges can appear at all.
     */
    public MyPhotoRvAdapter(@Nullable List<MyPhotoItemBean> list, boolean isMine) {
        super(list);
        addItemType(TYPE_PIC, R.layout.item_my_photo_image);
        addItemType(TYPE_ADD, R.layout.item_my_photo_add);
        this.isMine = isMine;
    }
    private boolean isMine;
    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        switch (item.getItemType()) {
            case TYPE_PIC:
                RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rl_select);
                relativeLayout.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);

                CircleImageView iv_image = helper.getView(R.id.iv_image);
                RelativeLayout layout = helper.getView(R.id.layout);
                ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
                // For example, with a 1080px-wide screen and 40dp equal to 120px, the tile is
                // (1080 − 120) / 3 = 320px wide and 320px high.
                layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 40f)) / 3;
                layoutParams.height = layoutParams.width;
                // The image's own layout params object is given to the outer layout, so both views
                // share the same width and height.
                layout.setLayoutParams(layoutParams);
                if("1".equals(item.getAlbum_status())){
                    //直接显示图片
                    ImageLoader.with(mContext)
                            .load(item.getImage_url())
                            .placeholder(R.mipmap.default_pic)
                            .error(R.mipmap.default_pic)
                            .into(iv_image);
                    helper.getView(R.id.lock_img).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);

                    // Any album_status other than "1", including null, blurs the image with radius
                    // 25 and shows the lock.
                    ImageLoader.with(mContext)
                            .load(item.getImage_url())
                            .transform(new BitmapTransformation[]{new BlurTransformation(mContext,25)})
                            .placeholder(R.mipmap.default_pic)
                            .error(R.mipmap.default_pic)
                            .into(iv_image);
                }
                if (!isMine) { // 不是自己的界面
                    helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                } else {
                    if (ReviewModeUtils.isReviewMode()) {
                        helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                        helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                    } else {
                        // Any checkStatus other than "2", including null, counts as approved.
                        if (UNAUTH.equals(item.getCheckStatus())) {
                            helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                            helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);
                            helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }
}
