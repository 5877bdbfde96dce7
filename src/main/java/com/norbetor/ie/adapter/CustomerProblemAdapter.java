/*
 * Shows a numbered list of customer problems, each row holding a title and its content in
 * item_customer_problem.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CustomerProblemBean;

public class CustomerProblemAdapter extends BaseQuickAdapter<CustomerProblemBean.ProblemList.Problem, BaseViewHolder> {

    public CustomerProblemAdapter() {
        super(R.layout.item_customer_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerProblemBean.ProblemList.Problem item) {
        // The addition runs before the string concatenation, so position 0 becomes "1.title".
        helper.setText(R.id.tv_problem_title, helper.getLayoutPosition()+1+"."+item.getTitle());
        helper.setText(R.id.tv_problem_content,item.getContent());


    }

}
