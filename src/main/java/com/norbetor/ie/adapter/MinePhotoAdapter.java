/*
 * Binds a grid of photos, three per row, each cell a square sized from the screen width. In mine
 * mode it can show selection marks, driven by a list of selected ids, and review labels, driven by
 * each photo's check status. Outside mine mode the review labels are hidden and the selection
 * views are left untouched. The setters only change fields, so the caller must trigger a rebind
 * before new flags or selections appear.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.PhotoItemBean;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class MinePhotoAdapter extends BaseMultiItemAdapter<PhotoItemBean, BaseViewHolder> {



    /**
     * 上传图片
     */
    public static final int TYPE_ADD = 1;

    /**
     * 照片
     **/
    public static final int TYPE_PIC = 0;

    //审核未通过
    public static final String UNAUTH = "2";

    private boolean isMine;

    /**
     * Ids of photos currently marked as selected; getSelectId returns this same list, so changes
     * made through it appear on the next bind.
     */
    private List<String> selectId=new ArrayList<>();

    private boolean isShowSelect=false;

    public MinePhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        addItemType(TYPE_PIC, R.layout.item_mine_photo_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {

        if (item.getItemType() == TYPE_PIC) {
            CircleImageView view = helper.getView(R.id.iv_image_mj);
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The cell side is the screen width less DpPxConversion's value for 60, split into
            // three: with a width of 1080 and a subtracted value of 180, each cell is 300 by 300.
            layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 60)) / 3;
            layoutParams.height = layoutParams.width;
            // The params read from the image view are resized and then assigned to the surrounding
            // layout.
            layout.setLayoutParams(layoutParams);
            ImageLoader.with(mContext)
                    .load(item.getImage_url())
                    .into(helper.<CircleImageView>getView(R.id.iv_image_mj));

                if (isMine) {
                    // In selection mode every photo shows the check icon; only photos whose id is
                    // in selectId also get view_select_bg and the checked icon.
                    if (isShowSelect) {
                        helper.setVisible(R.id.img_select, true);
                        if (selectId.contains(item.getId())) {
                            helper.setVisible(R.id.view_select_bg, true);
                            helper.setImageResource(R.id.img_select, R.mipmap.icon_photo_check);
                        } else {
                            helper.setVisible(R.id.view_select_bg, false);
                            helper.setImageResource(R.id.img_select, R.mipmap.icon_photo_check_un);
                        }
                    } else {
                        helper.setVisible(R.id.img_select, false);
                        helper.setVisible(R.id.view_select_bg, false);
                    }

                }

            //审核照片
            if (!isMine){
                helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
            }else{
                // Review mode hides both review labels whatever the check status is.
                if (ReviewModeUtils.isReviewMode()) {
                    helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                    helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                } else {
                    if (UNAUTH.equals(item.getCheckStatus())) {
                        helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);
                        helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                    }
                }

            }
            // The check icon is registered for clicks on every photo item, even when it is hidden.
            helper.addOnClickListener(R.id.img_select);
            }


    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public List<String> getSelectId() {
        return selectId;
    }

    public void setSelectId(List<String> selectId) {
        // The list passed in replaces the current one by reference, so later changes the caller
        // makes to it are seen on the next bind.
        this.selectId = selectId;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

}
