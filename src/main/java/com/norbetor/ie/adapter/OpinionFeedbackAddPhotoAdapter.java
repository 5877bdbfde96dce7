/*
 * Holds the photo list for the feedback form, with two row kinds chosen by getItemType(). Type 0
 * shows a picked image with a delete button, and type 1 is the add button. Taps on iv_delete and
 * iv_add go to the adapter's child-click listener, which leaves adding and removing items to the
 * owner.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OpinionFeedbackAddPhotoBean;
import com.norbetor.ie.utils.LogUtil;

import java.util.List;

/**
 * 意见反馈--上传图片
 */
public class OpinionFeedbackAddPhotoAdapter extends BaseMultiItemAdapter<OpinionFeedbackAddPhotoBean, BaseViewHolder> {
    private int position;
    private Activity activity;

    public OpinionFeedbackAddPhotoAdapter(@Nullable List<OpinionFeedbackAddPhotoBean> data, Activity activity
    ) {
        super(data);
        this.activity=activity;
        addItemType(0, R.layout.item_add_photo_image);
        addItemType(1, R.layout.item_add_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpinionFeedbackAddPhotoBean item) {
        switch (item.getItemType()) {
            case 0:
                helper.addOnClickListener(R.id.iv_delete);
                ImageView iv_image = helper.getView(R.id.iv_image);
                // getImageId() must be a numeric drawable resource id. A non-numeric value makes
                // Integer.parseInt throw here, before the image is set.
                LogUtil.debug("tomas","Integer.parseInt(bean.getImageId()) "+Integer.parseInt(item.getImageId()));
                iv_image.setImageResource(Integer.parseInt(item.getImageId()));
                break;
            case 1:
                helper.addOnClickListener(R.id.iv_add);
                ImageView iv_add = helper.getView(R.id.iv_add);
                break;
            default:
                break;

        }
    }
}
