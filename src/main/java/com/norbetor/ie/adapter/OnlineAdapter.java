/*
 * Shows online members' avatars in a row. Every avatar except the last is pulled 20 px left over
 * its neighbour, which stacks them so they overlap. An avatar that fails to load falls back to
 * default_head.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GroupChatBean;

import java.util.List;

/*加载再线列表的adapter*/
class OnlineAdapter extends BaseQuickAdapter<GroupChatBean.ListBean.OnlineListsBean, BaseViewHolder> {
    /**
     * Item count supplied at construction rather than read from the data, so it must match the
     * list size. It does not follow later changes to the data.
     */
    private int mPositon;//数据源列表一共有多少个item；

    public OnlineAdapter( @Nullable List<GroupChatBean.ListBean.OnlineListsBean> data,int position) {
        super(R.layout.online_list_item, data);
        this.mPositon = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupChatBean.ListBean.OnlineListsBean item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_contain);
        ImageLoader.with(mContext).load(item.getAvatar()).error(R.mipmap.default_head).into((ImageView) helper.getView(R.id.iv_online_head));
        // With a count of 5, only position 4 gets zero margins. Positions 0 to 3 get the -20 px
        // left margin, which setMargins takes in pixels.
        if (helper.getLayoutPosition() == mPositon - 1) {
            //最后一个头像不加左边距；

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(params);
        } else {
            //不是最后一个头像加左边距；

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(-20, 0, 0, 0);
            linearLayout.setLayoutParams(params);

        }
    }
}
