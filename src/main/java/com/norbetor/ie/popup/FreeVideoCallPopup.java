/*
 * Shows a centered popup with a per-second countdown label and two buttons. onCreate binds the
 * views and starts the timer. Each tick rewrites the label, and completion stores is_free_show as
 * false and then dismisses. The close button stores the same flag, dismisses and calls the
 * optional OnClickMatchListener, while the match button dismisses and posts "ineten_tag" on the
 * default EventBus.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.LifecycleTransformer;
import cn.norbetor.ie.PreferenceHelper;
import io.reactivex.schedulers.Schedulers;
import cn.norbetor.ie.RxTimer;
import io.reactivex.disposables.Disposable;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.LogUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FreeVideoCallPopup extends CenterPopupView {


    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Held so setDestroy can cancel the countdown; it stays null until onCreate has run.
     */
    private Disposable disposable;
    private OnClickMatchListener mListener;


    public FreeVideoCallPopup(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }


    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        // Clearing is_free_show here matches what the timer's completion does, so both ways of
        // closing leave the same stored state.
        PreferenceHelper.getInstance().put("is_free_show", false);
        dismiss();
        if(mListener!=null){
            mListener.onClickMatch();
        }
    }

    @OnClick(R.id.btn_free_match)
    public void setClickMatch(View view){
        dismiss();
        // Only String subscribers on the default EventBus see this tag; the listener from
        // setOnClickMatchListener is not called on this path.
        EventBus.getDefault().post("ineten_tag");
    }

    private void initView() {

        // Ticks once a second, shows the remaining seconds and closes the popup when done
        disposable = RxTimer.countdown(0, 9, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(LifecycleTransformer.bind())
                .onNext(along -> {
                    LogUtil.debug("initView()","along="+String.valueOf(along));
                    // The label counts down from the emitted value: along 0 shows "9S", and along
                    // 3 shows "6S".
                    tvTime.setText((9-along)+"S");

                })
                .onComplete(() -> {

                    PreferenceHelper.getInstance().put("is_free_show", false);
                    dismiss();
                })
                .subscribe();
    }


    /**
     * Does nothing before onCreate has started the timer; disposing stops later ticks and the
     * completion handler.
     */
    public void setDestroy(){
        if(disposable!=null){
            disposable.dispose();
        }
    }

    public void setOnClickMatchListener(OnClickMatchListener l){
        this.mListener = l;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.free_video_call_popup;
    }

    public interface OnClickMatchListener{

        public void onClickMatch();

    }

}
