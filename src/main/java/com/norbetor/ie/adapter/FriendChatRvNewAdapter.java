/*
 * Binds a list of chat messages to row layouts, choosing the layout by each item's numeric type
 * code; the rows cover text, voice, pictures, gifts, short videos and system notices from either
 * side. The constructor pairs every type code with a layout. convert reads the fields all messages
 * share, serializes the MessageInfo back to JSON and parses that JSON again into the payload class
 * its type needs, then fills the row. Sent rows show their delivery state through
 * changeMessageState; when the state is "2", setChangeState adds a tap handler that calls the
 * registered OnReadMessageListener with the row position. changeMessageCoin writes the points line
 * according to the gender stored in UserPrefs, getIconNumber turns gift count digits into image
 * resources, and the friendChatTime field is rewritten at the start of every bind.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.RoundCornerTransform;
import cn.norbetor.ie.TextDrawableUtils;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.BurnAfterReadBean;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.MomentMsgBean;
import com.norbetor.ie.bean.MyCustomeChatBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.VideoGuideBean;
import com.norbetor.ie.refoctbean.ImageBean;
import com.norbetor.ie.refoctbean.QxkBean;
import com.norbetor.ie.refoctbean.VideoBean;
import com.norbetor.ie.refoctbean.VoiceBean;
import com.norbetor.ie.refoctbean.VoiceChatBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.StringUtils;
import com.norbetor.ie.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each MyCustomeChatBean reports a type code, which selects both the layout registered in the
 * constructor and the case in convert. A new message kind therefore needs an addItemType call and
 * a matching case.
 */
public class FriendChatRvNewAdapter extends BaseMultiItemAdapter<MyCustomeChatBean,BaseViewHolder> {
    /**
     * Context used inside convert for image loading, dp-to-pixel conversion and resources. The
     * adapter holds it for its whole life.
     */
    private Activity activity;
    /**
     * Turns a MessageInfo into JSON and back. convert relies on this round trip to get the generic
     * info payload typed for each message kind.
     */
    JsonParser gson = new JsonParser();
    /**
     * Formatted time of the message being bound. It is overwritten at the top of each convert
     * call, so it only ever describes the current row.
     */
    String friendChatTime;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that builds the adapter.
     * setChangeState uses it to bring the resend icon back after one second.
     */
    private Handler handler;
    /**
     * Receives resend requests and may stay null. In that case a tap on the resend icon only runs
     * the one-second progress swap.
     */
    private OnReadMessageListener mListener;

    /**
     * The list may be null, as the annotation allows, and is handed straight to the base adapter.
     */
    public FriendChatRvNewAdapter(@Nullable List<MyCustomeChatBean> data, Activity context) {
        super(data);
        this.activity = context;
        handler = new Handler();
        // Each addItemType call ties one type code to one layout. Some codes share a layout (66,
        // 100 and 101; 67 and 68; 33 and 331; 34 and 341) and differ only in their case in
        // convert. Codes 7 and 17 have no case there, so their rows get only the inflated layout
        // plus the time and click setup done before the switch.
        addItemType(0, R.layout.item_friend_chat_send_picture);//发送图片

        addItemType(23,R.layout.item_user_friend_chat_send_text);
        addItemType(24,R.layout.item_anchor_friend_chat_send_text);
        addItemType(33,R.layout.item_user_friend_chat_receive_text);
        addItemType(34,R.layout.item_anchor_friend_chat_receive_text);
        addItemType(37,R.layout.item_user_friend_chat_send_voice);
        addItemType(38,R.layout.item_anchor_friend_chat_send_voice);
        addItemType(35,R.layout.item_user_friend_chat_receive_voice);
        addItemType(36,R.layout.item_anchor_friend_chat_receive_voice);
        addItemType(41,R.layout.item_user_friend_chat_voice_chat_result);
        addItemType(42,R.layout.item_anchor_friend_chat_voice_chat_result);
        addItemType(43,R.layout.item_user_friend_chat_receive_chat_result);
        addItemType(44,R.layout.item_anchor_friend_chat_receive_chat_result);
        addItemType(51,R.layout.item_user_friend_chat_send_video_detail);
        addItemType(52,R.layout.item_anchor_friend_chat_send_video_detail);
        addItemType(53,R.layout.item_user_friend_chat_receive_video_detail);
        addItemType(54,R.layout.item_anchor_friend_chat_receive_video_detail);
        addItemType(61,R.layout.item_user_friend_chat_send_video_colse);
        addItemType(62,R.layout.item_anchor_friend_chat_send_video_close);
        addItemType(63,R.layout.item_user_friend_chat_receive_video_close);
        addItemType(64,R.layout.item_anchor_friend_chat_receive_video_close);
        addItemType(6, R.layout.item_friend_chat_send_burn_after_read);//发送图片,阅后即焚
        addItemType(7, R.layout.item_friend_chat_send_been_burned_icon);
        addItemType(8, R.layout.item_friend_chat_send_gift);
        addItemType(9, R.layout.item_friend_chat_send_privte_image_picture);//发送私密图片
        addItemType(10, R.layout.item_friend_chat_receive_picture);//接收图片
        addItemType(16, R.layout.item_friend_chat_receive_burn_after_read);//接收阅后即焚图片
        addItemType(17, R.layout.item_friend_chat_receive_been_burned_icon);
        addItemType(18, R.layout.item_friend_chat_receive_gift);//接收礼物
        addItemType(19, R.layout.item_friend_chat_receive_privte_image);//接收私密图片
        addItemType(66, R.layout.item_anchor_chat_receive_time_text);
        addItemType(67, R.layout.item_user_friend_chat_charge_text);
        addItemType(68, R.layout.item_user_friend_chat_charge_text);
        addItemType(331, R.layout.item_user_friend_chat_receive_text);
        addItemType(341,R.layout.item_anchor_friend_chat_receive_text);
        //以下是提示
        addItemType(100,R.layout.item_anchor_chat_receive_time_text);  //IP属地
        // 100 and 101 reuse the time-notice layout of 66; convert hides its link for both.
        addItemType(101,R.layout.item_anchor_chat_receive_time_text);
        addItemType(88,R.layout.item_friend_unconnected_text);  //用户侧未接通
        addItemType(99,R.layout.item_anchor_unconnected_text);   //主播侧未接通
        addItemType(69,R.layout.item_friend_video); //接收小视频
        addItemType(79,R.layout.item_anchor_video); //发送小视频
        addItemType(71,R.layout.item_user_receive_moment_text); //推送动态
        addItemType(72,R.layout.item_user_receive_moment_picture); //推送动态
        addItemType(73,R.layout.item_user_receive_moment_video); //推送动态
        addItemType(75,R.layout.item_friend_video_burn); //接收阅后即焚的视频
        addItemType(76,R.layout.item_anchor_video_burn); //发送阅后即焚的视频
    }

