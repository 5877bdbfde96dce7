/*
 * Lets a signed-in user complete a profile. It loads the user's record from the server, shows each
 * field's value or status, and enables the submit button only when every required field looks
 * filled. Each edit is posted to the update endpoint on its own: the nickname popup, the hobby or
 * profession option dialog, the birthday wheel, and the avatar or cover crop-and-upload. Child
 * screens for phone, album, video and signature report back through onActivityResult, and voice
 * changes report back through an event that triggers a reload. The loaded strings and counts are
 * shared state read by updateSubmitButton, while the static ActivityState.uploadType carries the
 * avatar-or-cover choice from the tap to the end of the upload.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.DateWheelPicker;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.norbetor.ie.video.SimpleRxGalleryFinal;

import app.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;

public class PerfectInfoActivity extends BaseActivity {
    /**
     * Made unclickable once a phone number is known, either from the loaded profile or from the
     * bind-phone result, so the number can't be rebound from this row.
     */
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_head_portrai)

    RelativeLayout rlHeadPortrai;
    @BindView(R.id.tv_head_portrai_hint)
    TextView tvHeadPortraiHint;
    @BindView(R.id.tv_picture_status)


    TextView tvPictureStatus;
    /**
     * Non-empty text in this view is what updateSubmitButton treats as an uploaded avatar. A
     * failed avatar update clears it, which disables submit until a reload refills it.
     */
    @BindView(R.id.tv_head_portrait)
    TextView tvHeadPortrait;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Normally hidden. It shows the server message when an update answers code "1006", and while
     * it is visible the submit button stays disabled. Every successful single-field update hides
     * it again.
     */
    @BindView(R.id.tv_nickname_hint)
    TextView tvNicknameHint;

    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;

    @BindView(R.id.rl_cover_background)
    RelativeLayout rlCoverBackground;
    /**
     * Plays the same role as tvHeadPortrait for the cover image: its non-empty text counts as a
     * cover being present.
     */
    @BindView(R.id.tvv_cover_bj)
    TextView tvvCoverBj;
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.tv_voice_lable)
    TextView tvVoiceLable;

    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_signature_lable)
    TextView tvSignatureLable;

    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.tv_age)
    TextView tvAge;


    @BindView(R.id.rl_hobby)
    RelativeLayout rlHobby;
    @BindView(R.id.et_hobby)
    TextView etHobby;

    @BindView(R.id.rl_professional)
    RelativeLayout rl_professional;
    @BindView(R.id.et_professional)
    TextView etProfessional;

    /**
     * Shows the voice-signature review state chosen in fillUserInfo from voiceSignatureStatus.
     */
    @BindView(R.id.voice_signature_status)
    TextView voiceSignatureStatusText;

    /**
     * A single option-list dialog shared by the profession and hobby rows.
     */
    private ConfirmDialog optionDialog;

    /**
     * Parses the generic BaseBean<UserInfoBean> responses. The hobby and submit callbacks build
     * their own parser and read only the code and message.
     */
    JsonParser gson = new JsonParser();
    private PermissionUtils permissionUtils;
    private OssUploader uploader;
    /**
     * The last avatar URL built from the uploader's object key, which is sent as "avatar".
     */
    private String uploadedAvatar;
    private String nickname;
    private String avatarUrl;
    private String phone;
    private String profession;
    private String hobby;
    private String signature;
    private String birthday;
    private String pageCover;
    /**
     * These seed the birthday wheel's first selection and are replaced by each pick, so reopening
     * the picker starts on the last chosen date.
     */
    private int birthYear=2000;
    private int birthMonth=5;
    private int birthDay=18;
    /**
     * Mirrors the "is_agefirst" preference read in initView and becomes true after a birthday
     * pick.
     */
    private boolean isAgeFirst;
    /**
     * Empty until the profile loads. updateSubmitButton treats empty counts as passing and blocks
     * only on voice states "0" or "3", so these defaults never block the button by themselves.
     */
    private String albumCount ="";
    private String videoCount="";
    private String voiceSignatureStatus="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
        optionDialog =new ConfirmDialog(this);

    }

    @Override
    public void initView() {
        super.initView();
        isAgeFirst = UserPrefs.getInstance().getBoolean("is_agefirst",false);
        etProfessional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is stored even when empty. An empty value only shows a short
                // toast and skips the button refresh; any other value recomputes the button.
                profession = String.valueOf(s).trim();
                if (TextUtils.isEmpty(profession)&&profession!=null){
                    ToastUtils.showShortToast(getApplicationContext(),"不能为空");
                }else {
                    updateSubmitButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etHobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as for profession: the trimmed hobby is stored, empty text gets a
                // toast, and anything else refreshes the button.
                hobby = String.valueOf(s).trim();
                if (TextUtils.isEmpty(hobby)&&hobby!=null){
                    ToastUtils.showShortToast(getApplicationContext(),"不能为空");
                }else {
                    updateSubmitButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 获取用户信息
        HashMap<String, Object> params = new HashMap<>();
        // Without a stored user id no request is made, and the screen keeps its layout defaults.
        String userId = UserPrefs.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(userId)) {

            params.put("to_uid", userId);
            // The loading dialog is hidden again in both the success and the failure callback.
            showLoadingDialog();
            HttpClient2.getInstance()
                    .request(new HttpCallback2() {
                        @Override
                        public void onSuccess(Object o) {
                            hideLoadingDialog();
                            // 解析用户数据
                            Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                            }.getType();
                            // Code "0" passes the parsed profile to fillUserInfo; any other code
                            // shows the server message as a toast.
                            BaseBean<UserInfoBean> baseBean = gson.fromJson((String) o, type);
                            if ("0".equals(baseBean.getCode())) {
                                // 保存数据
                                fillUserInfo(baseBean);
                            } else {
                                // 处理错误码
                                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object o) {
                            hideLoadingDialog();
                        }
                    }, "post", params, "api/User.Info/getInfo");

        }
    }

    /**
     * Copies one profile response into the fields and views. Only non-empty values overwrite a
     * view, so an empty server value leaves whatever the view already shows. It ends by saving the
     * profile through UserInfoUtils and, through updateStatusText, recomputing the submit button.
     */
    private void fillUserInfo(BaseBean<UserInfoBean> baseBean) {
        UserInfoBean userInfoBean = baseBean.getData();
        phone = userInfoBean.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            rlNumber.setClickable(false);
            tvTelephone.setText(phone);
            ivPhone.setVisibility(View.GONE);
        } else {
            // With no phone the row stays clickable and shows the unbound hint plus the phone
            // icon.
            tvTelephone.setHint(getResources().getString(R.string.un_bind_number));
            ivPhone.setVisibility(View.VISIBLE);
        }
        nickname = userInfoBean.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            myNickname.setText(nickname);
        }
        avatarUrl = userInfoBean.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Only a status label is shown for the avatar and the cover, not the image itself.
            // That label is what the submit check reads.
            tvHeadPortrait.setText(getString(R.string.already_upload_text));
        }
        String age = userInfoBean.getAge();
        if (!TextUtils.isEmpty(age)) {
            tvAge.setText(age);
        }

        pageCover = userInfoBean.getPage_cover();
        if (!TextUtils.isEmpty(pageCover)) {
            tvvCoverBj.setText(getString(R.string.already_upload_text));
        }

        signature = userInfoBean.getText_signature();
        if (!TextUtils.isEmpty(signature)) {
            tvSignature.setText(signature);
        }
        String hobby2 = userInfoBean.getHobby();
        if (!TextUtils.isEmpty(hobby2)) {
            etHobby.setText(hobby2);
        }
        String profession2 = userInfoBean.getProfession();
        if (!TextUtils.isEmpty(profession2)) {
            etProfessional.setText(profession2);
        }
        voiceSignatureStatus = userInfoBean.getVoice_signature_status();
        // "2" shows approve_text and "1" shows approveing_text. Any other value, including empty,
        // clears the text and shows the hint.
        if ("2".equals(voiceSignatureStatus)){
            voiceSignatureStatusText.setText(getResources().getString(R.string.approve_text));
            voiceSignatureStatusText.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }else if ("1".equals(voiceSignatureStatus)){
            voiceSignatureStatusText.setText(getResources().getString(R.string.approveing_text));
            voiceSignatureStatusText.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }else {
            voiceSignatureStatusText.setText("");
            voiceSignatureStatusText.setHint(getResources().getString(R.string.un_record_text));
            voiceSignatureStatusText.setTextColor(getResources().getColor(R.color.c9A9A9A));
        }
        // Album and video counts arrive as strings and are stored raw; updateSubmitButton parses
        // them later.
        albumCount = userInfoBean.getAlbum_count();
        videoCount =userInfoBean.getVideo_count();
        updateStatusText(tvPictureStatus, albumCount);
        updateStatusText(tvVideoStatus, videoCount);
        // 保存用户信息
        UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
    }

    /**
     * Maps a status string onto a label and a colour, then recomputes the button. "0" shows
     * un_load in grey. "1" formats picture_status_text with "2" and "2" formats it with "1", both
     * in red. Any other value, for example "5", is formatted into load_status as "5" in dark grey,
     * and an empty or null value also reaches that last branch.
     */
    private void updateStatusText(TextView view, String type) {
        // 根据状态值更新相册或视频的状态文字
        if (!TextUtils.isEmpty(type) && type.equals("0")) {
            view.setText(getResources().getString(R.string.un_load));
            view.setTextColor(getResources().getColor(R.color.c9A9A9A));
        } else if (!TextUtils.isEmpty(type) && type.equals("1")) {
            view.setText(String.format(getResources().getString(R.string.picture_status_text), "2"));
            view.setTextColor(getResources().getColor(R.color.color_FF4636));
        } else if (!TextUtils.isEmpty(type) && type.equals("2")) {
            view.setText(String.format(getResources().getString(R.string.picture_status_text), "1"));
            view.setTextColor(getResources().getColor(R.color.color_FF4636));
        } else {
            view.setText(String.format(getResources().getString(R.string.load_status), type));
            view.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }
        updateSubmitButton();
    }

    /**
     * One handler serves every tappable row and the submit button. Rows that open child screens
     * use distinct request codes (102 phone, 450 album, 460 video, 280 signature) that
     * onActivityResult switches on. The voice row uses startActivity with no result and relies on
     * the event subscriber to reload.
     */
    @OnClick({R.id.rl_cover_background, R.id.rl_head_portrai, R.id.btn_submit, R.id.rl_number, R.id.rl_nickname, R.id.rl_picture,
            R.id.rl_video, R.id.rl_voice_signature, R.id.rl_signature, R.id.rl_age,R.id.rl_hobby,R.id.rl_professional})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_professional:
                // Options come from a cached list stored under "professions_data". If that list is
                // missing or empty, the tap does nothing.
                List<String> prof = PreferenceHelper.getInstance().getList("professions_data", String.class);
                if (prof!=null&&prof.size()>0) {
                    optionDialog.showOptions(prof, "选择职业", new ConfirmDialog.MessageCallback() {
                        @Override
                        public void getMessage(String message) {
                            if (!TextUtils.isEmpty(message) && message != null) {
                                // The picked value is stored locally before the request and then
                                // posted by updateProfession.
                                profession = message;
                                updateProfession(profession);
                            }
                        }
                    });

                }
                break;
            case R.id.rl_hobby:
                // Hobby options come from the cached "hobby_data" list. A pick is posted directly,
                // and the view is refreshed by the reload that follows success.
                List<String> hobby_data = PreferenceHelper.getInstance().getList("hobby_data", String.class);
                if (hobby_data!=null&&hobby_data.size()>0) {
                    optionDialog.showOptions(hobby_data, "选择兴趣", new ConfirmDialog.MessageCallback() {
                        @Override
                        public void getMessage(String message) {
                            if (!TextUtils.isEmpty(message) && message != null) {
                                updateHobby(message);
                            }
                        }
                    });

                }
                break;

            case R.id.rl_age:
                showBirthdayPicker();
                break;
            case R.id.rl_number:
                intent = new Intent(this, BindPhoneActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_head_portrai:
                // The static upload type must be set before the picker opens, because uploadImage
                // and showUploadSuccessToast read it after the upload finishes. Here 1 means
                // avatar.
                ActivityState.uploadType = 1;
                requestPicturePermission();
                break;
            case R.id.rl_picture:
                intent = new Intent(this, MyAlbumActivity.class);
                intent.putExtra("user_uid", UserPrefs.getInstance().getString("user_uid", ""));
                startActivityForResult(intent, 450);
                break;

            case R.id.rl_video:
                intent = new Intent(this, MyVideoActivity.class);
                intent.putExtra("upload_my_video", "upload_my_video");
                startActivityForResult(intent, 460);
                break;
            case R.id.rl_cover_background:
                // A value of 3 routes the cropped image to the page cover.
                ActivityState.uploadType = 3;
                requestPicturePermission();
                break;
            case R.id.rl_voice_signature:
                intent = new Intent(this, VoiceSignatureRecordActivity.class);
                intent.putExtra("upload_voice_signature", "upload_voice_signature");
                startActivity(intent);
                break;
            case R.id.rl_nickname:
                showNicknameDialog();
                break;
            case R.id.rl_signature:
                intent = new Intent(this, SignatureActivity.class);
                // The current signature text is passed in so the signature screen can start from
                // it.
                intent.putExtra("upload_pft_signature", tvSignature.getText().toString().trim());
                startActivityForResult(intent, 280);
                break;
            case R.id.btn_submit:
                submitInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Posts only the hobby. On success it reloads the whole profile, and the reload's fillUserInfo
     * writes the new hobby into etHobby. Code "1006" shows the server message in tvNicknameHint,
     * any other code shows a toast, and a network failure is silent.
     */
    private void updateHobby(String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hobby",msg);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = new JsonParser().fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    loadUserInfo();
                    updateSubmitButton();
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }
                } else {
                    if (baseBean.getCode().equals("1006")) {
                        tvNicknameHint.setVisibility(View.VISIBLE);
                        tvNicknameHint.setText(baseBean.getMsg());
                    } else {
                        ToastUtils.showToast(PerfectInfoActivity.this,baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/update");

    }

    /**
     * Sends the values shown on screen rather than the stored fields, with handheld_photo fixed to
     * "1" and the telephone label sent as phone. On code "0" it stores auto_login true and
     * userType "2" before opening MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so those preferences
     * are already set when the main screen starts. Any other code, or a failure, keeps the user
     * here with a toast.
     */
    private void submitInfo() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", myNickname.getText().toString().trim());
        params.put("handheld_photo", "1");
        params.put("profession", etProfessional.getText().toString().trim());
        params.put("hobby", etHobby.getText().toString().trim());
        params.put("phone", tvTelephone.getText().toString().trim());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = new JsonParser().fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // 设置自动登录后才跳转到主页
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    // 设置用户类型后才跳转到主页
                    UserPrefs.getInstance().putString("userType", "2");
                    Intent intent = new Intent();
                    intent.setClass(PerfectInfoActivity.this, MainActivity.class);
                    // 清除栈顶
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this,baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "提交失败");

            }
        }, "post", params, "api/User.Info/update");

    }

    /**
     * The crop picker opens only after the storage permission request succeeds; a refusal does
     * nothing.
     */
    private void requestPicturePermission() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                openCropPicker();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * The crop box's width and height both equal the screen width, so the result is square. Only
     * the crop callback leads to an upload.
     */
    private void openCropPicker() {
        float screenWidth = ScreenUtils2.getScreenWidth(this);
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void crop(Object object) {
                uploadImage(object.toString());
            }

            @Override
            public void callBack(MediaResult object) {

            }
        }, screenWidth, screenWidth);
    }

    /**
     * Uploads the cropped file, turns the returned object key into a URL, and posts it as "avatar"
     * or "page_cover" depending on uploadType. Views and dialogs are touched inside runOnUiThread,
     * which runs the block on the main thread whichever thread the uploader calls back on. The
     * success toast fires right after the update request is sent, not after the server answers.
     */
    private void uploadImage(String path) {
        showLoadingDialog();
        uploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object o2, String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // 1 为头像，3 为封面
                        if (ActivityState.uploadType == 1) {
                            uploadedAvatar = uploader.getObjectUrl(objectKey);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("avatar", uploadedAvatar);
                            updateUserInfo(params, 0);
                        }
                        if (ActivityState.uploadType == 3) {
                            pageCover = uploader.getObjectUrl(objectKey);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("page_cover", pageCover);
                            updateUserInfo(params, 0);
                        }
                        showUploadSuccessToast();
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Reads uploadType again when it runs to choose between the avatar and the cover label. The
     * label it sets is what the submit check reads.
     */
    private void showUploadSuccessToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityState.uploadType == 1) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.head_portrai_successfully_upload_text));
                    tvHeadPortrait.setText(getString(R.string.already_upload_text));
                    tvHeadPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));

                }
                if (ActivityState.uploadType == 3) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.cover_successfully_upload_text));
                    tvvCoverBj.setText(getString(R.string.already_upload_text));
                    tvvCoverBj.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
            }
        });
    }

    /**
     * Builds a non-cyclic date wheel whose range ends at the current date and whose selection
     * starts on the last picked values. The hour and minute are read only for the debug log.
     */
    private void showBirthdayPicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the wheel's one-based months.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int nowhour = c.get(Calendar.HOUR_OF_DAY);
        int nowminute = c.get(Calendar.MINUTE);
        LogUtil.debug("robin", "year " + year);
        LogUtil.debug("robin", "month " + month);
        LogUtil.debug("robin", "day " + day);
        LogUtil.debug("robin", "hour " + nowhour);
        LogUtil.debug("robin", "minute " + nowminute);


        DateWheelPicker picker = new DateWheelPicker(this);
        picker.setCancelable(true);
        picker.setUseWeight(true);
        picker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        picker.setLabelTextColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setTextPadding(DpPxConversion.getInstance().dp2px(this, 10));
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1900, 1, 31);
        picker.setSelectedItem(birthYear,birthMonth,birthDay);
        picker.setCyclic(false);
        picker.setOnDatePickListener(new DateWheelPicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String pickedYear, String pickedMonth, String pickedDay) {
                birthYear = Integer.parseInt(pickedYear);
                birthMonth = Integer.parseInt(pickedMonth);
                birthDay = Integer.parseInt(pickedDay);
                // The birthday string joins the picker's strings with hyphens in year-month-day
                // order, exactly as the picker gives them.
                birthday = pickedYear + "-" + pickedMonth + "-" + pickedDay;
                // Age is a difference of years only, ignoring month and day. A picked year 25
                // below the current year shows 25 even if that birthday hasn't come yet this year.
                int age = year - Integer.parseInt(pickedYear);
                tvAge.setText(age + "");
                isAgeFirst = true;
                HashMap<String, Object> params = new HashMap<>();
                params.put("birthday", birthday);
                // Type 1 makes updateUserInfo store the "is_agefirst" preference once the server
                // accepts the birthday.
                updateUserInfo(params, 1);

            }
        });
        picker.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("onActivityResult ", "resultCode=" + resultCode);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 450:
                case 460:
                    loadUserInfo();
                    break;
                case 102:
                    // The number is applied only when non-empty. Once applied, the row is locked
                    // the same way fillUserInfo locks it.
                    String telephoneNumber = data.getStringExtra("telephone_number");
                    if (!TextUtils.isEmpty(telephoneNumber)) {
                        tvTelephone.setText(telephoneNumber);
                        rlNumber.setClickable(false);
                    }
                    break;
                case 200:
                    SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
                    break;
                case 280:
                    String signature = data.getStringExtra("text_signature");
                    // An empty signature resets the view to the grey hint, which leaves its text
                    // empty and so keeps submit disabled.
                    if (TextUtils.isEmpty(signature)) {
                        tvSignature.setText("");
                        tvSignature.setHint(getString(R.string.un_fill_in));
                        tvSignature.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        updateSubmitButton();
                    } else {
                        tvSignature.setText(signature);
                        tvSignature.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        updateSubmitButton();
                    }
                    break;

            }
        }
    }

    /**
     * Shows a focusable 330 by 222 dp popup centred on the parent layout, prefilled with the
     * current nickname. The activity window is dimmed to alpha 0.3 while the popup is open, and
     * only the dismiss listener restores alpha 1. Every close path therefore goes through dismiss.
     */
    private void showNicknameDialog() {
        View Confirm = LayoutInflater.from(this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        final PopupWindow pw = new PopupWindow(Confirm, DpPxConversion.getInstance().dp2px(this, 330), DpPxConversion.getInstance().dp2px(this, 222), true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        pw.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        ImageView ivExit = Confirm.findViewById(R.id.iv_exit);
        EditText etMessage = Confirm.findViewById(R.id.et_nick_name);
        if (!TextUtils.isEmpty(nickname)) {
            etMessage.setText(nickname);
        }
        ImageView ivClear = Confirm.findViewById(R.id.iv_clear);
        TextView tvCancle = Confirm.findViewById(R.id.tv_cancel);
        TextView tvSave = Confirm.findViewById(com.common.sns.R.id.tv_save);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();

            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also fires the text watcher below, which highlights the save
                // button.
                etMessage.setText("");
            }
        });
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including clearing, highlights the save button and makes it
                // clickable.
                tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                tvSave.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input is stored and shown before the request is sent. An empty entry
                // only shows a toast and keeps the popup open. If the request fails,
                // updateUserInfo blanks the label and reloads.
                nickname = etMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname)) {
                    myNickname.setText(nickname);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("nickname", nickname);
                    updateUserInfo(params, 0);
                    pw.dismiss();

                } else {
                    ToastUtils.showToast(PerfectInfoActivity.this, getString(R.string.please_enter_your_nickname));
                }
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Posts a partial update. On code "0" it saves the returned profile and recomputes the button,
     * and type 1 also stores the "is_agefirst" flag. Code "1006" shows the server message in
     * tvNicknameHint, which keeps submit disabled until a later success hides it.
     */
    private void updateUserInfo(HashMap<String, Object> params, int type) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                Type beanType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) o, beanType);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
                    if (1 == type) {
                        UserPrefs.getInstance().putBoolean("is_agefirst", true);
                    }
                    updateSubmitButton();
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }

                } else {
                    if (baseBean.getCode().equals("1006")) {
                        tvNicknameHint.setVisibility(View.VISIBLE);
                        tvNicknameHint.setText(baseBean.getMsg());
                    } else {
                        ToastUtils.showToast(PerfectInfoActivity.this,baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {
                // On failure, each view whose key was sent is blanked, the button is recomputed
                // (now disabled), and the profile is reloaded so the views refill with the
                // server's values. For example, a failed nickname post empties myNickname, and the
                // reload puts back the saved nickname if the server has one.
                ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), "提交失败");
                if (params.containsKey("nickname")) {
                    myNickname.setText("");
                }
                if (params.containsKey("avatar")) {
                    tvHeadPortrait.setText("");
                }
                if (params.containsKey("page_cover")) {
                    tvvCoverBj.setText("");
                }
                if (params.containsKey("birthday")) {
                    tvAge.setText("");
                }
                updateSubmitButton();
                loadUserInfo();
            }
        }, "post", params, "api/User.Info/update");

    }

    /**
     * Works like updateUserInfo for "profession", but also writes the returned profession into
     * etProfessional, which fires that view's watcher. Network failures are silent.
     */
    private void updateProfession(String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("profession",msg);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
                    etProfessional.setText(baseBean.getData().getProfession());
                    updateSubmitButton();
                    if (tvNicknameHint != null && tvNicknameHint.getVisibility() == View.VISIBLE) {
                        tvNicknameHint.setVisibility(View.GONE);
                    }
                } else {
                    if (baseBean.getCode().equals("1006")) {
                        tvNicknameHint.setVisibility(View.VISIBLE);
                        tvNicknameHint.setText(baseBean.getMsg());
                    } else {
                        ToastUtils.showToast(PerfectInfoActivity.this,baseBean.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/update");

    }


    /**
     * EventBus subscriber for String events, delivered on the main thread. Only
     * "voice_stauts_event" triggers a reload, which refreshes the voice status and the submit
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUersChange(String uerInfoMsg) {
        if (uerInfoMsg.equals("voice_stauts_event")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadUserInfo();
                }
            });
        }

    }

    /**
     * The same fetch as in initView, used to refresh after child screens return, after events, and
     * after hobby updates or failed updates.
     */
    private void loadUserInfo(){
        // 获取用户信息
        HashMap<String, Object> params = new HashMap<>();
        String userId = UserPrefs.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(userId)) {

            params.put("to_uid", userId);
            showLoadingDialog();
            HttpClient2.getInstance()
                    .request(new HttpCallback2() {
                        @Override
                        public void onSuccess(Object o) {
                            hideLoadingDialog();
                            // 解析用户数据
                            Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                            }.getType();
                            BaseBean<UserInfoBean> baseBean = gson.fromJson((String) o, type);
                            if ("0".equals(baseBean.getCode())) {
                                // 保存数据
                                fillUserInfo(baseBean);
                            } else {
                                // 处理错误码
                                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object o) {
                            hideLoadingDialog();
                        }
                    }, "post", params, "api/User.Info/getInfo");

        }
    }

    /**
     * Enables submit only when all of these hold: no server hint is shown, every listed text is
     * non-empty after trimming, both counts are empty or at least 3, and the voice status is
     * neither "0" nor "3". For example, album "2" disables the button, album "" or "3" passes,
     * voice "1" passes and voice "3" blocks.
     */
    public void updateSubmitButton() {

        if (tvNicknameHint.getVisibility() != View.VISIBLE &&
                !TextUtils.isEmpty(tvTelephone.getText().toString().trim()) &&
                !TextUtils.isEmpty(myNickname.getText().toString().trim()) &&
                !TextUtils.isEmpty(tvHeadPortrait.getText().toString().trim()) &&
                !TextUtils.isEmpty(tvvCoverBj.getText().toString().trim()) &&
                !TextUtils.isEmpty(tvSignature.getText().toString().trim()) &&
                !TextUtils.isEmpty(tvAge.getText().toString().trim()) &&
                !TextUtils.isEmpty(etHobby.getText().toString().trim()) &&
                !TextUtils.isEmpty(etProfessional.getText().toString().trim()) &&
                (TextUtils.isEmpty(albumCount) || Integer.parseInt(albumCount) >= 3) &&
                (TextUtils.isEmpty(videoCount) || Integer.parseInt(videoCount) >= 3)&&
                !voiceSignatureStatus.equals("0")&&!voiceSignatureStatus.equals("3")
        ) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public int initContentView() {
        // The layout that BaseActivity inflates for this screen.
        return R.layout.activity_new_perfect_information;
    }


}
