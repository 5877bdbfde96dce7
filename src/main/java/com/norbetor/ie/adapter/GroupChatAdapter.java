/*
 * Binds group chat messages to list rows: the constructor pairs each integer item type with a
 * layout, and convert fills one row for a MessageSocketBean according to its type. The layouts
 * named send and receive differ by 10 (1/11 text, 2/12 picture, 3/13 voice, 4/14 gift, 5/15
 * notice), plus 66 for a time-text row and 77 for a withdrawn message with a link. For picture,
 * voice and gift rows the message data is written to JSON and read back with a TypeToken, so its
 * info comes out as an ImageBean, VoiceBean or GiftSocketBean.DataBean. All rows except 66 and 77
 * then repeat one header binding: avatar, time, sex badge, age, nickname, level and the
 * owner/manager tag. Gift counts are drawn digit by digit through getIconNumber.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.refoctbean.ImageBean;
import com.norbetor.ie.refoctbean.VoiceBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.TimeUtils;

import app.mention.MentionSpans;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * convert switches on item.getItemType(), so the codes the beans report must match the codes
 * registered in the constructor for each row to get both the right layout and the right branch.
 */
public class GroupChatAdapter extends BaseMultiItemAdapter<MessageSocketBean, BaseViewHolder> {

    /**
     * One JsonParser serves every bind; convert uses it to turn a message's data into JSON text
     * and back into a DataBean typed for that row.
     */
    JsonParser gson = new JsonParser();
    /**
     * Used for image loading, dp-to-pixel conversion and rounded drawables; mention parsing and
     * colors go through mContext instead, which the text cases cast to Activity.
     */
    private Activity activity;

    /**
     * Each addItemType pairs a code with a layout; a received variant is its sent code plus 10, so
     * 2 and 12 both draw pictures but into different layouts.
     */
    public GroupChatAdapter(@Nullable List<MessageSocketBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        addItemType(1,
                R.layout.item_group_chat_my_send_text);
        addItemType(11,
                R.layout.item_group_chat_other_receive_text);
        addItemType(2,
                R.layout.item_group_chat_send_picture);
        addItemType(12,
                R.layout.item_group_chat_receive_picture);
        addItemType(3,
                R.layout.item_group_chat_send_voice);
        addItemType(13,
                R.layout.item_group_chat_receive_voice);
        addItemType(4,
                R.layout.item_group_chat_send_gift);
        addItemType(14,
                R.layout.item_group_chat_receive_gift);
        addItemType(5,
                R.layout.item_group_chat_send_notice);
        addItemType(15,
                R.layout.item_group_chat_receive_notice);
        // 66 and 77 have no sent/received pair; they are the time-text row and the
        // withdrawn-message row.
        addItemType(66,
                R.layout.item_anchor_chat_receive_time_text);
        addItemType(77,
                R.layout.item_group_chat_cancel_msg);
    }

