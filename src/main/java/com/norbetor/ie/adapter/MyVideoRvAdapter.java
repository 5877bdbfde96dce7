/*
 * Binds a grid of the user's videos, plus a second item type that inflates a static add tile. Each
 * video tile is a square one third of the screen width and shows its duration as mm:ss. The item's
 * video status chooses between a plain thumbnail with a play icon and a blurred one with a lock
 * icon. The isMine flag is fixed at construction and decides whether the review labels show.
 * setDeleteMode flips a shared flag and rebinds every row so the play icons follow it.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyVideoRvAdapter extends BaseMultiItemAdapter<MyVideoItemBean, BaseViewHolder> {
    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;
    /**
     * Check status value that marks a video as not approved. It is compared with equals, so a null
     * status counts as approved.
     */
    public static final String UNAUTH = "2";

    /**
     * Read only while a row is bound. It changes only through setDeleteMode, which rebinds every
     * row.
     */
    private boolean isDeleteMode;
    private boolean isMine = false;
    public MyVideoRvAdapter(@Nullable List<MyVideoItemBean> data, boolean isMine) {
        super(data);
        this.isMine = isMine;
        addItemType(TYPE_PIC, R.layout.item_my_video_image);
        addItemType(TYPE_ADD, R.layout.item_my_photo_add);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MyVideoItemBean item) {
        switch (item.getItemType()) {
            case TYPE_ADD:
                // The add tile binds nothing and is shown as inflated.
                break;
            case TYPE_PIC:
                helper.setText(R.id.tv_time,secondsToMmSs(item.getVideoTime()));
                RelativeLayout select = helper.getView(R.id.rl_select);
                // Both branches set the overlay, so a recycled tile never keeps the previous
                // item's selection.
                if (item.isSelect()) {
                    select.setVisibility(View.VISIBLE);
                }else {
                    select.setVisibility(View.GONE);
                }

                CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_image);
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();

                int deviceWidth = ScreenUtils2.getScreenSize(mContext)[0];
                int dp = DpPxConversion.getInstance().dp2px(mContext, 40f);
                // Three columns after 40dp of total spacing. For example, on a 1080px screen where
                // dp2px gives 120px, (1080 - 120) / 3 = 320px per side.
                deviceWidth = (deviceWidth - dp) / 3;
                params.width = deviceWidth;
                params.height = deviceWidth;
                // The square size is written into the image's own params object, and that same
                // object is then also given to the container layout.
                layout.setLayoutParams(params);

                // Only status "1" shows the thumbnail as is. Any other value, including null,
                // blurs it and shows the lock icon instead of the play icon.
                if ("1".equals(item.getVideoStatus())){
                    { //正常的 没有被加密的
                        ImageLoader.with(mContext).load(item.getImageUrl()).
                                placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(imageView);
                        // Delete mode hides the play icon for unlocked videos only, because locked
                        // videos never show it.
                        if (isDeleteMode){
                            helper.getView(R.id.play_img).setVisibility(View.GONE);
                        }else {
                            helper.getView(R.id.play_img).setVisibility(View.VISIBLE);

                        }
                        helper.getView(R.id.lock_img).setVisibility(View.GONE);

                    }

                }else {
                    helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);
                    helper.getView(R.id.play_img).setVisibility(View.GONE);

                    ImageLoader.with(mContext).load(item.getImageUrl()).
                            transform(new BlurTransformation(mContext, 25)).
                            placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv_image));

                }
                if (isMine){
                    // Every branch sets both labels, so a recycled row never keeps the previous
                    // item's review state.
                    if (UNAUTH.equals(item.getCheckStatus())){
                        helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                        helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                    }else {
                        helper.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                    }
                }else {
                    helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                }
                break;
        }
    }
    private String secondsToMmSs(String time){
        // Parses whole seconds, so a null or non-numeric video time throws NumberFormatException.
        // Minutes are not wrapped into hours: "125" gives "02:05" and "3725" gives "62:05".
        int tt = Integer.parseInt(time);

        int mm = tt / 60;
        int ss = tt % 60;

        String dateTime = (mm < 10 ? "0" + mm : mm + "") + ":" + (ss < 10 ? "0" + ss : ss + "");

        return dateTime;

    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        // A full rebind is needed because convert reads isDeleteMode only when a row is bound.
        notifyDataSetChanged();
    }

}
