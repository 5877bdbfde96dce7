/*
 * Runs a group chat room screen. It loads message history a page at a time over HTTP, adds live
 * room events that arrive through EventBus, and sends text, image and voice messages. One list,
 * messages, is shared with the chat adapter: history pages go in at the front, live messages at
 * the end, and each entry gets an item type that separates the current user's messages from other
 * people's. Images and voice clips are uploaded first, and the returned file URL is then posted to
 * a send endpoint. onResume reloads history and room info (members, role, ban state, feature
 * flags, bottom menu), and onStop posts leaveRoom.
 */
package app.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnRefreshListener2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.FriendChatBottomRvAdapter;
import com.norbetor.ie.adapter.GroupChatAdapter;
import com.norbetor.ie.adapter.GroupItemPopAdapter;
import com.norbetor.ie.ait.model.FormatRangBean;
import com.norbetor.ie.ait.model.RangBean;
import com.norbetor.ie.ait.model.UserBean;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.FriendChatBottomRvItemBean;
import com.norbetor.ie.bean.GroupInfo;
import com.norbetor.ie.bean.GroupInfoBean;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.StopInputBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.dialog.GroupAtMeMsgListDialog;
import com.norbetor.ie.dialog.GroupAtMeUserListDialog;
import com.norbetor.ie.refoctbean.ImageBean;
import com.norbetor.ie.refoctbean.VoiceBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.GlideUtils;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.SoftKeyBoardListener;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.norbetor.ie.voice.AudioPlayerUtil;
import com.norbetor.ie.voice.AudioRecorderUtil;
import com.norbetor.ie.voice.PopupWindowFactory;
import com.norbetor.ie.voice.TimeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mention.RichEditText;
import app.mention.Formattable;
import app.dialog.GiftItemView;
import app.dialog.GiftImageView;
import app.dialog.RechargeDialog;

/**
 * 聊天室
 */
