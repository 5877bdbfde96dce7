/*
 * Places each connected user's SurfaceView into its grid cell, along with a 1-based seat number
 * and nickname. An item without a SurfaceView returns at once, leaving the cell as inflated or as
 * last bound. After the view is attached, it is handed to the registered OnRemoteVideoListener for
 * remote video setup.
 */
package com.norbetor.ie.adapter;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ConnectBean;

import java.util.List;

public class ConnectAdapter extends BaseQuickAdapter<ConnectBean, BaseViewHolder> {

    private OnRemoteVideoListener mListener;

    public ConnectAdapter(List<ConnectBean> data) {
        super(R.layout.connect_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConnectBean item) {
        if (item.getmSurfaceView() == null) {
            return;
        }
        FrameLayout flVideoView = helper.getView(R.id.fl_item_view);
        // The seat label is the layout position plus one, so the first row shows "1".
        helper.setText(R.id.tv_room_number, (helper.getLayoutPosition() + 1) + "");

        helper.setVisible(R.id.iv_default_connect, false);

        helper.setText(R.id.nick_name_tv, item.getNickName());

        // The SurfaceView is detached from any previous parent first, since addView throws IllegalStateException otherwise.
        for (int i = flVideoView.getChildCount() - 1; i >= 0; i--) {
            // Every SurfaceView already in the cell is removed. The loop runs from the end so the
            // remaining indices stay valid after each removal.
            if (flVideoView.getChildAt(i) instanceof SurfaceView) {
                flVideoView.removeViewAt(i);
            }
        }
        if (item.getmSurfaceView().getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getmSurfaceView().getParent()).removeView(item.getmSurfaceView());
        }
        flVideoView.addView(item.getmSurfaceView());

        // The listener is optional; without it the view is attached but not passed on.
        if (mListener != null) {
            mListener.setupRemoteVideo(item.getmSurfaceView());
        }
    }

    public void setOnRemoteVideoListener(OnRemoteVideoListener listener) {
        mListener = listener;
    }

    public interface OnRemoteVideoListener {
        void setupRemoteVideo(SurfaceView surfaceView);
    }

}
