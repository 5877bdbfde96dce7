/*
 * Lays out a grid of square cells, one per LianmaiBean, each numbered by its position. A cell
 * shows the item's surface view when it has one and a placeholder image when it does not. Surface
 * views belong to the items and are moved into whichever cell binds them.
 */
package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.LianmaiBean;
import com.norbetor.ie.utils.DpPxConversion;

public class LiveRoomChatAdapter extends BaseQuickAdapter<LianmaiBean, BaseViewHolder> {

    /**
     * Gap in dp. Three gaps are taken from the screen width to fit two cells per row with margins.
     */
    private static final float MARGIN = 6;

    public LiveRoomChatAdapter() {
        super(R.layout.live_room_chat_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LianmaiBean item) {
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        // Width is (screen width − 3 × MARGIN in px) / 2 with integer division. A 1080px screen at
        // density 3 gives (1080 − 54) / 2 = 513px, and the height copies it to make a square.
        layoutParams.width =  (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext,MARGIN) * 3)/2;
        layoutParams.height =layoutParams.width;
        iv_bg.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_room_number,""+(helper.getLayoutPosition()+1));
        // A View can have only one parent. Adding a surface view that is already attached throws
        // IllegalStateException, so it is first taken off any parent it still has.
        FrameLayout flAddView = helper.getView(R.id.fl_add_view);
        // Clearing the container first stops a recycled cell from still holding the surface of the
        // item it showed before.
        flAddView.removeAllViews();
        if (item.getSurfaceView()!= null){
            helper.setVisible(R.id.iv_bg,false);
            if (item.getSurfaceView().getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getSurfaceView().getParent()).removeView(item.getSurfaceView());
            }
            flAddView.addView(item.getSurfaceView());
        } else {
            helper.setVisible(R.id.iv_bg,true);
        }
    }
}
