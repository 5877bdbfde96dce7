/*
 * Renders a danmaku item as a bubble. The item's data is a Map with "name", "content" and a Bitmap
 * under "bitmap". measure sizes the item from the wider of the two strings plus avatar and padding
 * space. drawDanmaku paints, in order, a translucent rounded background, a white circle with the
 * avatar bitmap over it, the nickname, and then the comment below it. Both methods catch and print
 * any exception, e.g. a missing key or wrong type, leaving the item unsized or undrawn. All
 * dimensions are converted from dp to pixels once, in the constructor.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.Map;

class MyCacheStuffer extends BaseCacheStuffer {

    /**
     * 评论人昵称颜色
     */
    private int NICK_COLOR = 0xff57f9ff;
    /**
     * 评论内容颜色
     */
    private int TEXT_COLOR = 0xffffe486;
    /**
     * 气泡背景颜色
     */
    private int TEXT_BG_COLOR = 0x66000000;
    /**
     * 评论人头像margin
     */
    private int AVATAR_PADDING;
    /**
     * 评论人头像直径
     */
    private int AVATAR_DIAMETER;
    /**
     * 评论内容和头像间空隙
     */
    private int TEXT_LEFT_PADDING;
    /**
     * 背景和评论内容右边界间距
     */
    private int TEXT_RIGHT_PADDING;
    /**
     * 评论文字大小
     */
    private int TEXT_SIZE;
    /**
     * 气泡圆角半径
     */
    private int TEXT_BG_RADIUS;
    /**
     * 评论人昵称评论内容上下边距
     */
    private int TEXT_PADDING;

    /**
     * Converts every dp dimension to pixels once through DpPxConversion, so measure and draw work
     * in pixels only.
     */
    public MyCacheStuffer(Context context) {
        AVATAR_PADDING = DpPxConversion.getInstance().dp2px(context,0.5f);
        AVATAR_DIAMETER = DpPxConversion.getInstance().dp2px(context,42f);
        TEXT_LEFT_PADDING = DpPxConversion.getInstance().dp2px(context,5f);
        TEXT_RIGHT_PADDING = DpPxConversion.getInstance().dp2px(context,20f);
        TEXT_SIZE = DpPxConversion.getInstance().dp2px(context,14f);
        TEXT_BG_RADIUS = DpPxConversion.getInstance().dp2px(context,21f);
        TEXT_PADDING = DpPxConversion.getInstance().dp2px(context,4f);
    }

    @Override
    public void measure(BaseDanmaku item, TextPaint paint, boolean fromWorkerThread) {
        try {
            Map commentItems = (Map) item.data;
            String commentName = (String) commentItems.get("name");
            String commentTxt = (String) commentItems.get("content");

            // The text size must be set before measuring, because measureText depends on it.
            paint.setTextSize(TEXT_SIZE);
            // Width is the wider string plus the avatar diameter, the avatar padding on both
            // sides, and the left and right text gaps. With text 200, diameter 126, padding 2,
            // left 15 and right 60 px, that is 200+126+4+15+60 = 405 px. Height is the avatar plus
            // two paddings.
            item.paintWidth = Math.max(paint.measureText(commentName), paint.measureText(commentTxt)) + AVATAR_DIAMETER + AVATAR_PADDING * 2 + TEXT_LEFT_PADDING + TEXT_RIGHT_PADDING;
            item.paintHeight = AVATAR_DIAMETER + AVATAR_PADDING * 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDanmaku(BaseDanmaku item, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig mDrawingState) {
        try {
            Map commentItems = (Map) item.data;
            String commentName = (String) commentItems.get("name");
            String commentTxt = (String) commentItems.get("content");

            Bitmap avatar = (Bitmap) commentItems.get("bitmap");

            // Uses a fresh Paint rather than the library's TextPaint. It gets the same TEXT_SIZE
            // so its widths match measure.
            Paint paint = new Paint();
            paint.setTextSize(TEXT_SIZE);
            Rect textRect = new Rect();
            //当弹幕文字超过昵称宽度时，用弹幕文字计算背景宽度
            String textString = "";
            int length = commentTxt.length();
            // Picks whichever string measures wider to size the bubble, and length follows it so
            // getTextBounds covers the whole string. When the widths are equal, the nickname is
            // used.
            if (paint.measureText(commentTxt) > paint.measureText(commentName)) {
                textString = commentTxt;
            } else {
                textString = commentName;
                length = commentName.length();
            }
            paint.getTextBounds(textString, 0, length, textRect);

            paint.setColor(TEXT_BG_COLOR);
            paint.setAntiAlias(true);
            //绘制圆角png
            float bgRight = left + AVATAR_DIAMETER + AVATAR_PADDING * 2 + TEXT_LEFT_PADDING + textRect.width() + TEXT_RIGHT_PADDING;
            // The bottom adds only one avatar padding, while measure reserves two.
            float bgBottom = top + AVATAR_DIAMETER + AVATAR_PADDING;
            canvas.drawRoundRect(new RectF(left, top, bgRight, bgBottom), TEXT_BG_RADIUS, TEXT_BG_RADIUS, paint);

            //绘制头像
            paint.setColor(Color.WHITE);
            // The circle's radius is the avatar radius plus AVATAR_PADDING, centred on the avatar.
            // A white band of that width therefore shows along each edge of the square bitmap.
            canvas.drawCircle(left + AVATAR_PADDING + AVATAR_DIAMETER / 2, top + AVATAR_PADDING + AVATAR_DIAMETER / 2, AVATAR_PADDING + AVATAR_DIAMETER / 2, paint);
            float destLeft = left + AVATAR_PADDING;
            float destTop = top + AVATAR_PADDING;
            float destRight = left + AVATAR_PADDING + AVATAR_DIAMETER;
            float destBottom = top + AVATAR_PADDING + AVATAR_DIAMETER;
            RectF destRect = new RectF(destLeft, destTop, destRight, destBottom);
            // A null source rect draws the whole bitmap scaled into destRect.
            canvas.drawBitmap(avatar, null, destRect, paint);


            //绘制昵称
            paint.setColor(NICK_COLOR);
            // Both text lines start just past the avatar, its two paddings and the left text gap.
            float textLeft = left + AVATAR_DIAMETER + AVATAR_PADDING * 2 + TEXT_LEFT_PADDING;
            // This reduces to top + AVATAR_PADDING + AVATAR_DIAMETER/2 - TEXT_PADDING/2, so the
            // nickname baseline sits just above the avatar's middle. With padding 2, diameter 126
            // and TEXT_PADDING 12, that is top + 59.
            float textTop = textRect.height() + top + AVATAR_PADDING + (AVATAR_DIAMETER / 2 - textRect.height()) - TEXT_PADDING / 2;
            canvas.drawText(commentName, textLeft, textTop, paint);

            //绘制评论文字
            paint.setColor(TEXT_COLOR);
            // This reduces to top + AVATAR_DIAMETER/2 - AVATAR_PADDING + textHeight +
            // TEXT_PADDING/2, placing the comment about one text height below the middle. With
            // text height 30 and the values above, that is top + 97.
            float textTop2 = top + AVATAR_DIAMETER - AVATAR_PADDING - (AVATAR_DIAMETER / 2 - textRect.height()) + TEXT_PADDING / 2;
            canvas.drawText(commentTxt, textLeft, textTop2, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clearCaches() {

    }
}
