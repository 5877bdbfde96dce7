/*
 * Binds chat message items to recycled list rows through a multi-type adapter: the constructor
 * maps each integer item type to a row layout, and convert fills one row per call. For each item,
 * convert formats the creation time and writes the message data out as JSON with the shared
 * parser. Branches that need a payload read that JSON back with a TypeToken as MessageInfo of
 * their own bean. Branches then set the content, the sender avatar and the time, and some also
 * show a diamond price label. The activity supplies the context for image loading, pixel sizes and
 * bitmap resources.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.BurnAfterReadBean;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.MyCustomeChatBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.VideoGuideBean;
import com.norbetor.ie.refoctbean.ImageBean;
import com.norbetor.ie.refoctbean.VideoBean;
import com.norbetor.ie.refoctbean.VoiceBean;
import com.norbetor.ie.refoctbean.VoiceChatBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 虚拟好友聊天信息
 */
public class VestFriendChatRvNewAdapter extends BaseMultiItemAdapter<MyCustomeChatBean, BaseViewHolder> {
    /**
     * Context for every image load and dp-to-pixel conversion, and the source of Resources when a
     * loaded bitmap is wrapped in a rounded drawable.
     */
    private Activity activity;
    /**
     * One parser shared by all binds; convert uses it both to turn the item's data into JSON and
     * to read that JSON back as a typed MessageInfo.
     */
    JsonParser gson = new JsonParser();
    private int position;

    /**
     * Registers each item type with its row layout, so an item's getItemType picks the layout its
     * holder is inflated from. In the paired codes from 23 to 64, the odd code takes a user layout
     * and the even code an anchor layout, and convert handles each pair in one shared branch.
     */
    public VestFriendChatRvNewAdapter(@Nullable List<MyCustomeChatBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        // Type 0 shares its convert branch with type 9, so both layouts must hold an ImageView
        // with id content inside a RelativeLayout, plus img and time views, to match the casts
        // made there.
        addItemType(0, R.layout.item_friend_chat_send_picture);//发送主动图片

        // Text rows: convert puts the raw msg string into content for all four of 23, 24, 33 and
        // 34.
        addItemType(23, R.layout.item_user_friend_chat_send_text);//用户发送文字
        addItemType(24, R.layout.item_anchor_friend_chat_send_text);//主播发送文字
        addItemType(33, R.layout.item_user_friend_chat_receive_text);//用户接收文字
        addItemType(34, R.layout.item_anchor_friend_chat_receive_text);//主播接收文字
        // Sending voice rows 37 and 38 share a branch; their layouts need an rl_distance
        // RelativeLayout inside a LinearLayout, because convert casts its params to
        // LinearLayout.LayoutParams to set the bubble width.
        addItemType(37, R.layout.item_user_friend_chat_send_voice);//用户发送语音
        addItemType(38, R.layout.item_anchor_friend_chat_send_voice);//主播发送语音

        // Receiving voice rows follow the same layout rules as 37 and 38, but convert guards their
        // voice-length parse with a try.
        addItemType(35, R.layout.item_user_friend_chat_receive_voice);//用户接收语音
        addItemType(36, R.layout.item_anchor_friend_chat_receive_voice);//主播接收语音

        // Call-result rows 41 to 44 read a VoiceChatBean payload and show its message text.
        addItemType(41, R.layout.item_user_friend_chat_voice_chat_result);//接收视频聊天结果
        addItemType(42, R.layout.item_anchor_friend_chat_voice_chat_result);
        addItemType(43, R.layout.item_user_friend_chat_receive_chat_result);//接收视频聊天结果
        addItemType(44, R.layout.item_anchor_friend_chat_receive_chat_result);

        // Rows 51 to 54 read a VideoBean payload and show its message.
        addItemType(51, R.layout.item_user_friend_chat_send_video_detail);//用户发送点击进入详情
        addItemType(52, R.layout.item_anchor_friend_chat_send_video_detail);//主播发送点击进入详情
        addItemType(53, R.layout.item_user_friend_chat_receive_video_detail);//用户接受点击进入详情
        addItemType(54, R.layout.item_anchor_friend_chat_receive_video_detail);//主播接受点击进入详情

        // Rows 61 to 64 show only the plain msg string, with no payload parsing.
        addItemType(61, R.layout.item_user_friend_chat_send_video_colse);//用户发送视频转接通矩形提示
        addItemType(62, R.layout.item_anchor_friend_chat_send_video_close);//主播发送视频转接通矩形狂提升
        addItemType(63, R.layout.item_user_friend_chat_receive_video_close);//用户接受视频转接通矩形狂提示
        addItemType(64, R.layout.item_anchor_friend_chat_receive_video_close);



        // Burn-after-read rows 6 and 16 show or hide content according to the status field of
        // their payload.
        addItemType(6, R.layout.item_friend_chat_send_burn_after_read);//好友发送阅后即焚
        // Type 7 has an empty branch in convert, so this layout shows exactly as inflated.
        addItemType(7, R.layout.item_friend_chat_send_been_burned_icon);//我发送引擎被冰冻消息
        addItemType(8, R.layout.item_friend_chat_send_gift);//好友送出礼物
        addItemType(9, R.layout.item_friend_chat_send_privte_image_picture);//发送私照
        addItemType(10, R.layout.item_friend_chat_receive_picture);//好友接受主动图片

        addItemType(16, R.layout.item_friend_chat_receive_burn_after_read);//好友接受阅后即焚
        addItemType(17, R.layout.item_friend_chat_receive_been_burned_icon);//引擎好友接受引擎被冰冻
        addItemType(18, R.layout.item_friend_chat_receive_gift);//好友接受礼物
        addItemType(19, R.layout.item_friend_chat_receive_privte_image);//接受私照

        // The time separator row takes its text in tv_content rather than content, and loads no
        // avatar.
        addItemType(66, R.layout.item_anchor_chat_receive_time_text);//时间

        addItemType(88, R.layout.item_friend_unconnected_text);//用户户未被唤起的vip会话页
        addItemType(99, R.layout.item_anchor_unconnected_text);//用户未被唤起的vip会话页

        // Types 69 and 79 grab a frame from the payload's video URL during the bind and show it as
        // the content image.
        addItemType(69, R.layout.item_friend_video);//主动视频
        addItemType(79, R.layout.item_anchor_video);//我的主动视频
    }

