/*
 * Binds the views of the voice-signature recording screen onto its activity's fields and routes
 * five clickable views to the matching activity methods. The constructor looks up every view in
 * source, fails if a required one is absent, and keeps the clickable ones. unbind later clears the
 * activity's fields and those listeners. unbind may run only once per binding.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import app.dialog.TimeRemainProgressBar;

public class VoiceSignatureRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VoiceSignatureRecordActivity target;

  /**
   * These five clickable views are held here so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View viewBackImg;

  private View viewRightTv;

  private View viewRecordTv;

  private View viewUploadTv;

  private View viewPlayImg;

  @UiThread
  public VoiceSignatureRecordActivity_ViewBinding(final VoiceSignatureRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field and method in that error. castView then checks the type, so a wrong widget class in
    // the layout also fails here.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBackImg = view;
    // DebouncingOnClickListener ignores a second click arriving before the first is dispatched, so
    // a double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click handler are looked up and cast in one step, and no reference to them is
    // kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.right_tv, "field 'tvDelete'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'tvRecord' and method 'onRecordBtnClick'");
    target.tvRecord = Utils.castView(view, R.id.record_tv, "field 'tvRecord'", TextView.class);
    viewRecordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordBtnClick();
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvPlayTime'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'tvRecordTime'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_tv, "field 'tvUpload' and method 'upload'");
    target.tvUpload = Utils.castView(view, R.id.upload_tv, "field 'tvUpload'", TextView.class);
    viewUploadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    // The progress bar must be the app's TimeRemainProgressBar class, not a plain ProgressBar, or
    // the cast fails.
    target.pbTime = Utils.findRequiredViewAsType(source, R.id.time_progress_bar, "field 'pbTime'", TimeRemainProgressBar.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'imgPlay' and method 'playOrPause'");
    target.imgPlay = Utils.castView(view, R.id.play_img, "field 'imgPlay'", ImageView.class);
    viewPlayImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPause();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSignatureRecordActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first keeps this binding from holding the activity after unbinding.
    this.target = null;

    // Nulls each bound field so the activity stops referencing views of a released layout.
    target.imgBack = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvDelete = null;
    target.tvRecord = null;
    target.tvPlayTime = null;
    target.tvRecordTime = null;
    target.tvTips = null;
    target.tvUpload = null;
    target.pbTime = null;
    target.imgPlay = null;

    // Each listener captured target, so removing it breaks the link from the view back to the
    // activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewRecordTv.setOnClickListener(null);
    viewRecordTv = null;
    viewUploadTv.setOnClickListener(null);
    viewUploadTv = null;
    viewPlayImg.setOnClickListener(null);
    viewPlayImg = null;
  }
}
