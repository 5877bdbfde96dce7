/*
 * Masks, truncates and strips text, and turns plain notice text in a TextView into styled,
 * tappable phrases. The masking methods put a run of asterisks between an unchanged prefix and
 * suffix. handleText counts each non-ASCII character as two units when it cuts text to a width.
 * changeText passes both the incoming text and its fixed link phrases through getText, so brackets
 * are removed on both sides before indexOf looks for the phrases. The static shareUtils is
 * replaced on each mode "1" call and read later when the second link in that mode is tapped.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.norbetor.ie.R;

import app.chat.PointsRecordActivity;
import app.chat.RealAuthActivity;

public class StringUtils {

    /**
     * Only changeText mode "1" writes this field, and only that mode's second click handler reads
     * it, so a tap uses the instance from the latest mode "1" call.
     */
    private static ShareUtils shareUtils;

    /**
     * 字符串从start到end的部分用*代替
     */
    public static String getStarString(String s, int start, int end) {

        // Any out-of-range or empty span returns the input unchanged. end must be strictly less
        // than s.length(), so the last character can never be masked.
        if (start >= s.length() || start < 0) {
            return s;
        }

        if (end >= s.length() || end < 0) {
            return s;
        }

        if (start >= end) {
            return s;
        }

        // Adds one asterisk per masked index: for "13812345678" with start 3 and end 7 the result
        // is "138****5678".
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            builder.append("*");
        }
        String result = s.substring(0, start) + builder + s.substring(end);
        return result;
    }


    /**
     * Cuts str to about next units of width, counting each char with code 128 or above as 2 and
     * every other char as 1. A wide char that crosses the limit is kept. str is returned unchanged
     * when its total width is at most next.
     */
    public static String handleText(String str, int next) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = 0;
        int index = 0;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 非ASCII字符长度为2
            if (c >= 128) {
                length += 2;
            } else {
                //其他字符长度为1
                length++;
            }
            // Records the last index where the running width equals next, or equals next+1 on a
            // wide char. For "ab中文" with next 3 the widths run 1, 2, 4, 6. At 中 the width 4 equals
            // next+1, so index becomes 2 and the result is "ab中".
            if (next == length || c >= 128 && next + 1 == length) {
                index = i;
            }
        }
        if (length <= next) {
            return str;
        }
        return str.substring(0, index + 1);

    }

    /**
     * 字符串从start到end的部分用*代替，每4位前加空格
     */
    public static String getStarString2(String s, int start, int end) {

        if (start >= s.length() || start < 0) {
            return s;
        }

        if (end >= s.length() || end < 0) {
            return s;
        }

        if (start >= end) {
            return s;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {

            // The space test uses the absolute index i, not the count of stars, so the gaps fall
            // at positions 4, 8 and so on of the original string. For a 16-digit string with start
            // 4 and end 12 the result is the first four digits, then " **** ****", then the last
            // four.
            if (i % 4 == 0) {
                builder.append(" ");
            }
            builder.append("*");
        }
        String result = s.substring(0, start) + builder + s.substring(end);
        return result;
    }

    public static String getText(String content) {
        // Removes every square and angle bracket, but only when the text contains both "<" and
        // ">". "<a>[b]" becomes "ab", while "[b]" on its own is left as is.
        if (content.contains("<") && content.contains(">")) {
            return content.replaceAll("[\\[\\]<>]","");
        } else {
            return content;
        }
    }

    /**
     * Styles textView according to model. "1" makes content3 and content4 blue, 14dp, underlined
     * and tappable. "2" makes content1 tappable and "3" makes content2 tappable. Any other model
     * leaves textView untouched.
     */
    public static void changeText(final Context context, String model, String content, TextView textView) {

        String content1 = getText("<真人认证>");
        String content2 = getText("<查看我的收益>");
        content = getText(content);

        if (model.equals("1")) {
            shareUtils = new ShareUtils(context);

            String content3 = getText("<积分奖励>");
            int position = content.indexOf(content3);
            String content4 = getText("<邀请好友赚积分>");
            int position2 = content.indexOf(content4);

            // Spans in this mode use the raw indexOf results, so both phrases have to be present
            // in content.
            final SpannableString ss = new SpannableString(content);//定义String

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF));//设置蓝颜色
            ss.setSpan(foregroundColorSpan, position, position + content3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF));//设置蓝颜色
            ss.setSpan(foregroundColorSpan2, position2, position2 + content4.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan = null;
            absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            ss.setSpan(absoluteSizeSpan, position, position + content3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan2 = null;
            absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
            ss.setSpan(absoluteSizeSpan2, position2, position2 + content4.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            UnderlineSpan underlineSpan = new UnderlineSpan();
            ss.setSpan(underlineSpan, position, position + content3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            UnderlineSpan underlineSpan2 = new UnderlineSpan();
            ss.setSpan(underlineSpan2, position2, position2 + content4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Tapping the first phrase opens PointsRecordActivity from the given context.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PointsRecordActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);// 设置文字带下划线
                }
            };
            ss.setSpan(clickableSpan, position, position + content3.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // Tapping the second phrase calls the ShareUtils instance created at the start of this
            // branch.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    shareUtils.startShareWebView();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);// 设置文字带下划线
                }
            };
            ss.setSpan(clickableSpan2, position2, position2 + content4.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The transparent highlight stops a pressed link from showing a colored background.
            // LinkMovementMethod routes touches to the ClickableSpans; without it, taps on the
            // phrases do nothing.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss);

        } else if (model.equals("2")) {
            content = getText(content);
            SpannableString ss = new SpannableString(content);

            int position;
            int content1Length;
            // When content1 is missing, a zero-length span at index 0 gives setSpan valid bounds
            // and leaves nothing tappable.
            if (content.indexOf(content1) == -1) {
                content1Length = 0;
                position = 0;
            } else {
                position = content.indexOf(content1);
                content1Length = content1.length();

            }

            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link color and underline are applied in updateDrawState, after super, so
                    // they replace the default link drawing.
                    ds.setColor(Color.parseColor("#05A7FF"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RealAuthActivity.class);
                    context.startActivity(intent);
                }
            }, position, position + content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setHighlightColor(Color.TRANSPARENT);

            textView.setText(ss);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        } else if (model.equals("3")) {
            content = getText(content);
            SpannableString ss = new SpannableString(content);

            int position;
            int content2Length;
            // Same fallback as mode "2": a missing content2 gives an empty span at index 0.
            if (content.indexOf(content2) == -1) {
                content2Length = 0;
                position = 0;
            } else {
                position = content.indexOf(content2);
                content2Length = content2.length();

            }

            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#05A7FF"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PointsRecordActivity.class);
                    context.startActivity(intent);
                }
            }, position, position + content2Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setHighlightColor(Color.TRANSPARENT);

            textView.setText(ss);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }

    }


    /**
     * Style "1" and style "2" both mean bold, and "0" means normal. Family "1" picks serif and any
     * other value picks the default family.
     */
    public static void setTextFont(TextView mTextView, String style, String family) {
        if (style.equals("1")) {  //加粗
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (style.equals("2")) {
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));;
        } else if (style.equals("0")) {//正常
            mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // This step sets the final typeface, pairing the chosen family with bold for "1" or "2"
        // and with normal for any other style.
        int textStyle = (style.equals("1") || style.equals("2")) ? Typeface.BOLD : Typeface.NORMAL;
        if (family.equals("1")) { //宋体
            mTextView.setTypeface(Typeface.SERIF, textStyle);
        } else {
            mTextView.setTypeface(Typeface.DEFAULT, textStyle);//默认
        }
    }



    /**
     * Parses an unread-count string. Any value containing "+", such as "99+", becomes 100, and
     * null or empty gives 0. A non-numeric string without "+" throws NumberFormatException.
     */
    public static int transMsgCount(String str){
        int count = 0;

        if(TextUtils.isEmpty(str)){
            return 0;
        }
        if(str.contains("+")){
            count = Integer.parseInt("100");
        }else{
            count = Integer.parseInt(str);
        }

        return count;
    }

}