public class GroupChatActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;

    @BindView(R.id.tv_user_nums)
    TextView tvUserNums;
    @BindView(R.id.tv_number)
    TextView tvAtMeNum;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.imgV_auth)
    ImageView imgVAuth;
    @BindView(R.id.iv_send)
    TextView ivSend;
    /**
     * Room id read from the launching intent's "groupId" extra in initData. It is sent as room_id
     * with most requests and compared with each socket event's room.
     */
    private String groupId;

    @BindView(R.id.refreshLayout)SmartRefreshLayout
            refreshLayout;
    /**
     * Paging cursor sent as _request_id. "0" asks for the newest page. appendMessages then moves
     * it to the request id of the first message in each loaded page, which becomes the top of the
     * list.
     */
    private String lastRequestId = "0";
    @BindView(R.id.group_chat_rv)
    RecyclerView groupChatRv;
    /**
     * Rows per page, sent as _rows by loadMessages and loadAtList.
     */
    private String pageSize = "20";

    /**
     * Sends clicks from back, the @-me badge, the report/settings row, the voice toggle and the
     * send button to onClick. Sends hold-to-talk touches to onTouch. Registers a keyboard listener
     * that lifts the bottom bar, then sets up the mention watcher and the recording popup.
     */
    @Override
    public void initView() {
        super.initView();
        SoftKeyBoardListener.setListener(this, keyboardListener);
        ivBack.setOnClickListener(this);
        rllyAtMe.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        initInputListener();
        initVoiceSupport();
    }

    /**
     * Both loads run on every resume. Coming back from settings, the camera, the picker or a
     * preview therefore reloads history from the newest page and refreshes members, role, ban
     * state and feature flags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshMessages();
        loadRoomInfo();
    }

    /**
     * Stays 0 until the first pull-to-refresh sets it to 1, and nothing sets it back.
     * appendMessages uses it to choose where to scroll, and finishRefresh uses it to decide
     * whether to close the refresh header.
     */
    int pageIndex = 0;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts leaveRoom whenever the activity stops, including when another screen such as
        // settings, a profile or an image preview covers it.
        leaveRoom();
    }

    /**
     * Resetting the cursor to "0" and clearing the list first means the reply is the newest page
     * and replaces everything shown. The adapter is told about the change when appendMessages
     * calls notifyDataSetChanged.
     */
    public void refreshMessages() {
        lastRequestId = "0";
        messages.clear();
        loadMessages();
    }

    /**
     * Counts a touch as outside when its raw screen x is left or right of the view, or its raw y
     * is more than 40 pixels above the view's top. Anything below the top edge counts as inside.
     * Example: view top at screen y 1000, so a finger at rawY 950 is outside (950 < 960) and one
     * at 970 is inside.
     */
    private  boolean isOutsideView(View view, MotionEvent event) {
        int[] touchLocation = new int[2];
        view.getLocationOnScreen(touchLocation);
        if (event.getRawX() < touchLocation[0] || event.getRawX() > touchLocation[0] + view.getWidth() ||
                event.getRawY()  < touchLocation[1] -40) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Built in setupMessageList over the same messages list. Every change to messages needs a
     * notify call on this adapter before the RecyclerView shows it.
     */
    GroupChatAdapter chatAdapter;

    /**
     * Index order is display order. Adapter click positions index straight into this list, so
     * positions and list entries must stay in step.
     */
    List<MessageSocketBean> messages = new ArrayList<>();

    /**
     * Parses server replies. It also re-types a generic DataBean payload by writing it to JSON and
     * reading it back with a TypeToken.
     */
    JsonParser gsonHelper = new JsonParser();

    /**
     * Read from preferences in initData. It is compared with sender uids to choose item types, and
     * it keeps the current user out of the @ picker and the gift recipient list.
     */
    String myUid = "";
    /**
     * Gender from preferences. onItemChildClick compares it with a sender's value to decide
     * whether tapping that avatar opens a profile.
     */
    String mySex = "";

    /**
     * Replaced as a whole on each successful loadRoomInfo reply. It stays empty until then, so the
     * @ picker and the gift dialog show no members before that reply.
     */
    List<GroupUserInfo> groupUsers = new ArrayList<>();

    /**
     * Written only by setInputBanned. While it is true, the bottom menu ignores every tap.
     */
    private boolean isInputBanned = false;
    /**
     * Created in initData with the room id and bound to the gift views. onActivityResult also
     * feeds it the chosen recipients.
     */
    public GiftListUtils giftUtil;
    @Override
    protected void onDestroy() {
        // Stops the shared player if a clip was ever played.
        super.onDestroy();
        if (null!=audioPlayer){
            audioPlayer.stop();
        }
    }

    /**
     * Member count text shown in tvUserNums, filled by loadRoomInfo.
     */
    private String memberNum;
    /**
     * Room title shown in tvGroupName, filled by loadRoomInfo.
     */
    private String roomName;
    /**
     * iv_voice flips between voice and text input. Entering voice mode shows a keyboard icon and
     * hides the keyboard if it is open; leaving restores the voice icon. iv_send uses the
     * editor-action path, so the button and the keyboard's send key share one sending routine.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_voice) {
            isVoiceMode = !isVoiceMode;
            if (isVoiceMode) {
                ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                // keyboardShown is kept by the listener registered in setupKeyboardListener, so
                // the hide call runs only when that listener last saw the keyboard open.
                if (keyboardShown) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                showVoiceInput();
            } else {
                ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                showTextInput();
            }
        } else if (id == R.id.lnly_report) {
            // Opens the room settings screen for this room id. On return, onResume reloads the
            // room.
            Intent intent = new Intent(this, GroupSettingsActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else if (id == R.id.rlly_atMe) {
            // The badge is hidden at once. The @ list is shown in atMsgDialog only when
            // loadAtList's reply arrives.
            loadAtList();
            rllyAtMe.setVisibility(View.GONE);
        } else if (id == R.id.iv_send) {
            // Calls the listener set in initInputListener with IME_ACTION_SEND, which reads, sends
            // and clears the input.
            etInputContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        }
    }

    /**
     * The current user's role in this room, from loadRoomInfo. "0" or "1" adds the moderation
     * items to showMessageMenu for other people's messages.
     */
    private String memberType;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;

    @BindView(R.id.gift_img)
    GiftImageView imgGift;
    @BindView(R.id.img_gif)
    ImageView img_gif;

    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    /**
     * Lifts the bottom bar by the keyboard height through its bottom margin and puts it back to 0
     * on hide. The cast requires rlBottom's parent to be a LinearLayout.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyboardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            rlBottom.setLayoutParams(params);
        }

        @Override
        public void keyBoardHide(int height) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            rlBottom.setLayoutParams(params);
        }
    };

    @BindView(R.id.et_input_content)
    RichEditText etInputContent;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * false means the text editor is showing; true means the hold-to-talk button is showing.
     */
    boolean isVoiceMode = false;
    /**
     * Trimmed input captured on send. sendTextMessage builds its payload from the editor itself
     * through buildUploadText.
     */
    String messageText;

    @BindView(R.id.tv_stop_input)TextView tvStopInput;

    /**
     * Set by dispatchSocketMessage just before it calls an add*Message method, which reads it to
     * pick the own or others' item type. It only applies to the message being dispatched.
     */
    boolean isSelfMessage;

    /**
     * Brings back the middle bar that the gift menu item hid, and opens recharge when the gift UI
     * asks for it.
     */
    private GiftListUtils.GiftEventListener giftListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void charge() {
            showChargeDialog();
        }
    };



    /**
     * Kept by setupKeyboardListener's callbacks. onClick reads it before hiding the keyboard.
     */
    boolean keyboardShown = false;

    /**
     * URL of the most recently uploaded image, set on the UI thread in uploadAndSendImage and
     * passed to sendImageMessage.
     */
    String avatarUrl;

    /**
     * One uploader, created in initData, handles both picked or captured images and recorded voice
     * files.
     */
    private OssUploader imageUploader;
    @BindView(R.id.imgV_report)
    ImageView imgVReport;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.rlly_atMe)
    RelativeLayout rllyAtMe;

    /**
     * Created in onCreate. onTouch and openCamera3 need it to exist before any touch or camera
     * tap.
     */
    private PermissionUtils permissionUtils;

    /**
     * Creates the permission helper and passes it the saved instance state before any permission
     * request can happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this,savedInstanceState);
    }

    /**
     * Opens the camera only once permission is granted; a refusal does nothing. The capture is
     * handled in onActivityResult's 19001 branch.
     */
    private void openCamera3() {
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(GroupChatActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }
    /**
     * Acts only on RESULT_OK. The camera branch compresses the captured file to at most the screen
     * size into a new PNG in the cache dir, then uploads and sends it; any exception in that
     * branch is swallowed. The 101 branch takes the returned uid list as gift recipients.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (19001 == requestCode) {//检验requestCode是否为打开相机的判断值
                try {
                    File captureFile = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath;//获取file
                    if (captureFile != null) {
                        String filePath = captureFile.getAbsolutePath();
                        // The screen size is both the compression bound and the width and height
                        // sent with the image message.
                        int width = ScreenUtils2.getScreenWidth(this);
                        int height = ScreenUtils2.getScreenHeight(this);
                        // The current-time file name gives each capture its own cache file.
                        String morePath =
                                (getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");

                        PicAndVideoUtils.getInstatce().sizeCompress(filePath, morePath, width, height);
                        uploadAndSendImage(morePath, width, height);
                    }
                } catch (Exception e) {
                }
            } else if (Activity.RESULT_OK == resultCode && 101 == requestCode) {
                List<String> selList = (List<String>) data.getSerializableExtra("selList");

                // The gift UI gets the list for display. The same uids are then joined for
                // setToUid.
                giftUtil.initSelUserUI(selList);
                String toUid="";
                // Each uid is followed by a comma, so ["7","9"] gives "7,9," with a trailing
                // comma.
                for (int i = 0; i < selList.size(); i++) {
                    toUid=toUid+selList.get(i)+",";

                }
                giftUtil.setToUid(toUid);

            }

        }
    }
    /**
     * Limits the picker to one image. The choice comes back through multiCallback.
     */
    private void openImagePicker(){
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, multiCallback, 1);
    }
    /**
     * Uses the original file when the user picked original quality, otherwise the large thumbnail.
     * Each item is sent with the media's own width and height.
     */
    PicAndVideoUtils.MultiCallBack multiCallback = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult result) {
            List<MediaBean> mediaBeanList = result.getResult();
            for(MediaBean mediaBean:mediaBeanList) {
                String savePath = result.isOriginal() ?
                        mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
                int width= mediaBean.getWidth();
                int height= mediaBean.getHeight();
                uploadAndSendImage(savePath, width, height);
            }
        }
    };
    /**
     * Shows the loading dialog and uploads the local file. On success it turns the result string
     * into a file URL with getFileUrl and posts the image message; the dialog is closed in
     * sendImageMessage's callbacks. On failure showUploadFailed runs.
     */
    private void uploadAndSendImage(final String savePath,final int width,final int height){
        showLoadingDialog();
        imageUploader.upload(savePath, new UploadCallback() {
            @Override
            public void onSuccess(Object o, Object o2, final String result) {
                // Switches to the UI thread before writing avatarUrl and starting the send
                // request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarUrl = imageUploader.getFileUrl(result);
                        Log.d("dev", "avatarUrl " + avatarUrl);
                        LogUtil.debug("dev", "thread " + System.currentTimeMillis());
                        sendImageMessage(avatarUrl,width,height);
                    }
                });
            }

            @Override
            public void onFailure(Object o, final ClientException clientException, final ServiceException serviceException) {
                LogUtil.debug("dev","o"+o+" clientException "+clientException+"  serviceException "+serviceException);
                showUploadFailed();
            }
        });

    }


    /**
     * Posts room id, URL and pixel size to sendImage. A reply with a non-"0" code and a message
     * shows it as a toast. Nothing is added to messages here; the list only grows from history
     * loads and socket events.
     */
    private void sendImageMessage(String url,int width,int height){

        Map<String, Object> map = new HashMap<>();
        map.put("room_id", groupId);
        map.put("image_url", url);
        map.put("image_width", width);
        map.put("image_height", height);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gsonHelper.fromJson((String) result, BaseBean.class);
                if (!"0".equals(baseBean.getCode())&& !TextUtils.isEmpty(baseBean.getMsg())) {
                    ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
                }
            }
        }, "post", map, "api/multichat.Message/sendImage");
    }

    /**
     * Reads the room id, uid and gender, builds the gift helper on the gift views and fetches the
     * room's gift list. It then sets up keyboard tracking, the uploader, the message list and
     * pull-to-refresh. chatAdapter must exist before any load reply arrives, because
     * appendMessages notifies it.
     */
    @Override
    public void initData() {
        super.initData();

        groupId = getIntent().getStringExtra("groupId");
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        mySex = UserPrefs.getInstance().getString("gender", "");

        giftUtil=new GiftListUtils(this,groupId,"");
        giftUtil.bindGiftView(giftItemView,imgGift,img_svga,img_gif);
        giftUtil.getGroupGiftListFromServer();
        giftUtil.setGiftEventListener(giftListener);

        setupKeyboardListener();
        imageUploader = new OssUploader();
        setupMessageList();

        setupRefresh();
    }

    /**
     * A pull loads the next older page with the current cursor. Setting pageIndex to 1 makes
     * appendMessages keep the old top in view and lets finishRefresh close the header.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadMessages();
            }
        });
    }
    /**
     * Animation of the row whose clip started last. Completion or a tap on another row sets it
     * back to frame 0 and stops it.
     */
    private AnimationDrawable talkDrawable;
    /**
     * Shared by playback and recording: loadVoiceUrl stores a clip URL, the recorder's onStop
     * stores the local file path, and a take under one second clears it.
     */
    private String recordPath;
    /**
     * Adapter position last passed to playVoice. It starts at 0, and the row click handler uses it
     * to tell a repeat tap from a tap on a new row.
     */
    int lastPlayedPosition;
    ImageView animationView;
    /**
     * Recording limit in milliseconds (59,000). onProgress stops the recorder once elapsed time
     * goes past it.
     */
    public static final int VoiceSumTime = 59 * 1000;


    /**
     * Loads the URL, then starts the row's animation and plays it, stopping any earlier playback.
     * Nothing plays or animates while recording or when the URL is empty.
     */
    private void playVoice(View v, int position) {
        // Loads the URL first, so recordPath always holds this row's clip when the empty check
        // runs.
        loadVoiceUrl(position);
        //正在录制时不能播放语音
        if (TextUtils.isEmpty(recordPath)||isRecording) {
            return;
        }
        // The row's animation starts before playback, and talkDrawable now points at this row.
        animationView = startPlayAnimation(v);
        // 停止上一个语音
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayerUtil();
        } else {
            audioPlayer.stop();
        }
        // The completion listener resets whatever talkDrawable holds when playback ends, which is
        // the row started last.
        audioPlayer.start(recordPath, new MediaPlayer.OnCompletionListener() {
            //播放结束时停止动画
            @Override
            public void onCompletion(MediaPlayer mp) {
                talkDrawable.selectDrawable(0);
                talkDrawable.stop();
            }
        });

    }

    /**
     * Re-types the message payload as DataBean<VoiceBean> by writing the generic DataBean to JSON
     * and parsing it back with a TypeToken, then copies voice_url into recordPath. position must
     * be a valid index into messages.
     */
    private void loadVoiceUrl(int position) {
        MessageSocketBean messageSocketBean = messages.get(position);

        MessageSocketBean.DataBean dataBean1 = messageSocketBean.getData();
        Type type = new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {

        }.getType();
        String json = gsonHelper.toJson(dataBean1);
        MessageSocketBean.DataBean dataBean = gsonHelper.fromJson(json, type);

        recordPath = ((VoiceBean) dataBean.getInfo()).voice_url;

        LogUtil.debug("dev", "voice_url " + recordPath);
        LogUtil.debug("dev", "!audioRecorder "+!isRecording);
    }
    /**
     * Created on the first play. The row click handler sets it to null after stopping a clip, so
     * the next play creates a new one.
     */
    private AudioPlayerUtil audioPlayer;

    /**
     * The row must contain animation_iv with an AnimationDrawable. That drawable is kept in
     * talkDrawable so later taps and the completion callback can stop it.
     */
    @NonNull private ImageView startPlayAnimation(View v) {
        ImageView imageView = v.findViewById(R.id.animation_iv);
        talkDrawable = (AnimationDrawable) imageView.getDrawable();
        talkDrawable.start();
        return imageView;
    }



    /**
     * With RECORD_AUDIO granted, every touch event goes to handleVoiceTouch. Without it, only
     * ACTION_DOWN asks for the permission and the rest of the gesture is ignored. Returning false
     * lets the view's own touch handling continue.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

            if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                handleVoiceTouch(v, event);
            } else {
                //申请权限
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                permissionUtils.applyAudioPermission(null);
            }
        return false;
    }

    /**
     * Popup and its views, bound in bindRecordPopup. handleVoiceTouch changes their image,
     * background, hint and timer for each phase of the gesture.
     */
    PopupWindowFactory recordPopup;
    ImageView recordingIcon;
    TextView recordingHint;
    TextView recordingTime;
    RelativeLayout recordPopupBg;

    /**
     * Records from one press. DOWN starts the recorder and shows the popup. MOVE marks the take as
     * cancelled while the finger is outside the button and updates the popup. UP or CANCEL
     * restores the button, then cancels the take, drops a take under one second, or keeps its
     * whole seconds, and finally stops the recorder and closes the popup.
     */
    private void handleVoiceTouch(View v, MotionEvent event) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // Set on every event, so playVoice refuses to play while the finger is down. UP and CANCEL
        // set it back to false.
        isRecording = true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isRecordCancelled = false;
                float x = event.getX();
                float y = event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.white));
                // Starts the take. The recorder's onProgress callback then fills recordingTime and
                // enforces the 59 s limit.
                audioRecorder.start();

                recordingIcon.setVisibility(View.GONE);
                recordPopupBg.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                recordingHint.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                recordingTime.setVisibility(View.GONE);
                recordPopup.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;

            case MotionEvent.ACTION_MOVE:
                // Sliding out of the button marks the take as cancelled, and sliding back in
                // clears the mark. The value at release decides the outcome.
                if (isOutsideView(v,event)) {
                    // 取消录音
                    isRecordCancelled = true;
                    LogUtil.debug("dev", "外");
                    recordingIcon.setVisibility(View.GONE);
                    recordingIcon.setImageResource(R.mipmap.voice_undo_send);

                    recordPopupBg.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    recordingHint.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    recordingTime.setVisibility(View.GONE);
                } else {
                    isRecordCancelled = false;
                    LogUtil.debug("dev", "内");
                    x = event.getX();
                    y = event.getY();
                    recordPopupBg.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                    recordingIcon.setVisibility(View.GONE);

                    recordingTime.setVisibility(View.VISIBLE);
                    recordingHint.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }

                recordPopup.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                break;

            case MotionEvent.ACTION_UP:
                // 抬起后继续执行与取消相同的收尾处理
            case MotionEvent.ACTION_CANCEL:
                isRecording = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // A take released while the finger was outside is cancelled and not kept.
                if (isRecordCancelled) {
                    audioRecorder.cancel();
                } else {
                    // Example: 850 ms is under 1,000, so the popup shows the too-short hint and
                    // the take is cancelled. 3,400 ms sets recordSeconds to 3.
                    long sumTime = audioRecorder.getSumTime();
                    if (sumTime < 1_000) {
                        LogUtil.debug("dev", "audioRecorderUtil " + audioRecorder);
                        recordingIcon.setVisibility(View.VISIBLE);
                        recordingIcon.setImageResource(R.mipmap.voice_short);

                        recordPopupBg.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        recordingHint.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        recordingTime.setVisibility(View.GONE);
                        recordPopup.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorder.cancel();
                        // Drops the path of the discarded short take.
                        recordPath = "";

                    } else {
                        recordSeconds = sumTime / 1000;
                    }


                }
                // stop is called on every release, after any cancel. The upload happens in the
                // onStop callback set in setupRecordPopup.
                audioRecorder.stop();
                recordPopup.dismiss();
                break;
            default:
                break;
        }


    }


    /**
     * Created in setupRecordPopup and writes under cacheDir/audio, so cacheDir must be set before
     * that.
     */
    AudioRecorderUtil audioRecorder;
    private String cacheDir;
    private boolean isRecording = false;
    /**
     * Whole seconds of the current take. onProgress and release write it, and sendVoiceMessage
     * reads it.
     */
    long recordSeconds;
    /**
     * Set to false on DOWN, switched by MOVE position, read on UP or CANCEL.
     */
    boolean isRecordCancelled = false;
    /**
     * Prefers the app-specific external files dir; a null return makes getAbsolutePath throw into
     * the first catch. After an Exception it uses a package-named folder on mounted external
     * storage, or the internal files dir if none is mounted. Any other Throwable goes straight to
     * the internal files dir.
     */
    public void initCacheDir(Context context) {
        try {
            cacheDir = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("dev", "" + e.getMessage());
            // Fall back
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + context.getPackageName();
            } else {
                cacheDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            cacheDir = context.getFilesDir().getAbsolutePath();
        }

    }
    /**
     * The cache dir must be resolved first, because setupRecordPopup builds the recorder's output
     * path from it.
     */
    private void initVoiceSupport() {
        initCacheDir(this);
        setupRecordPopup();
    }

    /**
     * The hint text view comes from another module's R class. The other three views come from this
     * app's R.
     */
    private void bindRecordPopup(View v) {
        recordPopupBg = v.findViewById(R.id.rl_popup_bj);
        recordingIcon = v.findViewById(R.id.iv_recording_icon);
        recordingHint=v.findViewById(com.common.sns.R.id.tv_content);
        recordingTime=v.findViewById(R.id.tv_recording_time);
    }

    /**
     * Inflates the microphone popup at 153 by 80 dp, binds its views and creates the recorder.
     * onProgress drives the timer and the time limit. onStop stores the file path and uploads it,
     * and a successful upload posts the voice message.
     */
    private void setupRecordPopup() {
        View contentView = View.inflate(this, R.layout.layout_microphone, null);
        int width = DpPxConversion.getInstance().dp2px(this,153);
        int height = DpPxConversion.getInstance().dp2px(this,80);

        recordPopup = new PopupWindowFactory(this, contentView, width, height);
        bindRecordPopup(contentView);

        audioRecorder = new AudioRecorderUtil(cacheDir + File.separator + "audio");
        audioRecorder.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {
            @Override
            public void onStart() {
                // 录音开始

            }

            @Override
            public void onError(Exception e) {

            }

            // time is the elapsed ms. recordSeconds holds whole seconds (12,345 ms gives 12),
            // and it is the value sendVoiceMessage sends.
            @Override
            public void onProgress(double db, long time) {
                // Example: 12,345 ms shows through TimeUtils and stores 12 in recordSeconds.
                recordingTime.setText(TimeUtils.long2String(time));
                recordSeconds = time / 1000;
                LogUtil.debug("dev", "recordingTime " + recordSeconds);
                // Example: at 59,200 ms the limit is passed and the recorder is stopped without
                // the finger being lifted.
                if (time > VoiceSumTime) {
                    audioRecorder.stop();
                }
            }

            @Override
            public void onStop(String filePath) {
                // 录音结束
                recordPopup.dismiss();
                // Every stop, whether from release or the time limit, stores the file path here
                // and uploads it.
                recordPath = filePath;
                Log.e("===path", recordPath);
                uploadRecording();
            }

            // Uses the same uploader as images. On success, the file URL goes into
            // uploadedVoiceUrl on the UI thread and sendVoiceMessage posts it; on failure
            // showUploadFailed runs.
            private void uploadRecording() {
                showLoadingDialog();
                imageUploader.upload(recordPath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object o2, final String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadedVoiceUrl = imageUploader.getFileUrl(result);
                                Log.d("dev", "avatarUrl " + uploadedVoiceUrl);
                                sendVoiceMessage();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object o, final ClientException clientException, final ServiceException serviceException) {
                        showUploadFailed();
                    }
                });
            }

            @Override
            public void onCancel() {
                // 录音取消

            }
        });
    }
    /**
     * File URL of the last uploaded recording, set in uploadRecording and read by
     * sendVoiceMessage.
     */
    String uploadedVoiceUrl;
    /**
     * voice_time is whole seconds as a string, for example "12" for a 12.3 s take. Both callbacks
     * close the loading dialog opened by uploadRecording, and a non-"0" code shows the server
     * message.
     */
    private void sendVoiceMessage(){
        Map<String,Object> params=new HashMap<>();
        LogUtil.debug("dev","recordingTime "+recordSeconds);
        params.put("room_id",groupId);
        params.put("voice_url",uploadedVoiceUrl);
        params.put("voice_time", recordSeconds + "" );
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gsonHelper.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
                }
            }
        }, "post", params, "api/multichat.Message/sendVoice");
    }

    /**
     * Created once and reused for every later request to show recharge.
     */
    private RechargeDialog chargeDialog;
    /**
     * true while a show request is waiting for loadChargePackage's reply.
     */
    private boolean pendingChargeDialog;
    /**
     * Cached recharge package. While it is null, showChargeDialog fetches it first.
     */
    private ChargePackageBean chargePackage;
    /**
     * If the package is cached, it shows the single dialog instance at once. Otherwise it marks
     * the request pending and fetches the package, and loadChargePackage opens the dialog when a
     * successful reply arrives.
     */
    public void showChargeDialog() {
        pendingChargeDialog = true;
        if (chargePackage == null) {
            loadChargePackage();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new RechargeDialog(this, chargePackage);
            }
            chargeDialog.show();
            pendingChargeDialog = false;
        }
    }

    /**
     * On code "0" it caches the package, stores the coin count in preferences and has the gift UI
     * update its count. The dialog is opened only when a request is pending and no dialog exists
     * yet. Failures are silent and leave the flag set.
     */
    private void loadChargePackage() {
        Map<String, Object> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> chargePackage = new JsonParser().fromJson((String) result, type);
                if ("0".equals(chargePackage.getCode())) {
                    GroupChatActivity.this.chargePackage = chargePackage.getData();
                    UserPrefs.getInstance().put("coinNum", GroupChatActivity.this.chargePackage.getCoin());
                    giftUtil.updateColdNum();
                    if (pendingChargeDialog && chargeDialog == null) {
                        chargeDialog = new RechargeDialog(GroupChatActivity.this, GroupChatActivity.this.chargePackage);
                        chargeDialog.show();
                        pendingChargeDialog = false;
                    }
                }
            }
        }, "post", params, "api/Wallet.Recharge/package_pd");
    }

    /**
     * Text mode: hides and disables the hold-to-talk button and shows the editor.
     */
    private void showTextInput() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    /**
     * Voice mode: shows and enables the hold-to-talk button and hides the editor. Exactly one of
     * the two is visible.
     */
    private void showVoiceInput() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }

    /**
     * Records keyboard visibility for onClick. When the keyboard opens, it scrolls toward the end
     * of the list and redraws the rows.
     */
    private void setupKeyboardListener() {
        SoftKeyBoardListener.setListener(GroupChatActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardShown = true;
                groupChatRv.smoothScrollToPosition(messages.size()+1);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardShown = false;
            }
        });
    }

    /**
     * Builds a three-cell grid: gift, camera, album. cam selects the enabled or greyed icons for
     * camera and album, and when it is false their taps do nothing. Every tap is ignored while
     * input is banned.
     */
    private void setupBottomMenu(boolean cam) {
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 3));
        List<FriendChatBottomRvItemBean> data = new ArrayList<>();
        // Icons are passed as resource ids converted to strings.
        data.add(new FriendChatBottomRvItemBean(R.mipmap.friend_chat_gift + "", getResources().getString(R.string.friend_chat_gift_text)));
        data.add(new FriendChatBottomRvItemBean((cam? R.mipmap.friend_chat_take_picture: R.mipmap.friend_chat_take_picture_un) + "", getResources().getString(R.string.friend_chat_take_picture_text)));
        data.add(new FriendChatBottomRvItemBean((cam? R.mipmap.friend_chat_photo_album: R.mipmap.friend_chat_photo_album_un) + "", getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomRvAdapter bottomRvAdapter = new FriendChatBottomRvAdapter(data);
        friendChatBottomRv.setAdapter(bottomRvAdapter);
        bottomRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isInputBanned) {//被禁言
                    return;
                }
                switch (position) {
                    case 0://礼物
                        // Hides the middle bar while the gift dialog is open. giftDialogDismiss
                        // brings it back.
                        rlMiddle.setVisibility(View.GONE);


                        // Offers every room member except the current user as a gift recipient.
                        List<GroupUserInfo> groupUserInfoList=new ArrayList<>();
                        for (int i = 0; i < groupUsers.size(); i++) {
                            if (!myUid.equals((groupUsers.get(i).getUid()))){
                                groupUserInfoList.add(groupUsers.get(i));
                            }
                        }
                         giftUtil.showGiftsGroupDialog(true,groupUserInfoList);
                        break;
                    case 1://拍照
                        if (cam) {
                            openCamera3();
                        }
                        break;
                    case 2://相册
                        if (cam) {
                            openImagePicker();
                        }
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * A long press opens the message menu anchored at the row's time view. Child taps handle image
     * preview, opening the sender's profile and starting or stopping voice clips, each using the
     * tapped position as an index into messages.
     */
    private void setupMessageList() {
        groupChatRv.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new GroupChatAdapter(messages, this);
        groupChatRv.setAdapter(chatAdapter);
        chatAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSocketBean socketBean = messages.get(position);
                View messageView = view.findViewById(com.lqr.audio.R.id.time);
                showMessageMenu(messageView, socketBean);
                return true;
            }
        });
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSocketBean socketBean = messages.get(position);
                UserBaseBean fromUser = socketBean.getFromUser();
                MessageSocketBean.DataBean body = socketBean.getData();
                int id = view.getId();
                if (id == com.ms.banner.R.id.content) {//图片消息
                    int itemType = socketBean.getItemType();
                    // Only image rows (2 own, 12 others') open a preview. The payload is re-typed
                    // to ImageBean the same way voice payloads are.
                    if (itemType == 2 || itemType == 12) {
                        Type type = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {

                        }.getType();
                        String json = gsonHelper.toJson(body);
                        MessageSocketBean.DataBean dataBean = gsonHelper.fromJson(json, type);
                        ImageBean valBean = (ImageBean) dataBean.getInfo();
                        openPreview(valBean.image_url, itemType);

                    }

                } else if (id == R.id.img) {//打开个人中心
                    // Tapping your own avatar does nothing. A profile also does not open when
                    // sender and viewer both have "1" or both have "2".
                    if (!TextUtils.equals(myUid, fromUser.getUid())) {
                        if (TextUtils.equals("1", fromUser.getSex()) && fromUser.getSex().equals(mySex)) {
                            return;
                        }
                        if (TextUtils.equals("2", fromUser.getSex()) && fromUser.getSex().equals(mySex)) {
                            return;
                        }
                        Intent intent = new Intent(GroupChatActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("toUid",fromUser.getUid());
                        startActivity(intent);
                        // Passing 0 and 0 opens the profile with no transition animation.
                        overridePendingTransition(0,0);
                    }

                } else if (id == R.id.rl_content) {
                    //播放语音
                    if (position != lastPlayedPosition) {
                        // A tap on a different row first stops the old clip and resets its
                        // animation.
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (talkDrawable != null) {
                            talkDrawable.selectDrawable(0);
                            talkDrawable.stop();
                            audioPlayer = null;
                        }
                    }

                    // A tap on the row that is still animating stops it and returns, so a second
                    // tap works as stop. Example: tap row 4 to play it, tap row 4 again to stop
                    // it, tap row 6 and row 4 stops while row 6 plays.
                    if (position ==lastPlayedPosition &&talkDrawable != null && talkDrawable.isRunning() ) {
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        if (talkDrawable != null) {
                            talkDrawable.selectDrawable(0);
                            talkDrawable.stop();
                            audioPlayer = null;
                        }
                        return;
                    }
                    playVoice(view, position);
                    lastPlayedPosition = position;

                }
            }
        });
    }
    /**
     * Created again on each long press. The item click handler dismisses it.
     */
    private PopupWindow messagePopup;
    /**
     * Labels of the open menu. The click handler maps labels back to actions, so the label text
     * must match on both sides.
     */
    private List<String> popupItems=new ArrayList<>();
    /**
     * Own messages get 删除 and 撤回 at 106 dp. Other people's messages get only 删除 at 53 dp. If the
     * sender's member type is not "0" and the viewer's memberType is "0" or "1", 撤回, then 解禁 or 禁言
     * by the sender's banned_post, then 移除 are added at 212 dp.
     */
    public void showMessageMenu(View view, MessageSocketBean socketBean) {
        UserBaseBean fromUser = socketBean.getFromUser();

        socketBean.getData();

        boolean other= !fromUser.getUid().equals(myUid);

        int width=DpPxConversion.getInstance().dp2px(this,106);
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_group_item_pop, null);
        messagePopup=new PopupWindow(inflate);


        RecyclerView recy_pop = inflate.findViewById(R.id.recy_pop);
        recy_pop.setLayoutManager(new LinearLayoutManager(GroupChatActivity.this, LinearLayoutManager.HORIZONTAL,false));

        popupItems.clear();
        if (other) {
            popupItems.add("删除");
            width=DpPxConversion.getInstance().dp2px(this,53);
            // Example: a sender with type "2" viewed by memberType "1" gets the full four-item
            // moderation menu; a sender with type "0" gets only 删除.
            if (!"0".equals(fromUser.getMember_type())&&("0".equals(memberType)||"1".equals(memberType))){
                popupItems.add("撤回");
                  if (fromUser.getBanned_post().equals("1")){
                      popupItems.add("解禁");
                  }else{
                      popupItems.add("禁言");
                  }
                popupItems.add("移除");
                width=DpPxConversion.getInstance().dp2px(this,212);
            }
        } else {
            popupItems.add("删除");
            popupItems.add("撤回");
        }

        GroupItemPopAdapter groupItemPopAdapter=new GroupItemPopAdapter(popupItems);
        groupItemPopAdapter.bindToRecyclerView(recy_pop);

        recy_pop.setAdapter(groupItemPopAdapter);
        groupItemPopAdapter.setNewData(popupItems);

        groupItemPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // 删除 calls deleteMessage, 移除 removeMember, 禁言 banMember, 解禁 unbanMember and 撤回
                // withdrawMessage. The popup closes after any tap.
                String pop = popupItems.get(position);

                if ("删除".equals(pop)){

                    deleteMessage(socketBean.get_request_id());
                }else if ("移除".equals(pop)){
                    removeMember(fromUser.getUid());
                }else if ("禁言".equals(pop)){
                    banMember(fromUser.getUid());
                }else if ("解禁".equals(pop)){
                    unbanMember(fromUser.getUid());
                }else if ("撤回".equals(pop)){
                    withdrawMessage(socketBean.get_request_id());
                }
                messagePopup.dismiss();
            }
        });
        messagePopup.setWidth(width);
        messagePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        messagePopup.setFocusable(true);
        messagePopup.setOutsideTouchable(true);
        // Each popup is raised 25 dp from below the anchor. The 212 dp menu shifts left by width /
        // 1.5 (about 141 dp), the 53 dp menu by its full width, and the own-message menu shifts
        // right by 106 / 1.5 (about 70 dp).
        int marginBottom = DpPxConversion.getInstance().dp2px(this,25);
        if (other) {
            // The wide menu is recognised by comparing its pixel width with a fresh dp2px(212).
            if (width == DpPxConversion.getInstance()
                    .dp2px(this, 212) ) {
                messagePopup.showAsDropDown(view, -((int) (width / 1.5)), -marginBottom, Gravity.CENTER);
            } else {
                messagePopup.showAsDropDown(view, -width, -marginBottom, Gravity.CENTER);
            }
        } else {
            messagePopup.showAsDropDown(view, ((int) (width / 1.5)), -marginBottom, Gravity.CENTER);
        }
    }

    /**
     * Posts message_id. On a reply it shows the server message and reloads history from the newest
     * page. Failures are silent.
     */
    private void deleteMessage(String request_id) {
        Map<String,String> map=new HashMap<>();
        map.put("message_id",request_id);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) result, type);
                ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
                refreshMessages();
            }
        }, "post", map, "api/multichat.Message/deleteChat");
    }

    /**
     * Posts the uid to remove and shows the server message. The list itself is refreshed only when
     * a multi_chat.remove event arrives in chatMessage.
     */
    private void removeMember(String uid) {
        Map<String,String> map=new HashMap<>();
        map.put("room_id",groupId);
        map.put("to_uid",uid);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) result, type);
                ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
            }
        }, "post", map, "api/multichat.Message/removeMember");
    }

    /**
     * Posts estoppel for the uid, shows the server message and reloads history. The reloaded
     * messages carry the banned_post flag that showMessageMenu reads.
     */
    private void banMember(String uid) {
        Map<String,String> map=new HashMap<>();
        map.put("room_id",groupId);
        map.put("to_uid",uid);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) result, type);
                ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
                refreshMessages();
            }
        }, "post", map, "api/multichat.Message/estoppel");
    }
    /**
     * Posts removeEstoppel for the uid, shows the server message and reloads history, like
     * banMember.
     */
    private void unbanMember(String uid) {
        Map<String,String> map=new HashMap<>();
        map.put("room_id",groupId);
        map.put("to_uid",uid);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) result, type);
                ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
                refreshMessages();
            }
        }, "post", map, "api/multichat.Message/removeEstoppel");
    }
    /**
     * Posts withdraw and shows the server message. The list changes when chatMessage gets
     * multi_chat.revoke and reloads.
     */
    private void withdrawMessage(String request_id) {
        Map<String,String> map=new HashMap<>();
        map.put("message_id",request_id);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = new JsonParser().fromJson((String) result, type);
                ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());

            }
        }, "post", map, "api/multichat.Message/withdraw");
    }

    /**
     * Called here only with item type 2 or 12. It then passes the index of url in the map built by
     * updateImageGallery as PICTURE_POSITION, with picture_type 0, and adds no position if url is
     * missing from the map. Other types would pass the URL and the type. Exceptions are swallowed.
     */
    private void openPreview(String url, int itemType) {
        try {
            Intent intent = new Intent(this, PicturePreviewActivity.class);
            if (itemType == 2 || itemType == 12) {
                for (Map.Entry<String, Integer> urlListEntry : GlideUtils.getInstance().getUrlLinkedHashMap().entrySet()) {
                    if (urlListEntry.getKey().equals(url)) {//当前图片地址
                        intent.putExtra("PICTURE_POSITION", urlListEntry.getValue());//当前图片位置
                    }
                }
            } else {
                intent.putExtra("picture_url", url);
            }
            if (itemType == 2 || itemType == 12)
                intent.putExtra("picture_type", 0);
            else intent.putExtra("picture_type", itemType);
            startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Same cursor and page size as loadMessages, but from the atList endpoint. On code "0" the
     * list is stored and shown in atMsgDialog, not merged into messages. Failures are silent.
     */
    private void loadAtList() {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        map.put("_request_id", lastRequestId);
        map.put("_rows", pageSize);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                // Also closes a pull-to-refresh header when pageIndex is 1.
                finishRefresh();
                Type type = new TypeToken<BaseListBean<MessageSocketBean>>() {

                }.getType();

                BaseListBean<MessageSocketBean> groupListBeanBaseBean = gsonHelper.fromJson((String) result, type);
                String code = groupListBeanBaseBean.getCode();

                if ("0".equals(code)) {
                    ListBean<MessageSocketBean> data = groupListBeanBaseBean.getData();
                    List<MessageSocketBean> messageSocketBeanList = data.getList();

                    atMeMessages = messageSocketBeanList;
                    atMsgDialog.showInviteDialog(atMeMessages);
                } else {
                    ToastUtils.showToast(getApplicationContext(), groupListBeanBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/multichat.Message/atList");

    }

    /**
     * Last @-me list from loadAtList, passed to atMsgDialog.
     */
    List<MessageSocketBean> atMeMessages = new ArrayList<>();

    /**
     * Created when the field is set up, with this activity as its context.
     */
    GroupAtMeMsgListDialog atMsgDialog=new GroupAtMeMsgListDialog(this);
    /**
     * Requests the page before lastRequestId ("0" for newest). Success prepends it through
     * appendMessages; a non-"0" code shows a toast. Both success and failure close the loading
     * dialog and, after a pull, the refresh header.
     */
    private void loadMessages() {

        Map<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        map.put("_request_id", lastRequestId);
        map.put("_rows", pageSize);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                finishRefresh();
                Type type = new TypeToken<BaseListBean<MessageSocketBean>>() {

                }.getType();

                BaseListBean<MessageSocketBean> groupListBeanBaseBean = gsonHelper.fromJson((String) result, type);
                String code = groupListBeanBaseBean.getCode();

                if ("0".equals(code)) {
                    ListBean<MessageSocketBean> data = groupListBeanBaseBean.getData();
                    List<MessageSocketBean> messageSocketBeanList = data.getList();
                    appendMessages(messageSocketBeanList);
                } else {
                    ToastUtils.showToast(getApplicationContext(), groupListBeanBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                finishRefresh();
            }
        }, "post", map, "api/multichat.Message/lists");

    }

    /**
     * Maps server types to item types. Own messages: text to image to voice to gift to notice give
     * 1 to 5, and viptip gives 66. Others' messages give 11 to 15. revoke gives 77 for both, and
     * other types keep their existing item type. Example: another user's voice clip becomes 13.
     */
    private void appendMessages(List<MessageSocketBean> messageSocketBeanList) {
        List<MessageSocketBean> messageSocketBeanList2 = new ArrayList<>();

        for (int i = 0; i < messageSocketBeanList.size(); i++) {
            MessageSocketBean messageSocketBean = messageSocketBeanList.get(i);

            MessageSocketBean.DataBean data = messageSocketBean.getData();
            String type = data.getType();
            if (myUid.equals(messageSocketBean.getFromUser().getUid())) {
                if ("text".equals(type)) {
                    messageSocketBean.setItemType(1);
                } else if ("image".equals(type)) {
                    messageSocketBean.setItemType(2);
                } else if ("voice".equals(type)) {
                    messageSocketBean.setItemType(3);
                } else if ("gift".equals(type)) {
                    messageSocketBean.setItemType(4);
                } else if ("notice".equals(type)) {
                    messageSocketBean.setItemType(5);
                } else if (type.equals("viptip")) {//VIP消息
                    messageSocketBean.setItemType(66);
                }else if (type.equals("revoke")) {//撤回消息
                    messageSocketBean.setItemType(77);
                }
            } else {
                if ("text".equals(type)) {
                    messageSocketBean.setItemType(11);
                } else if ("image".equals(type)) {
                    messageSocketBean.setItemType(12);
                } else if ("voice".equals(type)) {
                    messageSocketBean.setItemType(13);
                } else if ("gift".equals(type)) {
                    messageSocketBean.setItemType(14);
                } else if ("notice".equals(type)) {
                    messageSocketBean.setItemType(15);
                } else if (type.equals("revoke")) {//撤回消息
                    messageSocketBean.setItemType(77);
                }
            }

            // The first message of the page becomes the next cursor. An empty page leaves it
            // unchanged.
            if (i == 0) {
                lastRequestId = messageSocketBean.get_request_id();
            }
            messageSocketBeanList2.add(messageSocketBean);
        }

        // Inserting at 0 keeps server order inside the page: page [a,b,c] over [d,e] gives
        // [a,b,c,d,e].
        messages.addAll(0, messageSocketBeanList2);

        updateImageGallery();
        // After a pull it scrolls to the page's length, which is the message that was on top
        // before. Example: 20 new rows puts position 20 in view. Otherwise it jumps to the last
        // message.
        if (1 == pageIndex) {
            groupChatRv.scrollToPosition(messageSocketBeanList2.size());
        } else {
            groupChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        chatAdapter.notifyDataSetChanged();


    }

    /**
     * Rebuilds a url-to-index map over image messages in list order and hands it to GlideUtils,
     * where openPreview looks up positions. Every payload is parsed as DataBean<ImageBean>, and
     * only type "image" with a URL counts. A repeated URL keeps its first index. Example: u1, u2,
     * u1 gives {u1:0, u2:1}.
     */
    private void updateImageGallery() {
        //维护图片消息 供预览使用

        LinkedHashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();
        List<String> itemSource = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageSocketBean messageSocketBean = messages.get(i);
            MessageSocketBean.DataBean data = messageSocketBean.getData();
            Type type = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {

            }.getType();
            String json = gsonHelper.toJson(data);
            MessageSocketBean.DataBean dataBean = gsonHelper.fromJson(json, type);
            String type1 = dataBean.getType();
            Object info = dataBean.getInfo();
            String url=null;
            if (info!=null){
                url = ((ImageBean)info).image_url;
            }
            if (type1!=null &&  type1.equals("image") && url!=null) {//是图片
                itemSource.add(url);
            }
        }
        if (itemSource!=null &&itemSource.size()>0)
            for (int pos = 0; pos < itemSource.size(); pos++) {
                if (!urlLinkedHashMap.containsKey(itemSource.get(pos))) {
                    urlLinkedHashMap.put(itemSource.get(pos), pos);
                }
            }

        GlideUtils.getInstance().setUrlImageLinkedHashMap(urlLinkedHashMap);

    }

    /**
     * Applies a live ban change on the main thread: banned_status "1" bans, any other value lifts
     * the ban, and banned_msg goes to the ban bar. A null payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopInputMessage(StopInputBean ev) {
        StopInputBean.DataBean data = ev.getData();
        if (data!=null) {
            if ("1".equals(data.getBanned_status())) {
                setInputBanned(true, data.getBanned_msg());
            } else {
                setInputBanned(false,data.getBanned_msg());
            }
        }
    }
    /**
     * Runs on the main thread and drops events for other rooms. multi_chat.send appends one
     * message, multi_chat.revoke reloads all history, and multi_chat.remove is handled per uid.
     * Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> ev) {
        MessageSocketBean data = ev.getData();
        if (!groupId.equals(data.getFromRoomId())) {// 需要来自当前聊天室
            return;
        }
        if ("multi_chat.send".equals(ev.getType())) {//消息

            dispatchSocketMessage(ev);
        } else if ("multi_chat.revoke".equals(ev.getType())) {//撤销消息
            refreshMessages();
        }else if ("multi_chat.remove".equals(ev.getType())) {//移除
                  // For each listed uid: if it is the current user, a toast shows and the screen
                  // closes. Any other uid leads to one full reload after the loop.
                  List<String> toUidList = data.getData().getTo_uid();
                  if (toUidList!=null&&toUidList.size()>0){
                      boolean othersRemoved = false;
                      for (int i = 0; i < toUidList.size(); i++) {
                          if (myUid.equals((toUidList.get(i)))){

                              //当前用户 自己被移除
                              ToastUtils.showToast(GroupChatActivity.this,"你被"+data.getData().getMsg());
                              // finish does not end the loop, so the remaining uids are still
                              // checked.
                              finish();
                          }else{
                              //其它用户被移除 刷新消息
                              othersRemoved = true;
                          }
                      }
                      if (othersRemoved) {
                          refreshMessages();
                      }
                  }

        }

    }

    /**
     * Copies the event's request id onto the message so delete and withdraw can use it, records
     * whether the sender is the current user, and routes by payload type. Types other than text,
     * image, voice, gift and notice are not added.
     */
    private void dispatchSocketMessage(SocketBaseBean<MessageSocketBean> ev) {
        MessageSocketBean data = ev.getData();
        String request_id = ev.get_request_id();
        MessageSocketBean.DataBean body = data.getData();
        String fromUid = data.getFromUser().getUid();//消息的发送方
        String type = body.getType();
        isSelfMessage = myUid.equals(fromUid);
        // When the list is empty, the id of the live message also becomes the cursor that
        // loadMessages and loadAtList send.
        if (messages.isEmpty()) {
            lastRequestId = request_id;
        }

        data.set_request_id(request_id);
        if ("text".equals(type)) {

            addTextMessage(data, request_id);
        } else if ("image".equals(type)) {

            addImageMessage(data, request_id);
        } else if ("voice".equals(type)) {

            addVoiceMessage(data, request_id);
        } else if ("gift".equals(type)) {

            addGiftMessage(data, request_id);
        } else if ("notice".equals(type)) {
            addNoticeMessage(data, request_id);
        }
    }

    /**
     * The header closes only after a pull (pageIndex 1), with a 1,000 ms delay.
     */
    private void finishRefresh() {
        if (1 == pageIndex) {

            refreshLayout.finishRefresh(1000);

        }
    }

    /**
     * The message body comes from buildUploadText, which reads the editor, so this must run before
     * the editor is cleared, as onEditorAction does. Nothing is added to the list here. A non-"0"
     * reply shows the server message.
     */
    private void sendTextMessage() {
        Map<String,Object> params=new HashMap<>();
        params.put("room_id",groupId);
        params.put("message",buildUploadText());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gsonHelper.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(GroupChatActivity.this,baseBean.getMsg());
                }
            }
        }, "post", params, "api/multichat.Message/sendText");
    }

    /**
     * Own text is 1 and others' text is 11. Only this method notifies just the inserted row; the
     * other add methods redraw everything.
     */
    private void addTextMessage(MessageSocketBean data, String requestId) {
        if (isSelfMessage) {
            data.setItemType(1);
        } else {
            data.setItemType(11);
        }
        messages.add(data);

        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyItemInserted(messages.size() - 1);
    }

    /**
     * Own notice is 5, others' is 15. Appends, scrolls to the end and redraws.
     */
    private void addNoticeMessage(MessageSocketBean data, String requestId) {
        if (isSelfMessage) {
            data.setItemType(5);
        } else {
            data.setItemType(15);
        }
        messages.add(data);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Own gift is 4, others' is 14. Appends, scrolls to the end and redraws.
     */
    private void addGiftMessage(MessageSocketBean data, String requestId) {
        if (isSelfMessage) {
            data.setItemType(4);
        } else {
            data.setItemType(14);
        }
        messages.add(data);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Own image is 2, others' is 12. The gallery map is rebuilt so the new image gets a preview
     * index.
     */
    private void addImageMessage(MessageSocketBean data, String requestId) {
        if (isSelfMessage) {
            data.setItemType(2);
        } else {
            data.setItemType(12);
        }
        messages.add(data);
        updateImageGallery();
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Own voice is 3, others' is 13. Appends, scrolls to the end and redraws.
     */
    private void addVoiceMessage(MessageSocketBean data, String requestId) {
        if (isSelfMessage) {
            data.setItemType(3);
        } else {
            data.setItemType(13);
        }
        messages.add(data);
        groupChatRv.smoothScrollToPosition(messages.size() - 1);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_group_chat;
    }


    /**
     * Room voice flag from loadRoomInfo, true by default. setInputBanned checks it so lifting a
     * ban does not make the voice toggle clickable in a room with voice off.
     */
    boolean voiceEnabled = true;

    /**
     * On code "0" it stores members, count, name and role, updates the title, applies ban state,
     * shows or hides the @-me badge, sets the voice toggle from enabled_voice and rebuilds the
     * bottom menu from enabled_image. Failures are silent.
     */
    private void loadRoomInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<GroupInfoBean>>() {
                }.getType();
                BaseBean<GroupInfoBean> groupInfoBeanBaseBean = new JsonParser().fromJson((String) result, type);
                if ("0".equals(groupInfoBeanBaseBean.getCode())) {
                    GroupInfoBean groupInfoBean = groupInfoBeanBaseBean.getData();
                    groupUsers = groupInfoBeanBaseBean.getData().getList();
                    GroupInfo info = groupInfoBean.getInfo();
                    memberNum = info.getMember_num();

                    roomName = info.getRoom_name();

                    memberType = info.getMember_type();


                    tvGroupName.setText(roomName);
                    tvUserNums.setText(memberNum);

                    // Input is banned if the whole room is muted or this member is; otherwise the
                    // ban is lifted.
                    if (info.getBanned_post().equals("1")||info.getMember_banned_post().equals("1")){
                        setInputBanned(true,info.getBanned_msg());
                    }else {
                        setInputBanned(false,info.getBanned_msg());
                    }
                    String at_count = info.getAt_count();
                    // at_count arrives as a string. A count above 0 shows the @-me badge with that
                    // number.
                    if (Integer.valueOf(at_count)>0){
                        rllyAtMe.setVisibility(View.VISIBLE);
                        tvAtMeNum.setText(at_count);
                    }else{
                        rllyAtMe.setVisibility(View.GONE);
                    }
                    // "1" turns the voice toggle on, and any other value greys it out and makes it
                    // not clickable.
                    voiceEnabled = info.getEnabled_voice().equals("1");//1为启用
                    if (voiceEnabled) {
                        ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                        ivVoice.setClickable(true);
                    } else {
                        ivVoice.setImageResource(R.mipmap.friend_chat_voice_un);
                        ivVoice.setClickable(false);
                    }


                    String enabled_image = info.getEnabled_image();
                    boolean cam = enabled_image.equals("1");//1为启用
                    // The menu is rebuilt on every room reply with the current image flag, so
                    // camera and album follow the room setting.
                    setupBottomMenu(cam);
                }
            }
        }, "post", buildRoomParams(), "api/multichat.Message/roomMemberList");

    }

    /**
     * Body shared by roomMemberList and leaveRoom: just room_id.
     */
    private HashMap<String, String> buildRoomParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", groupId);
        return params;
    }

    /**
     * Banned: sets the flag, shows the ban bar, disables the voice toggle and the editor, and sets
     * banned_msg if it is not empty (otherwise the bar keeps its old text). Lifted: hides the bar,
     * re-enables the editor, and re-enables voice only when voiceEnabled is true.
     */
    private void setInputBanned(boolean banned, String banned_msg) {

        if (banned) {
            isInputBanned = true;
            tvStopInput.setVisibility(View.VISIBLE);
            ivVoice.setClickable(false);
            etInputContent.setEnabled(false);
            if (!TextUtils.isEmpty(banned_msg))
            tvStopInput.setText(banned_msg);
        } else {
            isInputBanned = false;
            tvStopInput.setVisibility(View.GONE);
            if (voiceEnabled)
            ivVoice.setClickable(true);
            etInputContent.setEnabled(true);

        }
    }

    /**
     * Sends the request and ignores the reply.
     */
    private void leaveRoom() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object result) {
            }

            @Override
            public void onSuccess(Object result) {
            }
        }, "post", buildRoomParams(), "api/multichat.Room/leaveRoom");
    }

    /**
     * Member picker for @ mentions, created when the field is set up.
     */
    GroupAtMeUserListDialog atUserDialog =new GroupAtMeUserListDialog(this);

    /**
     * Keeps mention ranges in step with edits, and opens the member picker when one '@' is typed.
     * The send action reads, sends and clears the editor. The listener returns true for every
     * action id, so the editor's default action handling never runs.
     */
    private void initInputListener() {
        // 输入框监听事件
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before each edit, ranges covered by the replaced span are dropped and later
                // ranges move by after - count. Example: typing 3 characters at 5 (count 0, after
                // 3) moves ranges starting at 5 or later by +3. Edits at the very end of the text
                // skip this.
                if (start < etInputContent.getText().length()) {
                    shiftFormatRanges(start, start + count, after - count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 用户插入输入框中
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    // count == 1 matches a single inserted character, so pasting a string that
                    // contains '@' does not open the picker.
                    char ch = s.toString().charAt(start);
                    int selectionStart = etInputContent.getSelectionStart();
                    if (ch == '@') {
                        final List<GroupUserInfo> users=new ArrayList<>();
                        for (int i = 0; i < groupUsers.size(); i++) {
                            // The current user cannot mention themselves.
                            if (myUid.equals(groupUsers.get(i).getUid()))continue;
                            users.add(groupUsers.get(i));
                        }

                        //显示群成员列表
                        atUserDialog.showInviteDialog(users,new GroupAtMeUserListDialog.OnSelListener() {
                            @Override
                            public void doSel(String nickName, String uid) {
                                atUserDialog.disMissDialgo();
                                UserBean userBean=new UserBean(uid,nickName);
                                insertFormatText(userBean);
                            }
                        });
                        // The typed '@' is removed right after the picker is shown. A later choice
                        // inserts the mention at the cursor, which the deletion has moved back to
                        // where the '@' stood.
                        etInputContent.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置回车键发送消息
        etInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action sends. The trimmed text goes to messageText, and the editor
                // is cleared after sendTextMessage has built its payload.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    messageText = etInputContent.getText().toString().trim();
                    sendTextMessage();
                    etInputContent.setText("");

                }
                return true;
            }
        });

    }
    /**
     * 根据输入框改变而调整格式位置
     */
    private void shiftFormatRanges(int start, int end, int offset) {
        // Ranges that RangBean.isWrapped reports for [start, end] are removed. Ranges starting at
        // or after end move by offset. Ranges before the edit stay as they are.
        Iterator<FormatRangBean> iterator = etInputContent.formatRangList.iterator();
        while (iterator.hasNext()) {
            RangBean currentRang = iterator.next();
            if (currentRang.isWrapped(start, end)) {
                // 包含在范围内就直接删除掉, 效果就和微信类似
                iterator.remove();
            } else if (currentRang.getFrom() >= end) {
                currentRang.setOffset(offset);
            }
        }
    }

    /**
     * 插入格式文字
     */
    private void insertFormatText(Formattable formattable) {
        // A null mention is ignored. Otherwise the display text, upload text and colour all come
        // from the Formattable.
        if (formattable == null) return;
        String showText = formattable.showText();
        String uploadText = formattable.uploadFormatText();
        int color = formattable.color();
        try {
            Editable editable = etInputContent.getText();
            int from = etInputContent.getSelectionStart();
            // Example: cursor at 4 and showText of length 5 inserts at 4, colours 4 to 9 and
            // records the range (4, 9) with its upload form.
            int to = from + showText.length();
            // 插入文字
            editable.insert(from, showText);
            // 设置文字颜色
            editable.setSpan(new ForegroundColorSpan(color), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 添加入缓存
            FormatRangBean bean = new FormatRangBean(from, to);
            bean.setUploadFormatText(uploadText);
            // The range is added after the insert, so the insert's own watcher callback shifts
            // only older ranges, not this one.
            etInputContent.formatRangList.add(bean);
        } catch (IndexOutOfBoundsException e) {
            // 越界时不处理
        }
    }

    /**
     * Sorts the ranges in place by FormatRangBean's ordering, then copies the plain text between
     * ranges and puts each range's upload form in place of its display text. Ranges must not
     * overlap and must lie inside the text, or substring throws. Example: "hi Tom ok" with range 3
     * to 6 gives "hi " + upload form + " ok", then trimmed.
     */
    private String buildUploadText() {
        // 构建用于上传的 String
        String content = etInputContent.getText().toString();
        Collections.sort(etInputContent.formatRangList);
        int cursor = 0;
        StringBuilder stringBuilder = new StringBuilder("");
        for (FormatRangBean rang : etInputContent.formatRangList) {
            stringBuilder.append(content.substring(cursor, rang.getFrom()));
            stringBuilder.append(rang.getUploadFormatText());
            cursor = rang.getTo();
        }
        stringBuilder.append(content.substring(cursor));
        return stringBuilder.toString().trim();
    }
}
