/*
 * Binds each saved picture into a square grid cell, three to a row, and loads its url through
 * ImageLoader. Two states are overlaid on the image: a checkbox icon when the item is
 * long-selected, and a pending-review label with a mask when its status is UNAUTH. Clicks on
 * img_select go to the adapter's child-click listener.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.socket_bean.OftenPicBean;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用图片适配器
 */
public class OftenPicCustomAdapter extends BaseQuickAdapter<OftenPicBean, BaseViewHolder> {
    public static final int TYPE_PIC = 0;
    public static final  int TYPE_ADD =1;
    public static final String UNAUTH = "0";        //未审核
    private boolean isMine;


    /**
     * 长按时的选择
     */
    private List<String> selectId=new ArrayList<>();
    private boolean isShowSelect=false;//是否显示多选(长按状态)；


    public OftenPicCustomAdapter() {
        super(R.layout.item_ofen_pic);
    }


    public OftenPicCustomAdapter(@Nullable List<OftenPicBean> data) {
        super(R.layout.item_ofen_pic, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, OftenPicBean item) {

            CircleImageView iv_image_mj = helper.getView(R.id.iv_image_mj);
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams layoutParams = iv_image_mj.getLayoutParams();
            // The cell side is one third of the screen width after 60 dp (36+12+12) of gaps is
            // removed. For example, a 1080 px screen at density 3 gives (1080 − 180) / 3 = 300 px.
            // The image's own params object is resized in place and then set on the container, so
            // both share one square size.
            layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,36+12+12))/3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);

            ImageLoader.with(mContext).load(item.getUrl()).into(iv_image_mj);


            //长按后的多选选中状态；
            if (item.isLongSelected()) {
                helper.setVisible(R.id.img_select, true);
                helper.setImageResource(R.id.img_select, R.mipmap.checkbox_pressed);
            } else {
                helper.setVisible(R.id.img_select, false);
                helper.setImageResource(R.id.img_select, R.mipmap.icon_photo_check_un);
            }



            // UNAUTH is used as the receiver of equals, so a null status goes to the else branch
            // instead of throwing.
            if (UNAUTH.equals(item.getStatus())) {
                //未审核状态显示审核中字样
                helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);
                helper.setVisible(R.id.view_select_bg, true);//未审核的显示蒙板
            } else {
                helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);
                helper.setVisible(R.id.view_select_bg,false);
            }
            helper.addOnClickListener(R.id.img_select);
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes are seen by the adapter.
     * setSelectId replaces the reference outright.
     */
    public List<String> getSelectId() {
        return selectId;
    }

    public void setSelectId(List<String> selectId) {
        this.selectId = selectId;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }
}
