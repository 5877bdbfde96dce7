/*
 * Shows a user card for the uid given through setUserChange. onCreate binds the views, shows or
 * hides the video-match button, and posts to groupchat/Room/openCard to fill in the nickname, fan
 * count, avatar and follow state. That reply also sets toUid, which the follow and unfollow
 * requests send, and isFollow, which chooses between those requests on each follow tap. The gift
 * and video buttons dismiss and then call their optional listeners; the close image only
 * dismisses. Request failures are ignored.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.AttentionBean;
import com.norbetor.ie.bean.OpenCardBean;
import com.norbetor.ie.utils.LogUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.lang.reflect.Type;
import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenCardPopup extends CenterPopupView {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.btn_match_video)
    TextView btnMatchVideo;
    @BindView(R.id.btn_send_gift)
    TextView btnSendGift;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    private Context mContext;

    /**
     * Both values are read only in onCreate, so setUserChange must be called before onCreate runs;
     * otherwise mUid is 0 and the video button is hidden.
     */
    private int mUid;
    private onSendGiftListener mListener;
    private onMatchVideoListener mVideoListener;
    private boolean mIsShowVideo;

    public OpenCardPopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }


    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void initView() {

        //是否能系统能视频匹配
        LogUtil.debug("initView()","mIsShowVideo="+mIsShowVideo);
        if(mIsShowVideo){
            btnMatchVideo.setVisibility(View.VISIBLE);
        }else{
            btnMatchVideo.setVisibility(View.GONE);
        }

        // The uid is sent as a decimal string, so 42 becomes "42".
        HashMap<String, String> parms = new HashMap<>();
        parms.put("to_uid", String.valueOf(mUid));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                BaseBean<OpenCardBean> baseBean = parser.fromJson((String) response, type);
                // Only code "0" updates the card; any other code leaves the views and toUid
                // untouched.
                if ("0".equals(baseBean.getCode())) {
                    OpenCardBean bean = baseBean.getData();
                    tvNickname.setText(bean.getNickname());
                    tvFans.setText(mContext.getString(R.string.fans_num_text, bean.getFans_count()));
                    ImageLoader.with(mContext).load(bean.getAvatar()).into(ivHead);
                    // Stores the id that later follow requests send; until this reply succeeds,
                    // toUid stays null.
                    toUid = bean.getTo_uid();
                    // An is_attention of "1" means the user is already followed, so the button
                    // offers to cancel.
                    if(bean.getIs_attention().equals("1")){
                        btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                        isFollow = true;
                    }else{
                        btnFollow.setText(mContext.getString(R.string.follow_text));
                        isFollow = false;
                    }
                }
            }
            @Override
            public void onFail(Object o) {
            }
        }, "post", parms, "groupchat/Room/openCard");
    }


    @OnClick({R.id.btn_match_video, R.id.btn_send_gift, R.id.btn_follow})
    public void onViewClicked(View view) {
        // The video and gift buttons dismiss before calling their listener; the follow button
        // keeps the popup open.
        switch (view.getId()) {
            case R.id.btn_match_video:
                dismiss();
                if(mVideoListener!=null){
                    mVideoListener.onMatchVideoChange();
                }
                break;

            case R.id.btn_send_gift:
                dismiss();
                if(mListener!=null){
                    mListener.onSendGiftStatus();
                }
                break;

            case R.id.btn_follow:
                // isFollow flips as soon as the request is sent, without waiting for the reply, so
                // the next tap sends the opposite request.
                if(isFollow){
                    setCancelAttention();
                    isFollow = false;
                }else{
                    setAddAttention();
                    isFollow = true;
                }
                break;


        }
    }

    private void setCancelAttention() {
        // Unfollows through api/User.Attention/del with the stored toUid; on code "0" the fan
        // count is refreshed from the reply.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> baseBean = parser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                    tvFans.setText(mContext.getString(R.string.fans_num_text,baseBean.getData().getFans_count()));
                }
                btnFollow.setText(mContext.getString(R.string.follow_text));
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParms(), "api/User.Attention/del");
    }


    /**
     * Follows through api/User.Attention/add. On code "0" the button offers to cancel and the fan
     * count takes the reply's value. Other codes or a failure leave the labels unchanged, although
     * isFollow has already flipped.
     */
    private void setAddAttention() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>(){}.getType();
                BaseBean<AttentionBean> baseBean = parser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                    tvFans.setText(mContext.getString(R.string.fans_num_text,baseBean.getData().getFans_count()));
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParms(), "api/User.Attention/add");
    }

    /**
     * Builds a fresh map for each request; to_uid is whatever the openCard reply last set.
     */
    private HashMap<String, String> initParms() {
        HashMap<String, String> parm = new HashMap<>();
        parm.put("to_uid", toUid);
        return parm;
    }

    /**
     * Both are filled in by the openCard reply. isFollow starts false, so a tap before that reply
     * sends an add request.
     */
    private boolean isFollow = false;
    private String toUid;

    public void setUserChange(int uid, boolean isShowVideo){
        mUid = uid;
        mIsShowVideo = isShowVideo;
    }

    /**
     * The listeners are optional; while unset, the gift and video buttons only dismiss.
     */
    public void setOnSendGiftListener(onSendGiftListener l) {
        this.mListener = l;
    }

    public void setonMatchVideoListener(onMatchVideoListener l){
        mVideoListener = l;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.open_card_popup;
    }

    public interface onSendGiftListener {

        public void onSendGiftStatus();

    }
    public interface onMatchVideoListener {

        public void onMatchVideoChange();

    }

}