    /**
     * Everything before the switch runs for every type, so a failure there stops the whole row
     * from binding. The trailing catch rethrows whatever was thrown, so exceptions reach the
     * caller unchanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyCustomeChatBean item) {
        try {
            // getFromUser supplies the avatar in every case that loads one, so it must be non-null
            // for those types. toUser is read only by the sent-gift case, for the other side's
            // nickname. getData must never be null, because the time line below reads it for every
            // type.
            UserBaseBean userBaseBean = item.getFromUser();
            UserBaseBean toUser = item.getToUser();
            MyCustomeChatBean.MessageInfo messageInfoBean = item.getData();
            messageInfoBean.getCreate_at();
            // create_at must hold a whole number as a string. If it is null or any other text,
            // Long.parseLong throws before the switch and the row is not filled.
            friendChatTime = TimeUtils.getInstance().getFriendChatTime3(messageInfoBean.getB(), Long.parseLong (messageInfoBean.getCreate_at()));//初始化时间数据
            // These three points fields are read once here and passed to changeMessageCoin by the
            // text, voice and picture cases. The received-gift case uses its own payload fields
            // instead.
            String isShowDiamond = messageInfoBean.getShow_diamond();//是否展示积分标志位
            String integral =  messageInfoBean.getAnchor_points();
            String userIntegral = messageInfoBean.getUser_points();
            LogUtil.debug("FriendChatRvNewAdapter()","isShowDiamond="+isShowDiamond);
            // Each payload case below parses this string with a TypeToken for its own info class.
            // This way getInfo returns, for example, a VoiceBean or ImageBean instead of the raw
            // type messageInfoBean is declared with. The text, charge and notice cases read
            // messageInfoBean directly and skip the round trip.
            String message_data = gson.toJson(messageInfoBean);
            // img and content taps are registered for every type. Cases that need further targets,
            // such as iv_state, rl_content or tv_href, add them themselves.
            helper.addOnClickListener(R.id.img);
            helper.addOnClickListener(R.id.content);
            // changeMessageCoin skips writing when this lookup gives null, so the shared lookup is
            // harmless for rows without a price line.
            TextView tv_price = (TextView) helper.getView(R.id.tv_price);
            LogUtil.debug("convert()",item.getItemType()+"=bean.getItemType()");
            // For most paired codes, the lower code uses an item_user_ layout and the higher an
            // item_anchor_ one (23 and 24, 35 and 36, 51 and 52, and so on), and both codes share
            // one case.
            switch (item.getItemType()){
//--------------------------------------------------文字start
                case 23:
                case 24:
                    helper.setText(R.id.content, messageInfoBean.getMsg());
                    ImageView headImage = (ImageView) helper.getView(R.id.img);
                    // The avatar URL gets a query suffix asking the image server for a copy
                    // resized to a height of 150. Every avatar load in this method uses the same
                    // suffix, and the moment thumbnails in 72 and 73 add it as well.
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(headImage);//头像
                    helper.setText(R.id.time,friendChatTime);
                    // iv_state taps are registered first. When the status is "2", setChangeState
                    // then sets its own listener directly on the view. A view keeps a single
                    // OnClickListener, so that later one answers the tap.
                    helper.addOnClickListener(R.id.iv_state);
                    // changeMessageState always leaves iv_state visible with an icon for "1", "2"
                    // or any other status. setChangeState adds behaviour only for "2".
                    changeMessageState(( ImageView)helper.getView(R.id.iv_state),messageInfoBean.getStatus());
                    // The position passed is the adapter position at bind time. The resend
                    // callback reports that number even if the list shifts before the tap.
                    setChangeState(helper.getView(R.id.iv_state),helper.getView(R.id.progress),messageInfoBean.getStatus(), helper.getAdapterPosition());
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    break;
                case 33:
                case 34:
                    // Received text shows msg, avatar, time and the points line, but no state icon
                    // and no resend handling.
                    helper.setText(R.id.content,  messageInfoBean.getMsg());
                    ImageView iv_head1 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head1);//头像
                    helper.setText(R.id.time,friendChatTime);
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    break;
                case 331:
                case 341:
                    // These codes share their layouts with 33 and 34, but the text comes from the
                    // QxkBean content in the payload rather than from msg.
                    Type type32 = new TypeToken<MyCustomeChatBean.MessageInfo<QxkBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<QxkBean> qxkInfo = gson.fromJson(message_data, type32);
                    helper.setText(R.id.content, qxkInfo.getInfo().getContent());
                    ImageView iv_head15 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head15);//头像
                    helper.setText(R.id.time,friendChatTime);
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    break;
//---------------------------------------------------文字end
//--------------------------------------------------语音start
                case 35:
                case 36:
                    // Received voice uses the VoiceBean payload, while the unread dot and the
                    // bubble tap follow the rules below.
                    Type type6 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<VoiceBean> voiceInfo = gson.fromJson(message_data, type6);
                    VoiceBean voiceBean = voiceInfo.getInfo();
                    RelativeLayout rl_distance = (RelativeLayout) helper.getView(R.id.rl_distance);
                    String voice_time = voiceBean.getVoice_time();
                    try {
                        // The double prime marks seconds, so a voice_time of "12" shows as 12″.
                        helper.setText(R.id.content, voiceBean.getVoice_time() + "″");
                        ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into((ImageView) helper.getView(R.id.img));//头像
                        helper.setText(R.id.time, friendChatTime);
                        String status = voiceBean.getStatus();
                        // The unread dot v_voice_read shows only for a non-empty status other than
                        // "1". For example, "0" shows it, while "1", null and empty all hide it.
                        if (!TextUtils.isEmpty(status)){
                            if (status.equals("1")){
                                helper.setVisible(R.id.v_voice_read,false);
                            }else {
                                helper.setVisible(R.id.v_voice_read,true);
                            }
                        }else {
                            helper.setVisible(R.id.v_voice_read,false);
                        }
                        changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                        helper.addOnClickListener(R.id.rl_content);
                    } catch (NumberFormatException e) {
                    }
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    break;
                case 37:
                case 38: //发送
                    // Sent voice takes its status from the MessageInfo (voiceInfo2.getStatus()),
                    // not from VoiceBean. That status drives the state icon and the resend tap the
                    // same way as in sent text.
                    Type type16 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<VoiceBean> voiceInfo2 = gson.fromJson(message_data, type16);
                    VoiceBean voiceBean2 = voiceInfo2.getInfo();
                    String voice_time1 = voiceBean2.getVoice_time();
                    helper.setText(R.id.content, voiceBean2.getVoice_time() + "″");
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into((ImageView) helper.getView(R.id.img));//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.rl_content);
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    helper.addOnClickListener(R.id.iv_state);
                    changeMessageState(( ImageView)helper.getView(R.id.iv_state),voiceInfo2.getStatus());
                    setChangeState(helper.getView(R.id.iv_state),helper.getView(R.id.progress),voiceInfo2.getStatus(), helper.getAdapterPosition());
                    break;

                case 41:
                case 42:
                    // Voice-call results on the sending side show the VoiceChatBean message with
                    // avatar and time and add no click targets of their own.
                    Type type17 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<VoiceChatBean> voicetation = gson.fromJson(message_data, type17);
                    VoiceChatBean getInfo =    voicetation.getInfo();
                    // When the message is null or empty, three spaces are written instead, so this
                    // row always overwrites the content view's text.
                    if (!TextUtils.isEmpty(getInfo.getMessage())) {
                        helper.setText(R.id.content, getInfo.getMessage());
                    } else {
                        helper.setText(R.id.content, "   ");
                    }
                    ImageView iv_head = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head);//头像
                    helper.setText(R.id.time, friendChatTime);
                    break;
                case 43:
                case 44:
                    Type type18 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<VoiceChatBean> voicetation2 = gson.fromJson(message_data, type18);
                    VoiceChatBean getInfo2 = voicetation2.getInfo();
                    // Content is written only when the payload exists and its message is
                    // non-empty. Otherwise the view keeps the text it already had.
                    if (getInfo2!=null&&!TextUtils.isEmpty (getInfo2.getMessage ())){
                        helper.setText(R.id.content, getInfo2.getMessage());
                    }

                    ImageView iv_head2 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head2);//头像
                    helper.setText(R.id.time, friendChatTime);
                    break;
//---------------------------------------------------语音end
//--------------------------------------------------小视频start
                case 51:
                case 52:
                    // Video-call detail rows show the VideoBean message and make content tappable.
                    // The sending (51/52) and receiving (53/54) cases are identical apart from
                    // their layouts.
                    Type type21 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<VideoBean> videoInfo = gson.fromJson(message_data, type21);
                    VideoBean getVideo = videoInfo.getInfo();
                    helper.setText(R.id.content,  getVideo.getMessage());
                    ImageView iv_head3 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head3);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.content);
                    break;
                case 53:
                case 54:
                    Type type22 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<VideoBean> videoInfo1 = gson.fromJson(message_data, type22);
                    VideoBean getVideo1 = videoInfo1.getInfo();
                    helper.setText(R.id.content, getVideo1.getMessage());
                    ImageView iv_head4 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head4);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.content);
                    break;

//---------------------------------------------------小视频end
//------------------------------------------图片start
                case 0:
                case 9: //发送图片
                    // Outgoing picture and private picture. The bubble size comes from the
                    // image_width and image_height strings in the payload: an image whose integer
                    // aspect ratio is at least 2 but is not exactly 2:1 gets a fixed box, and
                    // every other image is scaled to a 112 dp height.
                    Type type7 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<ImageBean> imageInfo = gson.fromJson(message_data, type7);
                    ImageBean imageBean = imageInfo.getInfo();
                    // The cast to RelativeLayout.LayoutParams below requires this content view's
                    // parent to be a RelativeLayout.
                    ImageView imageView3 = (ImageView) helper.getView(R.id.content);
                    String image_width = imageInfo.getInfo().getImage_width();
                    String image_height = imageInfo.getInfo().getImage_height();
                    // Params are fetched before the try and applied after it, so they are set
                    // whether or not the size calculation succeeds.
                    RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
                    try {
                        // Null or non-numeric size strings, or a zero side that makes the integer
                        // division throw, end in the empty catch. The params are then applied as
                        // they already were.
                        int imgW = Integer.parseInt(image_width.trim());
                        int imgH = Integer.parseInt(image_height.trim());
                        if (imgW > imgH) {
                            // A ratio above 2 gets the fixed 141×56 dp box, so a 500×200 image
                            // (2.5) is boxed rather than scaled.
                            if (imgW / imgH >= 2 && imgW != 2 * imgH) {//宽/高 大于2
                                imgParams.width = DpPxConversion.getInstance().dp2px(activity, 141);
                                imgParams.height = DpPxConversion.getInstance().dp2px(activity, 56);
                            } else {
                                // Scaled case: a 300×200 image gives 300 / 200 = 1 in integer
                                // division, so width = px(112 dp) × 300 / 200, the pixel value of
                                // 168 dp, and height = px(112 dp). A 400×200 image is exactly 2:1
                                // and also lands here, with width px(112 dp) × 2.
                                imgParams.width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imgW * 1.0 / imgH);
                                imgParams.height = DpPxConversion.getInstance().dp2px(activity, 112);
                            }
                        } else {
                            // Tall images follow the same rule. 200×500 (2.5) gets the fixed
                            // 56×141 dp box.
                            if (imgH / imgW >= 2 && imgH != 2 * imgW) {//高/宽 大于2
                                imgParams.width = DpPxConversion.getInstance().dp2px(activity, 56);
                                imgParams.height = DpPxConversion.getInstance().dp2px(activity, 141);
                            } else {
                                // Portrait and square images keep the 112 dp height too. A 200×300
                                // image gets width px(112 dp) × 200 / 300, truncated to an int,
                                // and a 100×100 image becomes a 112 dp square.
                                imgParams.width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imgW * 1.0 / imgH);
                                imgParams.height = DpPxConversion.getInstance().dp2px(activity, 112);
                            }
                        }
                    } catch (Exception e) {

                    }
                    imageView3.setLayoutParams(imgParams);
                    // The 4 dp corner radius in pixels, computed once before the load. The
                    // anonymous target below captures it.
                    int roundCorner = DpPxConversion.getInstance().dp2px(activity, 4);//圆角大小
                    // The image is loaded as a Bitmap so that setResource receives the decoded
                    // image. Unlike the avatar, the content image gets no resize suffix.
                    ImageLoader.with(activity).load(imageBean.image_url).asBitmap().into(new BitmapImageViewTarget(imageView3) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // super.setResource first places the plain bitmap. The view's drawable
                            // is then replaced with a RoundedBitmapDrawable using the 4 dp radius.
                            super.setResource(resource);
                            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            bitmapDrawable.setCornerRadius(roundCorner);
                            imageView3.setImageDrawable(bitmapDrawable);
                        }
                    });
                    ImageView iv_head5 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head5);//头像
                    helper.setText(R.id.time, friendChatTime);
                    changeMessageState(( ImageView)helper.getView(R.id.iv_state),imageInfo.getStatus());
                    helper.addOnClickListener(R.id.iv_state);
                    setChangeState(helper.getView(R.id.iv_state),helper.getView(R.id.progress),imageInfo.getStatus(), helper.getAdapterPosition());
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    break;
                case 10:
                case 19: //接收图片、私密图片
                    Type type8 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                    }.getType();
                    // Incoming picture and private picture use the same sizing rules as the
                    // sending case. Here the params are read and applied inside the try, so when
                    // the sizes cannot be parsed, setLayoutParams is skipped altogether.
                    MyCustomeChatBean.MessageInfo<ImageBean> imageInfo2 = gson.fromJson(message_data, type8);
                    ImageBean imageBean2 = imageInfo2.getInfo();
                    ImageView imageView4 = (ImageView) helper.getView(R.id.content);
                    try {
                        String image_width1 = imageInfo2.getInfo().image_width;
                        String image_height1 = imageInfo2.getInfo().image_height;
                        int imgW = Integer.parseInt(image_width1.trim());
                        int imgH = Integer.parseInt(image_height1.trim());
                        int width;
                        int height;
                        if (imgW > imgH) {
                            if (imgW / imgH >= 2 && imgW != 2 * imgH) {//宽/高 大于2
                                width = DpPxConversion.getInstance().dp2px(activity, 141);
                                height = DpPxConversion.getInstance().dp2px(activity, 56);
                            } else {
                                width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imgW * 1.0 / imgH);
                                height = DpPxConversion.getInstance().dp2px(activity, 112);
                            }
                        } else {
                            if (imgH / imgW >= 2 && imgH != 2 * imgW) {//高/宽 大于2
                                width = DpPxConversion.getInstance().dp2px(activity, 56);
                                height = DpPxConversion.getInstance().dp2px(activity, 141);
                            } else {
                                width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imgW * 1.0 / imgH);
                                height = DpPxConversion.getInstance().dp2px(activity, 112);
                            }
                        }
                        RelativeLayout.LayoutParams imgParams1 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
                        imgParams1.width = width;
                        imgParams1.height = height;
                        imageView4.setLayoutParams(imgParams1);
                    } catch (Exception e) {

                    }
                    int roundCorners = DpPxConversion.getInstance().dp2px(activity, 4);//圆角大小
                    // Same rounded-corner load as the sending case, with its own captured radius.
                    ImageLoader.with(activity).load(imageBean2.image_url).asBitmap().into(new BitmapImageViewTarget(imageView4) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            bitmapDrawable.setCornerRadius(roundCorners);
                            imageView4.setImageDrawable(bitmapDrawable);
                        }
                    });

                    ImageView iv_head6 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head6);//头像
                    changeMessageCoin(tv_price,integral,isShowDiamond,userIntegral);
                    helper.setText(R.id.time, friendChatTime);
                    break;

                case 6: //发送图片,阅后即焚
                    // Outgoing burn-after-read picture. The BurnAfterReadBean status picks the
                    // burn icon, while the MessageInfo status drives the state icon and the resend
                    // tap.
                    Type type9 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<BurnAfterReadBean> createInfo = gson.fromJson(message_data, type9);
                    BurnAfterReadBean bean2 = createInfo.getInfo();
                    String status = bean2.getStatus();
                    ImageView iv_burn = (ImageView) helper.getView(R.id.iv_burn);
                    // Only "0" shows the unread burn icon. Any other value shows the read icon,
                    // and so does null, because "0".equals(null) is false.
                    if ("0".equals(status)) {//未读
                        iv_burn.setImageResource(R.mipmap.icon_burn);
                    } else {
                        iv_burn.setImageResource(R.mipmap.icon_burn_read);
                    }
                    CircleImageView contentImage3 = ((CircleImageView) helper.getView(R.id.content));
                    // The picture goes through RoundCornerTransform, and icon_burn_bg is shown
                    // both while loading and when the load fails.
                    ImageLoader.with(activity).load(bean2.getImage_url()).transform(new BitmapTransformation[]{new RoundCornerTransform(activity, 12, 6)})
                            .placeholder(R.mipmap.icon_burn_bg).error(R.mipmap.icon_burn_bg).into(contentImage3);

                    ImageView iv_head7 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head7);//头像
                    changeMessageState(( ImageView)helper.getView(R.id.iv_state),createInfo.getStatus());
                    helper.addOnClickListener(R.id.iv_state);
                    setChangeState(helper.getView(R.id.iv_state),helper.getView(R.id.progress),createInfo.getStatus(), helper.getAdapterPosition());
                    helper.setText(R.id.time, friendChatTime);
                    break;

                case 16: //接收阅后即焚图片
                    Type type13 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                    }.getType();
                    // Incoming burn-after-read picture: the same picture load and burn-icon rule
                    // as case 6, but with no state icon and no resend handling.
                    MyCustomeChatBean.MessageInfo<BurnAfterReadBean> createInfo2 = gson.fromJson(message_data, type13);
                    BurnAfterReadBean bean3 = createInfo2.getInfo();
                    ImageView iv_head9 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head9);//头像
                    CircleImageView contentImage4 = ((CircleImageView) helper.getView(R.id.content));
                    ImageLoader.with(activity).load(bean3.getImage_url()).transform(new BitmapTransformation[]{new RoundCornerTransform(activity, 12, 6)})
                            .placeholder(R.mipmap.icon_burn_bg).error(R.mipmap.icon_burn_bg).into(contentImage4);
                    helper.setText(R.id.time, friendChatTime);
                    String status1 = bean3.getStatus();
                    ImageView iv_burn8 = (ImageView) helper.getView(R.id.iv_burn);
                    if ("0".equals(status1)) {//未读
                        iv_burn8.setImageResource(R.mipmap.icon_burn);
                    } else {
                        iv_burn8.setImageResource(R.mipmap.icon_burn_read);
                    }
                    break;
                case 18://接收礼物
                    // Incoming gift: shows name, icon and count digits, and handles the points
                    // line from payload flags instead of through changeMessageCoin.
                    Type type15 = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> giftInfo2 = gson.fromJson(message_data, type15);
                    GiftSocketBean.DataBean getGift2 = giftInfo2.getInfo();
                    // Unlike the sent gift, the name is shown without brackets, and the icon load
                    // has no error fallback.
                    helper.setText(R.id.content, getGift2.getName());
                    ImageView iv_head11 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head11);//头像
                    helper.setText(R.id.time, friendChatTime);
                    ImageView gift_image2 = (ImageView) helper.getView(R.id.iv_gift);
                    ImageLoader.with(activity).load(getGift2.getIcon()).into(gift_image2);
                    LinearLayout ll_number2 = ((LinearLayout) helper.getView(R.id.ll_number));
                    // Clears the digit images left by an earlier bind of this row's views. Without
                    // it, each bind would append another set of digits.
                    ll_number2.removeAllViews();
                    if (!TextUtils.isEmpty(getGift2.getRepeat_num())) {
                        // Each character of repeat_num becomes one digit image, so "12" adds two
                        // views with the one and two icons. Any non-digit character makes
                        // getIconNumber throw NumberFormatException out of convert.
                        for (int i2 = 0; i2 < getGift2.getRepeat_num().length(); i2++) {
                            ImageView imageView = new ImageView(mContext);
                            String number2 = getGift2.getRepeat_num().substring(i2, i2 + 1);
                            imageView.setImageResource(getIconNumber(number2));
                            ll_number2.addView(imageView);
                            // addView without params gives the child LinearLayout's default
                            // LayoutParams, so this cast holds. The params are then edited to
                            // 10.5×12 dp with a 2 dp left gap and applied again.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.leftMargin = DpPxConversion.getInstance().dp2px(mContext, 2);
                            layoutParams.width = DpPxConversion.getInstance().dp2px(mContext, 10.5f);
                            layoutParams.height = DpPxConversion.getInstance().dp2px(mContext, 12);
                            imageView.setLayoutParams(layoutParams);
                        }
                    }
                    // Only an is_integral of "1" shows tv_price, filled from add_integral: "5"
                    // gives 5积分↑ followed by the note. Any other value, null included, hides the
                    // view.
                    String type14 = giftInfo2.getIs_integral();
                    if (TextUtils.equals("1", type14)) {//显示
                        helper.setVisible(R.id.tv_price, true);
                        String add_integral = giftInfo2.getAdd_integral();
                        helper.setText(R.id.tv_price, add_integral + "积分↑ 积分可用来赠送礼物噢~");
                    } else {
                        helper.setVisible(R.id.tv_price, false);//隐藏积分
                    }
                    break;
//---------------------------------------------------图片end
//--------------------------------------------------礼物start
                case 8:
                    // Sent gift: the recipient nickname comes from toUser and the avatar from
                    // fromUser, and the gift icon falls back to gift_sport_car when loading fails.
                    // The count digits are built the same way as in case 18.
                    Type type11 = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> giftInfo = gson.fromJson(message_data, type11);
                    GiftSocketBean.DataBean getGift = giftInfo.getInfo();
                    helper.setText(R.id.tv_other_name, toUser.getNickname());//对方名字
                    helper.setText(R.id.content, "【" + getGift.getName() + "】");//礼物名字
                    ImageView iv_head12 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head12);//自己头像
                    helper.setText(R.id.time, friendChatTime);
                    ImageView gift_image = (ImageView) helper.getView(R.id.iv_gift);
                    ImageLoader.with(activity).load(getGift.getIcon()).error(R.drawable.gift_sport_car).into(gift_image);
                    LinearLayout ll_number = ((LinearLayout) helper.getView(R.id.ll_number));
                    ll_number.removeAllViews();
                    if (!TextUtils.isEmpty(getGift.getRepeat_num())) {
                        for (int i = 0; i < getGift.getRepeat_num().length(); i++) {
                            ImageView imageView = new ImageView(mContext);
                            String number = getGift.getRepeat_num().substring(i, i + 1);
                            imageView.setImageResource(getIconNumber(number));
                            ll_number.addView(imageView);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            layoutParams.leftMargin = DpPxConversion.getInstance().dp2px(mContext, 2);
                            layoutParams.width = DpPxConversion.getInstance().dp2px(mContext, 10.5F);
                            layoutParams.height = DpPxConversion.getInstance().dp2px(mContext, 12);
                            imageView.setLayoutParams(layoutParams);
                        }
                    }
                    break;

//--------------------------------------------------礼物end
//--------------------------------------------------小视频close
                case 61:
                case 62:
                    // Video-close notices read their text straight from msg and register content
                    // for taps. Sending and receiving sides differ only in layout.
                    helper.setText(R.id.content,  messageInfoBean.getMsg());
                    ImageView iv_head13 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head13);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.content);
                    break;
                case 63:
                case 64:
                    helper.setText(R.id.content,  messageInfoBean.getMsg());
                    ImageView iv_head14 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head14);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.content);
                    break;
//---------------------------------------------------小视频close
//--------------------------------------------------领取钻石、免费通话次数start
                case 67:
                    // The charge notice shows both action buttons and registers them for taps.
                    // Case 68 shares this layout and sets the opposite visibility, so each case
                    // sets both buttons explicitly.
                    helper.setText(R.id.tv_content ,messageInfoBean.getMsg ());
                    helper.setVisible(R.id.iv_fc_charge,true);
                    helper.setVisible(R.id.iv_fc_get_coin ,true);
                    helper.addOnClickListener(R.id.iv_fc_get_coin );
                    helper.addOnClickListener(R.id.iv_fc_charge );
                    break;
                case 68:
                    // Case 68 builds its text from the QxkBean content and the item's tip type
                    // through StringUtils.changeText, writes it into tv_content, and hides both
                    // buttons.
                    Type type33 = new TypeToken<MyCustomeChatBean.MessageInfo<QxkBean>>() {
                    }.getType();
                    MyCustomeChatBean.MessageInfo<QxkBean> qxkInfo2 = gson.fromJson(message_data, type33);
                    QxkBean qxkBean = qxkInfo2.getInfo();
                    StringUtils.changeText(mContext, item.getTipType(), qxkBean.getContent(), (TextView) helper.getView(R.id.tv_content));
                    helper.setVisible(R.id.iv_fc_charge,false);
                    helper.setVisible(R.id.iv_fc_get_coin ,false);
                    break;
//---------------------------------------------------领取钻石、免费通话次数end
//--------------------------------------------------时间start
                case 66:
                    // The info payload is turned into a string and parsed as a JSON object, and
                    // its link key fills tv_href. A missing key or non-JSON text throws
                    // JSONException, which is printed, and tv_href then keeps the text it had
                    // before.
                    TextView    tv_href3 = (TextView) helper.getView(R.id.tv_href);
                    helper.setText(R.id.tv_content , messageInfoBean.getMsg ());
                    if(messageInfoBean.getInfo()!=null){
                        try {
                            JSONObject json = new JSONObject(messageInfoBean.getInfo().toString ());
                            String link = json.getString("link");
                            helper.setText(R.id.tv_href ,link);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Anti-aliasing is set on the link's paint at each bind, and tv_href is
                    // registered as a tap target.
                    tv_href3.getPaint().setAntiAlias(true);
                    helper.addOnClickListener(R.id.tv_href);
                    break;
                case 100:
                    TextView    tv_href2 = (TextView) helper.getView(R.id.tv_href);
                    // 100 and 101 hide the link that 66 shows. 100 adds an IP location prefix, so
                    // a msg of "X" shows as IP属地: X, while 101 shows msg as it is.
                    tv_href2.setVisibility (View.GONE);
                    helper.setText(R.id.tv_content , "IP属地: "+ messageInfoBean.getMsg ());
                    break;
                case 101:
                    TextView    tv_href1 = (TextView) helper.getView(R.id.tv_href);
                    tv_href1.setVisibility (View.GONE);
                    helper.setText(R.id.tv_content ,messageInfoBean.getMsg ());
                    break;
                case 88:
                case 99:
                    // Unanswered-call notices on either side show msg, avatar and time, with no
                    // click targets of their own.
                    helper.setText(R.id.content,  messageInfoBean.getMsg());
                    ImageView iv_head51 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head51);//头像
                    helper.setText(R.id.time, friendChatTime);
                    break;
//---------------------------------------------------时间end
//----------------------------------------------小视频start
                case 69://接收小视频
                    ImageView iv_head59 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head59);//头像
                    helper.setText(R.id.time, friendChatTime);
                    // Incoming short video uses BurnAfterReadBean only for its status: "0" shows
                    // the video background on iv_burn and anything else the read icon. No
                    // thumbnail is loaded from the payload.
                    Type type5 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>(){}.getType();
                    MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnInfo2 = gson.fromJson (message_data , type5);
                    BurnAfterReadBean burnAfterRead = burnInfo2.getInfo();
                    ImageView videoPicture = (ImageView) helper.getView(R.id.iv_burn);
                    if ("0".equals(burnAfterRead.getStatus())) {//未读，显示视频背景
                        videoPicture.setImageResource(R.mipmap.icon_burn_video_bg);
                    }else {
                        videoPicture.setImageResource(R.mipmap.icon_burn_read);
                    }
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head59);//头像
                    // The MessageInfo status sets the state icon here, but no resend handler is
                    // attached.
                    changeMessageState(( ImageView)helper.getView(R.id.iv_state),burnInfo2.getStatus());
                    helper.setText(R.id.time, friendChatTime);
                    // Taps on this row arrive through lnly_moment_text rather than through
                    // content.
                    helper.addOnClickListener(R.id.lnly_moment_text);
                    break;
                case 79://发送小视频
                    ImageView iv_head56 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head56);//头像
                    helper.setText(R.id.time, friendChatTime);
                    // The sending side matches case 69, except that it leaves the state icon
                    // untouched.
                    Type type10 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>(){}.getType();
                    MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnInfo = gson.fromJson(message_data, type10);
                    BurnAfterReadBean burnAfterRead2 = burnInfo.getInfo();
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head56);//头像
                    ImageView videoPicture2 = (ImageView) helper.getView(R.id.iv_burn);
                    if ("0".equals (burnAfterRead2.getStatus())) {//未读，显示视频背景
                        videoPicture2.setImageResource(R.mipmap.icon_burn_video_bg);
                    }else {
                        videoPicture2.setImageResource(R.mipmap.icon_burn_read);
                    }
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.lnly_moment_text);
                    break;
//----------------------------------------------小视频end
//--------------------------------------------动态更新start
                case 71:
                    // Pushed moments: 71 shows text and takes taps on lnly_moment_text. 72 and 73
                    // show a thumbnail from the image URL or the video cover URL, with the avatar
                    // resize suffix, and take taps on the thumbnail.
                    Type type24 = new TypeToken<MyCustomeChatBean.MessageInfo<MomentMsgBean>>(){}.getType();
                    MyCustomeChatBean.MessageInfo<MomentMsgBean> momentInfo = gson.fromJson (message_data , type24);
                    MomentMsgBean momentText4 = momentInfo.getInfo();
                    helper.setText(R.id.content,  momentText4.getContent());
                    ImageView head = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(head);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.lnly_moment_text);
                    break;
                case 72:
                    Type type28 = new TypeToken<MyCustomeChatBean.MessageInfo<MomentMsgBean>>(){}.getType();
                    MyCustomeChatBean.MessageInfo<MomentMsgBean> momentInfo8 = gson.fromJson (message_data , type28);
                    MomentMsgBean momentPicture = momentInfo8.getInfo();
                    CircleImageView contentImage6 = ((CircleImageView) helper.getView(R.id.content_moment_pic));
                    ImageLoader.with(activity).load(momentPicture.getImage_url()+ "?x-oss-process=image/resize,h_150").into(contentImage6);//图片
                    helper.setText(R.id.content_text,  momentPicture.getContent());
                    ImageView iv_head53 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head53);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.content_moment_pic);
                    break;
                case 73:
                    Type type30 = new TypeToken<MyCustomeChatBean.MessageInfo<MomentMsgBean>>(){}.getType();
                    MyCustomeChatBean.MessageInfo<MomentMsgBean> momentInfo9 = gson.fromJson (message_data , type30);
                    MomentMsgBean momentVideo = momentInfo9.getInfo();
                    CircleImageView contentImage7 = ((CircleImageView) helper.getView(R.id.content_moment_pic));
                    ImageLoader.with(activity).load(momentVideo.getVideo_cover_url()+ "?x-oss-process=image/resize,h_150").into(contentImage7);//图片
                    helper.setText(R.id.content_text,  momentVideo.getContent());
                    ImageView iv_head54 = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head54);//头像
                    helper.setText(R.id.time, friendChatTime);
                    helper.addOnClickListener(R.id.content_moment_pic);
                    break;
//---------------------------------------------动态更新end
//---------------------------------------------新手引导start
                case 75: //阅后即焚小视频
                case 76: //阅后即焚小视频
                    // The cover is taken from the video itself. MediaMetadataRetriever opens the
                    // VideoGuideBean URL with an empty header map inside convert, so binding these
                    // rows waits until the frame has been read.
                    Type type31 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>(){}.getType();
                    MyCustomeChatBean.MessageInfo<VideoGuideBean> videoInfo4 = gson.fromJson (message_data , type31);
                    ImageView iv_head57 = (ImageView) helper.getView(R.id.img);
                    VideoGuideBean videoGuideBean = videoInfo4.getInfo();
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    Bitmap bitmap;
                    try {
                        media.setDataSource(videoGuideBean.getVideo_url(), new HashMap());
                        // 取第 10 秒附近的关键帧作为封面
                        bitmap = media.getFrameAtTime(1000 * 10000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    } finally {
                        // release runs in finally, so the retriever is freed even when
                        // setDataSource or getFrameAtTime throws. An IOException from release is
                        // only printed, while the original exception still leaves convert.
                        try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                    }
                    ByteArrayOutputStream bitmapByteArray = new ByteArrayOutputStream();
                    // The frame is PNG-encoded into a byte array and handed to ImageLoader as
                    // bytes. PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapByteArray);
                    byte[] bytes = bitmapByteArray.toByteArray();
                    ImageLoader.from(mContext).load(bytes).into((ImageView) helper.getView(R.id.content));
                    LogUtil.debug("contor,","videoGuideBean.getVideoUrl="+videoGuideBean.getVideo_url());
                    ImageLoader.with(activity).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_head57);//头像
                    helper.setText(R.id.time, friendChatTime);
                    break;
//---------------------------------------------新手引导end
            }
        }catch (Throwable throwable){
            throw throwable;
        }
    }
    /**
     * Installs a resend tap handler on the state icon, but only when status is "2" and the view is
     * non-null. For every other status the method does nothing.
     */
    public void setChangeState(View view, View progressView, String status,int position){
        if (TextUtils.equals(status,"2") && view != null){
            // A tap hides the icon, shows the progress view and asks the listener to resend the
            // row at the position captured at bind time. One second later the icon comes back
            // whatever the resend did. With position 5, the listener gets setResendMessage(5).
            view.setOnClickListener(v -> {
                progressView.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                // The restore is posted on handler, so it runs 1000 ms later on the thread that
                // built the adapter, even if the row has been rebound in the meantime.
                handler.postDelayed(() -> {
                    progressView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                },1000);
                if (mListener!=null){
                    mListener.setResendMessage(position);
                }
            });
        }
    }
    /**
     * Maps a status string to the state icon: "1" gives the read icon, "2" the resend icon, and
     * any other value, null included, icon_message_null. Every branch makes the icon visible, so
     * this method never hides it.
     */
    public void changeMessageState(ImageView state,String statusType){
        if (TextUtils.equals("1",statusType)){//已读
            state.setVisibility(View.VISIBLE);
            state.setImageResource(R.mipmap.icon_message_read);//已经读取
        }else if (TextUtils.equals("2",statusType)){
            state .setVisibility(View.VISIBLE);
            state.setImageResource(R.mipmap.icon_message_resend);//重新发送
        }else {
            state.setVisibility(View.VISIBLE);
            state.setImageResource(R.mipmap.icon_message_null);//未读
        }
    }
    /**
     * Fills the points line of a message row and does nothing when tv_price is null. A stored
     * gender of "2" selects coin, the anchor points; any other gender, including the empty
     * default, selects userCoin.
     */
    public void changeMessageCoin(TextView tv_price, String coin, String showCoin, String userCoin){
        if (tv_price!=null){
            if (TextUtils.equals ("2", UserPrefs.getInstance().getString("gender", ""))) {//伴侣侧
                if (!TextUtils.isEmpty(coin)) {
                    // showCoin only chooses the icon, gold for "1" and plain otherwise; the text
                    // is the same. For example, coin "5" gives " +5积分↑" in both branches.
                    if (TextUtils.equals(showCoin, "1")) {
                        tv_price.setText(" +" + coin + "积分↑");
                        TextDrawableUtils.setLeftDrawable(tv_price, R.mipmap.icon_inte_left_small_jin);
                    } else {
                        tv_price.setText(" +" + coin + "积分↑");
                        TextDrawableUtils.setLeftDrawable(tv_price, R.mipmap.icon_inte_left_small);
                    }
                } else {//不显示积分
                    // An empty amount leaves the view visible with empty text and the
                    // icon_message_null image.
                    tv_price.setText("");
                    TextDrawableUtils.setLeftDrawable(tv_price, R.mipmap.icon_message_null);
                }
            } else {//用户侧
                // The user side always uses the gold icon. For example, a userCoin of "3" gives "
                // +3积分↑".
                if (!TextUtils.isEmpty(userCoin)) {
                    tv_price.setText(" +" + userCoin + "积分↑");//显示
                    TextDrawableUtils.setLeftDrawable(tv_price, R.mipmap.icon_inte_left_small_jin);
                } else {//不显示积分
                    tv_price.setText("");
                    TextDrawableUtils.setLeftDrawable(tv_price, R.mipmap.icon_message_null);
                }
            }
        }
    }
    /**
     * setChangeState calls this with the adapter position of a status-"2" message whose state icon
     * was tapped.
     */
    public interface OnReadMessageListener{
        //重新发送消息
        void setResendMessage(int position);
    }
    //回调接口
    public void setOnReadMessageListener(OnReadMessageListener listener){
        // Only one listener is kept, and a new call replaces the old one. Passing null turns
        // resend callbacks off, because setChangeState checks for null at tap time.
        this.mListener = listener;
    }

    /**
     * Maps one digit character to its art icon, for example "7" to icon_sign_art_seven.
     * Integer.parseInt throws on a non-digit, so callers must pass digits only. Numbers outside 0
     * to 9 fall through to return 0; gift counts pass single characters, so valid input reaches
     * only the digit branches.
     */
    private int getIconNumber(String number){
        int numberInt = Integer.parseInt(number);
        if (numberInt ==1){
            return R.mipmap.icon_sign_art_one;
        }else if (numberInt==2){
            return R.mipmap.icon_sign_art_two;
        }else if (numberInt==3){
            return R.mipmap.icon_sign_art_three;
        }else if (numberInt==4){
            return R.mipmap.icon_sign_art_four;
        }else if (numberInt==5){
            return R.mipmap.icon_sign_art_five;
        }else if (numberInt==6){
            return R.mipmap.icon_sign_art_six;
        }else if (numberInt==7){
            return R.mipmap.icon_sign_art_seven;
        }else if (numberInt==8){
            return R.mipmap.icon_sign_art_eight;
        }else if (numberInt==9){
            return R.mipmap.icon_sign_art_nine;
        }else if (numberInt==0){
            return R.mipmap.icon_sign_art_zero;
        }
        return 0;
    }
}
