/*
 * Binds version-two system messages in three layouts, chosen by each bean's item type: a service
 * notice with text, a list of labelled values, and a user card. The constructor maps each type
 * constant to a layout, and convert fills that layout from the bean's ContentBean. The content
 * field holds untyped data. Each branch turns it into display text, or into
 * SystemMessageDetailBeanV2_BodyList and SystemMessageDetailBeanV2_BodyBean objects, by
 * serializing it to JSON with fastjson and parsing the JSON back. Every branch shows the jump row
 * only for a non-empty uri text and routes taps on it through the adapter's child-click listener.
 */
package com.norbetor.ie.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.norbetor.ie.R;
import com.norbetor.ie.refoctbean.SystemMessageDetailBeanV2;
import com.norbetor.ie.refoctbean.SystemMessageDetailBeanV2_BodyBean;
import com.norbetor.ie.refoctbean.SystemMessageDetailBeanV2_BodyList;
import com.norbetor.ie.utils.TimeUtils;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each bean reports its item type, and convert switches on it; any value other than the three
 * constants below falls to the default case and binds nothing.
 */
public class SystemRvV2Adapter extends BaseMultiItemAdapter<SystemMessageDetailBeanV2,BaseViewHolder> {
    /**
     * These values must match what the beans return from getItemType, since each one selects both
     * a layout and a convert branch.
     */
    public static final int TYPE_CONTENT_STRING = 0;
    public static final int TYPE_CONTENT_LIST = 1;
    public static final int TYPE_CONTENT_BEAM = 2;
    public SystemRvV2Adapter(@Nullable List<SystemMessageDetailBeanV2> data) {
        super(data);
        addItemType(TYPE_CONTENT_STRING, R.layout.system_rv_notifi_service);
        addItemType(TYPE_CONTENT_LIST, R.layout.system_rv_coupon_video);
        addItemType(TYPE_CONTENT_BEAM, R.layout.system_rv_notifi_auth);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SystemMessageDetailBeanV2 beanV2) {
        switch (beanV2.getItemType()) {
            // Service notice: the title, optional subtitle and icon come from the content bean,
            // and the message text comes from content.content.
            case TYPE_CONTENT_STRING:
                //客服通知
                SystemMessageDetailBeanV2.ContentBean content_string = beanV2.getContent();
                ImageView imgV_type_string = baseViewHolder.getView(R.id.imgV_type);
                baseViewHolder.setText(R.id.tv_type, beanV2.getContent().getTitle());
                // Subtitle visibility is set in both cases because the holder may be a recycled
                // view.
                if(!TextUtils.isEmpty(beanV2.getContent().getSub_title())){
                    baseViewHolder.getView(R.id.tv_sub_title).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_sub_title, beanV2.getContent().getSub_title());
                }else{
                    baseViewHolder.getView(R.id.tv_sub_title).setVisibility(View.GONE);
                }

                ImageLoader.with(mContext).load(beanV2.getContent().getIcon()).into(imgV_type_string);
                // The time is set only when content is non-null; with null content both the text
                // and the time are cleared.
                if(content_string.content!=null){
                    // A string is shown as it is. Any other value is serialized and then has every
                    // double quote removed.
                    baseViewHolder.setText(R.id.tv_name,  content_string.content instanceof String ? (String) content_string.content : JSON.toJSONString(content_string.content).replace("\"",""));
                    // create_at must parse as a decimal long, or Long.parseLong throws.
                    baseViewHolder.setText(R.id.tv_time,TimeUtils.getInstance().getFriendChatTime(Long.parseLong(beanV2.getCreate_at())));
                }else{
                    baseViewHolder.setText(R.id.tv_name, "");
                    baseViewHolder.setText(R.id.tv_time, "");
                }
                if(!TextUtils.isEmpty(beanV2.getContent().getUri_txt())){
                    baseViewHolder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_describe, beanV2.getContent().getUri_txt());
                    baseViewHolder.addOnClickListener(R.id.rl_jump);
                }  else{
                    baseViewHolder.getView(R.id.rl_jump).setVisibility(View.GONE);
                }

                break;
            // Labelled list: up to four name-value pairs, each with its own text color, fill the
            // fixed rows of the layout.
            case TYPE_CONTENT_LIST:
                // The header (title, subtitle, icon and jump row) is bound before the rows, so it
                // is filled even when content is null.
                SystemMessageDetailBeanV2.ContentBean content= beanV2.getContent();
                ImageView imgV_type_list = baseViewHolder.getView(R.id.imgV_type);
                baseViewHolder.setText(R.id.tv_type, beanV2.getContent().getTitle());


                if(!TextUtils.isEmpty(beanV2.getContent().getSub_title())){
                    baseViewHolder.setVisible(R.id.tv_sub_title, true);
                    baseViewHolder.setText(R.id.tv_sub_title, beanV2.getContent().getSub_title());
                }else{
                    baseViewHolder.setVisible(R.id.tv_sub_title, false);
                }

