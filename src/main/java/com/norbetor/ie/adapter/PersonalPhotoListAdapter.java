package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import cn.norbetor.ie.OOOOOo0;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.ach;
import cn.norbetor.ie.bs;
import cn.norbetor.ie.bu;
import cn.norbetor.ie.o0;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

public class PersonalPhotoListAdapter extends bs<MyPhotoItemBean, bu> {

    public PersonalPhotoListAdapter() {
        super(R.layout.item_personal_photo);
    }
    @Override
    protected void convert(bu helper, MyPhotoItemBean item) {
        ViewGroup.LayoutParams layoutParams  = helper.O00000Oo(R.id.ll_base).getLayoutParams();
        CircleImageView iv_image = helper.O00000Oo(R.id.iv_image);
        RelativeLayout layout = helper.O00000Oo(R.id.ll_base);
        // The first item is a large tile, two small tiles wide.
        if (helper.getLayoutPosition()==0){
            // Dividing before multiplying makes the big tile exactly twice a small one. Example:
            // if getScreenSize(...)[0] is 1080 at density 3, removing 66px leaves 1014; 1014 / 3 =
            // 338, and times 2 gives 676.
            layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,22))/3*2;
            layoutParams.height = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,22))/3*2;
            layout.setLayoutParams(layoutParams);
        }else {
            layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,22))/3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);
        }

        // A non-"1" album_status, null included, loads with ach(mContext, 25). Both branches pass
        // the same default_pic placeholders.
        if ("1".equals(item.getAlbum_status())) {
            OOOOOo0.O00000Oo(mContext).O000000o(item.getImage_url()).O00000Oo(R.mipmap.default_pic).O00000oO(R.mipmap.default_pic).O000000o((ImageView) helper.O00000Oo(R.id.iv_image));
        } else {
            OOOOOo0.O00000Oo(mContext).O000000o(item.getImage_url()).O000000o(new o0[]{new ach(mContext, 25)}).O00000Oo(R.mipmap.default_pic).O00000oO(R.mipmap.default_pic).O000000o((ImageView) helper.O00000Oo(R.id.iv_image));
        }


    }
}
