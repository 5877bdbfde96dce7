package com.norbetor.ie.popup;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.bs;
import cn.norbetor.ie.bu;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.EmojiBean;
import com.norbetor.ie.utils.DpPxConversion;

/**
 * Description :TODO<emoji适配器>
 */
public class EmojiAdapter extends bs<EmojiBean, bu> {
    public EmojiAdapter() {
        super(R.layout.emj_item);
    }

    @Override
    protected void convert(bu helper, EmojiBean item) {
        helper.O000000o(R.id.tv_icon, item.getContent());
        TextView textView = (TextView) helper.O00000Oo(R.id.tv_icon);
        RelativeLayout relativeLayout = (RelativeLayout) helper.O00000Oo(R.id.layout);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        int width = ScreenUtils2.getScreenSize(mContext)[0];
        // Square cells of (screen width − 78dp) / 8. For example, a 1080 px screen at 3x density
        // gives (1080 − 234) / 8 = 105 px. Integer division drops any remainder.
        layoutParams.width = (width - DpPxConversion.getInstance().dp2px(mContext,78)) / 8;
        layoutParams.height = layoutParams.width;
        relativeLayout.setLayoutParams(layoutParams);
    }

}
