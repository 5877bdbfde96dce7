/*
 * Finds each of the six share-sheet views, stores it in the matching ShareDialog field, and routes
 * its clicks to the matching handler. unbind clears both the dialog fields and the listeners. A
 * lookup throws, naming the field and method, if an id is missing from the layout; a cast fails
 * the same way if the view is not a TextView.
 */
package app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View viewShareWechat;

  private View viewShareWxCircle;

  private View viewShareQQ;

  private View viewShareQzone;

  private View viewShareSina;

  private View viewCancel;

  /**
   * Must run on the UI thread because it sets view listeners; source must already hold the
   * dialog's inflated layout so the ids can be found.
   */
  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'tvShareWechat' and method 'shareWechat'");
    // The same view is both the dialog's field and the click source, so the cast fails if the
    // layout uses another widget type for this id.
    target.tvShareWechat = Utils.castView(view, R.id.share_wechat, "field 'tvShareWechat'", TextView.class);
    // Kept separately so unbind can still remove the listener after the dialog's field is cleared.
    viewShareWechat = view;
    // Debounced so a rapid second tap does not call shareWechat again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'tvShareWxCircle' and method 'setTvShareWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.share_wxcircle, "field 'tvShareWxCircle'", TextView.class);
    viewShareWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'tvShareQQ' and method 'shareQQ'");
    target.tvShareQQ = Utils.castView(view, R.id.share_qq, "field 'tvShareQQ'", TextView.class);
    viewShareQQ = view;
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
    view = Utils.findRequiredView(source, R.id.share_sina, "field 'tvShareSina' and method 'shareSina'");
    target.tvShareSina = Utils.castView(view, R.id.share_sina, "field 'tvShareSina'", TextView.class);
    viewShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the dialog's fields can still be cleared after this.target is nulled.
    ShareDialog target = this.target;
    // A second unbind throws instead of clearing fields on a released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields drops its references to the views.
    target.tvShareWechat = null;
    target.tvShareWxCircle = null;
    target.tvShareQQ = null;
    target.tvShareQzone = null;
    target.tvShareSina = null;
    target.tvCancel = null;

    // Removing the listeners means the views no longer reference the dialog through them.
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWxCircle.setOnClickListener(null);
    viewShareWxCircle = null;
    viewShareQQ.setOnClickListener(null);
    viewShareQQ = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewShareSina.setOnClickListener(null);
    viewShareSina = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
