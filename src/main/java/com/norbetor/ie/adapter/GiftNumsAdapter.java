/*
 * Lays out a row of six gift-quantity labels and gives a background only to the one whose text
 * equals the selected tag. The selection is compared by string value, not by position.
 */
package com.norbetor.ie.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

public class GiftNumsAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts with "1" selected, so the label with text "1" is highlighted until setSelTag changes
     * it.
     */
    private String selTag="1";
    public GiftNumsAdapter() {
        super(R.layout.item_gift_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tvNum = helper.getView(R.id.tv_num);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvNum.getLayoutParams();
        // Six labels share the screen width minus 130dp; for example, 1080px minus 390px is 690px,
        // so each label is 115px.
        int width = ScreenUtils2.getScreenSize(mContext)[0]- DpPxConversion.getInstance().dp2px(mContext,130f);
        params.width= width/6;
        // The first label is 10dp narrower and the sixth 10dp wider, so the row total stays the
        // same.
        if(helper.getLayoutPosition()==0){
            params.width-= DpPxConversion.getInstance().dp2px(mContext,10f);
        }else if(5 == helper.getLayoutPosition()){
            params.width+= DpPxConversion.getInstance().dp2px(mContext,10f);
        }
        tvNum.setLayoutParams(params);

        tvNum.setText(item);
        if(selTag.equals(item)){
            tvNum.setBackgroundResource(R.drawable.bg_item_gift_num);
        }else{
            // Resource 0 clears any background left on a recycled view.
            tvNum.setBackgroundResource(0);
        }
    }

    /**
     * Does not refresh the list; the new highlight appears only after the rows are rebound.
     */
    public void setSelTag(String selTag) {
        this.selTag = selTag;
    }
}
