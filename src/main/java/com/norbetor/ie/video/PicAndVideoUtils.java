/*
 * Wraps the RxGalleryFinal picker so screens can pick one or several images or videos, crop
 * images, take a photo with the camera and shrink image files. Each picker method chooses a mode
 * from a small integer, opens the gallery and forwards the library's result to one of the nested
 * callback interfaces. The two camera methods share a storage-and-camera permission flow that may
 * first show a ConfirmDialog held in the singleton's fields. They open the camera only when both
 * PermissionUtils calls return true. The compression helpers decode an image file, re-encode it as
 * JPEG and write it to a new path.
 */
package com.norbetor.ie.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.norbetor.ie.ImageLoaderType;
import cn.norbetor.ie.CropListener;
import cn.norbetor.ie.RxSubscriber;
import cn.norbetor.ie.MediaResult;
import cn.norbetor.ie.MediaSelectResult;
import com.norbetor.ie.utils.PermissionUtils;

import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.dialog.ConfirmDialog;

public class PicAndVideoUtils {
    private static final String TAG = "PicAndVideoUtils";
    private static PicAndVideoUtils instatce;
    private ConfirmDialog dialog;
    /**
     * Compared by identity in both camera methods, so the dialog that is shown was always built
     * with the Activity passed to the current call.
     */
    private Activity dialogActivity;

    private PicAndVideoUtils() {
    }

    /**
     * Created on first call without locking; the single instance also keeps the dialog built for
     * the last Activity that needed it, and builds a new one for another Activity.
     */
    public static PicAndVideoUtils getInstatce() {
        if (instatce == null) {
            instatce = new PicAndVideoUtils();
        }
        return instatce;
    }

    /**
     * 选择多张图片
     *
     * @param callBack 回调的类
     */
    public void customMultiSelectPic(Activity activity, final int count, final MultiCallBack callBack) {
        // The result of getInstance is discarded; it is called with this activity before the
        // static openMultiSelectImage, which receives count unchanged.
        RxGalleryFinalApi.getInstance(activity);
        RxGalleryFinalApi.openMultiSelectImage(activity, count, new RxSubscriber<MediaSelectResult>() {

            @Override
            protected void onEvent(MediaSelectResult mediaResults) throws Exception {
                callBack.callBack(mediaResults);
            }
        });
    }


