/*
 * Shows a grid of short videos for the current user, or for another user when a toUid extra is
 * given; the user's own grid can also add and delete videos. videoList is shared by the adapter
 * and every handler. In the own grid it ends with an item of type 1 that acts as the add button:
 * loadVideos and cancel append it and delete mode removes it. Adding runs the media picker, then
 * VideoClipActivity, then two uploads; whichever finishes second triggers submitVideo, which
 * inserts the new item before the add button. Deleting takes two clicks on tv_delete: the first
 * enters a selection mode and the second sends the ticked ids.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.MyVideoRvAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import app.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyVideoActivity extends BaseActivity implements PicAndVideoUtils.MultiCallBack {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.video_rv)
    RecyclerView rvVideo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * True between the first tv_delete click and cancel(). While set, item clicks toggle selection
     * instead of opening the preview, and the add item is absent from videoList.
     */
    private boolean deleteMode;
    private MyVideoRvAdapter adapter;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it has to stay the same list object.
     */
    List<MyVideoItemBean> videoList = new ArrayList<>();

    /**
     * Owner of the videos shown; empty or null means the current user's own grid.
     */
    private String targetUid;
    private boolean isSelf;

    /**
     * Remote URLs of the two uploads in progress. Both are reset to "" before each upload pair,
     * and submitVideo runs only once both are non-empty.
     */
    private String uploadedVideoUrl;
    private String uploadedImageUrl;
    /**
     * Local path of the picked video and the cover image path returned by VideoClipActivity.
     */
    private String videoUrl;
    private String imageUrl;
    /**
     * Clip length in whole seconds, sent as video_time.
     */
    private int videoTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        targetUid = getIntent().getStringExtra("toUid");
        uploadAction = getIntent().getStringExtra("upload_my_video");
        // isSelf decides the title, the tips line, the add item and the adapter mode, so initView
        // relies on it being set here first.
        isSelf = TextUtils.isEmpty(targetUid);
    }

    @Override
    public void initView() {
        super.initView();
        if (isSelf) {
            //我
            tvTips.setVisibility(View.VISIBLE);
            // The tips text is replaced only when the caller passes "upload_my_video" under that
            // same key; otherwise the layout's text stays.
            if (!TextUtils.isEmpty(uploadAction) && uploadAction.equals("upload_my_video")) {
                tvTips.setText(getResources().getString(R.string.up_my_video_text));
            }
            tvTitle.setText(getString(R.string.edit_video_text));
        } else {
            //别人
            tvTitle.setText(getString(R.string.browse_video_text));
            tvTips.setVisibility(View.GONE);
        }
        adapter = new MyVideoRvAdapter(videoList, isSelf);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MyVideoItemBean bean = (MyVideoItemBean) adapter.getItem(position);
                int itemType = bean.getItemType();
                // Item type 1 is the add button. It asks for storage permission first and opens
                // the picker for a single video only when permission is granted; a denial does
                // nothing.
                if (1 == itemType) {
                    //加号的Item
                    permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            PicAndVideoUtils.getInstatce().openVideoMultiSelect(MyVideoActivity.this, 1, MyVideoActivity.this, 1);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    if (deleteMode) {
                        //删除模式
                        bean.setSelect(!bean.isSelect());
                        adapter.notifyDataSetChanged();
                        // Enables the delete button as soon as any item is ticked and disables it
                        // when none is, so buildDeleteParams only runs with a selection.
                        for (MyVideoItemBean videoItemBean : videoList) {
                            if (videoItemBean.isSelect()) {
                                tvDelete.setEnabled(true);
                                return;
                            }
                        }
                        tvDelete.setEnabled(false);
                    } else {
                        // Only videos with status "1" open in the preview; any other status shows
                        // the VIP dialog instead.
                        if ("1".equals(bean.getVideoStatus())) {
                            openPreview(position);
                        } else {
                            showVipDialog();
                        }

                    }

                }
            }
        });
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 10 dp spacing converted to pixels, outer edges included.
        rvVideo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10.0F), true));
        rvVideo.setAdapter(adapter);
    }

    /**
     * Builds the list given to VideoPreviewActivity and maps the clicked position into it. For the
     * own grid only the trailing add item is dropped, so positions stay as they are. For another
     * user only status "1" videos are kept, and position drops by one for each removed video
     * before it. Example: with [A status 1, B status 0, C status 1] and a click on C at 2, B is
     * removed, position becomes 1, and index 1 of [A, C] is C.
     */
    private void openPreview(int position) {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        ArrayList<MyVideoItemBean> list = new ArrayList<>();
        if (isSelf) {
            //是本人 点击最后的+不用加进去
            for (int i = 0; i < videoList.size()-1; i++) {
                list.add(videoList.get(i));
            }
        } else {
            //只打开审核生效的视频
            for (int i = 0; i < videoList.size(); i++) {
                MyVideoItemBean bean = videoList.get(i);
                if ("1".equals(bean.getVideoStatus())) {
                    list.add(bean);
                } else if (i < position) {
                    position--;
                }
            }
        }

        intent.putExtra("urls", list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void showVipDialog() {
        confirmDialog.showDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVideoActivity.this, OpenVipActivity.class);
                startActivity(intent);
                confirmDialog.dismissDialog();
            }
        });
    }

    /**
     * Callers append this after the real videos so it stays last, which is the position
     * openPreview, delete and submitVideo count on.
     */
    private void addAddButton() {
        MyVideoItemBean bean = new MyVideoItemBean();
        bean.setItemType(1);
        videoList.add(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needLoad starts true, so the first onResume loads the list. Both flags are then cleared,
        // so later resumes don't reload unless one is set again.
        if (needLoad || needReload) {
            loadVideos();
            needLoad = false;
            needReload = false;
        }
    }

    /**
     * Fetches the first 20 videos. On a "0" code the list is replaced by the response, and the
     * delete button shows only when the own list has any video; any other code toasts the server
     * message. In every case, failure included, the own grid gets the add item appended and the
     * grid is redrawn.
     */
    private void loadVideos() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                if (isSelf) {
                    addAddButton();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();

                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<MyVideoItemBean>>() {
                }.getType();
                BaseListBean<MyVideoItemBean> baseListBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseListBean.getCode())) {
                    videoList.clear();
                    if (baseListBean.getData() != null && baseListBean.getData().getList() != null) {
                        videoList.addAll(baseListBean.getData().getList());
                    }

                    if (isSelf && videoList != null && videoList.size() > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyVideoActivity.this, baseListBean.getMsg());
                }
                if (isSelf) {
                    addAddButton();
                }

                adapter.notifyDataSetChanged();
            }
        }, "post", buildListParams(), "api/User.Video/lists");
    }

    /**
     * to_uid is sent only when viewing another user; without it the request is for the current
     * user's videos.
     */
    private HashMap<String, String> buildListParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(targetUid)) {
            params.put("to_uid", targetUid);
        }
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Uploads one file; type 1 marks the video and any other value the cover. Either callback may
     * come first, so each stores its URL and then checks both. The one that finds both set starts
     * submitVideo. A failure hides the loading dialog and shows a toast, and nothing is submitted.
     */
    private void uploadFile(String path, final int type) {
        uploader.upload(path, new UploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                if (1 == type) {
                    //上传视频成功
                    uploadedVideoUrl = uploader.getUrl(url);
                } else {
                    uploadedImageUrl = uploader.getUrl(url);
                }

                if (!TextUtils.isEmpty(uploadedVideoUrl) && !TextUtils.isEmpty(uploadedImageUrl)) {
                    //封面和视频都上传成功的时候，提交到服务器
                    submitVideo();
                }
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoadingDialog();
                ToastUtils.showToast(MyVideoActivity.this, R.string.upload_fail);

            }
        });
    }

    /**
     * Built from the local paths in onActivityResult, then given the server id once submitVideo
     * succeeds.
     */
    private MyVideoItemBean pendingItem;
    private OssUploader uploader;
    /**
     * 提交本地上传的视频到服务器
     */
    private void submitVideo() {
        // The loading dialog shown in onActivityResult stays up through both uploads and is hidden
        // here on either outcome.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UploadResult>>() {
                }.getType();
                BaseBean<UploadResult> baseBean = jsonParser.fromJson((String) data, type);
                // On success the new item gets status "1" and check status "2" and is inserted at
                // size - 1, just before the add item. RESULT_OK tells the caller its list changed.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    String videoId = baseBean.getData().getVideoId();
                    pendingItem.setId(videoId);
                    pendingItem.setVideoStatus("1");
                    pendingItem.setCheckStatus("2");
                    videoList.add(videoList.size() - 1, pendingItem);
                    tvDelete.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    setResult(-1, intent);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyVideoActivity.this, R.string.upload_success);
                } else {
                    ToastUtils.showToast(MyVideoActivity.this, baseBean.getMsg());
                }
            }
        }, "post", buildSubmitParams(), "api/User.Video/add");
    }

    /**
     * Holder the response's data is parsed into; only videoId is read.
     */
    class UploadResult {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    private HashMap<String, String> buildSubmitParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("image_url", uploadedImageUrl);
        map.put("video_url", uploadedVideoUrl);
        map.put("video_time", String.valueOf(videoTime));
        return map;
    }

    /**
     * Toolbar的删除按钮点击事件,进入删除模式
     */
    @OnClick(R.id.tv_delete)
    public void delete() {
        // Entering delete mode hides back, shows cancel, disables delete until something is ticked
        // and removes the last item, the add button.
        if (!deleteMode) {
            tvDelete.setEnabled(false);
            imgBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            deleteMode = true;
            adapter.setDeleteMode(deleteMode);
            videoList.remove(videoList.size() - 1);
            adapter.notifyDataSetChanged();
        } else {
            //如果是删除模式，点击删除按钮的事件，是删除用户选择的被打勾的元素
            deleteSelected();
        }
    }

    /**
     * Toolbar的返回按钮点击事件，返回上个页面
     */
    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * Toolbar的取消删除按钮点击事件,退出删除模式
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Leaves delete mode: clears every tick, restores back and delete, and appends the add
        // item removed on entry.
        tvDelete.setEnabled(true);
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        deleteMode = false;
        adapter.setDeleteMode(deleteMode);

        //将所有的Item选中状态置为false
        for (MyVideoItemBean bean : videoList) {
            bean.setSelect(false);
        }
        addAddButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Accumulator for buildDeleteParams, rebuilt on every call.
     */
    private String selectedIds;
    /**
     * 请求网络删除选中的视频
     */
    private void deleteSelected() {
        // Only a "0" code with non-null data removes the ticked items locally. RESULT_OK is then
        // set, and cancel() leaves delete mode and restores the add item. A failed request changes
        // nothing.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    Iterator<MyVideoItemBean> iterator = videoList.iterator();
                    while (iterator.hasNext()) {
                        MyVideoItemBean bean = iterator.next();
                        if (bean.isSelect()) {
                            iterator.remove();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(-1, intent);
                    cancel();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", buildDeleteParams(), "api/User.Video/del");
    }

    /**
     * Joins the ticked ids with commas and drops the trailing one: ids 7 and 9 give "7,9," and
     * then "7,9". The substring needs at least one ticked item, which the enabled state of
     * tv_delete provides.
     */
    private HashMap<String, String> buildDeleteParams() {
        selectedIds = "";
        for (MyVideoItemBean bean : videoList) {
            if (bean.isSelect()) {
                selectedIds += bean.getId() + ",";
            }
        }
        String ids = selectedIds.substring(0, selectedIds.length() - 1);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ids);
        return map;
    }

    private PermissionUtils permissionUtils;

    private ConfirmDialog confirmDialog;
    private String uploadAction;

    @Override
    public void callBack(MediaSelectResult mediaSelectResult) {
        // Uses only the first picked item, since the picker was opened for one video; a null first
        // entry does nothing.
        MediaBean bean = mediaSelectResult.getResult().get(0);
        if (bean != null) {
            videoUrl = bean.getOriginalPath();
            Intent intent = new Intent(MyVideoActivity.this, VideoClipActivity.class);
            intent.putExtra("url", videoUrl);
            startActivityForResult(intent, 100);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 with RESULT_OK is a finished clip. "url" is the cover image path and "time"
        // is in milliseconds, cut to whole seconds: 15500 becomes 15.
        if (100 == requestCode && -1 == resultCode) {
            showLoadingDialog();
            //裁剪完成
            imageUrl = data.getStringExtra("url");
            videoTime = data.getIntExtra("time", 0) / 1000;
            pendingItem = new MyVideoItemBean();
            pendingItem.setImageUrl(imageUrl);
            pendingItem.setVideoUrl(videoUrl);
            pendingItem.setVideoTime(String.valueOf(videoTime));
            // Clears URLs from an earlier upload so submitVideo waits for both new ones.
            uploadedVideoUrl = "";
            uploadedImageUrl = "";
            // Cover and video upload at the same time; uploadFile's callbacks join the two.
            uploadFile(imageUrl, 2);
            uploadFile(videoUrl, 1);
        }
    }
    private boolean needLoad = true;
    private boolean needReload;
    @Override
    public int initContentView() {
        return R.layout.activity_my_video;
    }
}
