/*
 * Wires SharePosterDialog's views and click handlers from an inflated layout and later tears them
 * down. The constructor looks up each id under source and stores the view in the matching field of
 * target. For clickable ids it also keeps the view in a private field and attaches a debounced
 * listener that calls a method on target. unbind must come after construction and only once: it
 * nulls the dialog's view fields, detaches every stored listener and drops the stored views, and a
 * second call throws.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class SharePosterDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SharePosterDialog target;

  /**
   * Each view* field keeps a clickable view only so unbind can remove its listener; the matching
   * field on the target is cleared separately.
   */
  private View viewShareWechat;

  private View viewShareWxcircle;

  private View viewShareQq;

  private View viewShareQzone;

  private View viewTvCancel;

  private View viewShareCopy;

  private View viewShareSina;

  private View viewShareSave;

  /**
   * Must run on the main thread. Each findRequired* call throws if the id is missing under source
   * or has the wrong type, and the error message names the field or method, so a layout lacking
   * any of these ids fails here rather than at click time.
   */
  @UiThread
  public SharePosterDialog_ViewBinding(final SharePosterDialog target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is looked up untyped so that the same instance can
    // be cast into a field, kept in a view* field and given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_share_hint1, "field 'tvShareHint'", TextView.class);
    target.tv_share_id = Utils.findRequiredViewAsType(source, R.id.tv_share_id, "field 'tv_share_id'", TextView.class);
    target.tvShareHintSmall = Utils.findRequiredViewAsType(source, R.id.tv_share_hint2, "field 'tvShareHintSmall'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.rl_hb = Utils.findRequiredViewAsType(source, R.id.rl_hb, "field 'rl_hb'", RelativeLayout.class);
    target.ivCodeBg = Utils.findRequiredViewAsType(source, R.id.iv_code_bg, "field 'ivCodeBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'tvShareWechat' and method 'shareWechat'");
    target.tvShareWechat = Utils.castView(view, R.id.share_wechat, "field 'tvShareWechat'", TextView.class);
    viewShareWechat = view;
    // DebouncingOnClickListener ignores clicks that arrive before its post to the main thread
    // re-enables clicks, so a fast double tap calls shareWechat once; every button below works the
    // same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'tvShareWxCircle' and method 'setTvShareWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.share_wxcircle, "field 'tvShareWxCircle'", TextView.class);
    viewShareWxcircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'tvShareQQ' and method 'shareQQ'");
    target.tvShareQQ = Utils.castView(view, R.id.share_qq, "field 'tvShareQQ'", TextView.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'tvShareQzone' and method 'shareQzone'");
    target.tvShareQzone = Utils.castView(view, R.id.share_qzone, "field 'tvShareQzone'", TextView.class);
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_copy, "field 'tvShareCopy' and method 'shareCopy'");
    target.tvShareCopy = Utils.castView(view, R.id.share_copy, "field 'tvShareCopy'", TextView.class);
    viewShareCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCopy();
      }
    });
    // share_sina and share_save have no field on the target, only a click method, so they are
    // found without a cast and unbind has no target field to clear for them.
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'shareSina'");
    viewShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_save, "method 'shareSave'");
    viewShareSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSave();
      }
    });
  }

  /**
   * target is copied to a local and nulled first, so a second call hits the null check and throws
   * IllegalStateException. The dialog's view fields are then nulled, and each stored view gets a
   * null listener, dropping the anonymous handler that holds the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    SharePosterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvShareHint = null;
    target.tv_share_id = null;
    target.tvShareHintSmall = null;
    target.ivCode = null;
    target.rl_hb = null;
    target.ivCodeBg = null;
    target.tvShareWechat = null;
    target.tvShareWxCircle = null;
    target.tvShareQQ = null;
    target.tvShareQzone = null;
    target.tvCancel = null;
    target.tvShareCopy = null;

    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWxcircle.setOnClickListener(null);
    viewShareWxcircle = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewShareCopy.setOnClickListener(null);
    viewShareCopy = null;
    viewShareSina.setOnClickListener(null);
    viewShareSina = null;
    viewShareSave.setOnClickListener(null);
    viewShareSave = null;
  }
}
