package app.chat;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.MyPhotoRvAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.media.PhotoBrowserActivity;

/**
 * The own album while completing the profile: shows the photos with an add tile, uploads new
 * ones (OSS, then api/User.Album/add) and deletes selected ones (long press selects). It always
 * returns RESULT_OK so the caller reloads.
 */
public class PicturesActivity extends BaseActivity {

    @BindView(R.id.my_photo_rv)
    RecyclerView rvPhoto;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll)
    LinearLayout ll;

    private final List<MyPhotoItemBean> photos = new ArrayList<>();
    private final OssUploader uploader = new OssUploader();
    private MyPhotoRvAdapter adapter;
    private boolean selecting;
    private int pending;

    @Override
    public int initContentView() {
        return R.layout.activity_pictures_page;
    }

    @Override
    public void initView() {
        super.initView();
        setResult(RESULT_OK);
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyPhotoRvAdapter(photos, true);
        rvPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MyPhotoItemBean item = photos.get(position);
            if (item.getItemType() == MyPhotoRvAdapter.TYPE_ADD) {
                pickPhotos();
            } else if (selecting) {
                item.setSelect(!item.isSelect());
                adapter.notifyItemChanged(position);
            } else {
                openPreview(position);
            }
        });
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            if (photos.get(position).getItemType() == MyPhotoRvAdapter.TYPE_PIC) {
                setSelecting(true);
            }
            return true;
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadPhotos();
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        setSelecting(false);
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        StringBuilder ids = new StringBuilder();
        for (MyPhotoItemBean item : photos) {
            if (item.isSelect()) {
                ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
            }
        }
        if (ids.length() == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids.toString());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    setSelecting(false);
                    loadPhotos();
                } else {
                    ToastUtils.showToast(PicturesActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Album/del");
    }

    private void setSelecting(boolean on) {
        selecting = on;
        ll.setVisibility(on ? View.VISIBLE : View.GONE);
        for (MyPhotoItemBean item : photos) {
            item.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadPhotos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<MyPhotoItemBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType());
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(PicturesActivity.this, bean.getMsg());
                    return;
                }
                photos.clear();
                if (bean.getData().getList() != null) {
                    photos.addAll(bean.getData().getList());
                }
                MyPhotoItemBean add = new MyPhotoItemBean();
                add.setItemType(MyPhotoRvAdapter.TYPE_ADD);
                photos.add(add);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Album/lists");
    }

    private void openPreview(int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (MyPhotoItemBean item : photos) {
            if (item.getItemType() == MyPhotoRvAdapter.TYPE_PIC) {
                urls.add(item.getImage_url());
            }
        }
        startActivity(new Intent(this, PhotoBrowserActivity.class).putStringArrayListExtra("photo_urls", urls).putExtra("position", position));
    }

    private void pickPhotos() {
        new PermissionUtils(this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().customMultiSelectPic(PicturesActivity.this, 9, result -> upload(result));
            }

            @Override
            public void fail() {
            }
        });
    }

    private void upload(MediaSelectResult result) {
        List<MediaBean> medias = result.getResult();
        pending = medias.size();
        showLoadingDialog();
        for (MediaBean media : medias) {
            uploader.upload(media.getOriginalPath(), new UploadCallback() {
                @Override
                public void onSuccess(Object request, Object response, String objectKey) {
                    runOnUiThread(() -> addToAlbum(uploader.getObjectUrl(objectKey)));
                }

                @Override
                public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                    runOnUiThread(() -> uploadDone());
                }
            });
        }
    }

    private void addToAlbum(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", url);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                uploadDone();
            }

            @Override
            public void onFail(Object error) {
                uploadDone();
            }
        }, "post", params, "api/User.Album/add");
    }

    private void uploadDone() {
        if (--pending <= 0) {
            hideLoadingDialog();
            loadPhotos();
        }
    }
}
