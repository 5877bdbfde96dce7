/*
 * Connects VipRechargeActivity's fields to views found under the given source view and wires click
 * handlers for the confirm and back buttons. It keeps those two views so unbind can detach their
 * listeners. The constructor fills the fields; unbind clears them and may run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.sns.R;

import app.dialog.ChargeNoticeView;

public class VipRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VipRechargeActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewConfirm;

  private View viewBack;

  /**
   * Every lookup is required, so a missing id or a wrong view type makes the library throw with
   * the quoted field name in its message. R here is the common module's, so ids from the app
   * module are fully qualified.
   */
  @UiThread
  public VipRechargeActivity_ViewBinding(final VipRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_info_tv, "field 'tvVipInfo'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.view_flipper, "field 'viewFlipper'", ChargeNoticeView.class);
    target.rvVipPackage = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_package_rv, "field 'rvVipPackage'", RecyclerView.class);
    target.rvVipAuthority = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_authority_rv, "field 'rvVipAuthority'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.note_tv, "field 'tvNote'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // Found untyped first so the same view serves as both the typed field and the click target.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirm'");
    target.btn_confirm = Utils.castView(view, com.norbetor.ie.R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewConfirm = view;
    // The debouncing listener drops repeated taps in quick succession before calling onConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    target.vip_authority_tv = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_authority_tv, "field 'vip_authority_tv'", TextView.class);
    // Bound as a plain View, so no cast is needed.
    target.view_speed = Utils.findRequiredView(source, com.norbetor.ie.R.id.view_speed, "field 'view_speed'");
    // back_img has no field; it is looked up only to attach the back handler.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.back_img, "method 'back'");
    viewBack = view;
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
    VipRechargeActivity target = this.target;
    // A second call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvVipInfo = null;
    target.viewFlipper = null;
    target.rvVipPackage = null;
    target.rvVipAuthority = null;
    target.tvNote = null;
    target.rl_title = null;
    target.btn_confirm = null;
    target.vip_authority_tv = null;
    target.view_speed = null;

    // Removing the listeners drops their references to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
