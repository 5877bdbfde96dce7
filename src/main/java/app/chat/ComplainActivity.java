/*
 * Lets the user report a room or user: they pick one of four reason checkboxes, type a description
 * and attach pictures, and the report is posted to "api/Room.Live/complain". Each chosen picture
 * is uploaded through OssUploader, and its URL is stored in photoList, which backs the
 * three-column picture grid. photoList always ends with an "add" tile (item type 1) until three
 * pictures (type 0) are held. The checkbox and text handlers keep selectedTitle and content
 * current and enable the submit button. buildParams then sends these values, the room extras read
 * in getBundleData, and the comma-joined picture URLs.
 */
package app.chat;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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

/**
 * 举报
 */
public class ComplainActivity extends BaseActivity {

    public String CTAG = "ComplainActivity0";

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.picture_rv)
    RecyclerView picture_rv;
    /**
     * Adapter for the grid. It works directly on photoList, so any change to the list needs a
     * notify call before the grid shows it.
     */
    private PicAddAdapter picAdapter;
    /**
     * Entries of type 0 are uploaded pictures with an image_url. Type 1 is the add tile, which is
     * kept as the last entry while there is room.
     */
    private List<PhotoItemBean> photoList = new ArrayList<>();
    @BindView(R.id.pornographic_cb)
    CheckBox cbPornographic;
    @BindView(R.id.info_error_cb)
    CheckBox cbInfoError;
    @BindView(R.id.kite_cb)
    CheckBox cbKnite;
    @BindView(R.id.bad_attitude_cb)
    CheckBox cbBadAttitude;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    @BindView(R.id.input_edt)
    EditText edtInput;
    private PermissionUtils permissionUtils;

    /**
     * The "" defaults here and on roomId are replaced by getBundleData, where getStringExtra
     * returns null for an absent extra. buildParams treats null and empty the same way.
     */
    private String roomType = "";
    private String roomId = "";
    private OssUploader uploader;
    private String toUid = "";
    /**
     * Text of the currently checked reason checkbox, or empty when none is checked. The submit
     * button stays disabled while this or content is empty, except in onCheckedChanged, which
     * checks only the input.
     */
    private String selectedTitle = "";
    /**
     * Copy of the description input, kept current by onTextChanged and sent as "content".
     */
    private String content = "";


    @Override
    public int initContentView() {
        return R.layout.complain_report_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new OssUploader();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();

        // The activity expects its caller to supply these three extras.
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
        roomType = getIntent().getStringExtra("roomType");
    }

    @Override
    public void initView() {
        super.initView();
        picture_rv.setLayoutManager(new GridLayoutManager(this, 3));
        picAdapter = new PicAddAdapter(photoList);
        // Spacing of 6dp converted to pixels for three columns, matching the span count of the
        // layout manager.
        picture_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 6), false));
        picAdapter.bindToRecyclerView(picture_rv);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean photoItem = (PhotoItemBean) adapter.getItem(position);
                // Only the add tile opens the picker. Taps on a picture tile do nothing here.
                if (photoItem.getItemType() == 1) {
                    pickPictures();
                }
            }
        });
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoItemBean photoItem = (PhotoItemBean) adapter.getItem(position);
                // Removes a picture when its delete icon (iv_select) is tapped. If the list was
                // full, no add tile remains, so one is appended. Example: [img, img, img] with
                // index 1 removed becomes [img, img] and then [img, img, add].
                if (photoItem.getItemType() == 0 && view.getId() == R.id.iv_select) {
                    photoList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (photoList.get(photoList.size() - 1).getItemType() != 1) {
                        addAddButton();
                    }
                }
            }
        });
        // Seeds the list with the add tile, so the grid starts as [add].
        addAddButton();
    }

    /**
     * Appends a type-1 entry at the end of the list. It does not notify the adapter itself.
     */
    private void addAddButton() {
        PhotoItemBean addButton = new PhotoItemBean();
        addButton.setItemType(1);
        photoList.add(photoList.size(), addButton);
    }

    private void pickPictures() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // The picker opens only while the add tile is last. It is limited to 4 - size
                // pictures, which counts the add tile. Example: [img, add] has size 2, so the user
                // can pick 2 more. A denied permission does nothing.
                if (photoList.get(photoList.size() - 1).getItemType() == 1) {
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(ComplainActivity.this, 4 - photoList.size(),multiCallBack);
                }

            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * Receives the picker's selection. One loading dialog is shown, and then each file is uploaded
     * separately with its own callback. Upload callbacks change photoList only inside
     * runOnUiThread.
     */
    private PicAndVideoUtils.MultiCallBack multiCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult mediaSelectResult) {
            List<MediaBean> medias = mediaSelectResult.getResult();
            showLoadingDialog();
            for (MediaBean mediaBean : medias) {
                String path = mediaBean.getOriginalPath();
                uploader.upload(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, final String objectName) {
                        // Turns the stored object name into the URL that joinImageUrls later
                        // sends.
                        final String imageUrl = uploader.getUrl(objectName);
                        hideLoadingDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoItemBean photoItemBean = new PhotoItemBean();
                                photoItemBean.setImage_url(imageUrl);
                                // Inserting at size - 1 keeps the add tile last. When the list
                                // reaches four entries (three pictures plus the add tile), the
                                // tile is removed, so at most three pictures are held.
                                photoList.add(photoList.size() - 1, photoItemBean);
                                if (photoList.size() == 4) {
                                    photoList.remove(photoList.size() - 1);
                                }
                                picAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                ToastUtils.showToast(ComplainActivity.this, R.string.submit_fail_toast);
                            }
                        });
                    }
                });
            }
            // Runs right after the uploads start, before any callback has added a picture. Each
            // success notifies again on its own.
            picAdapter.notifyDataSetChanged();
        }
    };

    @OnTextChanged(value = R.id.input_edt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence text, int start, int before, int count){
        tv_content_count.setText(""+text.length()+"/200");
        content = text.toString();
        if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(selectedTitle)){
            btnSubmit.setBackgroundResource(R.drawable.bg_btn);
            btnSubmit.setEnabled(true);
        }else{
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
            btnSubmit.setEnabled(false);
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnCheckedChanged({R.id.pornographic_cb, R.id.info_error_cb, R.id.kite_cb, R.id.bad_attitude_cb})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectedTitle = "";
        cbPornographic.setChecked(false);
        cbInfoError.setChecked(false);
        cbKnite.setChecked(false);
        cbBadAttitude.setChecked(false);

        if(isChecked){
            buttonView.setChecked(true);
        }
        // After the clearing above, at most one box is checked, so at most one of these
        // assignments applies.
        if(cbPornographic.isChecked()){
            selectedTitle = cbPornographic.getText().toString();
        }
        if(cbInfoError.isChecked()){
            selectedTitle = cbInfoError.getText().toString();
        }
        if(cbKnite.isChecked()){
            selectedTitle = cbKnite.getText().toString();
        }
        if(cbBadAttitude.isChecked()){
            selectedTitle = cbBadAttitude.getText().toString();
        }
        // Unlike onTextChanged, this enables the button based on the input text alone.
        if(!TextUtils.isEmpty(edtInput.getText().toString())){
            btnSubmit.setBackgroundResource(R.drawable.bg_btn);
            btnSubmit.setEnabled(true);
        }else{
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
            btnSubmit.setEnabled(false);
        }
    }
    @OnClick(R.id.submit_btn)
    public void submitComplain(){
        submitReport();
    }

    private void submitReport() {
        // The dialog is hidden on both outcomes. On a failure the screen stays open so the user
        // can resubmit.
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(ComplainActivity.this,R.string.submit_fail_toast);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                BaseBean bean = jsonParser.fromJson(response.toString(), BaseBean.class);
                // Server code "0" means the report was accepted and the screen closes. Any other
                // code shows the server's message. Comparing against the literal also handles a
                // null code.
                if("0".equals(bean.getCode())){
                    ToastUtils.showToast(ComplainActivity.this,R.string.submit_success_toast);
                    ComplainActivity.this.finish();
                }else{
                    ToastUtils.showToast(ComplainActivity.this,bean.getMsg());
                }
            }
        }, "post", buildParams(), "api/Room.Live/complain");
    }

    /**
     * Derives selectedTitle again from the checkboxes, so the title sent matches whichever box is
     * checked at submit time. room_id and room_type are left out when empty or null. to_uid,
     * title, content and images are always included.
     */
    private HashMap<String, String> buildParams() {
        if(cbPornographic.isChecked()){
            selectedTitle = cbPornographic.getText().toString();
        }
        if(cbInfoError.isChecked()){
            selectedTitle = cbInfoError.getText().toString();
        }
        if(cbKnite.isChecked()){
            selectedTitle = cbKnite.getText().toString();
        }
        if(cbBadAttitude.isChecked()){
            selectedTitle = cbBadAttitude.getText().toString();
        }
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        if (!TextUtils.isEmpty(roomType)) {
            params.put("room_type", roomType);
        }
        params.put("to_uid", toUid);
        params.put("title", selectedTitle);
        params.put("content", content);
        params.put("images", joinImageUrls());
        return params;
    }

    /**
     * Joins the URLs of type-0 entries with commas and skips the add tile, then drops the trailing
     * comma. Example: two pictures "a" and "b" give "a,b," and then "a,b". With no pictures the
     * result is "".
     */
    private String joinImageUrls() {
        String imageUrls = "";
        if (photoList != null && !photoList.isEmpty()) {
            for (int i = 0; i < photoList.size(); i++) {
                PhotoItemBean item = photoList.get(i);
                if (item.getItemType() == 0) {
                    imageUrls += item.getImage_url() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(imageUrls)) {
            imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
        }
        return imageUrls;
    }
}
