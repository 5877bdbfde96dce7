package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.bs;
import cn.norbetor.ie.bu;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.VIPPackageBean;

/**
 * Highlighted privileges use the darker text colour, the rest the grey one.
 */
public class VipAuthorityAdapter extends bs<VIPPackageBean.VipPrivilegesBean, bu> {

    public VipAuthorityAdapter() {
        super(R.layout.vip_authority_item);
    }

    @Override
    protected void convert(bu helper, VIPPackageBean.VipPrivilegesBean item) {
        // The icon URL is trimmed before loading.
        ImageLoader.with(mContext).load(item.getIcon().trim()).into((ImageView) helper.O00000Oo(R.id.vip_authority_img));
        helper.O000000o(R.id.vip_authority_tv,item.getText());

        if (item.isHighlight()){
            helper.O00000oO(R.id.vip_authority_tv,mContext.getResources().getColor(R.color.color_2C2C2C));
        }else {
            helper.O00000oO(R.id.vip_authority_tv,mContext.getResources().getColor(R.color.color_A2A2A2));
        }
    }
}
