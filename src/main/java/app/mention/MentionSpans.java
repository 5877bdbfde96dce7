/*
 * Turns a message with mentions embedded as {[name,uid]} into styled text. parseMentions replaces
 * each valid marker with its bare name and records one AtBean per mention. locatePositions then
 * finds each name's offsets in the rewritten text, in list order. createSpannable lays a colored
 * clickable span over each range. The isMe value "1" gives white; any other value gives a blue
 * resource color.
 */
package app.mention;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.common.sns.R;
import com.norbetor.ie.ait.model.AtBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import swb.ig.AppContext;

/**
 * 处理@文本结构工具类
 **/

public class MentionSpans {

    /**
     * The lookbehind and lookahead keep the braces out of the match, so group() is only the
     * payload. The lazy .+? stops at the first ]}, so adjacent mentions stay separate.
     */
    private static Pattern mentionPattern = Pattern.compile("(?<=\\{\\[)(.+?)(?=\\]\\})");

    public static SpannableString parseMentions(String mentionMsg, String isMe, Activity context) {
        final List<AtBean> atList = new ArrayList<>();
        final Matcher matcher = mentionPattern.matcher(mentionMsg);
        String newStr = "";

        while (matcher.find()) {
            // The full marker is rebuilt so that replace removes the braces too. Example: "hi
            // {[Ann,12]}" has payload "Ann,12" and becomes "hi Ann".
            final String mention = "{[" + matcher.group() + "]}";
            // The payload must be "name,uid". A payload without a comma, or with a uid that is not
            // an integer, is no mention and stays as typed. The trim allows spaces around the uid.
            final String[] array = matcher.group().split(",");
            if (array.length < 2 || !array[1].trim().matches("\\d{1,9}")) {
                continue;
            }
            final String name = array[0];
            final int uid = Integer.valueOf(array[1].trim());
            atList.add(new AtBean(uid, name, 0, 0, isMe));
            // The first valid mention rewrites the original message, and later ones rewrite the
            // growing result. replace swaps every copy of an identical marker at once, yet each
            // copy still adds its own AtBean, which locatePositions places on successive
            // occurrences.
            if (newStr == "") {
                newStr = mentionMsg.replace(mention, name);
            } else {
                newStr = newStr.replace(mention, name);
            }
        }
        // When no valid marker was found, the message is kept as it was.
        if (newStr != "") {
            mentionMsg = newStr;
        }
        // 2.定位选中文本的位置。
        locatePositions(mentionMsg, atList);

        // 3.使用指定位置的文本，生成可点击的文本。
        return createSpannable(mentionMsg, atList, context);
    }

    /**
     * 定位选中文本的位置。
     *
     * @param text         原Spannable的文本。
     * @param mentionedUsers 要操作的所有用户的信息。
     */
    public static void locatePositions(String text, List<AtBean> mentionedUsers) {
        // Searching resumes after the previous match, so two mentions with the same name land on
        // different occurrences. Example: in "Ann and Ann" the first Ann gets 0 to 3 and the
        // second 8 to 11. A name that is not found is skipped and leaves the search point where it
        // was.
        int searchIndex = 0;
        for (AtBean user : mentionedUsers) {
            int startPos = text.indexOf(user.getName(), searchIndex);
            if (startPos == -1) {
                continue;
            }
            searchIndex = startPos + user.getName().length();// 防止内容重复。
            user.setStartPos(startPos);
            user.setEndPos(searchIndex);
        }
    }


    /**
     * Needs locatePositions to have run first, because each span covers the user's stored start
     * and end. getIsMe() must not be null, since equals is called on it.
     */
    public static SpannableString createSpannable(String text, List<AtBean> mentionedUsers, final Activity context) {
        SpannableString spannedText = new SpannableString(text);
        for (AtBean user : mentionedUsers) {
            spannedText.setSpan(
                    new MentionSpan(view -> onMentionClick(view), user.getIsMe().equals("1") ? AppContext.getContext().getResources().getColor(R.color.white): AppContext.getContext().getResources().getColor(com.norbetor.ie.R.color.color_05A7FF)),
                    user.getStartPos(), user.getEndPos(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedText;
    }

    private static void onMentionClick(View view) {

    }

    public static class MentionSpan extends ClickableSpan implements View.OnClickListener {

        private View.OnClickListener listener;
        int color;

        /**
         * Constructor.
         *
         * @param lis        点击的监听器。
         * @param colorValue 显示的颜色。
         */
        public MentionSpan(View.OnClickListener lis, int colorValue) {
            this.listener = lis;
            // A color of 0 counts as unset and becomes Color.BLUE, so fully transparent black
            // cannot be chosen.
            if (colorValue == 0) {
                colorValue = Color.BLUE;
            }
            this.color = colorValue;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link style first. The color and underline are then
            // overridden, so mentions show in their own color without an underline.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // Forwards the click to the listener given to the constructor; a null listener throws
            // here.
            this.listener.onClick(view);
        }
    }
}
