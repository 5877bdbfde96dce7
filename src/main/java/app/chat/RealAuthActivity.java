/*
 * Runs a real-person check that compares the user's avatar with a fresh selfie. The avatar path
 * comes from the profile, which loadUserInfo fetches on each onResume, or from the picker dialog;
 * a picked file is uploaded, then saved to the profile by updateAvatar, which reloads the profile.
 * The selfie comes from the camera through a square crop and is uploaded as well. Submit sends
 * both paths to compareAvatar and updates the progress views. headPath and facePath are shared
 * state, written by the pickers, the upload callbacks and the profile load.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.norbetor.ie.video.SimpleRxGalleryFinal;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.ConfirmDialog;
import app.dialog.PhotoPickerDialog;

public class RealAuthActivity extends BaseActivity {

    public String CTAG = "MyAuthRealActivity0";
    @BindView(R.id.iv_header)
    CircleImageView img_update_head;
    @BindView(R.id.iv_camera)
    CircleImageView img_update_camera;
    private PhotoPickerDialog photoDialog;
    private OssUploader imageUploader;
    private PermissionUtils permissionUtils;
    /**
     * Set to 0 by a tap on the avatar and to 1 by a tap on the camera.
     */
    private int pickMode;
    /**
     * Both hold the screen width (see initView), so every crop this screen asks for is square; for
     * example a width of 1080 gives a 1080 by 1080 ratio.
     */
    private float aspectX, aspectY;
    /**
     * Holds the local path right after a pick, the remote URL once the upload succeeds, the
     * profile avatar whenever loadUserInfo finds a non-empty one, and an empty string after a
     * failed upload.
     */
    private String headPath = "";
    /**
     * Holds the local crop path until uploadFaceImage succeeds, then the remote URL; a failed
     * upload empties it. It is never sent anywhere except by submitVerify.
     */
    private String facePath = "";
    @BindView(R.id.iv_auth_begin)
    ImageView iv_auth_begin;
    @BindView(R.id.tv_progress2)
    TextView tvProgress2;
    @BindView(R.id.tv_progress3)
    TextView tvProgress3;
    private ConfirmDialog resultDialog;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_auth)
    ImageView iv_auth;

    @Override
    public void initView() {
        super.initView();
        // X and Y are set to the same value, which is what makes both the camera crop and the
        // picker crop square.
        aspectY = ScreenUtils2.getScreenWidth(this);
        aspectX = aspectY;
        // 关闭
        ivBack.setOnClickListener(view -> onBackClick(view));
        img_update_head.setOnClickListener(view -> onHeadClick(view));
        img_update_camera.setOnClickListener(view -> onCameraClick(view));
        iv_auth_begin.setOnClickListener(view -> onSubmitClick(view));

    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onHeadClick(final View view) {
        pickMode = 0;
        showPhotoDialog();
    }

    private void onCameraClick(final View view) {


        pickMode = 1;
        // The camera opens only after storage permission is granted; on a refusal the empty fail
        // callback leaves the screen unchanged.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                openCamera();
            }

            @Override
            public void fail() {

            }
        });
    }

    private void onSubmitClick(final View view) {

        // Submission is blocked only when both paths are empty; with either one set, for example a
        // profile avatar and no selfie, the request goes out and the missing path is sent as an
        // empty string.
        if (TextUtils.isEmpty(headPath) && TextUtils.isEmpty(facePath)) {
            ToastUtils.showToast(this, "请选择认证照片");
            return;
        }


        // Marks step two and hides the result icon before the request; submitVerify's callbacks
        // set step three or revert step two.
        tvProgress2.setBackgroundResource(R.mipmap.icon_auth_progress);
        iv_auth.setVisibility(View.GONE);

        showLoadingDialog();
        submitVerify(headPath,facePath);


    }

    @Override
    public int initContentView() {
        return R.layout.activity_auth_ereal;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uploader and the permission helper are created here, before any click handler can
        // use them.
        imageUploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);

        resultDialog = new ConfirmDialog(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile every time the screen comes back, so a non-empty server avatar
        // replaces whatever headPath held.
        loadUserInfo();
    }

    private void openCamera() {
        PicAndVideoUtils.getInstatce().openCameraAndcCustomCropByXy(this, new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {

                return RealAuthActivity.this;
            }

            @Override
            public void onCropSuccess(@Nullable Uri resultUri) {

                // A null result is ignored, so the previous selfie path and preview stay as they
                // were.
                if (resultUri != null) {
                    String url = resultUri.toString();
                    // A file: URI is turned into an absolute path, and any other URI is kept as
                    // its string; if the URI cannot be parsed, facePath keeps its previous value,
                    // and that value is still uploaded and previewed below.
                    if (url.startsWith("file")) {
                        try {
                            File file = new File(new URI(url));
                            facePath = file.getAbsolutePath();
                        } catch (final URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        facePath = url;

                    }
                    // The upload starts before the preview; the preview loads the path held at
                    // this moment, since the upload callback replaces facePath only later.
                    uploadFaceImage(facePath);

                    // Memory and disk caching are skipped so a new crop saved under the same path
                    // still shows its new content.
                    ImageLoader.with(RealAuthActivity.this).load(facePath).placeholder(img_update_camera
                            .getDrawable()).error(R.mipmap.icon_auth_uoplad_camrea).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(img_update_camera);
                }


            }

            @Override
            public void onCropError(@NonNull String errorMsg) {

            }

            @Override
            public void onCropCancel() {

            }
        }, aspectY, aspectX);

    }


    private void uploadHeadImage(final String path) {
        imageUploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String objectKey) {
                // The object key is turned into a URL, stored as headPath and pushed to the
                // profile; updateAvatar's success then reloads the profile.
                String path = imageUploader.getUrl(objectKey);
                headPath = path;
                updateAvatar(path);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // The picked file isn't on the server: the avatar comes back from the profile.
                headPath = "";
                // The toast and the profile reload run on the UI thread; the reload puts the
                // server's avatar back into headPath and the header view.
                runOnUiThread(() -> {
                    ToastUtils.showToast(RealAuthActivity.this, R.string.upload_fail);
                    loadUserInfo();
                });
            }
        });
    }


    private void uploadFaceImage(final String path) {
        imageUploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String objectKey) {
                // Only the path is replaced, with no UI change; a submit made before this point
                // sends the earlier value.
                String path = imageUploader.getUrl(objectKey);
                facePath = path;
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // The photo isn't on the server, so it isn't sent: the user takes it again.
                facePath = "";
                runOnUiThread(() -> ToastUtils.showToast(RealAuthActivity.this, R.string.upload_fail));
            }
        });
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RxGalleryFinal 回调
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);

    }


    private void showPhotoDialog() {
        // The dialog is built once; its crop offset and result callback are set only then and
        // reused on later taps.
        if (photoDialog == null) {
            photoDialog = new PhotoPickerDialog(this);
            photoDialog.setCropOffset(aspectY, aspectX);
            photoDialog.setResultCallback(path -> onHeadPicked(path));
        }
        photoDialog.show();
    }

    private void onHeadPicked(final String path) {
        // Same conversion as the camera path: a file: URI becomes an absolute path, other strings
        // are kept, and a parse failure leaves the previous headPath to be uploaded.
        if (path.startsWith("file")) {
            try {
                File file = new File(new URI(path));
                headPath = file.getAbsolutePath();
            } catch (final URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            headPath = path;
        }

        uploadHeadImage(headPath);
    }


    /**
     * 提交认证
     */
    private void submitVerify(final String avatar,String  facePath) {

        // Sends the avatar and selfie paths as "avatar" and "selfie" to compareAvatar. Code "0"
        // marks step three, shows the ok icon and opens the success dialog; any other code reverts
        // step two, shows the error icon and the server's msg.
        final HashMap params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("selfie", facePath);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {

                // Parsed as a plain BaseBean, since only the code and msg are read.
                BaseBean baseBean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    hideLoadingDialog();
                    tvProgress3.setBackgroundResource(R.mipmap.icon_auth_progress);
                    iv_auth.setVisibility(View.VISIBLE);
                    iv_auth.setImageResource(R.mipmap.icon_auth_ok);

                    resultDialog.showConfirm("真人认证成功", "恭喜您真人认证成功!", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            resultDialog.dismissDialog();
                            // Confirming success also finishes the activity.
                            finish();
                        }
                    });

                } else {
                    hideLoadingDialog();

                    tvProgress2.setBackgroundResource(R.mipmap.icon_auth_progress_un);
                    iv_auth.setVisibility(View.VISIBLE);
                    iv_auth.setImageResource(R.mipmap.icon_auth_error);
                    ToastUtils.showToast(RealAuthActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(final Object error) {
                // A failed request only closes the loading dialog; step two stays marked and the
                // result icon stays hidden.
                hideLoadingDialog();
            }
        }, "get", params, "api/User.Anchor/compareAvatar");
    }

    private void updateAvatar(final String path) {
        final HashMap params = new HashMap<>();
        // Saves the uploaded avatar URL to the profile with a "post" to User.Info/update.
        params.put("avatar", path);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {
                BaseBean baseBean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {

                    // Calls onResume directly, which also runs BaseActivity's onResume, to reload
                    // the profile and redisplay the saved avatar.
                    onResume();
                } else {
                    ToastUtils.showToast(RealAuthActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(final Object error) {

            }
        }, "post", params, "api/User.Info/update");
    }

    private void loadUserInfo() {

        // The uid comes from UserPrefs, with an empty string as default, and is sent as to_uid.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap params = new HashMap<>();
        params.put("to_uid", uid);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {
                Log.e("TAG", "userinfo=" + result);

                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) new JsonParser().fromJson(((String) result), type);
                if ("0".equals(baseBean.getCode())) {
                    // An empty avatar leaves headPath and the header image as they are.
                    if (!TextUtils.isEmpty(baseBean.getData().getAvatar())) {
                        headPath = baseBean.getData().getAvatar();
                        // Skipping both caches makes the header show the server's current image
                        // even when the URL has not changed.
                        ImageLoader.with(RealAuthActivity.this).load(headPath).placeholder(img_update_head
                                .getDrawable()).error(R.mipmap.icon_auth_upload_header).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(img_update_head);
                    }

                } else {
                    ToastUtils.showToast(RealAuthActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(final Object error) {
            }
        }, "post", params, "api/User.Info/getInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed and set to null so the dialog does not outlive the activity.
        if (resultDialog != null) {
            resultDialog.dismissDialog();
            resultDialog = null;
        }
    }
}
