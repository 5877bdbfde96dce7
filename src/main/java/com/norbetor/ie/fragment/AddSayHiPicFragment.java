/*
 * Shows the user's greeting pictures in a three-column grid, marks one as chosen, and announces
 * the chosen picture's URL, width and height on the default EventBus as a CyyEvent.
 * getOftenLanguageData fetches the list from api/room.greet/listsImage and refills the shared
 * oftenLanguagelist that the adapter displays. Picked images are uploaded through OssUploader,
 * each resulting URL is posted to api/room.greet/addImage, and each outcome sends a what=0 message
 * to handler, which fetches the list again. initView must bind the views before initData runs, and
 * the fragment receives CyyEvent between onCreate and onDestroy.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.norbetor.ie.adapter.OftenPicCustomAdapter;
import com.norbetor.ie.base.BaseFragment;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.AddSayHiPicActivity;

public class AddSayHiPicFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Wraps oftenLanguagelist itself, so changes to that list appear after notifyDataSetChanged;
     * it is created in initoftenLanguageRv, which must have run before any list response arrives.
     */
    OftenPicCustomAdapter oftenLanguageRvAdapter;

    View view;

    /**
     * This is the same instance the adapter holds; it is cleared and refilled in place and never
     * replaced.
     */
    List<OftenPicBean> oftenLanguagelist = new ArrayList<>();

    JsonParser gson = new JsonParser();

    /**
     * Holds the id of the picture the user last tapped to choose.
     */
    String id;

    private OssUploader ossUtils;

    private PermissionUtils permissionUtils;

    /**
     * A message whose what is 0 fetches the list again; other values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getOftenLanguageData();
            }
        }
    };

    @Override
    protected View initView() {
        // Inflated without a parent; ButterKnife.bind fills the @BindView fields, which initData
        // and the grid setup use afterwards.
        view = View.inflate(getActivity(), R.layout.fragment_add_say_hi, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        // Order matters: the click listener and helpers exist before the request is sent, and the
        // grid and adapter are set up right after it.
        bindViews();
        permissionUtils = new PermissionUtils(getActivity());
        ossUtils = new OssUploader();
        getOftenLanguageData();
        initoftenLanguageRv();
    }

    //获取打招呼图片列表
    private void getOftenLanguageData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", 0);
        map.put("_rows", 20);
        map.put("type", 1);

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                // The list is emptied before parsing, so a non-zero code or an empty data list
                // leaves the grid showing nothing.
                oftenLanguagelist.clear();
                Type type = new TypeToken<BaseListBean<OftenPicBean>>() {
                }.getType();

                BaseListBean<OftenPicBean> listBean = (BaseListBean<OftenPicBean>) gson.fromJson(object.toString(), type);
                // Only a code of "0" fills the list; any other code shows the server message as a
                // toast.
                if ("0".equals(listBean.getCode())) {
                    List<OftenPicBean> list = listBean.getData().getList();
                    // A null or empty list adds nothing; the adapter is told of the cleared list.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            OftenPicBean language = list.get(i);
                            // The first entry becomes the chosen picture and is broadcast at once;
                            // for example, with 4 entries, entry 0 is marked, entries 1 to 3 are
                            // unmarked and one event is posted.
                            if (i == 0) {
                                language.setLongSelected(true);
                                change(language);
                            } else {
                                language.setLongSelected(false);
                            }
                            oftenLanguagelist.add(language);
                        }
                    }
                } else {
                    ToastUtils.showToast(getActivity(), listBean.getMsg());
                }
                // Runs after either branch, so the grid always reflects the cleared or refilled
                // list.
                oftenLanguageRvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object object) {

            }
        }, "get", map, "api/room.greet/listsImage");
    }

    /**
     * Posts a CyyEvent with message refreshCyyPic carrying the picture's URL and size; every
     * CyyEvent subscriber receives it, including toRefresh in this class.
     */
    public void change(OftenPicBean oftenLanguageBean) {
        CyyEvent msg = new CyyEvent();
        msg.setMessage("refreshCyyPic");
        msg.setPicUrl(oftenLanguageBean.getUrl());
        msg.setWidth(oftenLanguageBean.getWidth());
        msg.setHeight(oftenLanguageBean.getHeight());
        EventBus.getDefault().post(msg);
    }

    /**
     * Tapping the picture that is already chosen does nothing; tapping another one unmarks every
     * other entry, records its id and posts its event. For example, with entry 0 chosen, tapping
     * entry 2 marks only entry 2, posts one event and refreshes the grid. An index outside the
     * list throws at the first get and is caught, which leaves the list unchanged.
     */
    BaseQuickAdapter.OnItemClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            try {
                if (!oftenLanguagelist.get(i).isLongSelected()) {
                    for (int a = 0; a < oftenLanguagelist.size(); a++) {
                        OftenPicBean bean = oftenLanguagelist.get(a);
                        if (i == a) {
                            id = bean.getId();
                            bean.setLongSelected(true);
                            change(bean);
                        } else {
                            bean.setLongSelected(false);
                        }
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    };

    private void initoftenLanguageRv() {
        // Three columns, with a 10 dp gap converted to pixels for this screen.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getActivity(), 10.0f), false));
        oftenLanguageRvAdapter = new OftenPicCustomAdapter(oftenLanguagelist);
        recyclerView.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(onItemLongClickListener);
    }

    private void bindViews() {
        iv_add.setOnClickListener(this);
    }

    /**
     * Storage permission is requested first; only on success does the picker open, allowing up to
     * 9 images, and its result goes to callBack. A denial does nothing.
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().customMultiSelectPic(getActivity(), 9, callBack);
            }

            @Override
            public void fail() {

            }
        });
    }

    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaSelectResult result) {
            // Each picked image gets its own upload and its own chain of callbacks.
            final List<MediaBean> mediaList = result.getResult();
            boolean isCompress = result.isCompressed();
            for (final MediaBean mediaBean : mediaList) {
                // Compressed results upload the original path; otherwise the large thumbnail path
                // is uploaded.
                String path = isCompress ? mediaBean.getOriginalPath() : mediaBean.getThumbnailBigPath();
                ossUtils.upload(path, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object o2, String s) {
                        // The third callback argument is turned into a file URL, which is then
                        // registered with the server.
                        String url = ossUtils.getFileUrl(s);
                        addPicToServer(url, mediaBean, mediaList.size());
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException e) {
                        // A failed upload still queues a fetch, so each picked image leads to one
                        // list fetch however its upload ends.
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = mediaList.size();
                        handler.sendMessage(message);
                    }
                });
            }
        }
    };

    /**
     * Registers one uploaded picture by its URL, with width and height sent as strings; success
     * and failure both queue a list fetch, so the grid is refreshed even when the server rejects
     * the picture.
     */
    private void addPicToServer(final String url, final MediaBean mediaBean, final int count) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("width", mediaBean.getWidth() + "");
        map.put("height", mediaBean.getHeight() + "");

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                JsonParser gson = new JsonParser();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();

                BaseBean<MyPhotoItemBean> baseBean = (BaseBean<MyPhotoItemBean>) gson.fromJson((String) object, type);
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
                // A non-zero code only adds a toast with the server message; the fetch above has
                // already been queued.
                if (!"0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object object) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
            }
        }, "post", map, "api/room.greet/addImage");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add: {
                startActivity(new Intent(getActivity(), AddSayHiPicActivity.class));
            }
            break;

        }
    }

    /**
     * Delivered on the main thread. A refresh value of 2 fetches the list again, and 9 broadcasts
     * the first entry again, which after a tap may not be the chosen one. With an empty list, 9
     * does nothing, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(CyyEvent msg) {
        if (msg.getRefresh() == 2) {
            getOftenLanguageData();
        } else if (msg.getRefresh() == 9) {
            if (oftenLanguagelist != null && oftenLanguagelist.size() > 0) {
                change(oftenLanguagelist.get(0));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy; EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops any queued fetch messages so none of them run after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
