/*
 * Binds a sectioned list of share records. Header rows go through convertHead and item rows
 * through convert, and both read the adapter's two mode strings. type "1" labels amounts as points
 * (积分) and any other value as currency (元). selectType "0" shows the header total, and other
 * values hide it. type is compared with equals on every bind, so it must be non-null before rows
 * appear: pass it to the two-argument constructor or call setType. Changing either mode only
 * affects rows bound afterwards.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseSectionQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ShareItemSectionBean;
import com.norbetor.ie.bean.ShareitemBean;

import java.util.List;

public class ShareItemAdapter extends BaseSectionQuickAdapter<ShareItemSectionBean, BaseViewHolder> {

    String type;

    /**
     * Defaults to "0", so headers show their totals unless another mode is set.
     */
    String selectType = "0";

    public ShareItemAdapter(List<ShareItemSectionBean> data) {
        super(R.layout.share_friend_item, R.layout.share_friend_item_header, data);
    }
    public ShareItemAdapter(List<ShareItemSectionBean> data,String type) {
        super(R.layout.share_friend_item, R.layout.share_friend_item_header, data);
        this.type =type;
    }
    public void setType(String type){
        this.type = type;
    }
    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, ShareItemSectionBean sharetime) {

        // The header is "label,total", e.g. "X,12.5"; headerParts[1] is read only when selectType
        // is "0", so other modes may omit the total.
        String []headerParts=sharetime.header.split(",");
        // A "date_false" label collapses the header: the height is forced to 0 so it takes no
        // space. The other branch restores WRAP_CONTENT, because a recycled header may arrive
        // collapsed.
        if(headerParts[0].equals("date_false")){
            baseViewHolder.setVisible(R.id.ll_header,false);
            LinearLayout linearLayout=baseViewHolder.getView(R.id.ll_header);
            ViewGroup.LayoutParams layoutParams =linearLayout.getLayoutParams();
            layoutParams.height=0;
            linearLayout.setLayoutParams(layoutParams);
        }else{
            baseViewHolder.setVisible(R.id.ll_header,true);
            LinearLayout linearLayout=baseViewHolder.getView(R.id.ll_header);
            ViewGroup.LayoutParams layoutParams =linearLayout.getLayoutParams();
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayout.setLayoutParams(layoutParams);
            if (selectType.equals("0")){
                baseViewHolder.setVisible(R.id.tv_money_hint,true);
                baseViewHolder.setVisible(R.id.tv_money_all,true);
                baseViewHolder.setText(R.id.tv_time_header, headerParts[0]);
                if (type.equals("1")){
                    baseViewHolder.setText(R.id.tv_money_all,headerParts[1]+"积分");
                }else {
                    baseViewHolder.setText(R.id.tv_money_all,headerParts[1]+"元");
                }

            }else {
                baseViewHolder.setVisible(R.id.tv_money_hint,false);
                baseViewHolder.setVisible(R.id.tv_money_all,false);
                baseViewHolder.setText(R.id.tv_time_header, headerParts[0]);
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItemSectionBean item) {
        ShareitemBean shareitemBean=item.t;
        // The suffix asks the image host for a copy resized to height 150 instead of the full
        // avatar, and default_head shows while it loads.
        ImageLoader.with(mContext).load(shareitemBean.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.tv_nickname, shareitemBean.getNickname());
        helper.setText(R.id.tv_time, shareitemBean.getCreate_at());

        RelativeLayout relativeLayout=helper.getView(R.id.rl_head);

        // Only sex "1" gets the male frame; every other value, including null, gets the female
        // one.
        if(TextUtils.equals(shareitemBean.getSex(),"1")){
            relativeLayout.setBackgroundResource(R.drawable.bg_sex_man_shape);
        }else{
            relativeLayout.setBackgroundResource(R.drawable.bg_sex_woman_shape);
        }

        TextView tv_auth=helper.getView(R.id.tv_auth);
        String auth_status = shareitemBean.getAuth_status();
        // Any non-empty status other than "1" or "2" is shown with the failure label.
        if (null != auth_status && !"".equals(auth_status)) {
            tv_auth.setVisibility(View.VISIBLE);
            if ("1".equals(auth_status)) {//待审核
                tv_auth.setText("【认证中】");
            } else if ("2".equals(auth_status)) {//审核成功
                tv_auth.setText("【认证成功】");
            } else {//审核失败
                tv_auth.setText("【认证失败】");
            }
        } else {
            //未认证
            tv_auth.setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_time, shareitemBean.getCreate_at());
        helper.setText(R.id.tv_id, "ID:" + shareitemBean.getUid());
        TextView tv_money=helper.getView(R.id.tv_money);
        // Visibility follows whether the amount is empty, but the text is set either way, so an
        // empty amount still writes "+积分" or "+元" into the hidden view.
        if (type.equals("1")){
          if (!TextUtils.isEmpty(shareitemBean.getPoints())){
              tv_money.setVisibility(View.VISIBLE);
          }else {
              tv_money.setVisibility(View.GONE);
          }
            tv_money.setText("+" + shareitemBean.getPoints() + "积分");
        }else {
            if (!TextUtils.isEmpty(shareitemBean.getCommission())){
                tv_money.setVisibility(View.VISIBLE);
            }else {
                tv_money.setVisibility(View.GONE);
            }
            tv_money.setText("+" + shareitemBean.getCommission() + "元");
        }



    }
}
