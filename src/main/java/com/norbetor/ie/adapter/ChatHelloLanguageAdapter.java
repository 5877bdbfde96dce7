/*
 * Lists common chat greeting phrases and binds each phrase's content into the row's single text
 * view. The phrase list is handed to the base adapter at construction.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OftenLanguageBean;

import java.util.List;

/**
 * 常用语适配器
 */

public class ChatHelloLanguageAdapter extends BaseQuickAdapter<OftenLanguageBean, BaseViewHolder> {
    private Activity activity;
    public ChatHelloLanguageAdapter(@Nullable List<OftenLanguageBean> data,Activity activity) {
        super(R.layout.item_chat_hello_language, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.tv_content,item.getContent());
    }
}
