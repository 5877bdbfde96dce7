/*
 * Connects the three buttons of the photo picker layout to PhotoPickerDialog's cancel, selectPhoto
 * and takePhoto methods, and keeps the views so unbind can detach them. Each lookup throws an
 * exception naming the handler method if its view id is missing from the layout.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class PhotoPickerDialog_ViewBinding implements Unbinder {
  private PhotoPickerDialog target;

  private View viewCancel;
  private View viewPhotoAlbum;
  private View viewTakePhoto;

  @UiThread
  public PhotoPickerDialog_ViewBinding(PhotoPickerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    viewCancel = view;
    // DebouncingOnClickListener drops taps that arrive right after one is handled, so a quick
    // double tap does not start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_album, "method 'selectPhoto'");
    viewPhotoAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'takePhoto'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of touching views that are already null; clearing target
    // marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewPhotoAlbum.setOnClickListener(null);
    viewPhotoAlbum = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
  }
}
