/*
 * Shows VIP privilege entries as an icon, loaded from the entry's icon URL, next to a text label
 * whose colour depends on whether the entry is highlighted.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.VIPPackageBean;

public class VipAuthorityAdapter extends BaseQuickAdapter<VIPPackageBean.VipPrivilegesBean, BaseViewHolder> {

    public VipAuthorityAdapter() {
        super(R.layout.vip_authority_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageBean.VipPrivilegesBean item) {
        // The icon URL is trimmed of surrounding whitespace before it is loaded.
        ImageLoader.with(mContext).load(item.getIcon().trim()).into((ImageView) helper.getView(R.id.vip_authority_img));
        helper.setText(R.id.vip_authority_tv,item.getText());

        // Both branches set a colour because rows are recycled. Highlighted entries get
        // color_2C2C2C and all others get color_A2A2A2.
        if (item.isHighlight()){
            helper.setTextColor(R.id.vip_authority_tv,mContext.getResources().getColor(R.color.color_2C2C2C));
        }else {
            helper.setTextColor(R.id.vip_authority_tv,mContext.getResources().getColor(R.color.color_A2A2A2));
        }
    }
}
