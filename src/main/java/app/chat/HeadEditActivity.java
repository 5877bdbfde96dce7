/*
 * Shows and edits the signed-in user's own profile. Each onResume fetches the profile with getInfo
 * and fills the avatar, nickname and text signature. Changing the avatar is a chain: storage
 * permission, a square crop as wide as the screen, an upload through OssUploader, and then an
 * update request carrying the uploaded file's URL; a successful update reloads the profile. The
 * nickname, signature, album, video and voice rows open their own screens. Nickname and signature
 * pass along the text currently shown.
 */
package app.chat;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import java.util.HashMap;

/**
 * Edits the own profile: avatar (cropped, uploaded, posted to api/User.Info/update), nickname,
 * text signature, album, videos and voice signature (their own screens).
 */
public class HeadEditActivity extends BaseActivity {

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSignature;
    /**
     * One uploader per screen. Its getObjectUrl turns the object key from a finished upload into
     * the URL sent as "avatar".
     */
    private final OssUploader uploader = new OssUploader();

    @Override
    public int initContentView() {
        return R.layout.activity_head_edit;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_edit_title);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvSignature = findViewById(R.id.tv_signature);
        // The uid is read once when the view is set up. The album row passes the value read at
        // that moment.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        findViewById(R.id.ll_avatar).setOnClickListener(v -> pickAvatar());
        // The current text comes from the last successful loadUserInfo, so it may be empty until
        // that response arrives.
        findViewById(R.id.ll_nickname).setOnClickListener(v -> startActivity(new Intent(this, NickNameActivity.class)
                .putExtra("nick_name_extra", tvNickname.getText().toString())));
        findViewById(R.id.ll_signature).setOnClickListener(v -> startActivity(new Intent(this, SignatureActivity.class)
                .putExtra("upload_pft_signature", tvSignature.getText().toString())));
        findViewById(R.id.ll_album).setOnClickListener(v -> startActivity(new Intent(this, MyAlbumActivity.class)
                .putExtra("user_uid", uid)));
        findViewById(R.id.ll_video).setOnClickListener(v -> startActivity(new Intent(this, MyVideoActivity.class)
                .putExtra("upload_my_video", "upload_my_video")));
        findViewById(R.id.ll_voice).setOnClickListener(v -> startActivity(new Intent(this, VoiceSignatureRecordActivity.class)
                .putExtra("upload_voice_signature", "upload_voice_signature")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows changes made in the child screens once the user comes
        // back.
        loadUserInfo();
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", UserPrefs.getInstance().getString("user_uid", ""));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<UserInfoBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
                // On any other code the views keep their previous values, and no message is shown.
                if ("0".equals(bean.getCode())) {
                    UserInfoBean info = bean.getData();
                    ImageLoader.with(HeadEditActivity.this).load(info.getAvatar()).into(ivAvatar);
                    tvNickname.setText(info.getNickname());
                    tvSignature.setText(info.getText_signature());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Info/getInfo");
    }

    private void pickAvatar() {
        new PermissionUtils(this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // The screen width is passed as both crop sizes, so the crop is square: a
                // 1080-pixel-wide screen asks for 1080 by 1080.
                float width = ScreenUtils2.getScreenWidth(HeadEditActivity.this);
                PicAndVideoUtils.getInstatce().openAndCropByCustomXY(HeadEditActivity.this, new PicAndVideoUtils.SingleCallBack() {
                    @Override
                    public void crop(Object object) {
                        // The crop result's toString is used as the local file path to upload.
                        uploadAvatar(object.toString());
                    }

                    // Only the crop callback leads anywhere; a plain media result is ignored.
                    @Override
                    public void callBack(MediaResult mediaResult) {
                    }
                }, width, width);
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * A loading dialog covers the upload and is hidden on both success and failure.
     */
    private void uploadAvatar(String path) {
        showLoadingDialog();
        uploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String objectKey) {
                // The UI work is posted with runOnUiThread, so the dialog and the update request
                // start on the main thread whichever thread the uploader calls back on.
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("avatar", uploader.getObjectUrl(objectKey));
                    updateInfo(params);
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // On failure the dialog is hidden and the avatar stays as it was.
                runOnUiThread(() -> hideLoadingDialog());
            }
        });
    }

    private void updateInfo(HashMap<String, String> params) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                ToastUtils.showToast(HeadEditActivity.this, bean.getMsg());
                // Reloading after success shows the new avatar. On failure the server's message
                // toast is the only feedback.
                if ("0".equals(bean.getCode())) {
                    loadUserInfo();
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Info/update");
    }
}
