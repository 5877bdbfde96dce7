/*
 * Binds conversation rows. Each bean's item type picks both the layout registered in the
 * constructor and the branch of convert that fills it. Types 0 and 1 are one-to-one rows. For
 * these, bean string flags set the avatar frame, unread badge, level, VIP badge, pin marker, name
 * colour, last message, time and an optional city or heat label. Types 2 and 22 are group rows,
 * which show a member count, a mention marker, a mute icon and a mention-parsed last message. Most
 * steps set both the shown and the hidden state of a view, so each bind overwrites what an earlier
 * bean left in the holder.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.ScrollHelper;
import app.mention.MentionSpans;
import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.TextDrawableUtils;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FriendGreetBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.StringUtils;

import java.util.List;

/**
 *聊天记录
 */

public class GreetListAdapter extends BaseMultiItemAdapter<FriendGreetBean, BaseViewHolder> {


    /**
     * Used only as the ImageLoader context for avatar and icon loads. The base class's mContext
     * supplies resources, dp conversion and the mention parser.
     */
    private Activity activity;

    public GreetListAdapter(@Nullable List<FriendGreetBean> data, Activity activity) {
        super(data);
        this.activity = activity;
        // Types 0 and 1 share the row layout, and 2 and 22 share the group layout. The same pairs
        // share a case in convert, so a new type needs both a layout here and a case there.
        addItemType(0, R.layout.friend_rv_item);
        addItemType(1, R.layout.friend_rv_item);
        addItemType(2, R.layout.item_group_chat);
        addItemType(22, R.layout.item_group_chat);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendGreetBean bean) {
        switch (bean.getItemType()) {
            case 0:
            case 1:
                RelativeLayout rl_img_bg = holder.getView(R.id.rl_img_bg);
                ImageView img = holder.getView(R.id.iv_img);
                // Frame values "1" to "4" each pick their own framed background, hide the tag and
                // set the avatar to 47dp. Any other value, including null, falls through to the
                // last branch.
                if (TextUtils.equals(bean.getAvatar_frame(), "1")) {
                    rl_img_bg.setBackgroundResource(R.mipmap.icon_header_zi);
                    holder.setVisible(R.id.tv_tag, false);
                    holder.setText(R.id.tv_tag, bean.getRecommend_tag());
                    RelativeLayout.LayoutParams imgL = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    imgL.width = DpPxConversion.getInstance().dp2px(mContext, 47);
                    imgL.height = DpPxConversion.getInstance().dp2px(mContext, 47);
                    img.setLayoutParams(imgL);
                } else if (TextUtils.equals(bean.getAvatar_frame(), "2")) {
                    rl_img_bg.setBackgroundResource(R.mipmap.icon_header_yellow);
                    holder.setVisible(R.id.tv_tag, false);
                    holder.setText(R.id.tv_tag, bean.getRecommend_tag());
                    RelativeLayout.LayoutParams imgL = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    imgL.width = DpPxConversion.getInstance().dp2px(mContext, 47);
                    imgL.height = DpPxConversion.getInstance().dp2px(mContext, 47);
                    img.setLayoutParams(imgL);
                } else if (TextUtils.equals(bean.getAvatar_frame(), "3")) {
                    rl_img_bg.setBackgroundResource(R.mipmap.icon_header_blue);
                    holder.setVisible(R.id.tv_tag, false);
                    holder.setText(R.id.tv_tag, bean.getRecommend_tag());
                    RelativeLayout.LayoutParams imgL = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    imgL.width = DpPxConversion.getInstance().dp2px(mContext, 47);
                    imgL.height = DpPxConversion.getInstance().dp2px(mContext, 47);
                    img.setLayoutParams(imgL);
                } else if (TextUtils.equals(bean.getAvatar_frame(), "4")) {
                    rl_img_bg.setBackgroundResource(R.mipmap.icon_header_gray);
                    holder.setVisible(R.id.tv_tag, false);
                    holder.setText(R.id.tv_tag, bean.getRecommend_tag());
                    RelativeLayout.LayoutParams imgL = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    imgL.width = DpPxConversion.getInstance().dp2px(mContext, 47);
                    imgL.height = DpPxConversion.getInstance().dp2px(mContext, 47);
                    img.setLayoutParams(imgL);
                } else {
                    // Without a frame, a non-empty recommend tag is shown over a circle background
                    // at 47dp. With no tag, the circle is transparent and the avatar grows to
                    // 51dp.
                    if (!TextUtils.isEmpty(bean.getRecommend_tag())) {
                        rl_img_bg.setBackgroundResource(R.drawable.bg_header_circle);
                        holder.setVisible(R.id.tv_tag, true);
                        holder.setText(R.id.tv_tag, bean.getRecommend_tag());
                        RelativeLayout.LayoutParams imgL = (RelativeLayout.LayoutParams) img.getLayoutParams();
                        imgL.width = DpPxConversion.getInstance().dp2px(mContext, 47);
                        imgL.height = DpPxConversion.getInstance().dp2px(mContext, 47);
                        img.setLayoutParams(imgL);
                    } else {
                        rl_img_bg.setBackgroundResource(R.drawable.bg_header_circle_trans);
                        holder.setVisible(R.id.tv_tag, false);
                        // Width and height are set in every frame branch, so a holder bound
                        // earlier to a bean with another frame still ends up the right size.
                        RelativeLayout.LayoutParams imgL = (RelativeLayout.LayoutParams) img.getLayoutParams();
                        imgL.width = DpPxConversion.getInstance().dp2px(mContext, 51);
                        imgL.height = DpPxConversion.getInstance().dp2px(mContext, 51);
                        img.setLayoutParams(imgL);
                    }
                }


                // Only a non-empty count that converts to above zero shows the badge. For example,
                // "150" converts above 99 and shows "99+" on the wider background. "7" shows as
                // "7" on the normal one. "0" or an empty count hides the badge.
                if (!TextUtils.isEmpty(bean.getMsg_count()) && StringUtils.transMsgCount(bean.getMsg_count()) > 0) {
                    holder.setVisible(R.id.tv_number, true);
                    if (StringUtils.transMsgCount(bean.getMsg_count()) > 99) {
                        holder.setText(R.id.tv_number, "99+");
                        holder.setBackgroundRes(R.id.tv_number, R.drawable.friend_number_99);
                    } else {
                        holder.setText(R.id.tv_number, bean.getMsg_count());
                        holder.setBackgroundRes(R.id.tv_number, R.drawable.friend_number);
                    }
                } else {
                    holder.setVisible(R.id.tv_number, false);
                }

                // An empty avatar leaves the image view and the auth icon in whatever state they
                // already had.
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    // Uid "10000" gets a bundled image resource instead of a network load, and its
                    // auth icon is hidden.
                    if (TextUtils.equals(bean.getUid(), "10000")) {
                        img.setImageResource(R.mipmap.custome_service);
                        holder.setVisible(R.id.imgV_auth, false);
                    } else {
                        // The appended query asks the image host for a resized copy. The auth icon
                        // visibility set here is decided again by the user-type check further
                        // down, which runs later and wins.
                        ImageLoader.with(activity).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150").into(img);
                        holder.setVisible(R.id.imgV_auth, true);
                    }

                }
                TextView tv_level = holder.getView(R.id.tv_level);
                if (!TextUtils.isEmpty(bean.getLevel())) {
                    tv_level.setVisibility(View.VISIBLE);
                    // The badge background comes from LevelUtils with an empty sex argument, and
                    // the level string itself is the badge text.
                    tv_level.setBackgroundResource(LevelUtils.getLevelImage("", bean.getLevel()));
                    tv_level.setText(bean.getLevel());
                    tv_level.setVisibility(View.VISIBLE);
                } else {
                    tv_level.setVisibility(View.GONE);
                }
                ImageView vip_flag_img = holder.getView(R.id.vip_flag_img);
                // SVIP is checked first, so a bean with both flags "1" shows the SVIP badge.
                if ("1".equals(bean.getIs_svip())) {
                    vip_flag_img.setVisibility(View.VISIBLE);
                    vip_flag_img.setImageResource(R.mipmap.icon_mine_svip);
                } else if ("1".equals(bean.getIs_vip())) {
                    vip_flag_img.setVisibility(View.VISIBLE);
                    vip_flag_img.setImageResource(R.mipmap.icon_mine_vip);
                } else {
                    vip_flag_img.setVisibility(View.GONE);
                }

                // Only an exact "0" hides the pin marker. Null or any other value shows it.
                if (TextUtils.equals(bean.getIstop(), "0")) {
                    holder.setVisible(R.id.img_top, false);
                } else {
                    holder.setVisible(R.id.img_top, true);
                }
                // The red name needs both flags non-empty. For example, is_vip "1" with an empty
                // is_svip still gives a grey name, even though the VIP badge above is shown.
                if (!TextUtils.isEmpty(bean.getIs_vip()) && !TextUtils.isEmpty(bean.getIs_svip())) {
                    if (bean.getIs_vip().equals("1") || bean.getIs_svip().equals("1")) {
                        holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_F75855));

                    } else {
                        holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                    }
                } else {
                    holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));
                }
                if (!TextUtils.isEmpty(bean.getLast_msg())) {

                    // This exact marker text is not shown as-is. It becomes the prompt "[ 回复得积分"
                    // in red with a small icon, and the closing " ]" goes into the hint view
                    // beside it. This branch uses scroll offset 0, while the other message
                    // branches use 80.
                    if (bean.getLast_msg().equals("<[回复消息得积分]>")) {
                        ScrollHelper.setScrollOffset(mContext, holder.getView(R.id.tv_message), 0);
                        holder.setText(R.id.tv_message, "[ 回复得积分");
                        holder.setTextColor(R.id.tv_message, mContext.getResources().getColor(R.color.color_FA5151));
                        TextDrawableUtils.setRightDrawable((TextView) holder.getView(R.id.tv_message), R.mipmap.icon_readpak_small);
                        holder.setVisible(R.id.tv_message_hint, true);
                        holder.setText(R.id.tv_message_hint, " ]");

                        if (!TextUtils.isEmpty(bean.getNickname())) {
                            holder.setText(R.id.tv_name, StringUtils.handleText(bean.getNickname(), 12));
                        } else {
                            holder.setText(R.id.tv_name, "");
                        }

                        // The marker row always uses the update time, whatever the address book
                        // type, and falls back to "刚刚" when that is empty.
                        if (!TextUtils.isEmpty(bean.getUpdate_at())) {
                            holder.setText(R.id.tv_time, bean.getUpdate_at());
                        } else {
                            holder.setText(R.id.tv_time, "刚刚");
                        }

                    } else {
                        ScrollHelper.setScrollOffset(mContext, holder.getView(R.id.tv_message), 80);
                        TextDrawableUtils.setRightDrawable((TextView) holder.getView(R.id.tv_message), R.mipmap.icon_message_null);
                        holder.setVisible(R.id.tv_message_hint, false);
                        // The address book type must be non-null here, since equals is called on
                        // it. Type "5" rows show the icon and title in place of the avatar and
                        // nickname, and they use the creation time.
                        if (bean.getAddress_book_type().equals("5")) {
                            if (!TextUtils.isEmpty(bean.getIcon())) {
                                ImageLoader.with(activity).load(bean.getIcon()).into(img);
                            }
                            if (!TextUtils.isEmpty(bean.getTitle())) {
                                holder.setText(R.id.tv_name, StringUtils.handleText(bean.getTitle(), 12));
                            } else {
                                holder.setText(R.id.tv_name, "");
                            }
                            holder.setText(R.id.tv_message, bean.getLast_msg());
                            if (!TextUtils.isEmpty(bean.getCreate_at())) {
                                holder.setText(R.id.tv_time, bean.getCreate_at());
                            } else {
                                holder.setText(R.id.tv_time, "刚刚");
                            }
                        } else {
                            holder.setText(R.id.tv_message, bean.getLast_msg());
                            if (!TextUtils.isEmpty(bean.getNickname())) {
                                holder.setText(R.id.tv_name, StringUtils.handleText(bean.getNickname(), 12));
                            } else {
                                holder.setText(R.id.tv_name, "");
                            }
                            // Type "1" rows use the creation time, and every other type uses the
                            // update time. Both fall back to "刚刚" when empty.
                            if (bean.getAddress_book_type().equals("1")) {
                                if (!TextUtils.isEmpty(bean.getCreate_at())) {
                                    holder.setText(R.id.tv_time, bean.getCreate_at());
                                } else {
                                    holder.setText(R.id.tv_time, "刚刚");
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getUpdate_at())) {
                                    holder.setText(R.id.tv_time, bean.getUpdate_at());
                                } else {
                                    holder.setText(R.id.tv_time, "刚刚");
                                }
                            }
                        }

                        // The hint is hidden above and then made visible with empty text here. It
                        // ends visible but blank, which replaces a " ]" that a marker row may have
                        // left in the holder.
                        holder.setTextColor(R.id.tv_message, mContext.getResources().getColor(R.color.color_A2A2A2));
                        holder.setVisible(R.id.tv_message_hint, true);
                        holder.setText(R.id.tv_message_hint, "");
                    }
                } else {
                    // With no last message, the text is cleared and the hint stays hidden. Name
                    // and time follow the same address-book-type rules as the branch above.
                    ScrollHelper.setScrollOffset(mContext, holder.getView(R.id.tv_message), 80);
                    TextDrawableUtils.setRightDrawable((TextView) holder.getView(R.id.tv_message), R.mipmap.icon_message_null);
                    holder.setVisible(R.id.tv_message_hint, false);
                    holder.setText(R.id.tv_message, "");
                    if (bean.getAddress_book_type().equals("5")) {
                        if (!TextUtils.isEmpty(bean.getIcon())) {
                            ImageLoader.with(activity).load(bean.getIcon()).into(img);
                        }
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            holder.setText(R.id.tv_name, StringUtils.handleText(bean.getTitle(), 12));
                        } else {
                            holder.setText(R.id.tv_name, "");
                        }
                        if (!TextUtils.isEmpty(bean.getCreate_at())) {
                            holder.setText(R.id.tv_time, bean.getCreate_at());
                        } else {
                            holder.setText(R.id.tv_time, "刚刚");
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getNickname())) {
                            holder.setText(R.id.tv_name, StringUtils.handleText(bean.getNickname(), 12));
                        } else {
                            holder.setText(R.id.tv_name, "");
                        }
                        if (bean.getAddress_book_type().equals("1")) {
                            if (!TextUtils.isEmpty(bean.getCreate_at())) {
                                holder.setText(R.id.tv_time, bean.getCreate_at());
                            } else {
                                holder.setText(R.id.tv_time, "刚刚");
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.getUpdate_at())) {
                                holder.setText(R.id.tv_time, bean.getUpdate_at());
                            } else {
                                holder.setText(R.id.tv_time, "刚刚");
                            }
                        }
                    }

                }
                // This runs after the avatar block, so user type "2" alone decides the final auth
                // icon state for these rows.
                if ("2".equals(bean.getUser_type())) {
                    holder.setVisible(R.id.imgV_auth, true);
                } else {
                    holder.setVisible(R.id.imgV_auth, false);
                }
                // Only address book type "3" shows a location label. A non-empty city wins over
                // heat. Without a city, heat is shown with "℃" unless it equals "0".
                if (bean.getAddress_book_type().equals("3")) {
                    if (!TextUtils.isEmpty(bean.getCity())) {
                        holder.setVisible(R.id.tv_c, false);
                        holder.setVisible(R.id.tv_city, true);
                        holder.setText(R.id.tv_city, bean.getCity());
                    } else {
                        if (!"0".equals(bean.getHeat())) {
                            holder.setVisible(R.id.tv_c, true);
                            holder.setText(R.id.tv_c, bean.getHeat() + "℃");
                        } else
                            holder.setVisible(R.id.tv_c, false);
                        // This line sits outside the brace-less else above, so the city view is
                        // hidden whenever the city is empty, whether or not heat is shown.
                        holder.setVisible(R.id.tv_city, false);
                    }

                } else {
                    holder.setVisible(R.id.tv_c, false);
                    holder.setVisible(R.id.tv_city, false);
                }
                // Avatar taps are reported through the adapter's child click listener, not the row
                // click.
                holder.addOnClickListener(R.id.iv_img);
                break;
            case 2:
            case 22:
                // Group rows load the avatar with the same resize query but set no frame or size.
                // The nickname is shown in full, without the 12-length handling used for
                // one-to-one rows.
                ImageView group_img = holder.getView(R.id.iv_img);
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    ImageLoader.with(activity).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150").into(group_img);
                    holder.setVisible(R.id.imgV_auth, true);
                }
                // Same badge rule as one-to-one rows: "99+" above 99, the raw count from 1 to 99,
                // hidden otherwise.
                if (!TextUtils.isEmpty(bean.getMsg_count()) && StringUtils.transMsgCount(bean.getMsg_count()) > 0) {
                    holder.setVisible(R.id.tv_number, true);
                    if (StringUtils.transMsgCount(bean.getMsg_count()) > 99) {
                        holder.setText(R.id.tv_number, "99+");
                        holder.setBackgroundRes(R.id.tv_number, R.drawable.friend_number_99);
                    } else {
                        holder.setText(R.id.tv_number, bean.getMsg_count());
                        holder.setBackgroundRes(R.id.tv_number, R.drawable.friend_number);
                    }
                } else {
                    holder.setVisible(R.id.tv_number, false);
                }
                if (!TextUtils.isEmpty(bean.getNickname())) {
                    holder.setText(R.id.tv_name, bean.getNickname());
                } else {
                    holder.setText(R.id.tv_name, "");
                }
               TextView tv_usercall= holder.getView(R.id.tv_user_call);
               // Only an "at" flag of exactly "1" shows the mention marker.
               if ("1".equals(bean.getAt())){
                   tv_usercall.setVisibility(View.VISIBLE);
               }else{
                   tv_usercall.setVisibility(View.GONE);
               }

                if (!TextUtils.isEmpty(bean.getLast_msg())) {
                    // mContext is cast to Activity, so the list must be hosted with an Activity
                    // context. The mention parser receives flag "1" here and "0" in the at-me
                    // list.
                    holder.setText(R.id.tv_message, MentionSpans.parseMentions(bean.getLast_msg(), "1", (Activity) mContext));
                } else {
                    holder.setText(R.id.tv_message, "");
                }

                if (!TextUtils.isEmpty(bean.getUpdate_at())) {
                    holder.setText(R.id.tv_time, bean.getUpdate_at());
                } else {
                    holder.setText(R.id.tv_time, "刚刚");
                }

                if (!TextUtils.isEmpty(bean.getMember_num())) {
                    holder.setText(R.id.tv_user_nums, bean.getMember_num());
                } else {
                    holder.setText(R.id.tv_user_nums, "");
                }

                // This must stay after the badge code. A muted group hides the unread count even
                // when that count is above zero.
                if ("1".equals(bean.getDont_disturb())){
                    holder.setVisible(R.id.imgV_mute_logo,true);
                    holder.setVisible(R.id.tv_number,false);
                }else{
                    holder.setVisible(R.id.imgV_mute_logo, false);
                }
                // Same pin rule as one-to-one rows: only "0" hides the marker.
                if (TextUtils.equals(bean.getIstop(), "0")) {
                    holder.setVisible(R.id.img_top, false);
                } else {
                    holder.setVisible(R.id.img_top, true);
                }
                break;

        }
    }

}