    /**
     * Reads the message data and sender, prepares the shared time text and avatar view, then
     * branches on the item type; each branch fills only the view ids its layout is expected to
     * contain.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageSocketBean item) {

        // messageChan is dereferenced for every type by the time parse below; fromUser is
        // dereferenced in every case except 66 and 77, so those beans must carry a sender.
        MessageSocketBean.DataBean messageChan = item.getData();
        UserBaseBean fromUser = item.getFromUser();
        // create_at must be the decimal text of a long, since Long.parseLong throws
        // NumberFormatException otherwise, null included; this runs before the switch, so it
        // applies to time-text and withdrawn rows too.
        String chatTime = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(messageChan.getCreate_at()));
        // The avatar view and its click registration are set up for every type before branching,
        // since each branch with a header loads the sender's avatar into this same view.
        ImageView headImage = helper.getView(R.id.img);
        helper.addOnClickListener(R.id.img);
        //消息体转为JSON字符串
        String contentBean = gson.toJson(messageChan);

        // There is no default branch: a type with no case gets nothing beyond the time parse,
        // avatar lookup and click registration above.
        switch (item.getItemType()) {
            case 1:
                // Sent text passes "1" as the second argument to MentionSpans.parseMentions while
                // the received branch passes "0"; the cast needs mContext to be an Activity at
                // runtime, or it throws ClassCastException.
                helper.setText(R.id.content, MentionSpans.parseMentions(messageChan.getMsg(), "1", (Activity) mContext));

                //发送者头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                // TextUtils.equals copes with null: a sex of "1" picks the man background and
                // icon, while "2", an empty string or null all get the woman styling.
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                // The same level string is the text of tv_level and, with sex, the input
                // LevelUtils turns into its background, so both change together.
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    // This branch is reached only with member_type "0" or "1". A null value
                    // falls to the else branch.
                    helper.setVisible(R.id.imgV_type, true);
                    // Both branches give tv_name the same color, so member_type decides only
                    // whether imgV_type is shown.
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));

                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                // tv_type is shown first and hidden again only in the last else: "0" ends with the
                // admin background and 群主, "1" with the manager background and 管理, and any other
                // value, null included, leaves it hidden.
                helper.setVisible(R.id.tv_type,true);

                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 11:
                // Same binding as the sent text row, except the "0" mention argument and the
                // received-text layout it writes into.
                helper.setText(R.id.content, MentionSpans.parseMentions(messageChan.getMsg(), "0", (Activity) mContext));
                //发送者头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel());
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);
                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 2:

                // DataBean is generic over its info; the anonymous TypeToken subclass keeps the
                // ImageBean argument at runtime, so fromJson gets the full parameterized type and
                // getInfo can return an ImageBean.
                Type buType = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
                }.getType();
                MessageSocketBean.DataBean<ImageBean> bu = gson.fromJson(contentBean, buType);
                ImageBean imgBeanTU = bu.getInfo();

                ImageView mimageView = helper.getView(R.id.content);
                // Taps on the picture go through the adapter's child click registration, like taps
                // on the avatar.
                helper.addOnClickListener(R.id.content);

                String image_widthImg = bu.getInfo().getImage_width();
                String image_heightImg = bu.getInfo().getImage_height();
                // The cast needs the content view's parent in this layout to be a LinearLayout;
                // the params object is edited in place and reapplied after the sizing.
                LinearLayout.LayoutParams linearparacontentImg = (LinearLayout.LayoutParams) mimageView.getLayoutParams();
                // A non-numeric size or a zero dimension throws inside this block. The division by
                // zero raises ArithmeticException, which the catch also takes, and the params
                // then get the 112 dp square.
                try {
                    // trim lets padded numbers such as " 640 " parse; a null size throws
                    // NullPointerException, which the catch also takes.
                    int image_width = Integer.parseInt(image_widthImg.trim());
                    int image_height = Integer.parseInt(image_heightImg.trim());
                    // Example: 300x200 gives 300/200 = 1, so the scaled branch sets height to 112
                    // dp and width to 1.5 times that. Equal sides fall to the else branch and give
                    // a 112 dp square.
                    if (image_width > image_height) {
                        // A width above twice the height, such as 250x100, gets the fixed
                        // 141x56 dp box; 200x100 runs the scaled branch.
                        if (image_width / image_height >= 2 && image_width != 2 * image_height) {
                            linearparacontentImg.width = DpPxConversion.getInstance().dp2px(activity, 141);
                            linearparacontentImg.height = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            // Multiplying by 1.0 makes the division a double one, so 300/200 gives
                            // 1.5 rather than 1; the cast to int drops the fraction only at the
                            // end.
                            linearparacontentImg.width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * image_width * 1.0 / image_height);
                            linearparacontentImg.height = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    } else {
                        // Portrait mirror of the rule above: 100x300 gives 3, so the box is 56 dp
                        // wide and 141 dp tall; 100x200 is exactly twice and runs the scaled
                        // branch, giving 56 dp by 112 dp.
                        if (image_height / image_width >= 2 && image_height != 2 * image_width) {
                            linearparacontentImg.width = DpPxConversion.getInstance().dp2px(activity, 56);
                            linearparacontentImg.height = DpPxConversion.getInstance().dp2px(activity, 141);
                        } else {
                            // Scaled portrait keeps height at 112 dp and narrows width by
                            // width/height, e.g. 100x150 gives 112 × 100/150, about 74.7 dp in
                            // pixels, truncated.
                            linearparacontentImg.width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * image_width * 1.0 / image_height);
                            linearparacontentImg.height = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }
                } catch (Exception e) {
                    linearparacontentImg.width = DpPxConversion.getInstance().dp2px(activity, 112);
                    linearparacontentImg.height = DpPxConversion.getInstance().dp2px(activity, 112);
                }
                // Reapplying the params makes the new size take effect even before the picture has
                // loaded.
                mimageView.setLayoutParams(linearparacontentImg);

                // Final because the anonymous target below reads it when the bitmap arrives.
                final int roundedImg = DpPxConversion.getInstance().dp2px(activity, 4);
                // Loading as a bitmap hands setResource a Bitmap it can wrap; the target is bound
                // to mimageView, so the result lands in this row's picture view.
                ImageLoader.with(activity)
                        .load(imgBeanTU.image_url)
                        .asBitmap()
                        .into(new BitmapImageViewTarget(mimageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // super.setResource first shows the plain bitmap; the next lines
                                // replace it with a drawable whose corners use the 4 dp radius, so
                                // the rounded version is what stays.
                                super.setResource(resource);
                                RoundedBitmapDrawable circulImage = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                circulImage.setCornerRadius(roundedImg);
                                mimageView.setImageDrawable(circulImage);
                            }
                        });

                // The avatar URL gets an image-processing query appended that ends in h_150, the
                // int 150 concatenated as text; this expects getAvatar to hold no query of its
                // own, and a null avatar becomes the text "null" followed by the query.
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);

                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 12:

                // Same TypeToken round trip as the sent picture, reading the received message's
                // info as an ImageBean.
                Type boType = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
                }.getType();
                MessageSocketBean.DataBean<ImageBean> bo = gson.fromJson(contentBean, boType);
                ImageBean imgBeanTO = bo.getInfo();

                ImageView imageViewTO = helper.getView(R.id.content);
                helper.addOnClickListener(R.id.content);
                // A failed parse keeps the 112 dp square set here.
                int width = DpPxConversion.getInstance().dp2px(activity, 112);
                int height = width;
                // The catch covers division by zero as well as parsing: a 0 in either size throws
                // before width or height is reassigned, so the square stays.
                try {

                    String image_width = ((ImageBean) bo.getInfo()).image_width;
                    String image_height = ((ImageBean) bo.getInfo()).image_height;

                    int image_width_i = Integer.parseInt(image_width.trim());
                    int image_height_i = Integer.parseInt(image_height.trim());
                    if (image_width_i > image_height_i) {
                        // Example: 150x50 gives 3 and 150 ≠ 100, so the box is 141x56 dp; 140x100
                        // gives 1 and is scaled to 112 dp high and 112 × 1.4 = 156.8 dp wide,
                        // truncated in pixels.
                        if (image_width_i / image_height_i >= 2 && image_width_i != 2 * image_height_i) {
                            width = DpPxConversion.getInstance().dp2px(activity, 141);
                            height = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * image_width_i * 1.0 / image_height_i);
                            height = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    } else {
                        if (image_height_i / image_width_i >= 2 && image_height_i != 2 * image_width_i) {
                            width = DpPxConversion.getInstance().dp2px(activity, 56);
                            height = DpPxConversion.getInstance().dp2px(activity, 141);
                        } else {
                            width = (int) (DpPxConversion.getInstance().dp2px(activity, 112) * image_width_i * 1.0 / image_height_i);
                            height = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }
                } catch (Exception e) {
                }
                // Here the size is computed into locals and written to the params once, so the
                // catch needs no assignments of its own.
                LinearLayout.LayoutParams linearparacontentImgTO = (LinearLayout.LayoutParams) imageViewTO.getLayoutParams();
                linearparacontentImgTO.width = width;
                linearparacontentImgTO.height = height;
                imageViewTO.setLayoutParams(linearparacontentImgTO);
                // Same 4 dp corner rounding as the sent picture; the final local is captured by
                // the target below.
                final int roundedImgTO = DpPxConversion.getInstance().dp2px(activity, 4);
                ImageLoader.with(activity)
                        .load(imgBeanTO.image_url)
                        .asBitmap()
                        .into(new BitmapImageViewTarget(imageViewTO) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable circulImage = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                circulImage.setCornerRadius(roundedImgTO);
                                imageViewTO.setImageDrawable(circulImage);
                            }
                        });

                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);
                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 3:

                Type ruType = new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {
                }.getType();
                // Same round trip, this time reading info as a VoiceBean that carries voice_time.
                MessageSocketBean.DataBean<VoiceBean> rop = gson.fromJson(contentBean, ruType);
                VoiceBean voiceBean = rop.getInfo();

                String voice_time = voiceBean.getVoice_time();
                RelativeLayout relativeLayoutsend = helper.getView(R.id.rl_distance);

                LinearLayout.LayoutParams linearparabrsend = (LinearLayout.LayoutParams) relativeLayoutsend.getLayoutParams();

                // The bubble grows by the pixel size of 1 dp per unit of voice_time on top of a 39
                // dp base, so "10" adds ten times dp2px(1); voice_time must parse as an int here,
                // since this parse sits outside any try.
                int distance = DpPxConversion.getInstance().dp2px(activity, 1.0F);
                linearparabrsend.width = DpPxConversion.getInstance().dp2px(activity, 39) + Integer.parseInt(voice_time.trim()) * distance;
                relativeLayoutsend.setLayoutParams(linearparabrsend);

                // voicetime is the same voice_time read again; the label shows it untrimmed
                // followed by a ″ mark, e.g. "10″".
                String voicetime = rop.getInfo().getVoice_time();

                helper.setText(R.id.content, "" + voicetime + "″");
                // The rl_content area is the tap target of the voice bubble and is registered on
                // every sent voice bind.
                helper.addOnClickListener(R.id.rl_content);
                //头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);
                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }

                break;
            case 13:

                Type rtType = new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {
                }.getType();
                // Same round trip as the sent voice row, reading info as a VoiceBean.
                MessageSocketBean.DataBean<VoiceBean> rt = gson.fromJson(contentBean, rtType);
                VoiceBean voiceBeanGift = rt.getInfo();

                RelativeLayout relativeLayoutReceive = helper.getView(R.id.rl_distance);

                String voicetimeother = voiceBeanGift.getVoice_time();

                // A non-numeric length skips the rl_content call and leaves the bubble at the 39 dp
                // base width. The avatar and profile below still bind.
                int voicetime_distance = 0;
                try {
                    // Example: " 7 " trims to 7 and adds 7 × dp2px(1) to the 39 dp base.
                    int distanceOther = DpPxConversion.getInstance().dp2px(activity, 1.0F);

                    voicetime_distance = Integer.parseInt(voicetimeother.trim()) * distanceOther;

                    helper.addOnClickListener(R.id.rl_content);

                } catch (NumberFormatException e) {
                }
                // As in the sent voice row, rl_distance's parent must be a LinearLayout for this
                // cast.
                LinearLayout.LayoutParams linearparabrreceive = (LinearLayout.LayoutParams) relativeLayoutReceive.getLayoutParams();
                linearparabrreceive.width = DpPxConversion.getInstance().dp2px(activity, 39) + voicetime_distance;
                relativeLayoutReceive.setLayoutParams(linearparabrreceive);
                // The label uses the raw string, so a length that failed to parse still shows as
                // text with the ″ mark.
                helper.setText(R.id.content, "" + voicetimeother + "″");
                //头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);
                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 4:
            case 14:

                // Sent and received gifts share this branch, so both gift layouts must contain
                // tv_other_name, gift_name, iv_gift and ll_number; info is read back as a
                // GiftSocketBean.DataBean.
                Type aaType = new TypeToken<MessageSocketBean.DataBean<GiftSocketBean.DataBean>>() {
                }.getType();
                MessageSocketBean.DataBean<GiftSocketBean.DataBean> aaBean = gson.fromJson(contentBean, aaType);
                GiftSocketBean.DataBean giftBean = aaBean.getInfo();

                helper.setText(R.id.tv_other_name, giftBean.getTo_nickname());
                // The gift name is wrapped in 【 and 】; a null name shows as 【null】.
                helper.setText(R.id.gift_name, "【" + giftBean.getName() + "】");
                ImageView giftimageView = (ImageView) helper.getView(R.id.iv_gift);
                // The placeholder drawable fills iv_gift until the gift icon loads.
                ImageLoader.with(activity)
                        .load(giftBean.getIcon())
                        .placeholder(R.drawable.gift_sport_car)
                        .into(giftimageView);
                LinearLayout numbers = (LinearLayout) helper.getView(R.id.ll_number);
                // Clearing first means that binding the same row again replaces the digit images
                // instead of adding a second set after the first.
                numbers.removeAllViews();
                // repeat_num is drawn one character at a time: "12" adds two ImageViews with the
                // one and two icons. Each character must be a digit, since getIconNumber parses it
                // with parseInt. An empty or null repeat_num leaves ll_number empty.
                if (!TextUtils.isEmpty(giftBean.getRepeat_num())) {
                    for (int i = 0; i < giftBean.getRepeat_num().length(); i++) {
                        ImageView imageViewNumber = new ImageView(mContext);
                        imageViewNumber.setImageResource(getIconNumber(giftBean.getRepeat_num().substring(i, i + 1)));
                        // The view is added before its params are read: a new ImageView has null
                        // layout params, and addView gives it LinearLayout's default params, which
                        // is what makes the cast on the next line valid.
                        numbers.addView(imageViewNumber);
                        LinearLayout.LayoutParams linearparamainviewsend = (LinearLayout.LayoutParams) imageViewNumber.getLayoutParams();
                        // Each digit is sized 10.5 by 12 dp with a 2 dp gap on its left, converted
                        // with mContext rather than activity.
                        linearparamainviewsend.leftMargin = DpPxConversion.getInstance().dp2px(mContext, 2);
                        linearparamainviewsend.width = DpPxConversion.getInstance().dp2px(mContext, 10.5f);
                        linearparamainviewsend.height = DpPxConversion.getInstance().dp2px(mContext, 12);
                        imageViewNumber.setLayoutParams(linearparamainviewsend);
                    }

                }
                //头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);
                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 5:
            case 15:

                // Notice rows put the whole msg into tv_notice as plain text, without the mention
                // parsing that text rows use; the header below is bound as for the other rows.
                helper.setText(R.id.tv_notice, messageChan.getMsg());
                //头像
                ImageLoader.with(activity)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_" + 150)
                        .into(headImage);
                //聊天时间显示
                helper.setText(R.id.time, chatTime);
                if (TextUtils.equals(fromUser.getSex(), "1")) {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
                } else {
                    helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
                    helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
                }
                //年龄 昵称
                helper.setText(R.id.tv_age, fromUser.getAge());
                helper.setText(R.id.tv_name, fromUser.getNickname());
                //等级
                helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(), fromUser.getLevel()));
                helper.setText(R.id.tv_level, fromUser.getLevel() );
                //群主/管理标识
                if ("0".equals(fromUser.getMember_type()) || "1".equals(fromUser.getMember_type())) {
                    helper.setVisible(R.id.imgV_type, true);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                } else {
                    helper.setVisible(R.id.imgV_type, false);
                    helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }

                helper.setVisible(R.id.tv_type,true);
                if ("0".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
                    helper.setText(R.id.tv_type, "群主");
                } else if ("1".equals(fromUser.getMember_type())) {
                    helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
                    helper.setText(R.id.tv_type, "管理");
                } else {
                    helper.setVisible(R.id.tv_type, false);
                }
                break;
            case 66:
                // Time-text rows set only tv_content: no avatar, sex, level or role binding,
                // though create_at was still parsed and the avatar view fetched before the switch.
                helper.setText(R.id.tv_content, messageChan.getMsg());

                break;
            case 77:
                //撤回消息
                TextView tv_href = helper.getView(R.id.tv_href);
                helper.setText(R.id.tv_content, messageChan.getMsg());
                if (messageChan.getInfo() != null) {
                    try {
                        // info is turned to text and parsed as a JSON object whose "link" value
                        // fills tv_href; a missing key or text that is not a JSON object raises
                        // JSONException, which is printed, and tv_href is then not set by this
                        // bind.
                        JSONObject jsonObject = new JSONObject(messageChan.getInfo().toString());
                        String href = jsonObject.getString("link");
                        helper.setText(R.id.tv_href, href);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                //链接文字抗锯齿
                TextPaint tp = tv_href.getPaint();
                // Anti-aliasing is set on tv_href's own paint, so it affects how that view draws
                // its text.
                tp.setAntiAlias(true);

                // The link view is registered for child clicks on every withdrawn row, even when
                // no link was parsed.
                helper.addOnClickListener(R.id.tv_href);
                break;
        }
    }

    /**
     * Maps one decimal digit to its digit icon resource. For a single character, as the gift loop
     * passes, parseInt yields only 0 through 9 or throws NumberFormatException, so the 0 fallback
     * is not reached from there; a longer string such as "12" would return 0.
     */
    private int getIconNumber(String s) {
        int number = 0;
        switch (Integer.parseInt(s)) {
            case 1:
                number = R.mipmap.icon_sign_art_one;
                break;
            case 2:
                number = R.mipmap.icon_sign_art_two;
                break;
            case 3:
                number = R.mipmap.icon_sign_art_three;
                break;
            case 4:
                number = R.mipmap.icon_sign_art_four;
                break;
            case 5:
                number = R.mipmap.icon_sign_art_five;
                break;
            case 6:
                number = R.mipmap.icon_sign_art_six;
                break;
            case 7:
                number = R.mipmap.icon_sign_art_seven;
                break;
            case 8:
                number = R.mipmap.icon_sign_art_eight;
                break;
            case 9:
                number = R.mipmap.icon_sign_art_nine;
                break;
            case 0:
                number = R.mipmap.icon_sign_art_zero;
                break;

        }
        return number;
    }
}
