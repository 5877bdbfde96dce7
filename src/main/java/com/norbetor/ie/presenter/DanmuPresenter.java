/*
 * Queues bullet-comment messages so that a single DanmuView shows them one at a time. Each show
 * call creates the view if none exists. It then displays the message if the view is idle, or adds
 * it to the tail of mQueue if not. onAnimEnd takes one queued message per finished animation and
 * releases the view once the queue is empty. setType picks which show method this drain path
 * calls.
 */
package com.norbetor.ie.presenter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.norbetor.ie.bean.VideoCallBroadCast;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.dialog.danmu.DanmuView;

public class DanmuPresenter implements DanmuView.AnimEndListener {
    protected ViewGroup mParentView;
    private DanmuView danmuView;
    private Context mContext;
    private ConcurrentLinkedQueue<VideoCallBroadCast> mQueue;
    private int type;

    public DanmuPresenter(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mQueue = new ConcurrentLinkedQueue<>();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void showDanmu(VideoCallBroadCast message) {
        if (danmuView == null) {
            danmuView = new DanmuView(mContext, mParentView);
            danmuView.setListener(this);
        }
        if (danmuView.isIdle()) {
            danmuView.show(message);
        } else {
            mQueue.add(message);
        }

    }

    public void showDanmu2(VideoCallBroadCast message) {
        if (danmuView == null) {
            // The view is built here only when none exists, so a view already created by showDanmu
            // is reused as it is.
            danmuView = new DanmuView(mContext, mParentView, 2);
            danmuView.setListener(this);
        }
        Log.e("fwj", "isIdle:" + danmuView.isIdle());
        if (danmuView.isIdle()) {
            danmuView.display(message);
        } else {
            mQueue.add(message);
        }
    }

    @Override
    public void onAnimEnd(DanmuView view) {
        if (!mQueue.isEmpty()) {
            // type defaults to 0, so without setType, queued messages go through showDanmu, and
            // any other value sends them through showDanmu2.
            if (type == 0) {
                showDanmu(mQueue.poll());
            } else {
                showDanmu2(mQueue.poll());
            }
        } else {
            danmuView.release();
            // Clearing the reference makes the next show call build a fresh view.
            danmuView = null;
        }
    }


    public void release() {
        if (mQueue != null)
            mQueue.clear();
        if (danmuView != null) {
            danmuView.release();
            danmuView = null;
        }

    }
}