    /**
     * Called once per bind with a recycled holder of the item's type, so each branch must set
     * every view state it relies on each time. The work done before the switch applies to all
     * types: time formatting, reading the diamond fields, the JSON round trip and click
     * registration. A create_at that isn't a plain decimal long, null included, makes
     * Long.parseLong throw before any view is touched.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyCustomeChatBean item) {
        UserBaseBean fromUser = item.getFromUser();
        UserBaseBean toUser = item.getToUser();
        MyCustomeChatBean.MessageInfo data = item.getData();
        String create_at = data.getCreate_at();
        long atLong = Long.parseLong(create_at);
        // time1 is the formatted timestamp that most branches write into the time view.
        String time1 = TimeUtils.getInstance().getFriendChatTime(atLong);

        // The diamond amount is shown as a plus sign followed by the amount; show_diamond equal to
        // "1" is the flag that types 10, 19, 35 and 36 check before showing it.
        String isNeedDiamond = data.getDiamond();
        String show_diamond = data.getShow_diamond();
        LogUtil.debug("FriendChatRvNewAdapter()", "isShowDiamond=" + show_diamond);


        // Data is serialized once here and each payload branch parses this string again with its
        // own TypeToken, so getInfo returns the concrete payload bean that branch needs.
        String jsonString = gson.toJson(data);
        helper.addOnClickListener(R.id.img);//头像
        helper.addOnClickListener(R.id.content);//初始内容，需根据对应的type，强转对应的类型

        // Only some branches touch this label, and each checks it for null first. Types 18, 37 and
        // 38 set its text only, so its visibility stays as their layout declares it, while 10, 19,
        // 35 and 36 also toggle it.
        TextView price = (TextView) helper.getView(R.id.tv_price);//钻石提示
        LogUtil.debug("convert()", item.getItemType() + "=bean.getItemType()");
        // Item types with no case, such as 17, fall through without binding anything, and type 1
        // returns at once.
        switch (item.getItemType()) {
            case 1:
                return;
            case 0://图片
            case 9://其他用户发送上传照片
                //转型成对应的实体类
                Type type = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                // The payload carries image_url, image_width and image_height, the sizes as
                // strings.
                MyCustomeChatBean.MessageInfo<ImageBean> MessageInfo = gson.fromJson(jsonString, type);
                ImageBean imgText = MessageInfo.getInfo();
                final ImageView imgView = (ImageView) helper.getView(R.id.content);
                final String image_width = MessageInfo.getInfo().getImage_width();
                final String image_height = MessageInfo.getInfo().getImage_height();


                // The content view's parent must be a RelativeLayout for this cast. params keeps
                // the layout's own values unless both dimensions parse and a size is computed
                // below.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                int width = 0;
                int height = 0;
                // Fits the bubble to the image's aspect ratio. A ratio above 2:1 gets the fixed
                // box: 250x100 gives a bubble of 141x56 dp, while 200x100 gives a height of 112 dp
                // and a width of 112 dp * 2 = 224 dp. A square image goes to the second branch
                // and comes out 112x112 dp.
                try {
                    // A null or non-numeric width or height throws here, and the catch leaves
                    // params as inflated. A zero height makes the integer division in the
                    // landscape test throw ArithmeticException, and a zero width does the same in
                    // the portrait test, with the same result.
                    int imageWith = Integer.parseInt(image_width.trim());
                    int imageHeight = Integer.parseInt(image_height.trim());

                    if (imageWith > imageHeight) {

                        if (imageWith / imageHeight >= 2 && imageWith != 2 * imageHeight) {
                            width = DpPxConversion.getInstance().dp2px(activity, 141);
                            height = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            // Keeps the height at 112 dp and scales the width by the ratio:
                            // 150x100 gives 1.5 times the 112 dp height, with the product
                            // truncated to whole pixels by the int cast.
                            width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imageWith * 1.0 / imageHeight);
                            height = DpPxConversion.getInstance().dp2px(activity, 112);
                        }

                    } else {

                        // Mirrors the landscape test for tall images: 100x300 gives 3 and is not
                        // exactly double, so the bubble is 56 dp wide and 141 dp high, while
                        // 100x200 is exactly double and falls to the scaled branch at 56 dp wide
                        // and 112 dp high.
                        if (imageHeight / imageWith >= 2 && imageHeight != 2 * imageWith) {

                            width = DpPxConversion.getInstance().dp2px(activity, 56);
                            height = DpPxConversion.getInstance().dp2px(activity, 141);

                        } else {
                            // Height stays at 112 dp and the width shrinks by the ratio: 120x160
                            // gives 112 * 120 / 160 = 84 dp worth of pixels.
                            width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imageWith * 1.0 / imageHeight);
                            height = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    params.width = width;
                    params.height = height;
                } catch (Exception e) {
                }
                // Runs whether or not sizing succeeded, so after a parse failure the view simply
                // gets its inflated params back.
                imgView.setLayoutParams(params);

                // Corner radius for the rounded image bubble: 4 dp converted to pixels.
                final int radius = DpPxConversion.getInstance().dp2px(activity, 4);
                // Loads the picture as a Bitmap so that setResource below receives the raw bitmap
                // and can wrap it in a rounded drawable.
                ImageLoader.with(activity).load(imgText.image_url).asBitmap().into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The superclass call shows the plain bitmap first; the rounded drawable
                        // set right after replaces it in the same view.
                        super.setResource(resource);
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(radius);
                        imgView.setImageDrawable(roundedBitmapDrawable);
                    }
                });


                ImageView img = (ImageView) helper.getView(R.id.img);//头像
                // The query appended to the avatar URL asks the image host for a copy resized to
                // 150 pixels high, and every branch that shows an avatar uses the same suffix.
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(img);
                helper.setText(R.id.time, time1);
                break;
            case 23://23用户文本
            case 24://24主播文本
            case 33:
            case 34:
                // The msg string goes straight into content; these four types read no payload
                // bean.
                String sendMsgString = data.getMsg();
                helper.setText(R.id.content, sendMsgString);

                ImageView imageView = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(imageView);
                helper.setText(R.id.time, time1);
                break;
            case 6://好友阅后即焚
                /**
                 * 如果是属于用户
                 因为好友才有焚字
                 如果是自己发送
                 判断是否已读如果是已读，就仍然显示消息内容，如果未读，就不显示消息内容
                 */
                Type beanType1 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                // Only the status field of the burn-after-read payload is read here.
                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> messageInfo = gson.fromJson(jsonString, beanType1);
                //如果是已读
                boolean isRead = "0".equals(messageInfo.getInfo().getStatus());
                if (isRead) {
                    //显示出来
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                } else {
                    // Both branches set visibility because a recycled holder may have been hidden
                    // by an earlier bind.
                    helper.getView(R.id.content).setVisibility(View.GONE);
                }
                //头像
                ImageView beenBurnImg = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(beenBurnImg);
                //时间
                helper.setText(R.id.time, time1);

