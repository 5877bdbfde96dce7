package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of RealAuthActivity: the constructor looks up each required view by id in source
 * and assigns it to the activity's matching field, and unbind sets every one of those fields back
 * to null. Click listeners are not attached here; RealAuthActivity.initView does that. The
 * constructor has to run before initView touches a bound view, and unbind may run only once per
 * binder.
 */
public class RealAuthActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RealAuthActivity activity;

  @UiThread
  public RealAuthActivity_ViewBinding(RealAuthActivity activity, View source) {
    this.activity = activity;

    // iv_header and iv_camera both bind as CircleImageView, so the layout must use that type for
    // both ids.
    activity.img_update_head = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'img_update_head'", CircleImageView.class);
    activity.img_update_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'img_update_camera'", CircleImageView.class);
    activity.iv_auth_begin = Utils.findRequiredViewAsType(source, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
    activity.tvProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_progress2, "field 'tvProgress2'", TextView.class);
    activity.tvProgress3 = Utils.findRequiredViewAsType(source, R.id.tv_progress3, "field 'tvProgress3'", TextView.class);
    activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    activity.iv_auth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealAuthActivity activity = this.activity;
    if (activity == null) {
      // Reached only when unbind runs a second time; it throws rather than clearing the fields
      // again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binder drops its own reference first, then clears each view field of the activity.
    this.activity = null;

    activity.img_update_head = null;
    activity.img_update_camera = null;
    activity.iv_auth_begin = null;
    activity.tvProgress2 = null;
    activity.tvProgress3 = null;
    activity.ivBack = null;
    activity.iv_auth = null;
  }
}
