/*
 * Renders text as QR code bitmaps with ZXing, optionally with a logo in the centre. Every variant
 * encodes as UTF-8 with the highest error correction level and a one-module margin, then maps each
 * matrix bit to an opaque black or white ARGB pixel. `createQRCodeWithLogo` overwrites the central
 * square of pixels with a logo scaled to that square. `createQRImage` sizes the code from the
 * screen width and, when given a logo, passes the finished bitmap to `addLogo`, which draws the
 * logo over the centre with a Canvas. The static `IMAGE_HALFWIDTH` is shared state, rewritten by
 * every `createQRCodeWithLogo` call.
 */
package com.norbetor.ie.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码生成工具
 *
 */
public class QRCodeUtil {

    /**
     * Half the side, in pixels, of the central logo square; each `createQRCodeWithLogo` call sets
     * it to one tenth of the requested size, so concurrent calls overwrite each other's value.
     */
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * @param content
     *            文本
     * @return 一张 150x150 的二维码图片
     */
    public static Bitmap createQRCode(String content) {
        // Defaults to a 150 by 150 request.
        return createQRCode(content, 150);
    }

    /**
     * @param content
     *            文本
     * @param widthAndHeight
     *            二维码长宽
     * @return 一张二维码图片
     */
    public static Bitmap createQRCode(String content, int widthAndHeight) {
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable();
            /** 字符转码格式设置 */
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            /** 容错级别设置 */
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            /** 空白边距设置 */
            hints.put(EncodeHintType.MARGIN, 1);

            /** 2.将配置参数传入到 CodeWriter的encode方法生成 CodeMatrix */
            BitMatrix codeMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

            /** 3.创建像素数组,并根据 BitCodeMatrix(位矩阵)for 循环计算像素点 */
            /** The matrix is larger than requested when the content needs more modules. */
            int qrCodeWidth = codeMatrix.getWidth();
            int qrCodeHeight = codeMatrix.getHeight();
            // Row-major pixel buffer: for a width of 150, the module at x=3, y=2 lands at index
            // 2*150+3 = 303.
            int[] pixels = new int[qrCodeWidth * qrCodeHeight];
            for (int y = 0; y < qrCodeHeight; y++) {
                for (int x = 0; x < qrCodeWidth; x++) {
                    if (codeMatrix.get(x, y)) {
                        /** 记录黑块信息 */
                        pixels[y * qrCodeWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrCodeWidth + x] = 0xffffffff;
                    }

                }
            }

            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a `WriterException`, so callers must handle a null bitmap.
        return null;
    }

    /**
     * @param content
     *            文本
     * @param bitmap
     *            小图标
     * @return 带小图标的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap bitmap) {
        // A 500-pixel request gives `IMAGE_HALFWIDTH` 50 and so a 100 by 100 logo.
        return createQRCodeWithLogo(content, 500, bitmap);
    }

    /**
     * @param content
     *            文本
     * @param widthAndHeight
     *            二维码长宽
     * @param bitmap
     *            小图标
     * @return 带小图标的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, int widthAndHeight, Bitmap bitmap) {
        try {
            // For example, 500 / 10 = 50, so the logo square is 2*50 = 100 pixels, one fifth of
            // the requested side.
            IMAGE_HALFWIDTH = widthAndHeight / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            /** 生成二维码图片矩阵信息 */
            BitMatrix codeMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            /** 二维码宽度 */
            int qrCodeWidth = codeMatrix.getWidth();
            /** 二维码高度 */
            int qrCodeHeight = codeMatrix.getHeight();
            /** 二维码中点位置 */
            int centerWidth = qrCodeWidth / 2;
            int centerHeight = qrCodeHeight / 2;

