/*
 * Turns call and lottery broadcasts into pictures for the danmaku library. measure inflates the
 * matching layout, fills its texts and stores the measured size on the danmaku. drawDanmaku later
 * fills the same views with the avatar bitmaps kept in the danmaku's extras, renders the view to a
 * bitmap and paints it on the canvas. The inflated view and its children are shared fields, so
 * drawDanmaku depends on measure having run first, and it draws into whichever layout the latest
 * measure call inflated. Extras 1 and 2 are filled by BroadCastDanmuControl before the danmaku is
 * added.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.LotteryBroadCast;
import com.norbetor.ie.bean.VideoCallBroadCast;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.GradeView;

/**
 * 实现弹幕在缓存的过程中对其进行处理的功能
 */
class BroadCastCacheStuffer extends BaseCacheStuffer {
    /**
     * Built from the constructor's context; measure uses it to inflate a fresh layout on every
     * call.
     */
    private LayoutInflater layoutInflater;
    /**
     * Root of the layout inflated by the latest measure call; drawDanmaku passes it to
     * convertViewToBitmap.
     */
    private View view;
    /**
     * Child views of the call layout, looked up in measure and written again in drawDanmaku.
     */
    private CircleImageView imgUserHead;
    private CircleImageView imgAnchorHead;
    private CircleImageView imgHead;
    private TextView tvContent;
    private TextView nickName_tv;
    private TextView nickName_tv2;
    private ImageView imgVipFlag;
    private ImageView imgGift;
    /**
     * Child views of the lottery layout, looked up in measure and written again in drawDanmaku.
     */
    private TextView tvNickName;
    private TextView tvNote;
    private TextView tvPrize;
    private TextView tvUserNickName;
    private TextView tvAnchorNickName;
    private GradeView userGradeView;
    private GradeView anchorGradeView;

    private Handler handler;
    private Context context;

    public BroadCastCacheStuffer(Context context){
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
        handler=new Handler();
    }
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        try {
            // Measuring needs the real texts, because the nickname and note lengths decide the
            // size stored on the danmaku.
            if(danmaku.data instanceof VideoCallBroadCast){//一对一通话
                view = layoutInflater.inflate(R.layout.view_video_one_call_one,null);
                imgUserHead = view.findViewById(R.id.user_head_img);
                imgAnchorHead = view.findViewById(R.id.anchor_head_img);
                tvContent = view.findViewById(R.id.content_tv);
                nickName_tv = view.findViewById(R.id.nickname_tv);
                nickName_tv2 = view.findViewById(R.id.nickname_tv2);
                VideoCallBroadCast videoCallBroadCast = (VideoCallBroadCast) danmaku.data;
                nickName_tv.setText(videoCallBroadCast.getFromUser().getNickname());
                nickName_tv2.setText(videoCallBroadCast.getToUser().getNickname());
                tvContent.setText(videoCallBroadCast.getData().getNote());
            }else if (danmaku.data instanceof LotteryBroadCast){//抽奖
                LotteryBroadCast lotteryBroadCast = (LotteryBroadCast) danmaku.data;
                view = layoutInflater.inflate(R.layout.lottery_broadcast_layout,null);
                imgHead = view.findViewById(R.id.head_img);
                tvNickName = view.findViewById(R.id.name_tv);
                tvNote = view.findViewById(R.id.note_tv);
                tvPrize = view.findViewById(R.id.prize_tv);

                String nickName =lotteryBroadCast.getFromUser().getNickname();
                String note =lotteryBroadCast.getData().getNote();
                String prize =lotteryBroadCast.getData().getPrize();

                tvNickName.setText(nickName);
                 tvNote.setText(note);
                 tvPrize.setText(prize);
            }
            // A spec of 0 is size 0 with mode UNSPECIFIED, so the layout takes its natural wrap
            // size, the same specs convertViewToBitmap builds explicitly.
            view.measure(0,0);
            // Stores the measured size on the danmaku; if anything above throws, the catch below
            // leaves both fields unchanged.
            danmaku.paintWidth = view.getMeasuredWidth();
            danmaku.paintHeight = view.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig callback) {

        try {
            // Texts are set again because the shared view fields may have been filled by a later
            // measure call for another danmaku of the same type.
            if(danmaku.data instanceof VideoCallBroadCast) {//一对一通话
                VideoCallBroadCast broadCast = (VideoCallBroadCast) danmaku.data;
                // Extra 1 is the sender's avatar and extra 2 the receiver's, both downloaded in
                // BroadCastDanmuControl.addDanmu; a null extra clears the image view.
                Bitmap userHeadImgBitmap = (Bitmap) danmaku.getExtra(1);
                Bitmap anchorHeadImgBitmap = (Bitmap) danmaku.getExtra(2);
                String note = broadCast.getData().getNote();
                imgUserHead.setImageBitmap(userHeadImgBitmap);
                imgAnchorHead.setImageBitmap(anchorHeadImgBitmap);
                    String fromNickName = broadCast.getFromUser().getNickname();
                    String toNickName = broadCast.getToUser().getNickname();
                    nickName_tv.setText(fromNickName);
                    nickName_tv2.setText(toNickName);
                tvContent.setText(note);

                // The snapshot is drawn at the canvas origin with a default Paint.
                Bitmap bitmap = convertViewToBitmap(view);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
                // The snapshot and both avatar bitmaps are recycled right after drawing, which
                // frees their pixel memory when this call ends.
                if (bitmap != null)
                    bitmap.recycle();
                if (userHeadImgBitmap != null)
                    userHeadImgBitmap.recycle();
                if (anchorHeadImgBitmap != null)
                    anchorHeadImgBitmap.recycle();

            }else if (danmaku.data instanceof LotteryBroadCast){//抽奖
                LotteryBroadCast lotteryBroadCast = (LotteryBroadCast) danmaku.data;
                // Extra 1 holds the avatar delivered by the image loader in
                // BroadCastDanmuControl.addDanmu(LotteryBroadCast).
                Bitmap headImgBitmap = (Bitmap) danmaku.getExtra(1);
                String nickName =lotteryBroadCast.getFromUser().getNickname();
                String note =lotteryBroadCast.getData().getNote();
                String prize =lotteryBroadCast.getData().getPrize();
                imgHead.setImageBitmap(headImgBitmap);
                tvNickName.setText(nickName);
                tvNote.setText(note);
                tvPrize.setText(prize);

                Bitmap bitmap = convertViewToBitmap(view);
                canvas.drawBitmap(bitmap, 0, 0, new Paint());
                if (bitmap != null)
                    bitmap.recycle();
                if (headImgBitmap != null)
                    headImgBitmap.recycle();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the view out at its wrap size with its top-left corner at 0,0, then returns the view's
     * drawing cache as the rendered bitmap; getDrawingCache returns null when no cache could be
     * built.
     */
    public Bitmap convertViewToBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();

    }

    /**
     * Nothing is cached beyond the shared view fields, so there is nothing to clear.
     */
    @Override
    public void clearCaches() {

    }
}
