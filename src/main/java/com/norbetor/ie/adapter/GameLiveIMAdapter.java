/*
 * Renders the live-room chat as a ListView adapter over a List<LiveIMMsg> owned by the caller.
 * getView recycles rows through a ViewHolder stored in the view tag. Each message is styled by its
 * type code: types "3", "5" and "7" get plain colored text. Types "1", "4" and "6" get spannable
 * text with a colored name, a colored body and a leading badge. addImageSpan picks that badge,
 * either a super-VIP or VIP flag or a level label rendered to a bitmap by convertViewToBitmap. The
 * list is read directly, so callers call notifyDataSetChanged after changing it.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.LiveIMMsg;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LevelUtils;

import java.util.List;

import app.dialog.CenteredImageSpan;

public class GameLiveIMAdapter extends BaseAdapter {
    /**
     * Same list instance the caller passed in. getCount and getItem read it on demand rather than
     * copying it.
     */
    private List<LiveIMMsg> msgList;
    private LayoutInflater layoutInflater;
    /**
     * Color spans are built once in the constructor and reused for every row's SpannableString.
     */
    private ForegroundColorSpan nameColorSpan;  // 用户名字体颜色
    private ForegroundColorSpan textMsgColor;   // 用户发的消息颜色
    private ForegroundColorSpan tipsColor;  // 进入房间提示消息颜色
    private ForegroundColorSpan anchorInfoColor; // 夜店发的公告
    private ForegroundColorSpan gameWinColor;    //  游戏胜利的消息颜色
    /**
     * Kept as a plain color int because type "5" colors the whole TextView rather than a span
     * range.
     */
    private int awardColor;
    private Context context;

    public GameLiveIMAdapter(Context context, List<LiveIMMsg> msgList) {
        this.context = context;
        this.msgList = msgList;
        layoutInflater = LayoutInflater.from(context);
        nameColorSpan = new ForegroundColorSpan(Color.parseColor("#5BD5FF"));
        textMsgColor = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        tipsColor = new ForegroundColorSpan(Color.parseColor("#4AD1FF"));
        anchorInfoColor = new ForegroundColorSpan(Color.parseColor("#FFDB48"));
        gameWinColor = new ForegroundColorSpan(Color.parseColor("#FFD776"));
        awardColor = Color.parseColor("#FFD776");
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int i) {
        return msgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // With a null parent, the root element's layout_ attributes from the XML are not
            // applied to the inflated row.
            convertView = layoutInflater.inflate(R.layout.game_live_im_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.textView = convertView.findViewById(R.id.message_tv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        LiveIMMsg im = msgList.get(i);
        // The name always starts with a space. Character 0 of each spanned message is therefore a
        // space that addImageSpan overlays with a badge.
        String name = " " + im.getName();
        String message = im.getMessage();
        if ("3".equals(im.getType())) {              //夜店发布公告
            mViewHolder.textView.setText(message);
            mViewHolder.textView.setTextColor(Color.parseColor("#5BD5FF"));
        } else if ("1".equals(im.getType())) {       //普通文本信息
            // Worked example: name "Amy" becomes " Amy" (length 4), and the text is "   Amy：hi".
            // The name color covers indices 0 to 7, which holds three spaces, "Amy" and the colon.
            // The white message color covers the rest.
            SpannableString builder = new SpannableString("  " + name + "：" + message);
            builder.setSpan(nameColorSpan, 0, name.length() + 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(textMsgColor, name.length() + 3, builder.length(), SpannableString
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            addImageSpan(im, builder);
            mViewHolder.textView.setText(builder);
        } else if ("4".equals(im.getType())) {   //进入直播间提示
            // With name " Amy", the name color covers indices 0 to 5, the name plus the separating
            // space. tipsColor colors the message.
            SpannableString builder = new SpannableString(name + " " + message);
            builder.setSpan(nameColorSpan, 0, name.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(tipsColor, name.length() + 1, builder.length(), SpannableString
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            addImageSpan(im, builder);
            mViewHolder.textView.setText(builder);
        } else if ("5".equals(im.getType())) {   // 登录奖励提示
            mViewHolder.textView.setTextColor(awardColor);
            mViewHolder.textView.setText(message);
        } else if ("6".equals(im.getType())) {   // 游戏胜利消息提示
            // Same layout as type "4", but the name and its separating space use the game-win
            // color.
            SpannableString builder = new SpannableString(name + " " + message);
            builder.setSpan(gameWinColor, 0, name.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(tipsColor, name.length() + 1, builder.length(), SpannableString
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            addImageSpan(im, builder);
            mViewHolder.textView.setText(builder);
        } else if ("7".equals(im.getType())) {   //送礼物消息提示
            mViewHolder.textView.setText(message);
            mViewHolder.textView.setTextColor(Color.parseColor("#FFDB48"));
        }
        return convertView;
    }

    private void addImageSpan(LiveIMMsg im, SpannableString builder) {
        // Priority is super-VIP flag, then VIP flag, then level label. With none of them,
        // character 0 stays a plain space.
        if ("1".equals(im.getIs_svip())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.super_vip_flag);
            // An ImageSpan draws at its drawable's bounds, so bounds are set to the intrinsic
            // minimum size before wrapping.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            builder.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
        } else if ("1".equals(im.getIs_vip())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.vip_flag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            builder.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
        } else if (!TextUtils.isEmpty(im.getLevel())) {
            // A span can hold only a Drawable, so the level label is built as an off-screen
            // TextView of 24 by 10 dp, styled, and then rendered to a bitmap.
            TextView mTextView = new TextView(context);
            mTextView.setWidth(DpPxConversion.getInstance().dp2px(context, 24));
            mTextView.setHeight(DpPxConversion.getInstance().dp2px(context, 10));
            // These padding values are raw pixels, not dp, so the offset varies with screen
            // density.
            mTextView.setPadding(17, 0, 0, 1);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setText(im.getLevel());
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            mTextView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            // 游戏直播的等级框
            if (im.getSex() != null) {
                mTextView.setBackgroundResource(LevelUtils.getLevelImage(im.getSex(), im.getLevel()));
            } else {
                mTextView.setBackgroundResource(LevelUtils.getLevelImage("1", im.getLevel()));
            }
            Bitmap bitmap = convertViewToBitmap(mTextView);
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
            // Bounds come from the bitmap's size, which matches the laid-out TextView.
            bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
            builder.setSpan(new CenteredImageSpan(bd), 0, 1, 1);

        }
    }

    /**
     * Measures, lays out and draws a detached view into its drawing cache, returning that cached
     * bitmap.
     */
    public Bitmap convertViewToBitmap(View view) {
        //测量使得view指定大小
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The cache is sized from the bounds set by layout, so measure and layout must come first.
        // Otherwise the view has zero size.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Cached in convertView's tag so a recycled row reuses its TextView without another
     * findViewById.
     */
    class ViewHolder {
        TextView textView;

    }

}
