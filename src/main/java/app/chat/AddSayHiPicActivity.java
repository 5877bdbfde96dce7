/*
 * Lets the user keep up to five greeting images on the server and delete one of them. The activity
 * lists the images from api/room.greet/listsImage into a three-column grid. Newly picked pictures
 * go first to object storage through OssUploader, and each returned URL is then registered with
 * api/room.greet/addImage. A long-press picks one image, which is deleted through
 * api/room.greet/delImage. Each add, each failure and each successful delete posts message 0 to
 * the handler, which reloads the list, so picList is refilled from the server response rather than
 * edited locally.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.UploadCallback;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.OftenPicCustomAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CyyEvent;
import com.norbetor.ie.bean.socket_bean.OftenPicBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSayHiPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wraps the same picList instance, so filling picList and then calling notifyDataSetChanged is
     * enough to redraw the grid.
     */
    OftenPicCustomAdapter adapter;
    /**
     * Cleared and refilled on each list response; its size also limits how many more pictures
     * pickImage lets the user choose.
     */
    List<OftenPicBean> picList = new ArrayList<>();
    JsonParser jsonParser = new JsonParser();
    /**
     * Id of the long-pressed image, which the iv_fabu click passes to deleteImage; it is reset to
     * null only after a delete succeeds.
     */
    String selectedId;
    private PermissionUtils permissionUtils;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Bound to R.id.iv_fabu, the id that onClick switches on; a click deletes the selected image,
     * and a long-press restyles this view as the send button.
     */
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;


    /**
     * Created in initData; the add flow uploads with it and then turns the returned key into the
     * URL that is sent to the server.
     */
    private OssUploader ossUploader;
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * All three views share this activity as listener, and onClick tells them apart by view id.
     */
    private void bindClicks() {
        iv_add.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);

    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        super.initView();
        bindClicks();
        // Posts a CyyEvent with refresh value 2 to any EventBus subscribers each time the view is
        // set up.
        CyyEvent cyyEvent=new CyyEvent();
        cyyEvent.setRefresh(2);
        EventBus.getDefault().post(cyyEvent);
    }

    @Override
    public void initData() {
        super.initData();
        permissionUtils = new PermissionUtils(this);
        this.ossUploader = new OssUploader();
        loadImageList();
        initRecyclerView();
    }

    /**
     * Requests the first page (_request_id 0, _rows 20) and rebuilds picList from the response.
     */
    private void loadImageList() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", 0);
        map.put("_rows", 20);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object t) {
                // picList is cleared before the code is checked, so a response with a code other
                // than "0" empties the list but shows only a toast.
                picList.clear();
                Type type = new TypeToken<BaseListBean<OftenPicBean>>() {
                }.getType();
                BaseListBean<OftenPicBean> data = jsonParser.fromJson(t.toString(), type);
                if ("0".equals(data.getCode())) {
                    List<OftenPicBean> list = data.getData().getList();

                    for (int i = 0; i < list.size(); i++) {
                        OftenPicBean bean = list.get(i);
                        // Clears the long-press mark so that no tile shows as chosen after a
                        // reload.
                        bean.setLongSelected(false);
                        picList.add(bean);
                        // The add button is hidden once the list holds five or more images; for
                        // example, four keeps it visible and five hides it. An empty list never
                        // enters the loop, so the button keeps its previous state.
                        if (picList.size() >= 5) {
                            iv_add.setVisibility(View.GONE);
                        } else {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), data.getMsg());
                }
            }

            // A failed request leaves picList and the grid as they were.
            @Override
            public void onFail(Object t) {
            }
        }, "get", map, "api/room.greet/listsImage");

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 10dp spacing converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 10f), false));

        adapter = new OftenPicCustomAdapter(picList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(adapterListener);
    }

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so
     * loadImageList runs on that thread whichever thread the upload or HTTP callback posts from;
     * handleMessage does not read arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadImageList();
                    break;
            }
        }
    };
    /**
     * A long-press on an unselected tile marks only that tile, stores its id in selectedId and
     * restyles tv_fabu. A long-press on a tile that is already marked only restyles tv_fabu. Any
     * exception, such as a position outside picList, is swallowed. Returning true consumes the
     * long-press.
     */
    BaseQuickAdapter.OnItemLongClickListener adapterListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter itemAdapter, View view, int position) {
            try {

                tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                if (!picList.get(position).isLongSelected()){
                    for (int i = 0; i < picList.size(); i++) {
                        OftenPicBean bean = picList.get(i);
                        if (position == i) {
                            selectedId = bean.getId();
                            bean.setLongSelected(true);
                        } else {
                            bean.setLongSelected(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
            return true;
        }
    };

    /**
     * If storage permission is granted, opens the multi-picker limited to the remaining room; for
     * example, three stored images allow two more picks. A denial does nothing.
     */
    private void pickImage() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().customMultiSelectPic(AddSayHiPicActivity.this, 5 - picList.size(), multiSelectCallback);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Each picked picture is uploaded separately, so three picks lead to three uploads, three
     * addImage requests and three list reloads. The loading dialog is shown once and is hidden by
     * whichever upload or register request finishes first.
     */
    private PicAndVideoUtils.MultiCallBack multiSelectCallback = new PicAndVideoUtils.MultiCallBack() {

        @Override
        public void callBack(MediaSelectResult mediaSelectResult) {
            List<MediaBean> mediaList = mediaSelectResult.getResult();
            showLoadingDialog();

            boolean useOriginal = mediaSelectResult.isOriginal();

            for (MediaBean media : mediaList) {
                // The picker's original flag decides whether the full-size file or the large
                // thumbnail is uploaded.
                String localPath = useOriginal ? media.getOriginalPath() : media.getThumbnailBigPath();
                ossUploader.upload(localPath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String key) {
                        String ossUrl = ossUploader.getUploadedUrl(key);
                        uploadImage(ossUrl, mediaList.size(), media);
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed storage upload still reloads the list, so the grid shows
                        // whatever did reach the server.
                        hideLoadingDialog();
                        Message msg = new Message();
                        msg.what = 0;
                        msg.arg1 = mediaList.size();
                        handler.sendMessage(msg);
                    }
                });
            }
        }


    };

    /**
     * The localPath parameter carries the storage URL, not a file path. Width and height are sent
     * as strings, and count only travels in the message's arg1.
     */
    private void uploadImage(String localPath, int count, MediaBean media) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("url", localPath);
        map.put("width", media.getWidth() + "");
        map.put("height", media.getHeight() + "");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object t) {
                hideLoadingDialog();
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = count;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(Object t) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> data = jsonParser.fromJson((String) t, type);

                // The reload is posted whatever the response code is, and a toast appears only
                // when the code is not "0".
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = count;
                handler.sendMessage(msg);
                if (!"0".equals(data.getCode())) {
                    Toast.makeText(AddSayHiPicActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/room.greet/addImage");
    }

    /**
     * A null or empty id, as when the button is tapped before any long-press, shows a toast and
     * sends nothing.
     */
    private void deleteImage(String ids) {
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showToast(this, "ID不能为空!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        System.out.println("iiiiiiii---->" + ids);
        map.put("id", ids);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object t) {
            }

            @Override
            public void onSuccess(Object t) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> data = jsonParser.fromJson((String) t, type);

                // Only code "0" clears the selection, reloads the list and shows the server
                // message; other codes and failures leave selectedId set, so a second tap retries
                // the same id.
                if ("0".equals(data.getCode())) {
                    selectedId = null;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                    ToastUtils.showToast(AddSayHiPicActivity.this, data.getMsg());
                }
            }
        }, "get", map, "api/room.greet/delImage");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fabu:
                deleteImage(selectedId);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_add:
                pickImage();
                break;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_say_hi_pic;
    }

}