                break;
            // Nothing is bound, so the row shows its layout as inflated, with no avatar or time.
            case 7://好友被冰冻的图标
                break;
            case 8://礼物信息
                Type beanType2 = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> messageInfo1 = gson.fromJson(jsonString, beanType2);
                GiftSocketBean.DataBean info = messageInfo1.getInfo();
                // The gift name from the payload is embedded in the fixed sent-gift wording.
                helper.setText(R.id.content, "送出礼物【" + info.getName() + "】");
                ImageView sendImg = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendImg);
                helper.setText(R.id.time, time1);

                ImageView iv_gift = (ImageView) helper.getView(R.id.iv_gift);
                // The bundled gift drawable is shown while the gift icon loads.
                ImageLoader.with(activity).load(info.getIcon()).placeholder(R.drawable.gift_sport_car).into(iv_gift);
                break;
            // Follows the same picture flow as types 0 and 9 but with a strict ratio test: the
            // fixed 141x56 box is used only when the integer ratio is above 2. So 250x100, whose
            // ratio truncates to 2, is scaled here to 112 dp high and 280 dp wide, where case 0
            // would use the box; 300x100 gives 3 and gets the box.
            case 10:
                //转型成对应的实体类
                Type typeImg10 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<ImageBean> MessageInfo10 = gson.fromJson(jsonString, typeImg10);
                ImageBean imgText10 = MessageInfo10.getInfo();
                final ImageView imgView10 = (ImageView) helper.getView(R.id.content);

                try {
                    final String imageWidth10 = MessageInfo10.getInfo().image_width;
                    final String imageHeight10 = MessageInfo10.getInfo().image_height;
                    // Params are read and written inside the try here, so a failed parse leaves
                    // the view's params untouched.
                    RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) imgView10.getLayoutParams();
                    int width10 = 0;
                    int height10 = 0;
                    int imageWith10 = Integer.parseInt(imageWidth10.trim());
                    int imageHeight10x = Integer.parseInt(imageHeight10.trim());

                    if (imageWith10 > imageHeight10x) {

                        if (imageWith10 / imageHeight10x > 2) {
                            width10 = DpPxConversion.getInstance().dp2px(activity, 141);
                            height10 = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            width10 = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imageWith10 * 1.0 / imageHeight10x);
                            height10 = DpPxConversion.getInstance().dp2px(activity, 112);
                        }

                    } else {

                        if (imageHeight10x / imageWith10 > 2) {

                            width10 = DpPxConversion.getInstance().dp2px(activity, 56);
                            height10 = DpPxConversion.getInstance().dp2px(activity, 141);

                        } else {
                            width10 = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imageWith10 * 1.0 / imageHeight10x);
                            height10 = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    params10.width = width10;
                    params10.height = height10;
                    imgView10.setLayoutParams(params10);

                } catch (Exception e) {

                }


                final int radius10 = DpPxConversion.getInstance().dp2px(activity, 4);
                ImageLoader.with(activity).load(imgText10.image_url).asBitmap().into(new BitmapImageViewTarget(imgView10) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(radius10);
                        imgView10.setImageDrawable(roundedBitmapDrawable);
                    }
                });


                ImageView imageView10 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(imageView10);
                helper.setText(R.id.time, time1);

                // Shows the amount only when show_diamond is exactly "1" and a diamond value
                // exists: show_diamond "1" with diamond "20" shows "+20", while "0", empty or null
                // hides the label. Setting GONE on the other path keeps a recycled row from
                // showing an earlier amount.
                if (price != null) {
                    if (!TextUtils.isEmpty(show_diamond) && show_diamond.equals("1") && isNeedDiamond != null) {
                        price.setText("+" + isNeedDiamond);
                        price.setVisibility(View.VISIBLE);
                    } else {
                        price.setVisibility(View.GONE);
                    }
                }

                break;

            case 16://阅后即焚
                /**
                 * 如果是属于用户
                 因为好友才有焚字
                 如果是好友发送的
                 判断是否已读如果是已读，就仍然显示消息内容，如果未读，就不显示消息内容
                 */
                //解析bean
                Type beanType3 = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                // Applies the same status rule as type 6, with the avatar and time set before the
                // check instead of after it.
                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> messageInfo2 = gson.fromJson(jsonString, beanType3);
                BurnAfterReadBean beenBurnFriendChatInfo = messageInfo2.getInfo();
                //头像
                ImageView beenBurnImg1 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(beenBurnImg1);
                //时间
                helper.setText(R.id.time, time1);
                if ("0".equals(beenBurnFriendChatInfo.getStatus())) {
                    //显示出来
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.content).setVisibility(View.GONE);
                }
                break;
            // Type 11 binds nothing here.
            case 11://被冰冻

                break;
            case 18://收到礼物
                Type beanType4 = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> messageInfo3 = gson.fromJson(jsonString, beanType4);
                GiftSocketBean.DataBean info1 = messageInfo3.getInfo();
                // The received-gift text always reports a count of one, whatever the payload
                // holds.
                helper.setText(R.id.content, "收到" + info1.getName() + "x1");
                ImageView sendImg1 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendImg1);
                helper.setText(R.id.time, time1);

                ImageView iv_gift1 = (ImageView) helper.getView(R.id.iv_gift);
                // No placeholder is set here, unlike the sending gift row.
                ImageLoader.with(activity).load(info1.getIcon()).into(iv_gift1);

                // Sets the amount text only; the label's visibility stays as this layout declares
                // it.
                if (price != null && isNeedDiamond != null) {
                    price.setText("+" + isNeedDiamond);
                }
                break;
            // Private photo row with the same strict greater-than-2 ratio test as type 10, so
            // images exactly double or with ratios that truncate to 2 are scaled rather than
            // boxed.
            case 19://私照
                Type typeImg19 = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<ImageBean> MessageInfo19 = gson.fromJson(jsonString, typeImg19);
                final ImageBean imgText19 = MessageInfo19.getInfo();
                final ImageView receiveImg = (ImageView) helper.getView(R.id.content);
                final String image_width19 = MessageInfo19.getInfo().image_width;
                final String image_height19 = MessageInfo19.getInfo().image_height;
                try {
                    int width1 = 0;
                    int height1 = 0;
                    int imageWith19 = Integer.parseInt(image_width19.trim());
                    int imageHeight19 = Integer.parseInt(image_height19.trim());
                    if (imageWith19 > imageHeight19) {

                        if (imageWith19 / imageHeight19 > 2) {
                            width1 = DpPxConversion.getInstance().dp2px(activity, 141);
                            height1 = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            width1 = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imageWith19 * 1.0 / imageHeight19);
                            height1 = DpPxConversion.getInstance().dp2px(activity, 112);
                        }

                    } else {

                        if (imageHeight19 / imageWith19 > 2) {

                            width1 = DpPxConversion.getInstance().dp2px(activity, 56);
                            height1 = DpPxConversion.getInstance().dp2px(activity, 141);

                        } else {
                            width1 = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * imageWith19 * 1.0 / imageHeight19);
                            height1 = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    // Params are fetched only after both sizes are computed, and are applied only
                    // when nothing above has thrown.
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) receiveImg.getLayoutParams();
                    params1.width = width1;
                    params1.height = height1;
                    receiveImg.setLayoutParams(params1);
                } catch (Exception e) {

                }
                final int radius19 = DpPxConversion.getInstance().dp2px(activity, 4);
                ImageLoader.with(activity).load(imgText19.image_url).asBitmap().into(new BitmapImageViewTarget(receiveImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        roundedBitmapDrawable.setCornerRadius(radius19);
                        receiveImg.setImageDrawable(roundedBitmapDrawable);
                    }
                });
                ImageView imageView19 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(imageView19);
                helper.setText(R.id.time, time1);

                if (price != null) {
                    if (!TextUtils.isEmpty(show_diamond) && show_diamond.equals("1") && isNeedDiamond != null) {
                        price.setText("+" + isNeedDiamond);
                        price.setVisibility(View.VISIBLE);
                    } else {
                        price.setVisibility(View.GONE);
                    }
                }

                break;

            case 35://用户接受语音
            case 36://主播接受语音
                Type yuyinType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> yuyinBean = gson.fromJson(jsonString, yuyinType);
                VoiceBean yuyinBeanInfo = yuyinBean.getInfo();

                // rl_distance is the voice bubble, whose width grows with the clip length.
                RelativeLayout yuyinLayout = (RelativeLayout) helper.getView(R.id.rl_distance);
                String time = yuyinBeanInfo.getVoice_time();
                // A voice_time that isn't a plain integer throws NumberFormatException inside this
                // block and skips the rest of it. The bubble then keeps its width, and the text,
                // avatar, time and rl_content click are not set for this bind. The price check
                // after the catch still runs.
                try {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yuyinLayout.getLayoutParams();
                    int onePx = DpPxConversion.getInstance().dp2px(activity, 1);
                    // Width is 39 dp plus one dp's worth of pixels per unit of voice_time, so "12"
                    // gives dp2px(39) + 12 * dp2px(1), about 51 dp. The per-unit step is rounded
                    // to whole pixels once, so at fractional densities the total can differ from
                    // dp2px(51).
                    int finalWidth = DpPxConversion.getInstance().dp2px(activity, 39) + onePx * (Integer.parseInt(time.trim()));
                    layoutParams.width = finalWidth;
                    yuyinLayout.setLayoutParams(layoutParams);
                    // Shows the length followed by a double-prime mark.
                    helper.setText(R.id.content, yuyinBeanInfo.getVoice_time() + "″");
                    ImageView userImg = (ImageView) helper.getView(R.id.img);
                    ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(userImg);
                    helper.setText(R.id.time, "" + time1);
                    // Voice rows also register rl_content as a clickable child, added on every
                    // bind along with img and content.
                    helper.addOnClickListener(R.id.rl_content);
                } catch (NumberFormatException e) {

                }
                if (price != null) {
                    if (!TextUtils.isEmpty(show_diamond) && show_diamond.equals("1") && isNeedDiamond != null) {
                        price.setText("+" + isNeedDiamond);
                        price.setVisibility(View.VISIBLE);
                    } else {
                        price.setVisibility(View.GONE);
                    }
                }
                break;
            case 37://用户发出语音
            case 38://主播发送语音
                Type yuyinType1 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> yuyinBean1 = gson.fromJson(jsonString, yuyinType1);
                VoiceBean yuyinBeanInfo1 = yuyinBean1.getInfo();
                String time111 = yuyinBeanInfo1.getVoice_time();


                RelativeLayout yuyinLayout1 = (RelativeLayout) helper.getView(R.id.rl_distance);


                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yuyinLayout1.getLayoutParams();
                int onePx = DpPxConversion.getInstance().dp2px(activity, 1);
                // Here the parse has no try around it, so a voice_time that isn't a plain integer
                // throws out of convert.
                int finalWidth = DpPxConversion.getInstance().dp2px(activity, 39) + onePx * (Integer.parseInt(time111.trim()));
                layoutParams.width = finalWidth;
                yuyinLayout1.setLayoutParams(layoutParams);
                helper.setText(R.id.content, yuyinBeanInfo1.getVoice_time() + "″");

                ImageView userImg1 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(userImg1);
                helper.setText(R.id.time, "" + time1);
                helper.addOnClickListener(R.id.rl_content);

                // As in type 18, only the text is set and the visibility is left alone.
                if (price != null && isNeedDiamond != null) {
                    price.setText("+" + isNeedDiamond);
                }

                break;

            case 88://未接虚拟好友
            case 99:
                // Rows 88 and 99 show the msg string together with the avatar and time.
                helper.setText(R.id.content, data.getMsg());

                ImageView imageView11 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(imageView11);
                helper.setText(R.id.time, time1);
                break;
            case 69://主动发送话题
                Type beanType5 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoGuideBean> infoMessageInfo = gson.fromJson(jsonString, beanType5);
                //头像
                ImageView beenBurnImg2 = (ImageView) helper.getView(R.id.img);
                VideoGuideBean videoGuideBean = infoMessageInfo.getInfo();
                // A new retriever is created for each bind and released in the finally block
                // below.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    // Opens the video by URL with an empty header map, and the call returns only
                    // after the source is opened, so the bind waits on it. If it throws, the frame
                    // grab is skipped, the release still runs and the exception leaves convert.
                    media.setDataSource(videoGuideBean.getVideo_url(), new HashMap());
                    // The time argument is in microseconds, so 10,000,000 asks for the sync frame
                    // closest to the ten-second mark.
                    bitmap = media.getFrameAtTime(10000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } finally {
                    // Released as soon as the frame is taken, or when taking it fails.
                    try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect. The encoded bytes
                // are then handed to the image loader to show as the content image. A clip shorter
                // than ten seconds, or one that can't be decoded, gives no frame and no picture.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                }
                // The array is empty when no frame was taken, and the loader still receives it.
                byte[] bytes = baos.toByteArray();
                // This load uses mContext from the base adapter rather than activity.
                ImageLoader.with(mContext).load(bytes).into((ImageView) helper.getView(R.id.content));
                LogUtil.debug("contor,", "videoGuideBean.getVideoUrl=" + videoGuideBean.getVideo_url());
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(beenBurnImg2);
                //时间
                helper.setText(R.id.time, time1);
                break;
            case 79://开启一个视频引导
                // Reuses locals declared in the type 69 branch; a switch block shares one scope,
                // so each must be assigned here before it is read.
                beenBurnImg2 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(beenBurnImg2);
                helper.setText(R.id.time, time1);
                Type beanType6 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoGuideBean> infoMessageInfo2 = gson.fromJson(jsonString, beanType6);
                 videoGuideBean = infoMessageInfo2.getInfo();
                String url = videoGuideBean.getVideo_url();
                 media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(url, new HashMap());
                    // Uses the same frame rule as type 69: the sync frame closest to ten seconds.
                    bitmap = media.getFrameAtTime(10000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } finally {
                    try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
                 baos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                }
                 bytes = baos.toByteArray();
                ImageLoader.with(mContext).load(bytes).into((ImageView) helper.getView(R.id.content));
                // Avatar and time are set again after the frame grab, into the same views as
                // above.
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(beenBurnImg2);
                helper.setText(R.id.time, time1);
                break;
            case 66:
                // Time separator rows carry their label text in msg.
                helper.setText(R.id.tv_content, data.getMsg());
                LogUtil.debug("convert()", "111111");
                break;

            case 41://用户发送结果语音
            case 42:
                Type videoResultTypeSend = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                // The VoiceChatBean message is written only when non-empty, so an empty one leaves
                // the content text from the layout or from this holder's previous bind.
                MyCustomeChatBean.MessageInfo<VoiceChatBean> videoSend2 = (MyCustomeChatBean.MessageInfo<VoiceChatBean>) gson.fromJson(jsonString, videoResultTypeSend);

                VoiceChatBean voiceChatBeanMessage = videoSend2.getInfo();


                if (!TextUtils.isEmpty(voiceChatBeanMessage.getMessage())) {
                    helper.setText(R.id.content, voiceChatBeanMessage.getMessage());
                }
                ImageView videoResultImfSend = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(videoResultImfSend);
                helper.setText(R.id.time, time1);
                break;
            case 43://用户接受结果语音
            case 44:
                Type videoResultTypeSend3 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceChatBean> videoSend3 = (MyCustomeChatBean.MessageInfo<VoiceChatBean>) gson.fromJson(jsonString, videoResultTypeSend3);

                VoiceChatBean voiceChatBeanMessage3 = videoSend3.getInfo();


                // Unlike the 41 and 42 branch, which reads getMessage directly, this one also
                // allows the info object to be missing.
                if (voiceChatBeanMessage3 != null) {
                    if (!TextUtils.isEmpty(voiceChatBeanMessage3.getMessage())) {
                        helper.setText(R.id.content, voiceChatBeanMessage3.getMessage());
                    }
                }
                ImageView videoResult3Send = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(videoResult3Send);
                helper.setText(R.id.time, time1);
                break;

            case 51://用户发送进入点击详情
            case 52:
                Type videoResultTypeSend2 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoBean> videoSend2X = (MyCustomeChatBean.MessageInfo<VideoBean>) gson.fromJson(jsonString, videoResultTypeSend2);

                VideoBean videoBean2 = videoSend2X.getInfo();

                // The VideoBean message is set on every bind, whatever its value.
                helper.setText(R.id.content, videoBean2.getMessage());

                ImageView videoResult3SendX = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(videoResult3SendX);
                helper.setText(R.id.time, time1);
                break;

            case 53://用户接受进入点击详情
            case 54:
                Type videoResultTypeSend3X = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoBean> videoSend3X = (MyCustomeChatBean.MessageInfo<VideoBean>) gson.fromJson(jsonString, videoResultTypeSend3X);

                VideoBean videoBean3 = videoSend3X.getInfo();
                helper.setText(R.id.content, videoBean3.getMessage());
                ImageView videoResult33 = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(videoResult33);
                helper.setText(R.id.time, time1);
                break;

            //视频冰冻
            case 61://用户发送转换
            case 62:
                // Shows the plain msg string, with no payload parse.
                helper.setText(R.id.content, data.getMsg());

                ImageView userImg = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(userImg);
                helper.setText(R.id.time, time1);
                break;
            case 63://用户接受转换
            case 64:
                helper.setText(R.id.content, data.getMsg());

                // Reuses the userImg local declared in the 61 and 62 branch of the same switch
                // scope.
                userImg = (ImageView) helper.getView(R.id.img);
                ImageLoader.with(activity).load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(userImg);
                helper.setText(R.id.time, time1);
                break;


        }


    }
}
