/*
 * Shows viewing records in a sectioned list, with header rows for each day and item rows for each
 * person. Headers split a formatted day string into day and month. Items show avatar, nickname,
 * signature, age, a sex badge, verification mark, time and an optional delete icon. The delete
 * icon is controlled by an adapter-wide flag set through setShowDel.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.norbetor.ie.BaseSectionQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.LookBean;
import com.norbetor.ie.bean.LookSectionBean;
import com.norbetor.ie.utils.TimeUtils;

import java.util.List;

public  class LookAndBeLookAdapter extends BaseSectionQuickAdapter<LookSectionBean, BaseViewHolder> {

    private boolean isShowDel = false;

    public LookAndBeLookAdapter(List data) {
        super(R.layout.look_belook_list_item, R.layout.look_belook_list_head_item, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LookSectionBean item) {
        // timeToDay is expected to return three dash-separated parts: the third goes to
        // tv_look_day and the second to tv_look_month as "/part月". For "a-b-c" the header reads
        // "c" and "/b月". Any other shape leaves both views unchanged.
        String day = TimeUtils.getInstance().timeToDay(item.header);
        if (day != null) {
            String[] split = day.split("-");
            if (split != null && split.length == 3) {
                helper.setText(R.id.tv_look_day, split[2]);
                helper.setText(R.id.tv_look_month, "/" + split[1] + "月");
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LookSectionBean item) {

        LookBean.LookInfoBean lookInfoBean = item.t;
        // A resize query requesting a height of 150 is appended to the avatar URL, and
        // default_head shows while loading.
        ImageLoader.with(mContext).load(lookInfoBean.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.tv_nick_name,lookInfoBean.getNickname());
        helper.setText(R.id.tv_sign_text,lookInfoBean.getText_signature());
        helper.setText(R.id.tv_age,lookInfoBean.getAge());



        // Only sex "1" uses the male badge. Any other value, including null, gets the female
        // style.
        if (TextUtils.equals(lookInfoBean.getSex(),"1")){
            helper.setBackgroundRes(R.id.ll_sex_age,R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex,R.mipmap.icon_man);
        }else {
            helper.setBackgroundRes(R.id.ll_sex_age,R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex,R.mipmap.icon_woman);
        }
        if(lookInfoBean.isAuthentication()){
            helper.setVisible(R.id.img_look_authentication,true);
        }else {
            helper.setVisible(R.id.img_look_authentication,false);
        }
        // An empty create_at skips setting tv_look_time, so a recycled row keeps its previous time
        // text.
        if (!TextUtils.isEmpty(lookInfoBean.getCreate_at())){
            helper.setText(R.id.tv_look_time,TimeUtils.getInstance().timeToHS(lookInfoBean.getCreate_at()));
        }

        // The click listener for the delete icon is registered only while the flag is on, so
        // clicks reach the adapter's child-click handler only in delete mode.
        if (isShowDel){
            helper.setVisible(R.id.img_look_del,true);
            helper.addOnClickListener(R.id.img_look_del);
        }else {
            helper.setVisible(R.id.img_look_del,false);
        }


    }
    public boolean isShowDel() {
        return isShowDel;
    }

    /**
     * Only stores the flag. Rows already shown change only after they are bound again.
     */
    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

}