                ImageLoader.with(mContext).load(beanV2.getContent().getIcon()).into(imgV_type_list);
                if(!TextUtils.isEmpty(beanV2.getContent().getUri_txt())){
                    baseViewHolder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_describe, beanV2.getContent().getUri_txt());
                    baseViewHolder.addOnClickListener(R.id.rl_jump);
                }  else{
                    baseViewHolder.getView(R.id.rl_jump).setVisibility(View.GONE);
                }
                if(content.content!=null){
                   // The untyped content is serialized and parsed back as an array. Each element
                   // supplies a name for a row's hint label, a value for the row's text and a
                   // color for that text.
                   List<SystemMessageDetailBeanV2_BodyList> content_list =  JSON.parseArray(JSON.toJSONString(content.content), SystemMessageDetailBeanV2_BodyList.class);
                    baseViewHolder.setText(R.id.tv_time,TimeUtils.getInstance().getFriendChatTime(Long.parseLong(beanV2.getCreate_at())));



                    // List size decides how many rows show. Index 0 goes to the reason row, 1 to
                    // the time row, 2 to the number row and 3 to the hint row. Every size sets all
                    // four row visibilities; an empty list hides them all, and a list longer than
                    // four shows its first four entries.
                    if(content_list.isEmpty()){
                        // An empty list hides every row but keeps the time set just above.
                        baseViewHolder.getView(R.id.ll_user_reason).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.ll_time).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.ll_num).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.ll_hint).setVisibility(View.GONE);
                    }
                    // With one entry only the reason row shows; the hidden rows are not refilled.
                    if(content_list.size()==1){
                         SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList1 = content_list.get(0);
                         baseViewHolder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                         baseViewHolder.getView(R.id.ll_time).setVisibility(View.GONE);
                         baseViewHolder.getView(R.id.ll_num).setVisibility(View.GONE);
                         baseViewHolder.getView(R.id.ll_hint).setVisibility(View.GONE);
                         baseViewHolder.setText(R.id.tv_user_reason, systemMessageDetailBeanV2_bodyList1.getValue());
                         baseViewHolder.setText(R.id.tv_user_reason_hint, systemMessageDetailBeanV2_bodyList1.getName());
                         // getColor must return a string that Color.parseColor accepts, such as
                         // #RRGGBB or a named color; an unparseable string throws
                         // IllegalArgumentException.
                         baseViewHolder.setTextColor(R.id.tv_user_reason, Color.parseColor( systemMessageDetailBeanV2_bodyList1.getColor()));

                     }
                    // Two entries show the reason and time rows; the second entry fills
                    // tv_off_time and its hint.
                    if(content_list.size()==2){
                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList1 = content_list.get(0);
                        baseViewHolder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_num).setVisibility(View.GONE);
                        baseViewHolder.getView(R.id.ll_hint).setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_user_reason, systemMessageDetailBeanV2_bodyList1.getValue());
                        baseViewHolder.setText(R.id.tv_user_reason_hint, systemMessageDetailBeanV2_bodyList1.getName());

                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList2 = content_list.get(1);

                        baseViewHolder.setText(R.id.tv_off_time, systemMessageDetailBeanV2_bodyList2.getValue());
                        baseViewHolder.setText(R.id.tv_user_time_hint, systemMessageDetailBeanV2_bodyList2.getName());

                        baseViewHolder.setTextColor(R.id.tv_user_reason, Color.parseColor( systemMessageDetailBeanV2_bodyList1.getColor()));
                        baseViewHolder.setTextColor(R.id.tv_off_time, Color.parseColor( systemMessageDetailBeanV2_bodyList2.getColor()));

                    }
                    // Three entries add the number row, filled from the third entry.
                    if(content_list.size()==3){
                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList1 = content_list.get(0);
                        baseViewHolder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_num).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_hint).setVisibility(View.GONE);
                        baseViewHolder.setText(R.id.tv_user_reason, systemMessageDetailBeanV2_bodyList1.getValue());
                        baseViewHolder.setText(R.id.tv_user_reason_hint, systemMessageDetailBeanV2_bodyList1.getName());

                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList2 = content_list.get(1);

                        baseViewHolder.setText(R.id.tv_off_time, systemMessageDetailBeanV2_bodyList2.getValue());
                        baseViewHolder.setText(R.id.tv_user_time_hint, systemMessageDetailBeanV2_bodyList2.getName());
                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList3 = content_list.get(2);
                        baseViewHolder.setText(R.id.tv_num_hint, systemMessageDetailBeanV2_bodyList3.getName());
                        baseViewHolder.setText(R.id.tv_num, systemMessageDetailBeanV2_bodyList3.getValue());


                        baseViewHolder.setTextColor(R.id.tv_user_reason, Color.parseColor( systemMessageDetailBeanV2_bodyList1.getColor()));
                        baseViewHolder.setTextColor(R.id.tv_off_time, Color.parseColor( systemMessageDetailBeanV2_bodyList2.getColor()));
                        baseViewHolder.setTextColor(R.id.tv_num, Color.parseColor( systemMessageDetailBeanV2_bodyList3.getColor()));

                    }

                    // Four or more entries show all four rows; the fourth entry fills tv_hint and
                    // tv_desc_hint, and entries past index 3 are never read.
                    if(content_list.size()>=4){
                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList1 = content_list.get(0);
                        baseViewHolder.getView(R.id.ll_user_reason).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_num).setVisibility(View.VISIBLE);
                        baseViewHolder.getView(R.id.ll_hint).setVisibility(View.VISIBLE);
                        baseViewHolder.setText(R.id.tv_user_reason, systemMessageDetailBeanV2_bodyList1.getValue());
                        baseViewHolder.setText(R.id.tv_user_reason_hint, systemMessageDetailBeanV2_bodyList1.getName());

                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList2 = content_list.get(1);

                        baseViewHolder.setText(R.id.tv_off_time, systemMessageDetailBeanV2_bodyList2.getValue());
                        baseViewHolder.setText(R.id.tv_user_time_hint, systemMessageDetailBeanV2_bodyList2.getName());
                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList3 = content_list.get(2);
                        baseViewHolder.setText(R.id.tv_num_hint, systemMessageDetailBeanV2_bodyList3.getName());
                        baseViewHolder.setText(R.id.tv_num, systemMessageDetailBeanV2_bodyList3.getValue());

                        SystemMessageDetailBeanV2_BodyList systemMessageDetailBeanV2_bodyList4 = content_list.get(3);
                        baseViewHolder.setText(R.id.tv_desc_hint, systemMessageDetailBeanV2_bodyList4.getName());
                        baseViewHolder.setText(R.id.tv_hint, systemMessageDetailBeanV2_bodyList4.getValue());
                        baseViewHolder.setTextColor(R.id.tv_user_reason, Color.parseColor( systemMessageDetailBeanV2_bodyList1.getColor()));
                        baseViewHolder.setTextColor(R.id.tv_off_time, Color.parseColor( systemMessageDetailBeanV2_bodyList2.getColor()));
                        baseViewHolder.setTextColor(R.id.tv_num, Color.parseColor( systemMessageDetailBeanV2_bodyList3.getColor()));
                        baseViewHolder.setTextColor(R.id.tv_hint, Color.parseColor( systemMessageDetailBeanV2_bodyList4.getColor()));

                    }
                }



                break;
            // User card: the content is parsed as a single SystemMessageDetailBeanV2_BodyBean that
            // gives the avatar, nickname and description, while the type icon and title still come
            // from the outer content bean.
            case TYPE_CONTENT_BEAM:
                SystemMessageDetailBeanV2.ContentBean content_beam = beanV2.getContent();

                CircleImageView head_img_beam = baseViewHolder.getView(R.id.head_img);
                ImageView imgV_type = baseViewHolder.getView(R.id.imgV_type);
                if(!TextUtils.isEmpty(beanV2.getContent().getSub_title())){
                    baseViewHolder.setText(R.id.tv_sub_title, beanV2.getContent().getSub_title());
                    baseViewHolder.getView(R.id.tv_sub_title).setVisibility(View.VISIBLE);

                }else {
                    baseViewHolder.getView(R.id.tv_sub_title).setVisibility(View.GONE);
                }
                // With content, the avatar, icon, name, description, title and time are all
                // filled. Without it every one is cleared, so a recycled view shows nothing from
                // an earlier item's card.
                if(content_beam.content!=null){
                    SystemMessageDetailBeanV2_BodyBean bodyBeam = JSON.parseObject(JSON.toJSONString(content_beam.content),SystemMessageDetailBeanV2_BodyBean.class);
                    ImageLoader.with(mContext).load(bodyBeam.getAvatar()).into(head_img_beam);
                    ImageLoader.with(mContext).load(beanV2.getContent().getIcon()).into(imgV_type);
                    baseViewHolder.setText(R.id.tv_name, bodyBeam.getNickname());
                    baseViewHolder.setText(R.id.tv_desc, bodyBeam.getDesc());
                    baseViewHolder.setText(R.id.tv_type, beanV2.getContent().getTitle())
                    ;baseViewHolder.setText(R.id.tv_time,TimeUtils.getInstance().getFriendChatTime(Long.parseLong(beanV2.getCreate_at())));
                }else{
                    head_img_beam.setImageDrawable(null);
                    imgV_type.setImageDrawable(null);
                    baseViewHolder.setText(R.id.tv_name, "");
                    baseViewHolder.setText(R.id.tv_desc, "");
                    baseViewHolder.setText(R.id.tv_type, "");
                    baseViewHolder.setText(R.id.tv_time, "");
                }
                // Avatar taps are reported through the child-click listener whether or not content
                // was present.
                baseViewHolder.addOnClickListener(R.id.head_img);
                if(!TextUtils.isEmpty(beanV2.getContent().getUri_txt())){
                    baseViewHolder.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_describe, beanV2.getContent().getUri_txt());
                    baseViewHolder.addOnClickListener(R.id.rl_jump);
                }  else{
                    baseViewHolder.getView(R.id.rl_jump).setVisibility(View.GONE);
                }
                break;
            // Any other item type leaves the row unbound.
            default:
                break;
        }
    }
}
