/*
 * Binds each photo item to a row showing the picture, its love and comment counts, and the owner's
 * profile: name, avatar, level badge and follow button. The host supplies the profile through
 * setUserInfoData and the viewed user's id through setToUid. A double tap on the photo or the info
 * area sends a love request when the item is not loved yet, then plays the heart animation. A
 * successful reply is written back through setLoveChange, which rebinds the rows. The host handles
 * the child clicks registered at the end of convert and reports follow, love and comment changes
 * through the set…Change methods, which mutate the item or the shared profile and re-notify.
 */
package com.norbetor.ie.adapter;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.listener.OnDoubleClickListener;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

import app.dialog.HeartView;

public class PersonalPhotoViewAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {

    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * One flag shared by every row: the viewed user's follow state, rederived from userInfoBean in
     * convert whenever a profile is set, and forced by setFollowChange and the two button helpers.
     */
    private boolean isFollow;
    /**
     * Profile of the user whose photos are shown. While it is null, convert skips the name,
     * avatar, level and follow updates and shows the call and gift buttons.
     */
    private UserInfoBean userInfoBean;
    /**
     * Id of the user being viewed. An empty value, or one equal to the stored "user_uid", means
     * the viewer's own photos, and the follow button is hidden.
     */
    private String toUid;
    private MediaPlayer mMediaPlayer;