    /**
     * 指定图片大小的依赖于其它的控件
     */
    public void customSelectSinglePiture(final Activity activity, final PicAndVideoCallback callBack) {
        // Picks a single image with cropping, offers one crop ratio option and loads thumbnails
        // through Fresco. The callback gets the path of the cropped image, not the original, and a
        // toast showing that path follows.
        RxGalleryFinal.with(activity)
                .image()
                .radio()
                .cropAspectRatioOptions(0,
                        new AspectRatio[]{new AspectRatio("3:3", 30, 10)})
                .crop()
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxSubscriber<MediaResult>() {
                    @Override
                    protected void onEvent(MediaResult mediaResult) throws Exception {
                        callBack.callBack(mediaResult.getCropPath().getPath());
                        ToastUtils.showToast(activity, "选中了图片路径：" + mediaResult.getCropPath().getPath());
                    }
                })
                .openGallery();
    }

    /**
     * @param activity activities
     */
    public void openImageMultiSelect(Activity activity, final MultiCallBack callBack, int requestCode) {
        // requestCode picks the mode. 0 opens the default multi-select. 1 first calls setType(801,
        // 2). 2 uses the static opener, which only logs its result, so callBack is not called. Any
        // other value opens nothing.
        switch (requestCode) {
            case 0:
                RxGalleryFinalApi.getInstance(activity).setImageMultipleResultEvent(new RxSubscriber<MediaSelectResult>() {
                    @Override
                    protected void onEvent(MediaSelectResult mediaResults) throws Exception {
                        callBack.callBack(mediaResults);
                    }
                }).open();
                break;
            case 1:
                RxGalleryFinalApi.getInstance(activity).setType(801, 2).setImageMultipleResultEvent(new RxSubscriber<MediaSelectResult>() {
                    @Override
                    protected void onEvent(MediaSelectResult mediaResults) throws Exception {
                        callBack.callBack(mediaResults);
                    }
                }).open();
                break;
            case 2:
                RxGalleryFinalApi.openMultiSelectImage(activity, new RxSubscriber<MediaSelectResult>() {
                    @Override
                    protected void onEvent(MediaSelectResult mediaResults) throws Exception {
                        LogUtil.info(TAG, "多选图片的回调");
                    }
                });
                break;
            default:
        }

    }


    /**
     * @param activity activity
     * @param requestCode   选择单张图片
     */
    public void openImageSingleSelect(Activity activity, final SingleCallBack callBack, int requestCode) {
        // The helper fetched here is reused by cases 0, 1 and 3, while case 2 uses the static
        // opener; values other than 0 to 3 open nothing.
        RxGalleryFinalApi selectHelper = RxGalleryFinalApi.getInstance(activity);
        switch (requestCode) {
            case 0:
                selectHelper.setImageRadioResultEvent(new RxSubscriber<MediaResult>() {
                    @Override
                    protected void onEvent(MediaResult mediaResult) throws Exception {
                        callBack.callBack(mediaResult);
                    }
                }).open();
                break;
            case 1:
                selectHelper.setType(801, 1).setImageRadioResultEvent(new RxSubscriber<MediaResult>() {
                    @Override
                    protected void onEvent(MediaResult mediaResult) throws Exception {
                        callBack.callBack(mediaResult);
                    }
                }).open();

                break;
            case 2:
                RxGalleryFinalApi.openRadioSelectImage(activity, new RxSubscriber<MediaResult>() {
                    @Override
                    protected void onEvent(MediaResult mediaResult) throws Exception {
                        callBack.callBack(mediaResult);
                    }
                }, true);
                break;
            case 3:
                // Case 3 adds cropping: the chosen image goes to callBack.callBack and the cropped
                // result goes separately to callBack.crop, so callers handle both methods.
                selectHelper.openGalleryRadioImgDefault(new RxSubscriber<MediaResult>() {
                    @Override
                    protected void onEvent(MediaResult mediaResult) throws Exception {
                        callBack.callBack(mediaResult);
                    }
                }).onCropImageResult(new CropListener() {
                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }

                    @Override
                    public void cropAfter(Object o) {
                        callBack.crop(o);
                    }
                });
                break;
        }


    }


    /**
     * 自定义图片比例
     */
    public void openAndCropByCustomXY(final Activity activity, final SingleCallBack callBack, float xy, float xy2) {
        // Works like case 3 of openImageSingleSelect, except that xy and xy2 are passed to the
        // library along with the subscriber.
        RxGalleryFinalApi.getInstance(activity).openGalleryRadioImgDefault(new RxSubscriber<MediaResult>() {
            @Override
            protected void onEvent(MediaResult mediaResult) throws Exception {
                callBack.callBack(mediaResult);
            }
        }, xy, xy2).onCropImageResult(new CropListener() {
            @Override
            public boolean isActivityFinish() {
                return true;
            }

            @Override
            public void cropAfter(Object o) {
                callBack.crop(o);
            }
        });
    }

    /**
     * 在代码中实现了权限的申请
     *
     * @param activity activity
     */
    public void openCamera(final Activity activity) {
        // The rationale path is taken only on Android 6.0 or later when storage and camera are
        // both ungranted. If only one of them is missing, the final else branch runs and
        // PermissionUtils handles it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When the system reports that a rationale is due for storage, the explanation dialog
            // comes first and the permission calls wait for its button; otherwise they run at
            // once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A new dialog is built whenever the Activity differs from the one the stored
                // dialog was made with.
                if (dialog == null || dialogActivity != activity) {
                    dialog = new ConfirmDialog(activity);
                    dialogActivity = activity;
                }
                dialog.show("需要开启存储权限，以便保存你在 应用中的照片、视频等内容。", new ConfirmDialog.PermissionListener() {
                    @Override
                    public void clickPermission() {
                        dialog.dismiss();
                        // Storage goes through requestPermission with 102 and camera through
                        // checkPermission with 103. The camera opens only when both return true,
                        // and the path it returns is stored in the static
                        // RxGalleryFinalApi.imagePath.
                        boolean baseMainPermission = PermissionUtils.requestPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                102);
                        boolean cameraPermission = PermissionUtils.checkPermission(
                                activity,
                                Manifest.permission.CAMERA,
                                103);
                        if (cameraPermission && baseMainPermission) {
                            RxGalleryFinalApi.imagePath = RxGalleryFinalApi.openZKCamera(activity);

                        }

                    }
                });

            } else {
                // Runs the same sequence as the dialog button, without an explanation.
                boolean baseMainPermission = PermissionUtils.requestPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        102);
                boolean cameraPermission = PermissionUtils.checkPermission(
                        activity,
                        Manifest.permission.CAMERA,
                        103);
                if (cameraPermission && baseMainPermission) {
                    RxGalleryFinalApi.imagePath = RxGalleryFinalApi.openZKCamera(activity);
                }
            }

        } else {
            // Below Android 6.0, or when at least one of the two permissions is already granted,
            // the helpers are called directly.
            boolean baseMainPermission = PermissionUtils.requestPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    102);

            boolean cameraPermission = PermissionUtils.checkPermission(
                    activity,
                    Manifest.permission.CAMERA,
                    103);
            if (cameraPermission && baseMainPermission) {
                RxGalleryFinalApi.imagePath = RxGalleryFinalApi.openZKCamera(activity);
            }
        }
    }

    /**
     * 对图片进行压缩
     *
     * @param oldPath 原始文件路径
     * @param newPath 需要保存的路径位置
     */
    public void qualityCompress(String oldPath, String newPath, CompressCallBack callBack) {
        try {
            // Decodes the full image into memory; decodeStream returns null for an unreadable
            // file, so the compress call then throws into the catch.
            FileInputStream fileInputStream = new FileInputStream(oldPath);
            Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));
            fileInputStream.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 20 out of 100 shrinks the file while the pixel size stays the same;
            // sizeCompress is the one that reduces dimensions.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
            File ress = new File(newPath);
            FileOutputStream fileOutputStream = new FileOutputStream(ress);
            // Overwrites any file at newPath. compressSuccess runs only after the write and close
            // succeed; on any exception only the stack trace is printed and the caller gets no
            // callback.
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            callBack.compressSuccess(newPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对选择的视频打开预览
     *
     * @param activity activity
     */
    public void openVideoSingleSelect(Activity activity, final SingleCallBack callBack) {
        // Picks one video in the mode set by setType(702, 1); the result goes to
        // callBack.callBack, and crop is not called here.
        RxGalleryFinalApi.getInstance(activity).setType(702, 1).setVDRadioResultEvent(new RxSubscriber<MediaResult>() {
            @Override
            protected void onEvent(MediaResult mediaResult) throws Exception {
                callBack.callBack(mediaResult);
            }
        }).open();
    }

    /**
     * 一次性获取多段视频
     *
     * @param activity activity
     */
    public void openVideoMultiSelect(Activity activity, int requestCode, final MultiCallBack callBack, int count) {
        // Modes follow openImageMultiSelect: 0 is the default and 1 uses setType(702, 2), and both
        // apply count through setMaxSize. Case 2 ignores count and callBack and only logs. Other
        // values open nothing.
        switch (requestCode) {
            case 0:
                RxGalleryFinalApi.getInstance(activity).setMaxSize(count).setVDMultipleResultEvent(new RxSubscriber<MediaSelectResult>() {
                    @Override
                    protected void onEvent(MediaSelectResult mediaSelectResult) throws Exception {
                        LogUtil.info(TAG, "多选视频的回调");
                        callBack.callBack(mediaSelectResult);
                    }
                }).open();
                break;
            case 1:
                RxGalleryFinalApi.getInstance(activity).setType(702,
                        2).setMaxSize(count)
                        .setVDMultipleResultEvent(new RxSubscriber<MediaSelectResult>() {
                            @Override
                            protected void onEvent(MediaSelectResult mediaSelectResult) throws Exception {
                                callBack.callBack(mediaSelectResult);
                            }
                        }).open();
                break;
            case 2:
                RxGalleryFinalApi.openMultiSelectVD(activity, new RxSubscriber<MediaSelectResult>() {
                    @Override
                    protected void onEvent(MediaSelectResult mediaSelectResult) throws Exception {
                        LogUtil.info(TAG, "多选视频的回调");
                    }
                });
        }
    }

    /**
     * 调用系统相机进行拍照，使用自定义的切割头像
     *
     * @param activity activity
     * @param listener 拍摄之后，剪切之后的回调
     * @param aspectX  剪切的图片X的比例
     * @param aspectY  剪切的图片y的比例
     */
    public void openCameraAndcCustomCropByXy(final Activity activity, SimpleRxGalleryFinal.RxGalleryFinalCropListener listener, float aspectX, float aspectY) {
        // Follows the same permission flow as openCamera, except that the camera check runs before
        // the storage request. On success, SimpleRxGalleryFinal opens the camera with listener and
        // the aspectX to aspectY crop ratio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (dialog == null || dialogActivity != activity) {
                    dialog = new ConfirmDialog(activity);
                    dialogActivity = activity;
                }
                dialog.show("需要开启存储权限，以便保存你在 应用中的照片、视频等内容。", new ConfirmDialog.PermissionListener() {
                    @Override
                    public void clickPermission() {
                        dialog.dismiss();
                        boolean cameraPermission = PermissionUtils.checkPermission(
                                activity,
                                Manifest.permission.CAMERA,
                                103);

                        boolean baseMainPermission = PermissionUtils.requestPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                102);

                        if (cameraPermission && baseMainPermission) {
                            SimpleRxGalleryFinal.get().init(listener).setCropXy(aspectX, aspectY).openCamera();
                        }

                    }
                });

            } else {
                boolean cameraPermission = PermissionUtils.checkPermission(
                        activity,
                        Manifest.permission.CAMERA,
                        103);

                boolean baseMainPermission = PermissionUtils.requestPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        102);

                if (cameraPermission && baseMainPermission) {
                    SimpleRxGalleryFinal.get().init(listener).setCropXy(aspectX, aspectY).openCamera();

                }
            }
        } else {
            boolean cameraPermission = PermissionUtils.checkPermission(
                    activity,
                    Manifest.permission.CAMERA,
                    103);

            boolean baseMainPermission = PermissionUtils.requestPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    102);

            if (cameraPermission && baseMainPermission) {
                SimpleRxGalleryFinal.get().init(listener).setCropXy(aspectX, aspectY).openCamera();

            }
        }

    }


    /**
     * 对图片尺寸进行压缩
     */
    public static void sizeCompress(String oldPath, String newPath, int reqWidth, int reqHeight) {
        // Decodes twice: the first pass only reads dimensions, the second decodes with the
        // computed sample size and writes JPEG at quality 100 to newPath. Errors are only printed,
        // and no callback is offered.
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
            // allocating pixels and returns null, so this bitmap is not used.
            opt.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(oldPath, opt);


            opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

            BufferedInputStream bisIn = new BufferedInputStream(new FileInputStream(oldPath));
            // Must be cleared before the second decode, or that call would again read bounds only
            // and return null.
            opt.inJustDecodeBounds = false;


            bitmap = BitmapFactory.decodeStream(bisIn, null, opt);
            bisIn.close();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 leaves the size reduction to the sampling alone.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            File ress = new File(newPath);

            FileOutputStream fileOutputStream = new FileOutputStream(ress);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 1 when the image already fits both limits; otherwise it rounds each side's ratio and
     * takes the smaller one. Example: a 4000x3000 image against 1000x1000 gives widthRatio 4 and
     * heightRatio 3, so the result is 3.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 计算出实际宽高和目标宽高的比率
        int heightRatio;
        int widthRatio;

        // Only one side has to exceed its limit, so the other ratio can round to 0: 2000x400
        // against 1000x1000 gives heightRatio round(0.4) = 0, and 0 is returned.
        if (height > reqHeight || width > reqWidth) {
            heightRatio = Math.round((float) height / (float) reqHeight);
            widthRatio = Math.round((float) width / (float) reqWidth);
        } else {
            return 1;
        }
        // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高.
        // 一定都会大于等于目标的宽和高。
        return (heightRatio < widthRatio ? heightRatio : widthRatio);
    }


    /**
     * 文件路径的回调
     */
    public interface PicAndVideoCallback {
        void callBack(String path);
    }

    /**
     * Receives the library's multi-selection result for images or videos.
     */
    public interface MultiCallBack {
        void callBack(MediaSelectResult mediaSelectResult);
    }

    /**
     * callBack gets the picked item; crop is called only from the crop-enabled paths, which are
     * case 3 of openImageSingleSelect and openAndCropByCustomXY.
     */
    public interface SingleCallBack {
        void callBack(MediaResult mediaResult);

        void crop(Object object);
    }

    /**
     * qualityCompress calls this with newPath once the file is written; sizeCompress does not use
     * it.
     */
    public interface CompressCallBack {
        void compressSuccess(String path);
    }


}