            /** logo缩放为二维码边长的 1/5 */
            Matrix scaleMatrix = new Matrix();
            // Each axis is scaled separately to 2*IMAGE_HALFWIDTH, so the logo's aspect ratio is
            // not kept: a 200x100 logo at size 500 gets factors 0.5 and 1.0 and becomes 100x100.
            scaleMatrix.setScale(((float) IMAGE_HALFWIDTH * 2 / (float) bitmap.getWidth()), ((float) IMAGE_HALFWIDTH * 2 / (float) bitmap.getHeight()));
            /** 缩放后的logo */
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, false);

            /** 图像像素信息 */
            int[] pixels = new int[qrCodeWidth * qrCodeHeight];
            for (int y = 0; y < qrCodeHeight; y++) {
                for (int x = 0; x < qrCodeWidth; x++) {
                    /** 把logo放到二维码中间位置 */
                    if (x > (centerWidth - IMAGE_HALFWIDTH) && x < (centerWidth + IMAGE_HALFWIDTH) && y > (centerHeight - IMAGE_HALFWIDTH) && y < (centerHeight + IMAGE_HALFWIDTH)) {
                        // The strict bounds keep the offsets between 1 and 2*IMAGE_HALFWIDTH-1.
                        // With centre 250 and half-width 50, x runs 201..299 and reads logo
                        // columns 1..99, all within the 100-pixel scaled logo.
                        pixels[y * qrCodeWidth + x] = bitmap.getPixel(x - centerWidth + IMAGE_HALFWIDTH, y - centerHeight + IMAGE_HALFWIDTH);

                        /** 设置二维码颜色信息 */
                    } else if (codeMatrix.get(x, y)) {
                        // Only modules outside the logo square are drawn from the matrix; High
                        // error correction is what lets the covered centre still decode.
                        pixels[y * qrCodeWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrCodeWidth + x] = 0xffffffff;
                    }

                }
            }

            /** 生成二维码图片 */
            Bitmap qrCodeBitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            // Pixels outside the logo square are opaque black or white, and logo pixels keep their
            // own alpha.
            qrCodeBitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);

            return qrCodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建二维码图片
     *
     * @param content
     *            内容信息
     * @param logo
     *            如果不为空,则往二维码中间添加logo
     * @param context 上下文
     * @return
     */
    public static Bitmap createQRImage(Context context, String content, Bitmap logo) {
        try {
            // Null or empty content returns null before any encoding.
            if (content == null || "".equals(content)) {
                return null;
            }
            /** 图像数据转换,使用矩阵转换 */
            int mHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
            int mWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            /**
             * 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
             * 要使生成的二维码更清晰缩小的时候指定大小就可以了,使其中的黑白点可以映射到图片上成为单独的点块
             */
            /** 1、实例化二维码写入器 */
            QRCodeWriter writer = new QRCodeWriter();
            /** 2、设置二维码的长和宽 */
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
            /** 3、记录二维码中黑点信息,二位数组 */
            int[] pixels = new int[mHeight * mWidth];
            /** 从行开始迭代二维码里面所有的二维码块 */
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * mWidth + x] = 0xff000000;
                    } else {
                        pixels[y * mWidth + x] = 0xffffffff;
                    }
                }
            }

            /** 生成的二维码图片 */
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);

            /** 3、添加头像到二维码中 */
            if (logo != null) {
                // Only a non-null logo is composited; otherwise the plain code is returned.
                bitmap = addLogo(bitmap, logo);
            }

            return bitmap;
        } catch (Exception e) {
            // Any exception ends here, including a ClassCastException from a non-Activity context,
            // and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null or zero-sized code and the code unchanged for a null or zero-sized
     * logo. Otherwise it copies the code onto a new bitmap and draws the logo centred, scaled to
     * one fifth of the code's width.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        Bitmap resultBitmap = null;
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBmWidth = logoBm.getWidth();
        int logoBmHeight = logoBm.getHeight();

        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBmWidth == 0 || logoBmHeight == 0) {
            return qrBitmap;
        }
        /** logo宽/二维码图片宽 */
        float wRatio = qrBitmapWidth * 1.0f / 5 / (logoBmWidth);
        Bitmap newBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            /** 在画布上绘制二维码 */
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            /** 缩放比例 */
            float scaleSize = wRatio;
            // Scaling about the bitmap's centre keeps the logo centred. At 648 pixels it is placed
            // at 224..424 around 324, and after scaling it covers about 324 ± 65.
            canvas.scale(scaleSize, scaleSize, qrBitmapWidth / 2, qrBitmapHeight / 2);
            /** 在画布上绘制logo */
            canvas.drawBitmap(logoBm, (qrBitmapWidth - logoBmWidth) / 2, (qrBitmapHeight - logoBmHeight) / 2, null);
            canvas.save();
            canvas.restore();
            resultBitmap = newBitmap;
        } catch (Exception e) {
            // On an exception `resultBitmap` stays null and null is returned.
            e.getStackTrace();
        }
        return resultBitmap;
    }

}
