/*
 * Walks the user through uploading the front and then the back of an ID card, then submits the
 * collected image URLs to the server. Tapping the add area asks for storage permission and opens a
 * picker that crops to a square the width of the screen. The crop is uploaded with OssUploader and
 * the returned URL is recorded. The confirm button drives currentStep: POSITIVE moves to NEGATIVE
 * keeping only the last front URL, NEGATIVE submits once a back URL is also present, and FINISH
 * closes the screen. imageUrls and uploadedImageUrl are shared between the upload callbacks and
 * the click handler.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.JsonParser;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.popup.ApplyRulePopup;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传身份证界面
 */
public class IdCardUploadActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_doubt)
    ImageView ivDoubt;
    @BindView(R.id.btn_upload_first)
    TextView btnUploadFirst;
    @BindView(R.id.btn_upload_first_arrow)
    ImageView btnUploadFirstArrow;
    @BindView(R.id.btn_upload_sencond)
    TextView btnUploadSencond;
    @BindView(R.id.btn_upload_sencond_arrow)
    ImageView btnUploadSencondArrow;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    @BindView(R.id.tv_upload_type)
    TextView tvUploadType;
    @BindView(R.id.rl_add_id_card)
    RelativeLayout rlAddIdCard;
    @BindView(R.id.ll_add_card_contain)
    LinearLayout llAddCardContain;
    @BindView(R.id.tv_upload_finish_status)
    TextView tvUploadFinishStatus;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(com.common.sns.R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_my_id_card)
    ImageView ivMyIdcard;

    /**
     * Uploads a cropped file; on success getFileUrl turns the encrypted path from the callback
     * into the file URL.
     */
    private OssUploader imageUploader;
    private PermissionUtils permissionUtils;
    /**
     * Crop box in pixels. Both sides equal the screen width, so the crop is square, e.g. 1080 x
     * 1080 on a screen 1080 pixels wide.
     */
    private int cropWidth;
    private int cropHeight;
    /**
     * URL of the most recent successful upload, whichever side it was for.
     */
    private String uploadedImageUrl;
    /**
     * Uploaded URLs in upload order; of the front uploads only the last is kept. They are joined
     * and submitted together.
     */
    private List<String> imageUrls;

    /**
     * Starts at POSITIVE and only moves forward: to NEGATIVE on confirm, then to FINISH after the
     * server accepts the submission.
     */
    private UploadStep currentStep = UploadStep.POSITIVE;

    private enum UploadStep {
        POSITIVE, // 正面
        NEGATIVE, // 反面
        FINISH;// 完成
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
        cropWidth = ScreenUtils2.getScreenWidth(this);
        cropHeight = cropWidth;
    }

    @Override
    public void initView() {
        super.initView();
        // Starts empty, and the confirm button does nothing while it stays empty.
        imageUrls = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        // Only the front-side labels are set here. The back-side labels are applied when confirm
        // advances the step.
        if (currentStep.equals(UploadStep.POSITIVE)) {
            tvUploadType.setText(getString(R.string.id_card_positive_text));
            // The second argument fills the side name into the tips format string.
            tvTips.setText(getString(R.string.upload_tips_text, "正面"));
            btnOk.setText(getString(R.string.upload_text));
        }
    }

    @Override
    public int initContentView() {
        return R.layout.upload_id_card_activity;
    }

    @OnClick({R.id.iv_back, R.id.iv_doubt, R.id.rl_add_id_card, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_doubt:
                // Shows the rules popup, which closes on an outside tap but not on the back key.
                new XPopup.Builder(this).dismissOnTouchOutside(true).dismissOnBackPressed(false)
                        .asCustom(new ApplyRulePopup(this)).show();
                break;
            case R.id.rl_add_id_card:
                // The picker opens only once storage permission is granted; on refusal nothing
                // happens.
                permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        pickAndCropImage();
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            case R.id.btn_ok:
                // Confirm is ignored until at least one upload has succeeded.
                if (imageUrls == null || imageUrls.size() <= 0) {
                    return;
                }
                // Moving to the back side: the labels switch to the back, and the second step
                // indicator gets its active icon, arrow and text colour.
                if (currentStep.equals(UploadStep.POSITIVE)) {
                    tvUploadType.setText(getString(R.string.id_card_negative_text));
                    tvTips.setText(getString(R.string.upload_tips_text, "反面"));
                    Drawable drawable = getResources().getDrawable(R.mipmap.upload_id_card_sencond_icon_p);
                    drawable.setBounds(0, 0,
                            drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());

                    btnUploadSencond.setCompoundDrawables(null, drawable, null, null);

                    btnUploadSencondArrow.setImageResource(R.mipmap.icon_arrow_p);
                    btnUploadSencond.setTextColor(getResources().getColor(R.color.color_cff218e));
                    // Collapses the list to the last front URL, so repeated front uploads leave
                    // just one, e.g. [f1, f2] becomes [f2].
                    imageUrls.clear();
                    imageUrls.add(uploadedImageUrl);
                    currentStep = UploadStep.NEGATIVE;
                } else if (currentStep.equals(UploadStep.NEGATIVE) && imageUrls.size() > 1) {
                    submitImages(uploadedImageUrl);
                } else if (currentStep.equals(UploadStep.FINISH)) {
                    finish();
                }
                break;

        }
    }

    private void pickAndCropImage() {
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(MediaResult mediaResult) {

            }

            @Override
            public void crop(Object data) {
                // The string form of the crop result is used as the local file path to upload.
                String path = data.toString();
                imageUploader.upload(path, new UploadCallback() {

                    @Override
                    public void onSuccess(Object s, Object s2, String encryptFilePath) {
                        // The URL and list are updated here, and the preview is posted through
                        // runOnUiThread so the image view is touched on the UI thread.
                        uploadedImageUrl = imageUploader.getFileUrl(encryptFilePath);
                        LogUtil.debug("openSelectPhoto()", uploadedImageUrl + "=imageUrl");
                        LogUtil.debug("openSelectPhoto()", currentStep + "=status");
                        // Each successful upload is appended. Only the last front URL is kept on advancing.
                        imageUrls.add(uploadedImageUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageLoader.with(IdCardUploadActivity.this).load(uploadedImageUrl)
                                        .into(ivMyIdcard);

                            }
                        });
                    }

                    @Override
                    public void onFailure(Object o, ClientException e, ServiceException e1) {
                        // Either exception may be null. The user sees only a generic failure
                        // toast, no URL is recorded, and the step does not change.
                        if (e != null) {
                            e.printStackTrace();
                        }
                        if (e1 != null) {
                            e1.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(IdCardUploadActivity.this, "添加失败");
                            }
                        });
                    }
                });
            }
        }, cropWidth, cropHeight);
    }

    /**
     * Posts every collected URL as one comma-joined images field to groupchat/room/auth while a
     * loading dialog shows. The dialog is hidden on both success and failure.
     */
    private void submitImages(String imageUrl) {
        showLoadingDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("images", joinImageUrls());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(
                        o.toString(),
                        BaseBean.class
                );
                // A code of "0" means success and moves NEGATIVE to FINISH: the add area is
                // hidden, the finished status is shown and the button is relabelled. Any other
                // code shows the server message and keeps the step, so the user can confirm again.
                if ("0".equals(baseBean.getCode())) {
                    if (currentStep.equals(UploadStep.NEGATIVE)) {
                        llAddCardContain.setVisibility(View.GONE);
                        tvUploadFinishStatus.setVisibility(View.VISIBLE);
                        btnOk.setText(getString(R.string.go_to_party_text));
                        currentStep = UploadStep.FINISH;
                    }
                } else {
                    ToastUtils.showToast(IdCardUploadActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", hashMap, "groupchat/room/auth");
    }

    /**
     * Joins imageUrls with commas and no trailing comma, e.g. [f2, b1] gives "f2,b1". A null or
     * empty list gives an empty string.
     */
    private String joinImageUrls() {
        String strings = "";
        if (imageUrls == null || imageUrls.isEmpty()) {
            return strings;
        } else {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i == imageUrls.size() - 1) {
                    strings += imageUrls.get(i);
                } else {
                    strings += imageUrls.get(i) + ",";
                }
            }
            return strings;
        }
    }
}
