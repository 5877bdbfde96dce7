/*
 * Binds task rows with prize and title, styling each by completion status.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.AnchorTaskBean;

public class AnchorTaskAdapter extends BaseQuickAdapter<AnchorTaskBean.ListBean,BaseViewHolder> {
  public AnchorTaskAdapter() {
    super(R.layout.item_task_layout);
  }

  @Override
  protected void convert(BaseViewHolder helper, AnchorTaskBean.ListBean item) {
    helper.setText(R.id.tv_task_money, item.getPrize_num());
    helper.setText(R.id.tv_task_hint, item.getTitle());
    // Only status "2" counts as done: the check is set and line and text use highlight colors. Any
    // other value, including null, since TextUtils.equals tolerates it, shows the unchecked gray
    // style.
    if (TextUtils.equals(item.getStatus(), "2")) {
      helper.setChecked(R.id.tv_task_check, true);
      helper.setBackgroundColor(R.id.tv_task_line, mContext.getResources().getColor(R.color.color_FBE6AA));
      helper.setTextColor(R.id.tv_task_hint, mContext.getResources().getColor(R.color.color_FF2E6A));
    } else {
      helper.setChecked(R.id.tv_task_check, false);
      helper.setBackgroundColor(R.id.tv_task_line, helper.itemView.getResources().getColor(R.color.color_EAEAEA));
      helper.setTextColor(R.id.tv_task_hint, mContext.getResources().getColor(R.color.color_000000));
    }
  }
}
