/*
 * Binds chat message beans to five row layouts, each registered under an integer item type in the
 * constructor, so the multi-item base adapter picks a layout from each bean's getItemType().
 * convert formats the message creation time once, then fills the content, avatar and time views
 * for that type. The picture types pass taps to an optional OnPicClickListener, which
 * setOnPicClickListener installs. Types 3 to 5 replace the avatar with a local drawable when the
 * sender's uid is "10000". Type 5 builds a multi-line text with colored numbered entries from the
 * message's info block.
 */
package com.norbetor.ie.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CustomeChatBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import swb.ig.AppContext;

public class CustomeChatAdapter extends BaseMultiItemAdapter<CustomeChatBean, BaseViewHolder> {

    /**
     * Receives the image URL of a tapped picture message; the adapter calls it only when a
     * listener has been set.
     */
    public interface OnPicClickListener{
        void onPictureClick(String url);
    }

    private OnPicClickListener onPicClickListener;

    /**
     * Keys 1 to 5 must match the values CustomeChatBean.getItemType() returns; convert's switch
     * has no branch for any other value, so such a row is left unfilled.
     */
    public CustomeChatAdapter(List<CustomeChatBean> data) {
        super(data);
        addItemType(1, R.layout.item_customer_chat_send_text);
        addItemType(2,R.layout.item_friend_chat_send_picture);
        addItemType(3,R.layout.item_customer_chat_receive_text);
        addItemType(4,R.layout.item_friend_chat_receive_picture);
        addItemType(5,R.layout.item_friend_chat_other_receive_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomeChatBean item) {
        UserBaseBean fromUser = item.getFromUser();
        item.getToUser();
        CustomeChatBean.MessageInfo messageInfo = item.getData();
        // create_at must be a numeric string, because Long.parseLong throws on null, empty or
        // non-digit text and binding of this row would stop there.
        String time = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(messageInfo.getCreate_at()));
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.content, messageInfo.getMsg());
                // The appended query asks for the avatar resized to height 150; the default head
                // drawable shows while it loads and if it fails.
                ImageLoader.with(mContext).load(fromUser.getAvatar()+"?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                        .into((ImageView) helper.getView(R.id.img));
                helper.setText(R.id.time,time);
                break;
            case 2:
                ImageLoader.with(mContext)
                        .load(messageInfo.getInfo().getImage_url())
                        .into((ImageView) helper.getView(R.id.content));
                // The listener is attached again on every bind because row views are recycled; the
                // new anonymous listener captures this row's messageInfo, so a tap reports the URL
                // of the message now shown.
                helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPicClickListener != null){
                            onPicClickListener.onPictureClick(messageInfo.getInfo().getImage_url());
                        }
                    }
                });
                ImageLoader.with(mContext).load(fromUser.getAvatar()+"?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                        .into((ImageView) helper.getView(R.id.img));
                helper.setText(R.id.time,time);
                break;
            case 3:
                helper.setText(R.id.content, messageInfo.getMsg());
                ImageLoader.with(mContext).load(fromUser.getAvatar()+"?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                        .into((ImageView) helper.getView(R.id.img));
                // This load comes after the URL avatar load, so the local drawable is the last
                // request into the same ImageView and is what the row shows for that uid.
                if(TextUtils.equals(fromUser.getUid(),"10000")){
                    ImageLoader.with(mContext).load(R.mipmap.custome_service).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                            .into((ImageView) helper.getView(R.id.img));
                }
                helper.setText(R.id.time,time);
                break;
            case 4:
                ImageLoader.with(mContext)
                        .load(messageInfo.getInfo().getImage_url())
                        .into((ImageView) helper.getView(R.id.content));
                helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPicClickListener != null){
                            onPicClickListener.onPictureClick(messageInfo.getInfo().getImage_url());
                        }
                    }
                });
                ImageLoader.with(mContext).load(fromUser.getAvatar()+"?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                        .into((ImageView) helper.getView(R.id.img));
                if(TextUtils.equals(fromUser.getUid(),"10000")){
                    ImageLoader.with(mContext).load(R.mipmap.custome_service).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                            .into((ImageView) helper.getView(R.id.img));
                }
                helper.setText(R.id.time,time);
                break;
            case 5:
                CustomeChatBean.MessageInfo.InfoBean content = messageInfo.getInfo();
                String content_title = content.getTitle();
                String content_desc = content.getDesc();
                // Example: title "T", desc "D" and lists [(1,"A"),(2,"B")] give "TD\n1.A\n2.B\n";
                // no separator is put between the title and the description.
                SpannableStringBuilder spb = new SpannableStringBuilder();
                spb.append(content_title);
                spb.append(content_desc+"\n");
                // getLists() must return a non-null list for this loop; each entry becomes
                // "num.title" on its own line.
                for(CustomeChatBean.MessageInfo.InfoBean.ListItemBean itemBean:content.getLists()){
                    String item_content =""+itemBean.getNum()+"."+itemBean.getTitle();
                    spb.append(item_content+"\n");
                }
                // The color runs from the length of title plus desc to the end: in the example
                // that is index 2 up to 11, so only the first newline and the numbered lines are
                // colored. EXCLUSIVE_INCLUSIVE lets text appended at the end take the color too.
                spb.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.color_05A7FF)),(content_title+ content_desc).length(),spb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spb.getSpanStart(Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.content, spb);
                ImageLoader.with(mContext).load(fromUser.getAvatar()+"?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                        .into((ImageView) helper.getView(R.id.img));
                if(TextUtils.equals(fromUser.getUid(),"10000")){
                    ImageLoader.with(mContext).load(R.mipmap.custome_service).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                            .into((ImageView) helper.getView(R.id.img));
                }
                helper.setText(R.id.time,time);
                break;
        }
    }

    /**
     * Parses a count of seconds as an int and multiplies by 1000L, so the millisecond value is
     * computed as a long. Text beyond the int range makes parseInt throw. The result uses the
     * device's default time zone in the form "MM-dd HH:mm".
     */
    private  String time2date(String time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        int i = Integer.parseInt(time);
        String times = format.format(new Date(i * 1000L));

        return times;
    }

    /**
     * Setting a new listener, or null, takes effect on the next tap, because the click handlers
     * read this field only when a click happens.
     */
    public void setOnPicClickListener(OnPicClickListener picClickListener){
        this.onPicClickListener = picClickListener;
    }

}
