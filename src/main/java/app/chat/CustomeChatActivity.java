/*
 * Runs the customer-service chat screen: it loads message history in pages from the server, shows
 * notices, and sends text and image messages to the one service account whose uid is read from
 * preferences. History arrives through HTTP callbacks that prepend each page to the shared
 * messages list. Live messages arrive as EventBus events and are appended to the same list. Images
 * go from the picker or camera, through an upload whose callback stores the URL, to a send
 * request. Several fields carry state between these asynchronous steps, so each must be written
 * before the builder method that reads it runs.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.LogUtils;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnRefreshListener2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CustomeChatAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CustomMessageHasReadBean;
import com.norbetor.ie.bean.CustomeChatBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.NoticeBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UnReadMsgUpdateEvent;
import com.norbetor.ie.socket.RxWebSocketUtils;
import com.norbetor.ie.utils.GlideUtils;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.SoftKeyBoardListener;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.NoticeFlipperLayout;

public class CustomeChatActivity extends BaseActivity {

    /**
     * Found inside the inflated header layout in initView and hidden ten seconds later by a
     * delayed Handler task.
     */
    TextView tipView;

    private List<CustomeChatBean> messages;

    private CustomeChatAdapter chatAdapter;

    /**
     * Stays empty until initData reads it. Every request sends it as to_uid, and updateChatMessage
     * uses it to filter socket messages.
     */
    private String serviceUid;
    /**
     * Written by the editor action right before sendTextMessage; buildTextParams reads it rather
     * than reading the EditText again.
     */
    private String inputText;

    /**
     * Width, height and imageUrl hold the pending image between picking or capture, upload and
     * send, because buildImageParams reads them from these fields.
     */
    private int imageWidth;
    private int imageHeight;
    private String imageUrl;
    /**
     * Paging cursor for the history request: empty on the first load, then replaced by the
     * _request_id of the first item of each page that comes back.
     */
    private String requestId = "";
    /**
     * Static, so code outside this activity can check it; set in onCreate and cleared in
     * onDestroy.
     */
    public static boolean isCustomeChatPage = false;

    /**
     * Reused by updateChatMessage for every socket message rather than creating a parser each
     * time.
     */
    JsonParser jsonHelper= new JsonParser();
    private OssUploader imageUploader;

    @BindView(R.id.tv_title_name)
    TextView tvTitle;

    @BindView(R.id.message_rv)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.input_layout)
    LinearLayout layoutInput;

    @BindView(R.id.chat_edt)
    EditText editChat;

    @BindView(R.id.iv_back)
    ImageView imgBack;

    @BindView(R.id.view_fillper_layout)
    NoticeFlipperLayout view_fillper_layout;

    @BindView(R.id.layout_bottom)
    LinearLayout llBottom;

    private PermissionUtils permissionHelper;
    /**
     * Set by a pull-down and read in the loadMessages success callback to choose between keeping
     * the reading position and jumping to the bottom.
     */
    private boolean isPullRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //压根就不显示弹幕图标
        setShowDanmu(false);

        imageUploader = new OssUploader();
        isCustomeChatPage = true;

        permissionHelper = new PermissionUtils(this);
        // Socket registration happens only in review mode; onDestroy unregisters under the same
        // check, so register and unregister calls stay paired.
        if (ReviewModeUtils.isReviewMode()) {
            RxWebSocketUtils.getInstance().register(this); // 注册
        }
    }

    /**
     * 更新未读数状态
     */
    private void postUnreadUpdate(){
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

    /**
     * 标记已读消息
     *
     * @param toUid
     */
    private void sendReadReceipt(String toUid) {
        // Builds {"type":"message.read","data":{"from_uid":toUid}}. If a JSONException occurs it
        // is only printed, and whatever was built is still sent.
        JSONObject readObject = new JSONObject();
        JSONObject dataObject = new JSONObject();
        try {
            readObject.put("type", "message.read");
            dataObject.put("from_uid", toUid);
            readObject.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(readObject.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCustomeChatPage = false;
        // Same review-mode condition as in onCreate, so unregister runs only when register did.
        if (ReviewModeUtils.isReviewMode()) {
            RxWebSocketUtils.getInstance().unregister();
        }
    }

    @Override
    public void initView() {
        super.initView();

        tvTitle.setText("客服助手");
        messages = new ArrayList<>();
        // Inflated with no parent; only tipView is taken from it here.
        View itemHeadView = getLayoutInflater().inflate(R.layout.item_custome_head, null);
        tipView = itemHeadView.findViewById(R.id.tv_tip);
        chatAdapter = new CustomeChatAdapter(messages);

        chatAdapter.setOnPicClickListener(new CustomeChatAdapter.OnPicClickListener() {
            @Override
            public void onPictureClick(String url) {
                Intent intent = new Intent(CustomeChatActivity.this, PicturePreviewActivity.class);
                // Looks up the clicked URL in the map that collectImageUrls built, so the preview
                // opens at that image's index. If the URL is missing, no PICTURE_POSITION extra is
                // added.
                for (Map.Entry<String, Integer> stringIntegerEntry : GlideUtils.getInstance().getUrlLinkedHashMap().entrySet()) {
                    if (stringIntegerEntry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", stringIntegerEntry.getValue());
                    }
                }
                intent.putExtra("picture_type", 0);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);


        editChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    inputText = editChat.getText().toString().trim();
                    if (TextUtils.isEmpty(inputText)) {
                        ToastUtils.showToast(CustomeChatActivity.this, R.string.input_is_empty_toast);
                    } else {
                        sendTextMessage();
                    }
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs after the send.
                return false;
            }
        });

        setupRefresh();

        SoftKeyBoardListener.setListener(this, keyBoardListener);

        // The Handler is created on the UI thread, so the delayed task can touch tipView; 10000L
        // is ten seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tipView.setVisibility(View.GONE);
            }
        }, 10000L);
    }
    /**
     * 设置刷新操作
     */
    private void setupRefresh() {
        // Only pull-down is used, to fetch older history; load-more at the bottom is turned off.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshHistory();
            }
        });
    }

    /**
     * 下拉加载更多消息
     */
    private void refreshHistory() {
        // Must be set before loadMessages so that the success callback keeps the position instead
        // of scrolling to the bottom.
        isPullRefresh = true;
        chatAdapter.setEnableLoadMore(false);
        loadMessages();
    }

    @Override
    public void initData() {
        super.initData();
        //关键 接受聊天者的uid
        serviceUid = PreferenceHelper.getInstance().getString("customeService","");
        // The loading dialog shown here is hidden in both callbacks of loadMessages.
        showLoadingDialog();

        // Must run after serviceUid is read above, because buildHistoryParams puts it in the
        // request as to_uid.
        loadMessages();
        if (!ReviewModeUtils.isReviewMode()) {
            requestFaq();
        }
        // Opening the screen marks the service account's messages as read and tells other
        // listeners to refresh their unread counts.
        sendReadReceipt(serviceUid);
        postUnreadUpdate();
        loadNotice();
    }

    /**
     * 加载公告
     */
    private void loadNotice() {
        // Raw HashMap, so _rows is passed as the Integer 20 while the other values are strings.
        HashMap params = new HashMap<>();
        params.put("cate", "5");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser helper = new JsonParser();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseResult = helper.fromJson((String) response, type);
                NoticeBean result = baseResult.getData();
                // A code of "0" counts as success throughout this class. On any other code, or a
                // null data object, the flipper's visibility is left as it was.
                if ("0".equals(baseResult.getCode()) && result != null) {
                    List<NoticeBean.ItemBean> list = result.getList();
                    String can_off = result.getCan_off();
                    if (list != null && list.isEmpty() == false) {
                        // can_off is turned into a boolean: only the exact string "1" gives true.
                        view_fillper_layout.setNotices(list, "1".equals(can_off));
                        view_fillper_layout.setVisibility(View.VISIBLE);
                    } else {
                        view_fillper_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", params, "api/Home.notice/lists");
    }

    /**
     * Sends an empty POST and ignores the body. Both callbacks only end any refresh animation
     * after a 1000 ms delay.
     */
    private void requestFaq() {
        //展示faq
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object response) {
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object response) {
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", new HashMap<>(), "api/Room.Message/sendFaq");


    }

    //拼接PictureUrls
    private void collectImageUrls() {
        // Rebuilt from scratch on each call and maps every image URL to its first index among
        // image messages only. For example, URLs [a, b, a] give a→0 and b→1.
        LinkedHashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();
        List<String> imageList = new ArrayList<>();
        for (CustomeChatBean messageBean : messages) {
            // Only an image message is asked for its info; a text message may have none.
            if (messageBean.getData().getType().equals("image")) {
                String imageUrl = messageBean.getData().getInfo().getImage_url();
                if (imageUrl != null) {
                    imageList.add(imageUrl);
                }
            }
        }
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                if (!urlLinkedHashMap.containsKey(imageList.get(i)))
                    urlLinkedHashMap.put(imageList.get(i), i);
            }
        }
        // Replaces the map shared through GlideUtils that the picture-click listener reads to find
        // the preview position.
        GlideUtils.getInstance().setUrlImageLinkedHashMap(urlLinkedHashMap);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.take_picture_tv)
    public void takePicture() {
        // The camera opens only after permission is granted; a denial does nothing.
        permissionHelper.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(CustomeChatActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick(R.id.select_photo_tv)
    public void selectPhoto() {
        permissionHelper.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                openImagePicker();
            }

            @Override
            public void fail() {

            }
        });
    }

    private void openImagePicker() {
        PicAndVideoUtils.getInstatce().openImageSingleSelect(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(MediaResult result) {
                String selectPicturePath;
                // Uses the compressed file when the picker reports one, otherwise the original.
                // The picked dimensions are stored for buildImageParams.
                if (result.isCompressed()) {
                    selectPicturePath = result.getResult().getCompressedPath();
                } else {
                    selectPicturePath = result.getResult().getOriginalPath();
                }
                imageWidth = result.getResult().getWidth();
                imageHeight = result.getResult().getHeight();

                // The dialog stays up through the upload and is hidden by the upload failure
                // callback or by either callback of sendImageMessage.
                showLoadingDialog();
                imageUploader.upload(selectPicturePath, uploadCallback);
            }

            @Override
            public void crop(Object result) {

            }
        }, 2);
    }

    /**
     * 发送图片消息
     */
    private void sendImageMessage() {
        // The image is not added to the list here; the callback only hides the dialog and shows
        // the server message on a non-"0" code.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser helper = new JsonParser();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> baseResult = helper.fromJson((String) response, type);
                if (!"0".equals(baseResult.getCode())) {
                    // 发送失败
                    ToastUtils.showToast(CustomeChatActivity.this, baseResult.getMsg());
                }
            }
        }, "post", buildImageParams(), "api/Room.message/sendImage");
    }

    /**
     * 构建图片参数
     */
    private HashMap<String, String> buildImageParams() {
        // Reads the fields set by the picker or camera path and by uploadCallback, so it must run
        // only after the upload has succeeded.
        HashMap<String, String> params = new HashMap<>();
        params.put("image_height", String.valueOf(imageHeight));
        params.put("image_width", String.valueOf(imageWidth));
        params.put("image_url", imageUrl);
        params.put("to_uid", serviceUid);
        return params;
    }

    /**
     * 加载聊天消息
     */
    private void loadMessages() {
        // Used both for the first load and for pull-down paging; the request carries the current
        // requestId cursor.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                JsonParser helper = new JsonParser();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> baseResult = helper.fromJson((String) response, type);
                if ("0".equals(baseResult.getCode())) {
                    List<SocketBaseBean<CustomeChatBean>> list = baseResult.getData().getList();
                    // An empty or null page leaves the list and requestId unchanged, but the image
                    // map is still rebuilt and the read event is still posted.
                    if (list != null && !list.isEmpty()) {
                        List<CustomeChatBean> customeList = new ArrayList<>();
                        // The first item's _request_id becomes the cursor for the next, older
                        // page.
                        requestId = list.get(0).get_request_id();
                        for (SocketBaseBean<CustomeChatBean> serviceBaseBean : list) {
                            CustomeChatBean customeChatBean = serviceBaseBean.getData();
                            customeList.add(customeChatBean);
                        }
                        // Prepending at index 0 keeps older pages above the messages already
                        // shown.
                        messages.addAll(0, customeList); // 在前面添加数据，而不是直接赋值
                        chatAdapter.notifyDataSetChanged();
                        // 滚动到新加载的位置
                        if (isPullRefresh) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // With 20 loaded items this scrolls to position 19, the last item of
                            // the new page, which sits just above the earlier top message.
                            layoutManager.scrollToPositionWithOffset(customeList.size() - 1, 0); // 滚动到新加载的最后一条消息
                        } else {
                            //滚动到底部
                            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        }

                    }

                    // Rebuilt after the prepend because image indexes shift when older messages
                    // are inserted.
                    collectImageUrls();
                    CustomMessageHasReadBean hasReadBean= new CustomMessageHasReadBean();
                    EventBus.getDefault().post(hasReadBean);
                } else {
                    // 加载失败
                    ToastUtils.showToast(CustomeChatActivity.this, baseResult.getMsg());
                }
            }
        }, "post", buildHistoryParams(), "api/Room.message/lists");
    }

    /**
     * 构建聊天记录参数
     */
    private HashMap<String, String> buildHistoryParams() {
        // _rows is fixed at 20 per page.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", "20");
        params.put("to_uid", serviceUid);
        return params;
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // On success the input box is cleared; the message is not added to the list here. A
        // network failure does nothing.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                LogUtils.d("onSuccess() --- ");
                JsonParser helper = new JsonParser();
                BaseBean baseResult = helper.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseResult.getCode())) {
                    // 发送成功
                    editChat.setText("");
                } else {
                    // 发送失败
                    ToastUtils.showToast(CustomeChatActivity.this, baseResult.getMsg());
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", buildTextParams(), "api/Room.message/sendText");
    }

    /**
     * 构建文本消息参数
     */
    private HashMap<String, String> buildTextParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("message", inputText);
        params.put("to_uid", serviceUid);
        return params;
    }

    //更新聊天消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatMessage(SocketBaseBean<MessageSocketBean> messageSocket) {
        //发送标记已读
        sendReadReceipt(serviceUid);
        // The read receipt is sent for every delivered event, before the check for whether it
        // belongs to this conversation.
        MessageSocketBean result = messageSocket.getData();
        //如果不是当前页面的信息 则忽略
        if (serviceUid.equals(result.getFromUser().getUid()) || serviceUid.equals(result.getToUser().getUid())) {
            // Serialized up front; non-text branches parse it back as a CustomeChatBean, relying
            // on matching field names.
            String resultStr = jsonHelper.toJson(result);
            String msgType =result.getData().getType();
            if ("text".equals(msgType)) {
                // Text messages are built field by field from the socket payload rather than
                // converted through JSON.
                CustomeChatBean customeChatBean = new CustomeChatBean();
                customeChatBean.setFromUser(result.getFromUser());
                customeChatBean.setToUser(result.getToUser());
                CustomeChatBean.MessageInfo messageInfo = new CustomeChatBean.MessageInfo();
                messageInfo.setMsg(result.getData().getMsg());
                messageInfo.setCreate_at(result.getData().getCreate_at());
                messageInfo.setType(result.getData().getType());
                customeChatBean.setData(messageInfo);
                customeChatBean.setItemType(result.getItemType());
                messages.add(customeChatBean);
            } else if ("custom_faq".equals(msgType)) {//faq
                Type type = new TypeToken<CustomeChatBean>() {
                }.getType();
                CustomeChatBean bean = jsonHelper.fromJson(resultStr, type);
                messages.add(bean);
                collectImageUrls();
            } else {
                Type type = new TypeToken<CustomeChatBean>() {
                }.getType();
                CustomeChatBean bean = jsonHelper.fromJson(resultStr, type);
                messages.add(bean);
                collectImageUrls();
            }
            // Refreshes the whole list and jumps to the newest message.
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Moves the bottom input area up by the keyboard height, as a bottom margin, while the
     * keyboard is shown, and sets the margin back to 0 when it hides.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener keyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, height);
            llBottom.setLayoutParams(layoutParams);
        }

        @Override
        public void keyBoardHide(int height) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            llBottom.setLayoutParams(layoutParams);
        }
    };

    /**
     * Shared by the picker and camera paths. On success the uploaded object's URL goes into
     * imageUrl before sendImageMessage, which reads that field.
     */
    private UploadCallback uploadCallback = new UploadCallback() {

        @Override
        public void onSuccess(Object request, Object result, String url) {
            imageUrl = imageUploader.getObjectUrl(url);
            sendImageMessage();
        }

        @Override
        public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
            hideLoadingDialog();
        }
    };

    // 拍照结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 19001 is handled; others are passed to super
        // and otherwise ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 19001) {
                String capturePath = RxGalleryFinalApi.imagePath;
                // The stored dimensions for a captured photo are the screen size, not the photo's
                // own size, and they are also the size limits for compression.
                imageWidth = ScreenUtils2.getScreenWidth(this);
                imageHeight = ScreenUtils2.getScreenHeight(this);
                // Each capture gets its own cache file, named by the current time in milliseconds.
                String outPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                PicAndVideoUtils.getInstatce().sizeCompress(capturePath, outPath, imageWidth, imageHeight);
                showLoadingDialog();
                // Uploads the compressed copy rather than the original capture path.
                imageUploader.upload(outPath, uploadCallback);
            }
        }
    }

    @Override
    public int initContentView() {
        return R.layout.custome_chat_activity;
    }
}
