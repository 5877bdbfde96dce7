/*
 * Renders each moments comment as one styled line in tv_name: the author, then " 回复 " and the
 * target's nickname when to_uid is set, then a full-width colon and the content. Each piece is a
 * SpannableString covered by a ClickableSpan whose onClick is empty and whose updateDrawState sets
 * the color and typeface and removes the underline. The three helper methods differ only in color
 * and weight, and taps on the view are reported through the child click registered on tv_name.
 */
package com.norbetor.ie.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MomentsListBean;

/**
 * @desc: 评论
 */


public class CommentExmineNewAdapter extends BaseQuickAdapter<MomentsListBean.ListBean.CommentBean, BaseViewHolder> {
    public CommentExmineNewAdapter() {
        super(R.layout.item_new_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean.CommentBean item) {
        helper.addOnClickListener(R.id.tv_name);
        TextView tvName = helper.getView(R.id.tv_name);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A non-empty to_uid marks a reply. For example, to_uid "12" gives "Alice 回复 Bob：hi",
        // while an empty to_uid gives "Alice：hi".
        if (!TextUtils.isEmpty(item.getTo_uid())) {
            builder.append(setClickableSpan(item.getNickname()));
            builder.append(setClickableSpanReplay(" 回复 "));
            builder.append(setClickableSpan(item.getTo_nickname()));
        } else {
            builder.append(setClickableSpan(item.getNickname()));
        }
        // The colon is appended without a span, so it keeps the TextView's own style.
        builder.append("：");
        builder.append(setClickableSpanContent(item.getContent()));
        tvName.setText(builder);
    }


    /**
     * Content text uses gray 0xFF5F5F63 at regular weight. An empty string is returned with no
     * span attached.
     */
    public SpannableString setClickableSpanContent(String name) {
        SpannableString sni = new SpannableString(name);
        if (TextUtils.isEmpty(name)) {
            return sni;
        }
        sni.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF5F5F63);
                ds.setUnderlineText(false);    //去掉下划线
                ds.setTypeface(Typeface.DEFAULT);   //设置字体
            }

            @Override
            public void onClick(View v) {

            }
        }, 0, sni.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return sni;
    }

    /**
     * @param name 名字
     */
    public SpannableString setClickableSpan(String name) {
        // Names use 0xFF5A668E in bold. SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of
        // the span takes the same style.
        SpannableString sni = new SpannableString(name);
        if (TextUtils.isEmpty(name)) {
            return sni;
        }
        sni.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF5A668E);
                ds.setUnderlineText(false);    //去掉下划线
                ds.setTypeface(Typeface.DEFAULT_BOLD);   //设置字体
            }

            @Override
            public void onClick(View v) {

            }
        }, 0, sni.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return sni;
    }

    /**
     * The reply connector uses the same gray as the content, but in bold.
     */
    public SpannableString setClickableSpanReplay(String replay) {
        SpannableString sni = new SpannableString(replay);
        if (TextUtils.isEmpty(replay)) {
            return sni;
        }
        sni.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF5F5F63);
                ds.setUnderlineText(false);    //去掉下划线
                ds.setTypeface(Typeface.DEFAULT_BOLD);   //设置字体
            }

            @Override
            public void onClick(View v) {

            }
        }, 0, sni.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return sni;
    }
}
