/*
 * Collects a feedback text, up to three photos and a contact string, then posts them to the
 * feedback endpoint. Typing in the feedback box updates a character counter and enables the submit
 * button only while text is present. The shared photoItems list backs the photo grid: entries of
 * type 0 hold uploaded image URLs, and one entry of type 1 is the add tile, kept last, which opens
 * the picker. Picked files are uploaded one at a time, and each success inserts its URL just
 * before the add tile. On submit, the type 0 URLs are joined with commas into the request
 * parameters.
 */
package app.chat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.PicAddAdapter;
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

public class FeedbackActivity extends BaseActivity {
    public String CTAG = "FeedbackActivity0";
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.feed_back_edt)
    EditText edtFeedBack;

    @BindView(R.id.pic_rv)
    RecyclerView pic_rv;//照片选择
    @BindView(R.id.contact_edt)
    EditText edtContact;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    /**
     * Renders photoItems. The adapter's click handlers and the upload callback both change that
     * same list, so each change is followed by a notify call.
     */
    private PicAddAdapter picAdapter;
    /**
     * Used both to upload a picked file and to turn the returned object key into the URL stored
     * for submission.
     */
    private OssUploader uploader;//oss上传文件
    private PermissionUtils permissionUtils;
    /**
     * The order matters: the add tile (type 1) is kept as the last element, and several methods
     * read the last element to learn whether the add tile is present.
     */
    private List<PhotoItemBean> photoItems = new ArrayList<>();
    @Override
    public void initView() {
        super.initView();
        setShowDanmu(false);
        uploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);

        edtFeedBack.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. 57 typed characters display "57/200".
                // This method only displays the figure.
                tv_content_count.setText(s.length()+"/200");
                // Submit is enabled and styled as active only for non-empty text, so clearing the
                // box disables it again.
                if(!TextUtils.isEmpty(s)){
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn);
                }else{
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pic_rv.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new PicAddAdapter(photoItems);
        pic_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 6), false));
        picAdapter.bindToRecyclerView(pic_rv);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean itemData = (PhotoItemBean) adapter.getItem(position);
                // Only the add tile reacts to a tap on the whole item; photo tiles ignore it.
                if (1 == (itemData.getItemType())) {
                    openPicker();
                }
            }
        });

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean item = (PhotoItemBean) adapter.getItem(position);
                int itemType = item.getItemType();
                int id = view.getId();
                // A photo is removed only when the iv_select child of a photo tile (type 0) is
                // clicked.
                if (itemType == 0 && id == R.id.iv_select) {
                    photoItems.remove(position);
                    adapter.notifyDataSetChanged();
                    // If the last entry is now a photo, the add tile had been dropped because the
                    // grid was full. A new add tile is appended so the user can pick again.
                    PhotoItemBean photoItemBean = photoItems.get(photoItems.size() - 1);
                    if(photoItemBean.getItemType() != 1){
                        addAddButton();
                    }
                }
            }
        });

        // The list starts empty, and the add tile is the only way to open the picker, so it must
        // be added here.
        addAddButton();
    }

    /**
     * Appends at the end; the other methods rely on the add tile being the last element.
     */
    private void addAddButton(){
        PhotoItemBean addItemBean = new PhotoItemBean();
        addItemBean.setItemType(1);//添加
        photoItems.add(photoItems.size(),addItemBean);
    }

    /**
     * 弹出选择照片
     */
    private void openPicker() {
        // The picker opens only after storage permission is granted; a refusal does nothing.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Checks again that the add tile is last; when the grid is full, the picker is not
                // opened.
                PhotoItemBean photoItemBean = photoItems.get(photoItems.size() - 1);
                if (photoItemBean.getItemType() == 1)//添加类型
                {
                    // Free slots are 4 minus the list size, because the add tile counts as one
                    // entry. For example, two photos plus the add tile give size 3, so one more
                    // photo can be picked.
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(FeedbackActivity.this, 4 - photoItems.size(), mediaCallBack);
                }
            }

            @Override
            public void fail() {

            }
        });

    }

    /**
     * Shows one loading dialog and starts one upload per selected file. List changes are posted
     * with runOnUiThread before the adapter is notified.
     */
    private PicAndVideoUtils.MultiCallBack mediaCallBack = new PicAndVideoUtils.MultiCallBack() {

        @Override
        public void callBack(MediaSelectResult result) {
            List<MediaBean> beans = result.getResult();
            showLoadingDialog();
            for (MediaBean item : beans) {
                String filePath = item.getOriginalPath();
                uploader.upload(filePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object o1, final String objectKey) {
                        final String imageUrl = uploader.getUrl(objectKey);

                        hideLoadingDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoItemBean newItem = new PhotoItemBean();
                                newItem.setImage_url(imageUrl);
                                // Inserting at size - 1 puts the new photo just before the add
                                // tile, so the add tile stays last.
                                photoItems.add(photoItems.size() - 1, newItem);
                                // A size of 4 means three photos plus the add tile, so the add
                                // tile is removed to stop further picks. For example, [p1, p2,
                                // add] becomes [p1, p2, p3, add], then [p1, p2, p3].
                                if (photoItems.size() == 4) {
                                    photoItems.remove(photoItems.size() - 1);
                                }
                                picAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onFailure(Object o, ClientException e, ServiceException e1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each failed file closes the dialog and shows its own toast.
                                hideLoadingDialog();
                                ToastUtils.showToast(FeedbackActivity.this, R.string.picture_upload_fail);
                            }
                        });
                    }
                });
            }
            // Runs right after the uploads are started, before any of them finishes; the grid
            // refreshes again on each success.
            picAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_opinion_feedback;
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        submitFeedback();
    }

    /**
     * The loading dialog stays open until submitCallback hides it, on either success or failure.
     */
    private void submitFeedback() {
        showLoadingDialog();
        HttpClient2.getInstance().request(submitCallback, "post", buildParams(), "api/User.Info/feedback");
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<>();
        // The content is sent as typed, while the contact is trimmed.
        map.put("content", edtFeedBack.getText().toString());
        map.put("images", joinImageUrls());
        map.put("contact", edtContact.getText().toString().trim());
        return map;
    }
    /**
     * Builds a comma-separated list of photo URLs and skips the add tile. For example, two photos
     * give "u1,u2", and no photos give an empty string.
     */
    private String joinImageUrls(){
        String images = "";
        if(photoItems != null && !photoItems.isEmpty()){
            for(int i = 0;i < photoItems.size(); i ++){
                if (photoItems.get(i).getItemType() == 0){
                    images += photoItems.get(i).getImage_url() + ",";
                }
            }
        }
        // Drops the trailing comma left by the loop.
        if(!TextUtils.isEmpty(images)){
            images = images.substring(0,images.length() - 1);
        }
        return images;
    }

    private HttpCallback2 submitCallback = new HttpCallback2() {
        @Override
        public void onFail(Object t) {
            hideLoadingDialog();
        }

        @Override
        public void onSuccess(Object t) {
            hideLoadingDialog();
            // The response is read as a JSON string. A code of "0" counts as success: the activity
            // shows a toast and closes. Any other code shows the server's message and keeps the
            // form open so the user can retry.
            BaseBean bean = new JsonParser().fromJson((String) t, BaseBean.class);
            if ("0".equals(bean.getCode())) {
                ToastUtils.showToast(FeedbackActivity.this, R.string.submit_success_toast);
                finish();
            } else {
                ToastUtils.showToast(FeedbackActivity.this, bean.getMsg());
            }
        }
    };
}
