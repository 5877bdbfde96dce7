/*
 * Binds LiveRevenueActivity's annotated fields and click handlers to views in a given root view,
 * using Butter Knife's runtime helpers. The constructor looks up each view by id, assigns it to
 * the activity's field, and wires back_img and confirm_btn to back() through debouncing listeners.
 * unbind reverses this and may be called only once, after which this object no longer refers to
 * the activity.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveRevenueActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private LiveRevenueActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View backImgView;

  private View confirmBtnView;

  @UiThread
  public LiveRevenueActivity_ViewBinding(final LiveRevenueActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist with the given type. The description string names the
    // field in the error raised when it does not.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.tvRevenue = Utils.findRequiredViewAsType(source, R.id.revenue_amount_tv, "field 'tvRevenue'", TextView.class);
    target.imgUnit = Utils.findRequiredViewAsType(source, R.id.unit_img, "field 'imgUnit'", ImageView.class);
    target.tvNoRevenuTips = Utils.findRequiredViewAsType(source, R.id.no_revenue_tips, "field 'tvNoRevenuTips'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvLiveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    backImgView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before calling back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The confirm button is bound to the same back() method as the back icon.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'back'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRevenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvRevenue = null;
    target.imgUnit = null;
    target.tvNoRevenuTips = null;
    target.tvLiveTime = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
