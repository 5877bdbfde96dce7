/*
 * Lets the user write text and attach up to nine photos, then posts them as a moment. Picked
 * photos are uploaded through OssUploader. Each finished upload appends its URL to imageUrls and a
 * matching PhotoItemBean ahead of the trailing add tile, so the two lists share indexes.
 * pendingUploads counts outstanding uploads to keep the loading dialog up. The release button is
 * enabled whenever the text or the joined URL string is non-empty, and publish sends both as the
 * content and imgs parameters.
 */
package app.chat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.MediaSelectResult;
import cn.norbetor.ie.OssUploader;
import cn.norbetor.ie.UploadCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.EditMomentAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.PhotoItemBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishMomentActivity extends BaseActivity {
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.circle_edt)
    EditText circle_edt;
    @BindView(R.id.moment_photo_rv)
    RecyclerView moment_photo_rv;
    private PermissionUtils permissionUtils;
    private OssUploader uploader;
    private EditMomentAdapter adapter;
    /**
     * Number of uploaded image URLs, kept equal to imageUrls.size(); the picker limit is 9 minus
     * this.
     */
    private int imageCount;
    /**
     * Grid items: one entry per uploaded photo followed by the type-1 add tile, which addAddButton
     * places during initView.
     */
    private List<PhotoItemBean> photoItems = new ArrayList<>();
    /**
     * Created on the first successful upload, so it stays null until then; joinImageUrls checks
     * for null before reading it.
     */
    private List<String> imageUrls;
    /**
     * Uploads started but not yet finished; the loading dialog closes when this reaches zero.
     */
    private int pendingUploads;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_moment;
    }


    @Override
    public void initView() {
        super.initView();
        permissionUtils = new PermissionUtils(this);
        uploader = new OssUploader();
        // Three-column grid whose 10dp spacing is converted to pixels before use.
        moment_photo_rv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EditMomentAdapter(photoItems);
        moment_photo_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), true));
        adapter.bindToRecyclerView(moment_photo_rv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean bean = (PhotoItemBean) adapter.getItem(position);
                // Only the add tile (type 1) opens the picker; tapping a photo does nothing here.
                if (1 == bean.getItemType()) {
                    choosePhotos();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean photoItemBean = (PhotoItemBean) adapter.getItem(position);
                int id = view.getId();
                // Removes the same position from both lists, relying on photoItems and imageUrls
                // being index-aligned; deleting position 1 of three photos removes the second URL
                // and imageCount drops to 2.
                if (photoItemBean.getItemType() == 0 && id == R.id.iv_select) {
                    photoItems.remove(position);
                    imageUrls.remove(position);
                    imageCount = imageUrls.size();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Adds the add tile to the list the adapter was just given, so it shows once on start.
        addAddButton();
        circle_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state depends on text or uploaded images, so a moment with images but
                // no text can still be released.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(joinImageUrls())) {
                    tv_release.setEnabled(false);
                    tv_release.setBackgroundResource(R.drawable.bg_moment_un_release);
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_moment_release);
                    tv_release.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.tv_release, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                // Repeats the emptiness check, so nothing is posted when both the text and the
                // image list are empty.
                if (TextUtils.isEmpty(circle_edt.getText()) && TextUtils.isEmpty(joinImageUrls())) {
                    ToastUtils.showToast(this, "请输入内容");
                    return;
                }
                publish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    // Item type 1 is the "add photo" tile, always kept last in the list.
    private void addAddButton() {
        PhotoItemBean addBean = new PhotoItemBean();
        addBean.setItemType(1);
        photoItems.add(photoItems.size(), addBean);
    }

    private void choosePhotos() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // photoItems includes the add tile, so a size below 10 means fewer than nine
                // photos; with 4 photos the size is 5 and the picker allows 9 - 4 = 5 more.
                if (photoItems.size() < 10) {
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(PublishMomentActivity.this, 9 - imageCount, multiCallBack);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    private PicAndVideoUtils.MultiCallBack multiCallBack = new PicAndVideoUtils.MultiCallBack() {

        @Override
        public void callBack(MediaSelectResult result) {
            List<MediaBean> mediaBeans = result.getResult();
            showLoadingDialog();
            // Adds the whole batch before any upload starts, so finishUpload cannot hide the
            // dialog until every upload in it has reported success or failure.
            pendingUploads += mediaBeans.size();
            boolean original = result.isOriginal();
            for (MediaBean bean : mediaBeans) {
                // Uses the original file when the picker's original option was chosen, otherwise
                // the large thumbnail.
                String path = original ? bean.getOriginalPath() : bean.getThumbnailBigPath();
                uploader.upload(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String cosPath) {
                        String url = uploader.getUrl(cosPath);
                        // The upload callbacks switch to the UI thread before touching the lists,
                        // the adapter or views. URLs are appended in completion order, which can
                        // differ from selection order.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishUpload();
                                if (imageUrls == null) {
                                    imageUrls = new ArrayList<>();
                                }
                                imageUrls.add(url);
                                imageCount = imageUrls.size();
                                PhotoItemBean bean = new PhotoItemBean();
                                bean.setImage_url(url);
                                // insert before the trailing "add photo" tile
                                photoItems.add(photoItems.size() - 1, bean);
                                adapter.notifyDataSetChanged();
                                // Re-evaluates the release button, since adding an image can
                                // enable it without any text change.
                                if (TextUtils.isEmpty(circle_edt.getText()) && TextUtils.isEmpty(joinImageUrls())) {
                                    tv_release.setEnabled(false);
                                    tv_release.setBackgroundResource(R.drawable.bg_moment_un_release);
                                } else {
                                    tv_release.setBackgroundResource(R.drawable.bg_moment_release);
                                    tv_release.setEnabled(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException exception, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload still counts down so the dialog can close; no
                                // URL or tile is added.
                                finishUpload();
                                ToastUtils.showToast(PublishMomentActivity.this, "图片上传失败，请重试");
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Counts one finished upload. At zero or below, it resets the counter to zero and hides the
     * loading dialog, so extra calls cannot leave it negative.
     */
    private void finishUpload() {
        pendingUploads--;
        if (pendingUploads <= 0) {
            pendingUploads = 0;
            hideLoadingDialog();
        }
    }

    /**
     * Posts buildParams to the moments endpoint. A response whose code is the string "0" shows a
     * success toast and closes the screen, any other code shows the server's msg, and a transport
     * failure shows a network error toast.
     */
    private void publish() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to String before it is parsed into BaseBean.
                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(PublishMomentActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(PublishMomentActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Object reasonObj) {
                Toast.makeText(PublishMomentActivity.this, "发布失败，请检查网络后重试", Toast.LENGTH_LONG).show();
            }
        }, "post", buildParams(),"api/Third.Moments/addMoments");
    }

    /**
     * content is the raw text and imgs the comma-joined URLs, which may be empty.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", circle_edt.getText().toString());
        params.put("imgs", joinImageUrls());
        return params;
    }

    /**
     * Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and a null or
     * empty list gives an empty string.
     */
    private String joinImageUrls() {
        String urls = "";
        if (imageUrls != null && !imageUrls.isEmpty()) {
            for (int i = 0; i < imageUrls.size(); i++) {
                if (i == imageUrls.size() - 1) {
                    urls += imageUrls.get(i);
                } else {
                    urls += imageUrls.get(i) + ",";
                }
            }
        }
        return urls;
    }
}
