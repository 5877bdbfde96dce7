/*
 * Shows VIP privilege entries as an icon, loaded from the trimmed icon URL, next to a text label.
 * The number of rows reported can be capped according to a state value that the caller sets.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.VIPPackageV2Bean;

public class VipAuthorityV2Adapter extends BaseQuickAdapter<VIPPackageV2Bean.ListBean.VipPrivilegesBean, BaseViewHolder> {

    /**
     * Starting at 1 means the list is capped until setState changes it.
     */
    private int state=1;//默认1
    public VipAuthorityV2Adapter() {
        super(R.layout.vip_authority_item_v2);
    }

    /**
     * Only stores the value. A changed cap shows only after the caller asks the adapter to
     * refresh, because nothing here does.
     */
    public void setState(int state){
        this.state=state;
    }
    @Override
    protected void convert(BaseViewHolder helper, VIPPackageV2Bean.ListBean.VipPrivilegesBean item) {
        ImageLoader.with(mContext).load(item.getIcon().trim()).into((ImageView) helper.getView(R.id.vip_authority_img));
        helper.setText(R.id.vip_authority_tv,item.getText());

    }

    @Override
    public int getItemCount() {
        //state为1时最多显示6项
        if (state==1){
            // State 1 reports at most six rows, fewer if the data holds fewer; any other state reports the full
            // list.
            return Math.min(6, super.getItemCount());
        }
        return super.getItemCount();
    }
}