    public PersonalPhotoViewAdapter() {
        super(R.layout.item_personal_photo_view);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {

        ImageLoader.with(mContext)
                .load(item.getImage_url())
                .into((ImageView) helper.getView(R.id.img_thumb));

        TextView textView = (TextView) helper.getView(R.id.tv_level);


        // getIsLove must be non-null. "1" puts the filled heart above the count; any other value
        // puts the outline heart.
        if (item.getIsLove().equals("1")) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_person_media_love);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first; with empty bounds nothing would be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_love)).setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_person_media_un_love);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_love)).setCompoundDrawables(null, drawable, null, null);

        }
        helper.setText(R.id.tv_love, item.getLoveNum());
        helper.setText(R.id.tv_comments, item.getCommentNum());

        if (userInfoBean != null) {
            //设置数据
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                helper.setText(R.id.tv_name, userInfoBean.getNickname());
            }

            if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                ImageLoader.with(mContext)
                        .load(userInfoBean.getAvatar())
                        .into((ImageView) helper.getView(R.id.head_img));
            }
            if (!TextUtils.isEmpty(userInfoBean.getLevel())) {
                textView.setText(userInfoBean.getLevel());
            }
            // The badge background needs both sex and level. With a level but no sex, the text
            // changes but the background is left as it was.
            if (!TextUtils.isEmpty(userInfoBean.getSex()) && !TextUtils.isEmpty(userInfoBean.getLevel())) {
                textView.setBackgroundResource(LevelUtils.getLevelImage(userInfoBean.getSex(), userInfoBean.getLevel()));
            }
            // Only "1" counts as followed; an empty value resets the flag to false instead of
            // keeping the last one.
            if (!TextUtils.isEmpty(userInfoBean.getRelation_attention())) {
                isFollow = "1".equals(userInfoBean.getRelation_attention());
            } else {
                isFollow = false;
            }

        }


        // Example: toUid "" or the viewer's own uid hides the follow button. Another user's id
        // shows it with the followed or follow icon, chosen by isFollow.
        if (TextUtils.isEmpty(toUid) || toUid.equals(UserPrefs.getInstance().getString("user_uid", ""))) {//观看个人视频
            helper.setVisible(R.id.iv_attention, false);
        } else {//观看他人视频
            helper.setVisible(R.id.iv_attention, true);
            if (isFollow) {
                setBtnFollowed(helper);

            } else {
                setBtnUnFollow(helper);

            }
        }

        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());
        helper.setText(R.id.tv_signature, item.getText_signature());

        // The tap reads the bound item's love flag at tap time. setLoveChange mutates this same
        // bean, so after a successful love a second double tap skips the request and only replays
        // the heart. getLayoutPosition gives the row's current index rather than the index at bind
        // time.
        helper.getView(R.id.img_thumb).setOnTouchListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (!item.getIsLove().equals("1")) {
                    addLove(helper.getLayoutPosition());
                }
                ((HeartView) Objects.requireNonNull(helper.getView(R.id.fhv))).start();
            }
        });

        // The same double-tap behaviour on the profile info area, so liking works from either
        // region.
        helper.getView(R.id.cl_person_info).setOnTouchListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                if (!item.getIsLove().equals("1")) {
                    addLove(helper.getLayoutPosition());
                }
                ((HeartView) Objects.requireNonNull(helper.getView(R.id.fhv))).start();
            }
        });

        // The call and gift buttons are hidden only when the current user is an anchor and the
        // shown profile's user_type is "2"; without a profile they are shown.
        if (UserInfoUtils.getInstance().isAnchor() && userInfoBean != null && "2".equals(userInfoBean.getUser_type())) {
            helper.setVisible(R.id.tv_call_video, false);
            helper.setVisible(R.id.tv_person_gitfs, false);
        } else {
            helper.setVisible(R.id.tv_call_video, true);
            helper.setVisible(R.id.tv_person_gitfs, true);
        }
        // Taps on these ids go to the item-child click listener the host sets on the adapter; this
        // class does not act on them itself.
        helper.addOnClickListener(R.id.head_img);
        helper.addOnClickListener(R.id.iv_attention);
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        helper.addOnClickListener(R.id.tv_call_video);
        helper.addOnClickListener(R.id.back_img);
        helper.addOnClickListener(R.id.ll_report);
        helper.addOnClickListener(R.id.rl_back);
        helper.addOnClickListener(R.id.tv_person_gitfs);
        helper.addOnClickListener(R.id.fhv);
    }


    /**
     * Stores the new attention string in the profile, if one is set, and requests a rebind
     * starting at pos with the whole list size as the count. convert then rederives the follow
     * icon from that string.
     */
    public void setAttentionChange(int pos, String attention) {
        if (userInfoBean != null) {
            userInfoBean.setRelation_attention(attention);
        }
        notifyItemRangeChanged(pos, this.getData().size());
    }

    /**
     * Writes the server's count and love flag into the item at pos (which must be a valid index),
     * then rebinds from pos so convert redraws the heart icon and number.
     */
    public void setLoveChange(int pos, String loveCount, String isLove) {
        this.getData().get(pos).setLoveNum(loveCount);
        this.getData().get(pos).setIsLove(isLove);
        notifyItemRangeChanged(pos, this.getData().size());
    }

    public void setCommentNumChange(int pos, String commentCount) {
        this.getData().get(pos).setCommentNum(commentCount);
        notifyItemRangeChanged(pos, this.getData().size());
    }

    /**
     * Only stores the reference; nothing is re-notified, so rows already bound keep their old
     * profile until the next rebind.
     */
    public void setUserInfoData(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }


    private void setBtnUnFollow(BaseViewHolder helper) {
        isFollow = false;
        helper.setImageResource(R.id.iv_attention, R.mipmap.icon_live_follow);
    }

    private void setBtnFollowed(BaseViewHolder helper) {
        isFollow = true;
        helper.setImageResource(R.id.iv_attention, R.mipmap.icon_live_followed);
    }

    /**
     * Requires a profile to have been set, because the flag is written back into it as "1" or "0";
     * the full rebind then rederives isFollow from that string.
     */
    public void setFollowChange(boolean isFollow) {
        this.isFollow = isFollow;
        userInfoBean.setRelation_attention(isFollow ? "1" : "0");
        notifyDataSetChanged();
    }

    public void setToUid(String uid) {
        this.toUid = uid;
    }


    GestureDetector mGestureDetector;

    /**
     * Sends a GET to the love endpoint with the item's id. A reply with code "0" replaces the
     * count with love_num and marks the item "1". A failed request changes nothing, while the
     * caller still plays the heart.
     */
    private void addLove(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
                                              @Override
                                              public void onSuccess(Object o) {
                                                  JsonParser gson = new JsonParser();
                                                  Type type = new TypeToken<BaseBean<CountBean>>() {
                                                  }.getType();
                                                  // The response body arrives as a String and is
                                                  // parsed into a BaseBean wrapping a CountBean
                                                  // through the TypeToken's generic type.
                                                  BaseBean<CountBean> bean = (BaseBean<CountBean>) gson.fromJson((String) o, type);
                                                  if ("0".equals(bean.getCode())) {
                                                      bean.getData().getLove_num();
                                                      setLoveChange(position, bean.getData().getLove_num(), "1");
                                                  }
                                              }

                                              @Override
                                              public void onFail(Object o) {

                                              }
                                          }, "get", initLoveParams(position),
                "api/User.Video/love");
    }

    /**
     * Mirror of addLove against the cancellove endpoint: on code "0" it stores the returned count
     * and marks the item "0".
     */
    private void cancelLove(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
                                              @Override
                                              public void onSuccess(Object o) {
                                                  JsonParser gson = new JsonParser();
                                                  Type type = new TypeToken<BaseBean<CountBean>>() {
                                                  }.getType();
                                                  BaseBean<CountBean> countBean = (BaseBean<CountBean>) gson.fromJson((String) o, type);
                                                  if ("0".equals(countBean.getCode())) {
                                                      setLoveChange(position, countBean.getData().getLove_num(), "0");
                                                  }

                                              }

                                              @Override
                                              public void onFail(Object o) {

                                              }
                                          }, "get", initLoveParams(position),
                "api/User.Video/cancellove");
    }

    /**
     * The request parameters: resources_id is the item's id (so position must be in range) and
     * type is fixed to "2".
     */
    private HashMap<String, String> initLoveParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", getData().get(position).getId());
        params.put("type", "2");
        return params;
    }


}
