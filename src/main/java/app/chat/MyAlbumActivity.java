/*
 * Manages the user's own photo album: it lists up to 100 photos in a three-column grid, offers a
 * multi-select delete mode and uploads new pictures. The adapter owns the select-mode flag and the
 * list of selected ids, and click handlers, the back key and the delete callback all read and
 * reset them. An upload picks up to 9 images, sends each to object storage through OssUploader,
 * then registers the resulting URL with the server in uploadPhoto. Every finished image, whether
 * it succeeded or failed, posts a message to handler. handler counts these in uploadCount and
 * reloads the album once the count reaches the batch size.
 */
package app.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.MinePhotoAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.PhotoItemBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAlbumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView cancelImg;
    private TextView delTv;
    private RecyclerView photoRv;
    String  userUid;
    /**
     * The adapter gets this same list object, so loadPhotos refills it in place and then notifies
     * the adapter instead of handing over a new list.
     */
    private List<PhotoItemBean> photoList = new ArrayList<>();
    private ImageView uploadImg;
    private PermissionUtils permissionUtils;
    private OssUploader uploader;
    private MinePhotoAdapter photoAdapter;
    /**
     * Reset to 0 by selectPhotos before each batch. Only handler increments it, once for each
     * finished image.
     */
    private int uploadCount = 0;
    private ImageView albumEmptyImg;
    @Override
    public int initContentView() {
        return R.layout.activity_my_album;
    }

    @Override
    public void initView() {
        super.initView();

        cancelImg = findViewById(R.id.img_cancel);
        delTv = findViewById(R.id.tv_del);
        photoRv = findViewById(R.id.rcy_photo);
        uploadImg = findViewById(R.id.imgV_upload);
        albumEmptyImg = findViewById(R.id.imgV_album_empty);
    }

    @Override
    public void initData() {
        super.initData();
        userUid = getIntent().getStringExtra("user_uid");
        permissionUtils = new PermissionUtils(this);
        uploader = new OssUploader();
        cancelImg.setOnClickListener(this);
        delTv.setOnClickListener(this);
        uploadImg.setOnClickListener(this);
        // Three columns. The spacing decoration also uses 3, and its gap is 10 dp converted to
        // pixels.
        photoRv.setLayoutManager(new GridLayoutManager(this, 3));

        photoAdapter = new MinePhotoAdapter(photoList);
        photoAdapter.setMine(true);
        photoRv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 10.0F), false));
        // Binding first attaches the adapter to this RecyclerView.
        photoAdapter.bindToRecyclerView(photoRv);
        photoRv.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PhotoItemBean photoItemBean = (PhotoItemBean) baseQuickAdapter.getItem(position);
                // In select mode a tap toggles the photo's id in the selection and redraws only
                // that cell.
                if (photoAdapter.isShowSelect()) {//处于选择模式
                        if (!photoAdapter.getSelectId().contains(photoItemBean.getId())) {//是未选择的图片
                            photoAdapter.getSelectId().add(photoItemBean.getId());//添加到待删除列表中
                        } else {//已经在删除列表中
                            for (int i = 0; i < photoAdapter.getSelectId().size(); i++) {
                                if (TextUtils.equals(photoAdapter.getSelectId().get(i), photoItemBean.getId())) {
                                    photoAdapter.getSelectId().remove(i);//去掉删除列表
                                }
                            }
                        }
                        photoAdapter.notifyItemChanged(position);//刷新选中状态

                } else {//正常模式下，直接预览大图
                    // Outside select mode the selection is cleared anyway, so opening the preview
                    // never leaves stale checks behind.
                    photoAdapter.setShowSelect(false);
                    photoAdapter.getSelectId().clear();
                    photoAdapter.notifyDataSetChanged();

                    openPreview(position, baseQuickAdapter.getData());
                }
            }
        });
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PhotoItemBean photoItemBean = (PhotoItemBean) baseQuickAdapter.getItem(position);
                    // Only items of type 0 respond to the select icon; taps on other child views
                    // or item types are ignored.
                    if(photoItemBean.getItemType()==0){
                        //选中图片
                        if (view.getId() == R.id.img_select) {
                            if(!photoAdapter.getSelectId().contains(photoItemBean.getId())){//是未选择的图片
                                photoAdapter.getSelectId().add(photoItemBean.getId());//添加到待删除列表中
                            }else{//已经在删除列表中
                                for(int i=0;i<photoAdapter.getSelectId().size();i++){
                                    if(TextUtils.equals(photoAdapter.getSelectId().get(i),photoItemBean.getId())) {
                                        photoAdapter.getSelectId().remove(i);//去掉删除列表
                                    }
                                }
                            }
                            photoAdapter.notifyItemChanged(position);//刷新选中状态
                        }
                    }

            }
        });
        loadPhotos();
    }
    /**
     * 上传照片
     */
    private void selectPhotos() {

        // Starting an upload resets the edit button and mode flag to their normal state first.
        delTv.setText("编辑");
        delTv.setBackgroundResource(R.drawable.bg_send);
        isDelet = false;
        // Zeroing the counter before the picker opens lets handler compare the new batch's
        // completions against its own size.
        uploadCount = 0;
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // The picker allows at most 9 images; the chosen list arrives in multiCallBack. If
                // permission is refused, nothing happens.
                PicAndVideoUtils.getInstatce().customMultiSelectPic(MyAlbumActivity.this,9,multiCallBack);
            }

            @Override
            public void fail() {

            }
        });
    }


    /**
     * count is the size of the whole batch, not this image's index. handler uses it as the target
     * that triggers a reload.
     */
    private void uploadPhoto(String url, int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", url);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                // A failed registration still sends a completion message, so one failed image
                // cannot stop the batch from reaching its count.
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>(){}.getType();
                BaseBean<MyPhotoItemBean> baseList = (BaseBean<MyPhotoItemBean>) parser.fromJsonType((String) response, type);

                // The message is sent before the code is checked, so an image the server rejects
                // still counts toward completion. For example, with 3 images, the third message
                // brings uploadCount to 3 and loadPhotos runs.
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
                if(!"0".equals(baseList.getCode())){
                    Toast.makeText(MyAlbumActivity.this,baseList.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        },"post",params,"api/User.Album/add");
    }
    /**
     * 图片预览
     */
    private void openPreview(int position, List<PhotoItemBean> photoListt) {
        // The preview screen is addressed by class name in a ComponentName rather than by class
        // reference.
        ComponentName compName = new ComponentName(this, "app.chat.media.PhotoBrowserActivity");
        Intent intent = new Intent();
        intent.setComponent(compName);

        ArrayList<MyPhotoItemBean> urls = new ArrayList<>();
        // Only image_url is copied into the beans for the preview; ids and status fields are not
        // passed along.
        for(int i=0;i<photoListt.size();i++){
            MyPhotoItemBean itemBean = new MyPhotoItemBean();
            itemBean.setImage_url(photoListt.get(i).getImage_url());
            urls.add(itemBean);
        }
        intent.putExtra("urls", urls);
        // position is the tapped cell's index in the same list, so the browser opens on that
        // photo.
        intent.putExtra("position", position);
        startActivity(intent);
    }
    private PicAndVideoUtils.MultiCallBack multiCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult result) {
            final List<MediaBean> mediaList = result.getResult();
            showLoadingDialog();
            // For a compressed result the original path is uploaded; otherwise the large-thumbnail
            // path is uploaded.
            boolean isCompress = result.isCompressed();
            for(final MediaBean media:mediaList){
            String localPath = "";
            if (isCompress) {
                localPath = media.getOriginalPath();
            } else {
                localPath = media.getThumbnailBigPath();
            }
                // Each file's upload callback works on its own; the batch's progress is shared
                // only through handler's counter.
                uploader.upload(localPath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String url) {//图片上传成功
                        // The storage key is turned into a full URL before it is registered with
                        // the server.
                        String newUrl = uploader.buildUrl(url);
                        uploadPhoto(newUrl,mediaList.size());
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        //上传失败
                        hideLoadingDialog();
                        Message message = new Message();
                        message.what = 0;
                        // A storage failure also counts as one completion, using the same batch
                        // size as a successful image.
                        message.arg1 = mediaList.size();
                        handler.sendMessage(message);
                    }
                });

            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Counting
     * here rather than in each callback keeps all updates to uploadCount on that one thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                uploadCount++;
                Log.e("TAG","tempCount="+uploadCount+",count="+msg.arg1);
                // This fires only when the number of finished images equals the batch size, so the
                // album reloads once for each batch.
                if (uploadCount == msg.arg1){
                    //全部上传结束
                    loadPhotos();
                }
            }
        }
    };
    private void loadPhotos() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<PhotoItemBean>>(){}.getType();
                BaseListBean<PhotoItemBean> baseList = (BaseListBean<PhotoItemBean>) parser.fromJsonType((String) response, type);
                if ("0".equals(baseList.getCode())) {
                    // The list is cleared before its contents are checked, so a reply with no data
                    // leaves the grid empty.
                    photoList.clear();
                    if(baseList.getData()!=null && baseList.getData().getList()!=null){
                        List<PhotoItemBean> tempList = baseList.getData().getList();
                        // When there are no photos, the empty image shows and the edit button is
                        // hidden, since there is nothing to select.
                        if(tempList.size()>0){
                            albumEmptyImg.setVisibility(View.GONE);
                            delTv.setVisibility(View.VISIBLE);
                        }else{
                            albumEmptyImg.setVisibility(View.VISIBLE);
                            delTv.setVisibility(View.GONE);
                        }
                        // Each server item is copied field by field (id, URL, check status, album
                        // status) into a new bean, so adapter items carry only these four fields.
                        for(int i=0;i<tempList.size();i++){
                            PhotoItemBean photoItemBean = new PhotoItemBean();
                            photoItemBean.setId(tempList.get(i).getId());
                            photoItemBean.setImage_url(tempList.get(i).getImage_url());
                            photoItemBean.setCheckStatus(tempList.get(i).getCheckStatus());
                            photoItemBean.setAlbum_status(tempList.get(i).getAlbum_status());
                            photoList.add(photoItemBean);
                        }
                    }
                }else{
                    Toast.makeText(MyAlbumActivity.this,baseList.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // This runs on error replies too, so the adapter always redraws after a successful
                // response.
                photoAdapter.notifyDataSetChanged();
            }
        }, "post", buildListParams(), "api/User.Album/lists");
    }
    private HashMap<String, String> buildListParams() {
        HashMap<String, String> param = new HashMap<>();
        // Always the first page of up to 100 photos; no paging follows.
        param.put("_request_id", "0");
        param.put("_rows", "100");
        return param;
    }
    public boolean isDelet = false;
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_cancel) {
            // The cancel icon first leaves select mode if it is on; it closes the screen only when
            // already in normal mode.
            if (photoAdapter.isShowSelect()) {
                //处于删除模式
                photoAdapter.setShowSelect(false);
                photoAdapter.getSelectId().clear();
                photoAdapter.notifyDataSetChanged();
                delTv.setText("编辑");
                delTv.setBackgroundResource(R.drawable.bg_send);
            } else {
                finish();
            }
        }  else if (viewId == R.id.tv_del) {
            //删除图片
            if (photoAdapter.isShowSelect()) {
                //处于删除模式
                if(photoAdapter.getSelectId()!=null&&photoAdapter.getSelectId().size()>0){
                    deleteSelected();
                }
            } else {
                //不处于删除模式
                if (!photoAdapter.isShowSelect()) {
                    // The first press turns on select mode and relabels the button; a second press
                    // deletes the selection.
                    photoAdapter.setShowSelect( true);
                    delTv.setText("删除");
                    delTv.setBackgroundResource(R.drawable.bg_del);
                }
                photoAdapter.notifyDataSetChanged();
            }
        } else if(viewId == R.id.imgV_upload){
            //上传新照片
            photoAdapter.setShowSelect(false);
            photoAdapter.getSelectId().clear();
            photoAdapter.notifyDataSetChanged();
            selectPhotos();

        }
    }
    private void deleteSelected(){
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean baseBean =  parser.fromJson((String) response, BaseBean.class);
                // Success needs both code "0" and non-null data. Only then is select mode closed
                // and the selection cleared.
                if ("0".equals(baseBean.getCode()) && baseBean.getData()!=null) {
                        photoAdapter.setShowSelect( false);
                        delTv.setText("编辑");
                        delTv.setBackgroundResource(R.drawable.bg_send);
                        photoAdapter.getSelectId().clear();
                        photoAdapter.notifyDataSetChanged();
                        // The reload is posted 200 ms later on a new main-thread Handler instead
                        // of being called right away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPhotos();
                            }
                        },200L);

                }else{
                    Toast.makeText(MyAlbumActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", buildDeleteParams(), "api/User.Album/del");
    }
    /**
     * Joins the selected ids with commas and then drops the trailing one, e.g. ["12","15"] gives
     * "12,15," and then "12,15". The selection must not be empty, because substring(0, -1) would
     * throw; onClick checks this before calling deleteSelected.
     */
    private HashMap<String, String> buildDeleteParams() {
        String id = "";
        for(String imgId:photoAdapter.getSelectId()){
            id +=imgId+",";
        }
        id = id.substring(0,id.length()-1);
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);
        return param;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // In select mode, back only leaves the mode and returns false, so the screen stays
            // open.
            if (photoAdapter.isShowSelect()) {//退出选择模式
                photoAdapter.setShowSelect( false);
                photoAdapter.getSelectId().clear();
                photoAdapter.notifyDataSetChanged();
                isDelet = false;
                delTv.setText("编辑");
                delTv.setBackgroundResource(R.drawable.bg_send);
               return false;
            }else{//直接退出
                // Outside select mode, back finishes the activity and reports the key as consumed.
                finish();
                return true;
            }
        }
        // Every key other than back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
