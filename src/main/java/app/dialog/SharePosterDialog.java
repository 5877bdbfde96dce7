/*
 * Bottom sheet that shows a share poster above a row of share and save buttons. The poster has a
 * background image loaded from a URL, a title in an asset font, the stored invite code, two hint
 * lines and a QR code of the share content. The constructor only stores its arguments; onCreate
 * binds the views and then fills the poster from those values and from stored preferences. Share
 * taps pass a SHARE_MEDIA value to ShareTargetListener, and a save tap passes the poster layout to
 * SaveListener; neither kind of tap dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.QRCodeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePosterDialog extends Dialog {
    private ShareTargetListener shareTargetListener;
    private SaveListener saveListener;
    private SHARE_MEDIA selectedMedia;
    private String backgroundUrl;
    private String hintText, hintSmallText;
    private String qrContent;


    /**
     * The values are held until onCreate puts them on the poster: shareHint and saveInfo become
     * the two hint lines, bgUrl the background and shareContent the QR payload.
     */
    public SharePosterDialog(@NonNull Context context, String shareHint, String saveInfo, String bgUrl, String shareContent) {
        super(context, R.style.MyDialogStyle);
        this.backgroundUrl = bgUrl;
        this.hintText = shareHint;
        this.hintSmallText = saveInfo;
        this.qrContent = shareContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = win.getAttributes();
        //以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        win.setAttributes(wl);

        // Unlike ShareDialog, only the QQ button is hidden when either QQ preference is still at
        // its "0" default; Qzone stays visible.
        if (PreferenceHelper.getInstance().getString("qq_key", "0").equals("0") || PreferenceHelper.getInstance().getString("qq_appid", "0")
                .equals("0")) {
            tvShareQQ.setVisibility(View.GONE);

        } else {
            tvShareQQ.setVisibility(View.VISIBLE);
        }

        // The font is loaded from the app assets each time the dialog is created.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/microfont.ttf");
        tvTitle.setTypeface(typeface);
        ImageLoader.with(getContext()).load(backgroundUrl).into(ivCodeBg);

        // The invite code shown is the stored user_uid, so the label appears with nothing after it
        // when that preference is unset.
        tv_share_id.setText("邀请码: " + UserPrefs.getInstance().getString("user_uid", ""));
        tvShareHint.setText(hintText);
        tvShareHintSmall.setText(hintSmallText);
        int size = 100;
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCode(qrContent, size);
        ivCode.setImageBitmap(qrCodeBitmap);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_share_hint1)
    TextView tvShareHint;
    @BindView(R.id.tv_share_id)
    TextView tv_share_id;
    @BindView(R.id.tv_share_hint2)
    TextView tvShareHintSmall;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * Poster container; a save tap hands this view, not the whole dialog, to SaveListener.
     */
    @BindView(R.id.rl_hb)
    RelativeLayout rl_hb;

    @BindView(R.id.iv_code_bg)
    ImageView ivCodeBg;
    @BindView(R.id.share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.share_wxcircle)
    TextView tvShareWxCircle;
    @BindView(R.id.share_qq)
    TextView tvShareQQ;
    @BindView(R.id.share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.share_copy)
    TextView tvShareCopy;

    public void setShareTargetListener(ShareTargetListener shareTargetListener) {
        this.shareTargetListener = shareTargetListener;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * The copy button maps to SHARE_MEDIA.MORE; what happens next is decided by the listener.
     */
    @OnClick(R.id.share_copy)
    public void shareCopy() {
        if (shareTargetListener != null) {
            selectedMedia = SHARE_MEDIA.MORE;
            shareTargetListener.onShare(selectedMedia);
        }

    }

    @OnClick(R.id.share_sina)
    public void shareSina() {
        if (shareTargetListener != null) {
            selectedMedia = SHARE_MEDIA.SINA;
            shareTargetListener.onShare(selectedMedia);

        }
    }

    @OnClick(R.id.share_save)
    public void shareSave() {
        // Save uses its own listener, so if only a share listener is set, save taps are ignored.
        if (saveListener != null) {
            saveListener.onSave(rl_hb);
        }
    }

    @OnClick(R.id.share_wechat)
    public void shareWechat() {
        if (shareTargetListener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN;
            shareTargetListener.onShare(selectedMedia);

        }
    }

    @OnClick(R.id.share_wxcircle)
    public void setTvShareWxCircle() {
        if (shareTargetListener != null) {
            selectedMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            shareTargetListener.onShare(selectedMedia);

        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        if (shareTargetListener != null) {
            selectedMedia = SHARE_MEDIA.QQ;
            shareTargetListener.onShare(selectedMedia);

        }
    }

    @OnClick(R.id.share_qzone)
    public void shareQzone() {
        if (shareTargetListener != null) {
            selectedMedia = SHARE_MEDIA.QZONE;
            shareTargetListener.onShare(selectedMedia);

        }
    }


    @OnClick(R.id.tv_cancel)
    public void doCancel() {
        dismiss();
    }

    /**
     * Receives the chosen platform; the dialog itself does no sharing.
     */
    public interface ShareTargetListener {
        void onShare(SHARE_MEDIA shareTarget);
    }

    /**
     * Receives the poster container view when the save button is tapped.
     */
    public interface SaveListener {
        void onSave(View view);
    }

}
