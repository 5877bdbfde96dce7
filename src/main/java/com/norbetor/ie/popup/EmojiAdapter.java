/*
 * Binds EmojiBean items to a grid cell whose text is the emoji content and sizes each cell as a
 * square from the screen width. The width calculation assumes 8 columns, matching the
 * GridLayoutManager span used by the popups.
 */
package com.norbetor.ie.popup;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.EmojiBean;
import com.norbetor.ie.utils.DpPxConversion;

/**
 * Description :TODO<emoji适配器>
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
    public EmojiAdapter() {
        super(R.layout.emj_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        helper.setText(R.id.tv_icon, item.getContent());
        TextView textView = helper.getView(R.id.tv_icon);
        RelativeLayout relativeLayout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        int width = ScreenUtils2.getScreenSize(mContext)[0];
        // Width is the screen width minus 78 dp, split over 8 columns with integer division. For
        // example, 1080 px at density 3 gives 78 dp = 234 px, and (1080 - 234) / 8 = 105 px.
        layoutParams.width = (width - DpPxConversion.getInstance().dp2px(mContext,78)) / 8;
        // Equal height makes the cell square.
        layoutParams.height = layoutParams.width;
        // The params object read from the text view is the one given to the enclosing layout, so
        // both carry the computed size.
        relativeLayout.setLayoutParams(layoutParams);
    }

}
