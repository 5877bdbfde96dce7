/*
 * Shows a bottom-anchored dialog with album, camera and cancel buttons. The album and camera
 * buttons first ask for storage permission, then dismiss the dialog and start a crop flow through
 * PicAndVideoUtils using the stored crop offsets. The cropped result is passed to the registered
 * PhotoResultCallback as a string. Call setCropOffset before the user taps a button, because the
 * offsets are read when the crop starts; the callback is only read when the crop finishes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.MediaResult;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.video.PicAndVideoUtils;
import com.norbetor.ie.video.SimpleRxGalleryFinal;

public class PhotoPickerDialog extends Dialog{
    private FragmentActivity activity;
    private PermissionUtils permissionUtils;
    /**
     * Crop offsets passed unchanged to both crop flows; they stay 0 until setCropOffset is called.
     */
    private float cropX,cropY;
    private PhotoResultCallback resultCallback;

    public PhotoPickerDialog(FragmentActivity context) {
        super(context, R.style.custom_dialog);
        this.activity = context;
        // One PermissionUtils per dialog, built on the host activity and shared by both picker
        // buttons.
        permissionUtils=new PermissionUtils(context);
        // A tap outside does not close the dialog; only the cancel button, the back key or a
        // granted action does.
        setCanceledOnTouchOutside(false);

    }

    public void setCropOffset(float x,float y){
        cropX=x;
        cropY=y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cover_background_popup_view);
        // Binding must come after setContentView so the click handlers below attach to the
        // inflated views.
        ButterKnife.bind(this);

        Window window = getWindow();
        // Pins the dialog to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = window.getAttributes();
        //设置显示透明度
        wl.dimAmount = 0.2f;

        window.setAttributes(wl);

    }

    /**
     * Overrides Dialog.cancel, so the back key also lands here and just dismisses; Dialog's own
     * cancel path, and with it any OnCancelListener, is skipped.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_photo_album)
    public void selectPhoto() {
        // If permission is refused, the empty fail() leaves the dialog open and reports nothing.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Dismissed first so the dialog is gone before the picker opens.
                dismiss();
                cropFromAlbum();
            }

            @Override
            public void fail() {

            }
        });
    }

    private void cropFromAlbum() {
        // Only crop() is used: its result is converted with toString() and forwarded, while the
        // MediaResult callback does nothing.
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(activity, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void crop(Object result) {
                if (resultCallback != null) {
                    resultCallback.callBack(result.toString());
                }
            }

            @Override
            public void callBack(MediaResult resultList) {

            }
        },cropX,cropY);

    }

    @OnClick(R.id.tv_take_photo)
    public void takePhoto() {
        // The camera path requests the same storage permission as the album path, not a separate
        // one.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                dismiss();
                cropFromCamera();
            }

            @Override
            public void fail() {

            }
        });
    }


    private void cropFromCamera() {
        // The listener gives the host activity back to the crop flow; only a successful crop is
        // forwarded, as the Uri's string form, and cancel or error end without a callback.
        PicAndVideoUtils.getInstatce().openCameraAndcCustomCropByXy(activity, new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return activity;
            }

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                if (resultCallback != null) {
                    resultCallback.callBack(uri.toString());
                }
            }

            @Override
            public void onCropCancel() {

            }

            @Override
            public void onCropError(@NonNull String errorMsg) {

            }
        },cropX,cropY);
    }

    public void setResultCallback(PhotoResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Receives the cropped image as a string from whichever flow the user picked.
     */
    public interface PhotoResultCallback {
        void callBack(String result);


    }


}
