/*
 * Bottom sheet listing share targets. Each button stores its SHARE_MEDIA value and passes it to
 * the registered ShareListener, which does the actual sharing. onCreate hides the QQ and Qzone
 * buttons unless both QQ preferences are set. Taps have no effect until setShareListener is
 * called, and a share tap does not dismiss the dialog; only the cancel button does.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog {
    private ShareListener shareListener;
    private SHARE_MEDIA selectedMedia;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        // Binding must follow setContentView and come before the visibility check below, which
        // reads the bound QQ views.
        ButterKnife.bind(this);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = win.getAttributes();
        //以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        win.setAttributes(wl);

        // Both keys default to "0", so a missing value counts as unset; if either is unset, both
        // QQ buttons are removed with GONE.
        if (PreferenceHelper.getInstance().getString("qq_key", "0").equals("0") || PreferenceHelper.getInstance().getString("qq_appid", "0")
                .equals("0")) {
            tvShareQQ.setVisibility(View.GONE);
            tvShareQzone.setVisibility(View.GONE);
        } else {
            tvShareQQ.setVisibility(View.VISIBLE);
            tvShareQzone.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.share_wxcircle)
    TextView tvShareWxCircle;
    @BindView(R.id.share_qq)
    TextView tvShareQQ;
    @BindView(R.id.share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.share_sina)
    TextView tvShareSina;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @OnClick(R.id.share_sina)
    public void shareSina() {
        // With no listener the tap is ignored and selectedMedia keeps its previous value.
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.SINA;
            shareListener.share(selectedMedia);

        }
    }

    @OnClick(R.id.share_wechat)
    public void shareWechat() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN;
            shareListener.share(selectedMedia);

        }
    }

    @OnClick(R.id.share_wxcircle)
    public void setTvShareWxCircle() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            shareListener.share(selectedMedia);

        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.QQ;
            shareListener.share(selectedMedia);

        }
    }

    @OnClick(R.id.share_qzone)
    public void shareQzone() {
        if (shareListener != null) {
            selectedMedia = SHARE_MEDIA.QZONE;
            shareListener.share(selectedMedia);

        }
    }


    @OnClick(R.id.tv_cancel)
    public void doCancel() {
        dismiss();
    }



    /**
     * Implemented by the caller to carry out the share for the chosen platform.
     */
    public interface ShareListener {
        void share(SHARE_MEDIA media);
    }
}
