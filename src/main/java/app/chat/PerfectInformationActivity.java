/*
 * Lets a signed-in user complete a profile before entering the main screen: bind a phone, upload a
 * square-cropped avatar, set a nickname in a popup, pick a birthday that yields an age, and upload
 * a clipped verification video. On start it fetches the stored profile by the saved uid and
 * prefills the labels and the phone, avatarUrl and birthday fields, so existing values count as
 * already supplied. Avatar and video files go through OssUploader, and the returned object URLs
 * are kept in avatarUrl and handheldPhotoUrl; the video URL also goes straight into the shared
 * params map. submitInfo checks the required values, adds the rest to params and posts them, and
 * only a reply with code "0" saves the user, turns auto_login back on and opens MainActivity.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.norbetor.ie.DateWheelPicker;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ScreenUtils2;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.refoctbean.UserMessageBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Description: 进入应用后，完善个人资料页面
 */
public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, PicAndVideoUtils.SingleCallBack {
    /**
     * Uploads the avatar and video files; getObjectUrl turns the key it reports into the URL that
     * is stored and later sent.
     */
    private OssUploader fileUploader;
    /**
     * Wraps the storage permission request that both the avatar and the video pickers wait on.
     */
    private PermissionUtils permissionUtils;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.head_portrait)
    TextView headPortrait;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Held while the nickname popup is open; the dismiss listener and the save and cancel handlers
     * set it back to null, so the next open builds a new window.
     */
    PopupWindow nicknamePopup;
    /**
     * Views bound from the popup layout, replaced on every open.
     */
    PopupNickname popupNickname;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.video_upload)
    Button videoUpload;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.telephone_promat)
    TextView telephonePromat;
    @BindView(R.id.nickname_prompt)
    TextView nicknamePrompt;

    @BindView(R.id.iv_video_frame)
    ImageView ivVideoFrame;
    /**
     * Remote URLs from the uploads or from the loaded profile; submitInfo refuses to post while
     * either is empty. handheldPhotoUrl holds the uploaded video's URL.
     */
    String avatarUrl, handheldPhotoUrl;
    JsonParser gson = new JsonParser();
    /**
     * Request body shared across the screen: showVideoUploaded adds handheld_photo when the video
     * upload finishes, and submitInfo adds the remaining keys just before posting, so keys stay in
     * the map between submit attempts.
     */
    HashMap<String, Object> params = new HashMap<>();
    /**
     * videoPath is the path returned by the clip screen and is used for the preview frame; phone
     * comes from the profile or the bind-phone result and gates submission.
     */
    private String videoPath, phone;
    /**
     * Original path of the video chosen in the gallery; this is the file that is actually
     * uploaded.
     */
    private String cropUrl;
    /**
     * Clip length in whole seconds, derived from the millisecond time extra.
     */
    private int videoSeconds;
    private MyVideoItemBean videoItem;
    /**
     * Empty until a video upload succeeds, which keeps playVideo a no-op before then.
     */
    String videoPlayUrl = "";
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileUploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
    }

    @Override
    public void initView() {
        super.initView();
        // Cleared on entry and set back to true here only after a successful profile update in
        // submitInfo.
        UserPrefs.getInstance().putBoolean("auto_login", false);
        // Starts the asynchronous profile fetch that fills the labels and fields.
        loadUserInfo();
        setClickListeners();
    }

    private void setClickListeners() {
        submit.setOnClickListener(this);
        tvTelephone.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        videoUpload.setOnClickListener(this);
        ivVideoFrame.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
    }

    @Override
    public void initStart() {
        super.initStart();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_perfect_information;
    }


    /**
     * One handler for every view registered in setClickListeners, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.telephone:
                // Request code 1001 is matched in onActivityResult, which reads the phone extra.
                startActivityForResult(new Intent(this, BindPhoneActivity.class), 1001);
                break;
            case R.id.head_portrait:
                //截取上传头像
                pickAvatar();
                break;
            case R.id.rl_nickname:
                showNicknamePopup();
                break;
            case R.id.rl_age:
                //生日
                showBirthdayPicker();
                break;
            case R.id.video_upload:
                pickVideo();
                break;
            case R.id.iv_video_frame:
                //观看视频
                playVideo();
                break;
            case R.id.submit:
                submitInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the uploaded video's URL in an installed player; if starting it throws, for example
     * when no app handles video, a toast is shown instead.
     */
    private void playVideo() {
        try {
            if (!TextUtils.isEmpty(videoPlayUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(videoPlayUrl);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
            }
        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(), "启动播放器失败");
        }
    }

    /**
     * Avatar flow: storage permission, then crop, then upload. A denied permission does nothing.
     */
    private void pickAvatar() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void fail() {
            }

            @Override
            public void success() {
                cropAvatar();
            }
        });
    }

    /**
     * The crop area is screen width by screen width, so the avatar is square; the cropped file's
     * path, taken as obj.toString(), is what gets uploaded.
     */
    private void cropAvatar() {
        float width = ScreenUtils2.getScreenWidth(this);
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void crop(Object obj) {
                uploadAvatar(obj.toString());
            }

            @Override
            public void callBack(MediaResult mediaResult) {

            }
        }, width, width);

    }

    @RequiresApi(api = 3)
    private void showNicknamePopup() {
        // A fresh layout is inflated on every open, and the PopupNickname created below binds to
        // it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        // popupView即popupWindow的布局，ture设置focusAble.
        if (nicknamePopup == null) {
            // Converts 330 by 222 dp to pixels; the last argument makes the window focusable so
            // the EditText can take keyboard input.
            nicknamePopup = new PopupWindow(popupView, DpPxConversion.getInstance().dp2px(this,330)
                    , DpPxConversion.getInstance().dp2px(this,222), true);
        }
        // 必须要给调用这个方法，否则点击popWindow以外部分，popWindow不会消失
        nicknamePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nicknamePopup.setOutsideTouchable(true);
        nicknamePopup.setTouchable(true);
        // Centered in the window that holds llParent.
        nicknamePopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);

        popupNickname = new PopupNickname(popupView);
        popupNickname.ivExit.setOnClickListener(closeClickListener);
        popupNickname.tvCancel.setOnClickListener(cancelClickListener);
        popupNickname.ivClear.setOnClickListener(clearClickListener);
        popupNickname.etNickname.addTextChangedListener(nicknameWatcher);
        popupNickname.tvSave.setOnClickListener(saveClickListener);
        // Dims the activity window to 30% opacity behind the popup; dismissListener restores it to
        // 1.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
        nicknamePopup.setOnDismissListener(dismissListener);

    }

    /**
     * 当popupWindow被关闭时，重新设置界面
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Runs after every dismiss, whether from save, cancel, close or an outside touch. It
            // restores full opacity and drops the window reference.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1f;
            getWindow().setAttributes(attributes);
            nicknamePopup = null;
        }
    };

    /**
     * 保存昵称时点击
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the on-screen label changes here; the trimmed text reaches the server when
            // submitInfo reads myNickname.
            String strNickname = popupNickname.etNickname.getText().toString().trim();
            LogUtil.debug("davi", "strNickname " + strNickname);
            myNickname.setText(strNickname);
            // dismiss() already fires dismissListener, which also clears nicknamePopup.
            nicknamePopup.dismiss();
            nicknamePopup = null;
        }
    };

    /**
     * 关闭按钮点击
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on dismissListener to clear nicknamePopup.
            nicknamePopup.dismiss();
        }
    };

    /**
     * 清除输入框内容
     */
    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Emptying the field fires nicknameWatcher, which disables save.
            popupNickname.etNickname.setText("");
        }

    };

    /**
     * 取消按钮点击
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same effect as the close button.
            nicknamePopup.dismiss();
            nicknamePopup = null;
        }
    };

    TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            LogUtil.debug("davi", "charSequence " + charSequence);
            // Save is highlighted and clickable only while the field holds at least one character;
            // clearing it greys it out and makes it unclickable.
            if (charSequence.length() > 0) {
                popupNickname.tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                popupNickname.tvSave.setClickable(true);
            } else {
                popupNickname.tvSave.setTextColor(getResources().getColor(R.color.color_CBCBCB));
                popupNickname.tvSave.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Only pickVideo registers the activity as callback, so callBack carries the work; avatar
     * crops go to the callback in cropAvatar.
     */
    @Override
    public void crop(Object obj) {

    }

    @Override
    public void callBack(MediaResult mediaResult) {
        // A null result means nothing was picked, and no clip screen opens.
        ImageCropBean imageCropBean = mediaResult.getResult();
        if (imageCropBean != null) {
            cropUrl = imageCropBean.getOriginalPath();
            Intent intent = new Intent(this, VideoClipActivity.class);
            intent.putExtra("url", cropUrl);
            // Request code 23 brings the clipped result back to onActivityResult.
            startActivityForResult(intent, 23);
        }
    }

    //上传视频
    private void pickVideo() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Single video selection with this activity as callback; the result arrives in
                // callBack.
                PicAndVideoUtils.getInstatce().openVideoSingleSelect(PerfectInformationActivity.this, PerfectInformationActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Wheel position used when the birthday picker opens; updated on each pick so reopening starts
     * at the last choice.
     */
    int pickedYear = 2000, pickedMonth = 5, pickedDay = 18;

    /**
     * Sent under the birthday key when non-empty; filled from the profile or from a pick.
     */
    String birthday = "";

    /**
     * A pick updates the age label and birthday string only; params gets the birthday at submit
     * time.
     */
    private void showBirthdayPicker() {
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);//获取年月日时分秒
        // Calendar.MONTH is zero-based, so one is added to match the picker's month numbering used
        // for the range end.
        final int month = cal.get(Calendar.MONTH) + 1;//获取年月日时分秒
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        final int minute = cal.get(Calendar.MINUTE);

        DateWheelPicker picker = new DateWheelPicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        picker.setLabelTextColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setUseWeight(true);
        picker.setTopPadding(DpPxConversion.getInstance().dp2px(this, 10));
        // The upper bound is today, so future birthdays cannot be chosen.
        picker.setRangeEnd(year, month, day);
        picker.setRangeStart(1900, 1, 31);
        picker.setSelectedItem(pickedYear, pickedMonth, pickedDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DateWheelPicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String yearText, String monthText, String dayText) {
                pickedYear = Integer.parseInt(yearText);
                pickedMonth = Integer.parseInt(monthText);
                pickedDay = Integer.parseInt(dayText);
                // Age is the year difference only and ignores month and day: picking year 2000 in
                // a year 25 later shows 25, even if the birthday is still to come that year.
                int age = year - Integer.parseInt(yearText);
                tvAge.setText(age + "");
                // Joins the texts as given with dashes; texts 2000, 5 and 18 give 2000-5-18.
                birthday = yearText + "-" + monthText + "-" + dayText;
            }
        });
        picker.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 23://视频裁剪返回的视频地址
                    videoPath = data.getStringExtra("url");
                    // The time extra is in milliseconds, and integer division drops the remainder,
                    // so 15900 becomes 15.
                    videoSeconds = data.getIntExtra("time", 0);
                    videoSeconds = videoSeconds / 1000;
                    videoItem = new MyVideoItemBean();
                    videoItem.setImageUrl(videoPath);
                    videoItem.setVideoUrl(cropUrl);
                    videoItem.setVideoTime(String.valueOf(videoSeconds));
                    // Uploads cropUrl, the originally picked file, while videoPath serves as the
                    // preview image.
                    uploadVideo(cropUrl);
                    break;
                case 1001:
                    /**
                     * 绑定手机
                     */
                    phone = data.getStringExtra("phone");
                    // Only the label changes here; phone now satisfies the first check in
                    // submitInfo.
                    tvTelephone.setText(phone);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadVideo(String videoPath) {
        // The loading dialog stays up until either callback runs; each callback switches to the UI
        // thread before touching views.
        showLoadingDialog();
        fileUploader.upload(videoPath, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, final String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // Stores the object URL in handheldPhotoUrl, which submitInfo requires.
                        handheldPhotoUrl = fileUploader.getObjectUrl(objectKey);
                        showVideoUploaded();
                    }
                });

            }

            @Override
            public void onFailure(Object request, ClientException exception, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), "视频上传失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * Swaps the upload button area for the video preview, makes playVideo usable and records
     * handheld_photo in params. runOnUiThread runs at once when already on the UI thread, as it is
     * when called from uploadVideo.
     */
    private void showVideoUploaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoPlayUrl = handheldPhotoUrl;
                rlVideo.setClickable(true);
                rlVideo.setVisibility(View.VISIBLE);
                llUpload.setClickable(false);
                llUpload.setVisibility(View.GONE);
                ImageLoader.with(PerfectInformationActivity.this).load(videoPath).into(ivVideoFrame);
                params.put("handheld_photo", handheldPhotoUrl);
                ToastUtils.showToast(getApplicationContext(), "视频上传成功");
            }
        });
    }

    /**
     * Same upload pattern as uploadVideo, but the result goes to avatarUrl, and a failure only
     * hides the dialog without a message.
     */
    private void uploadAvatar(String imagePath) {
        showLoadingDialog();
        fileUploader.upload(imagePath, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, final String objectKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        avatarUrl = fileUploader.getObjectUrl(objectKey);
                        showAvatarUploaded();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException exception, ServiceException serviceException) {
                hideLoadingDialog();
            }
        });
    }

    private void showAvatarUploaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), "头像上传成功");
                headPortrait.setText("已上传");
                headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
            }
        });

    }

    /**
     * Checks phone, avatar, nickname, age and video in that order; the first empty one shows its
     * toast and stops. Birthday and sex are optional.
     */
    private void submitInfo() {
        String strNickname = myNickname.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), "请绑定手机号");
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showToast(getApplicationContext(), "请选择头像");
            return;
        }
        if (TextUtils.isEmpty(strNickname)) {
            ToastUtils.showToast(getApplicationContext(), "请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(tvAge.getText().toString().trim())) {
            ToastUtils.showToast(getApplicationContext(), "请选择年龄");
            return;
        }

        if (TextUtils.isEmpty(handheldPhotoUrl)) {
            ToastUtils.showToast(getApplicationContext(), "请上传认证视频");
            return;
        }
        if (!TextUtils.isEmpty(birthday))
            params.put("birthday", birthday);
        params.put("avatar", avatarUrl);
        params.put("nickname", strNickname);
        if (!"".equals(getTrimmedText(gender))) {
            String strSex = getTrimmedText(gender);
            // A gender label equal to the male label maps to 1; any other non-empty label maps to
            // 2.
            int sex = "男".equals(strSex) ? 1 : 2;
            params.put("sex", sex);
        }
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                // The reply is parsed from data.toString() as a BaseBean wrapping UserInfoBean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = gson.fromJson(data.toString(), type);
                // Only code "0" counts as success; otherwise the server message is toasted and the
                // user stays on this screen.
                if ("0".equals(bean.getCode())) {
                    UserInfoUtils.getInstance().saveUserInfo(bean.getData());
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/update");

    }

    /**
     * Skips the request entirely when no user_uid is stored, which leaves every label at its
     * layout default.
     */
    private void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            map.put("to_uid", uid);
            // The loading dialog is hidden in both callbacks.
            showLoadingDialog();
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onFail(Object error) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    hideLoadingDialog();
                    Type type = new TypeToken<BaseBean<UserMessageBean>>() {
                    }.getType();
                    BaseBean<UserMessageBean> bean = gson.fromJson((String) data, type);
                    if ("0".equals(bean.getCode())) {
                        UserMessageBean userInfoBean = bean.getData();
                        // Server values seed phone, avatarUrl and birthday, so a profile that
                        // already has them passes those submitInfo checks without new input.
                        phone = userInfoBean.phone;
                        if (!TextUtils.isEmpty(phone)) {
                            // A bound phone makes the row unclickable and hides the bind prompt;
                            // an empty one shows the prompt and leaves the row tappable.
                            tvTelephone.setClickable(false);
                            tvTelephone.setText(phone);
                            tvTelephone.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            ivPhone.setVisibility(View.GONE);
                            telephonePromat.setVisibility(View.GONE);
                        } else {
                            tvTelephone.setText("未绑定");
                            tvTelephone.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            ivPhone.setVisibility(View.VISIBLE);
                            telephonePromat.setVisibility(View.VISIBLE);
                        }
                        String avatar = userInfoBean.avatar;
                        if (!TextUtils.isEmpty(avatar)){
                            headPortrait.setText("已上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            avatarUrl = avatar;
                        } else {
                            headPortrait.setText("未上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }
                        String nickname = userInfoBean.nickname;
                        if (!TextUtils.isEmpty(nickname)) {
                            myNickname.setText(nickname);
                            myNickname.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            nicknamePrompt.setVisibility(View.GONE);
                        } else {
                            myNickname.setHint("请输入你的昵称");
                            myNickname.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            myNickname.setText(nickname);
                            nicknamePrompt.setVisibility(View.VISIBLE);
                        }
                        // Server sex "1" shows the male label; any other value, empty included,
                        // shows the female label, which submitInfo then sends as 2.
                        gender.setText("1".equals(userInfoBean.sex) ? "男" : "女");
                        String age = userInfoBean.age;
                        if (!TextUtils.isEmpty(age)) {
                            tvAge.setText(age);
                            tvAge.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        } else {
                            tvAge.setHint("未填写");
                            tvAge.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }
                        String birtyday = userInfoBean.birthday;
                        if (!TextUtils.isEmpty(birtyday)) {
                            birthday = birtyday;
                        }
                        //用户类型
                        UserPrefs.getInstance().getString("userType", "");
                        // A non-empty auth_remark means an earlier verification was rejected; its
                        // reason is shown in a dialog the user must close.
                        if (!TextUtils.isEmpty(userInfoBean.auth_remark)){
                            showAlertDialog(PerfectInformationActivity.this, "认证失败", "认证失败原因:" + userInfoBean.auth_remark + "请您重新提交认证申请!", "知道了");
                        }

                    } else {
                        ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                    }
                }
            }, "post", map, "api/User.Info/getInfo");
        }
    }

    /**
     * Shows a dialog with a custom title, message and one button; setCancelable(false) leaves the
     * button as the only way to close it.
     */
    public AlertDialog showAlertDialog(Context context, String title, String content, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cotain_title, null);
        TextView dialog_cotain_title_title = view.findViewById(R.id.dialog_cotain_title_title);
        TextView dialog_cotain_title_message = view.findViewById(R.id.dialog_cotain_title_message);
        TextView dialog_cotain_title_btn = view.findViewById(R.id.dialog_cotain_title_btn);
        dialog_cotain_title_title.setText(title);
        dialog_cotain_title_message.setText(content);
        dialog_cotain_title_btn.setText(buttonText);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        dialog_cotain_title_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }



    /**
     * View holder for the nickname popup; ButterKnife.bind fills its fields through the generated
     * PerfectInformationActivity$PopupNickname_ViewBinding.
     */
    class PopupNickname {
        @BindView(R.id.iv_exit)
        ImageView ivExit;
        @BindView(R.id.et_nick_name)
        EditText etNickname;
        @BindView(R.id.iv_clear)
        ImageView ivClear;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(com.common.sns.R.id.tv_save)
        TextView tvSave;

        public PopupNickname(View popupView) {
            ButterKnife.bind(this, popupView);
        }
    }

    /**
     * Used by submitInfo to read the gender label.
     */
    public String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

}
