/*
 * Connects OpenVipActivity's annotated fields to views found by id in the given source, and
 * installs debounced click handlers that call onConfirm and back. The constructor assigns every
 * field at once and throws if a required view is missing. unbind reverses the binding by nulling
 * each field and removing both listeners, and it may run only once.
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

public class OpenVipActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private OpenVipActivity target;

  /**
   * viewBtnConfirm and viewBackImg are kept only so unbind can detach their click listeners.
   */
  private View viewBtnConfirm;

  private View viewBackImg;

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from com.common.sns.R, while the rest come from com.norbetor.ie.R, matching
    // the annotations on the activity.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_info_tv, "field 'tvVipInfo'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.view_flipper, "field 'viewFlipper'", ChargeNoticeView.class);
    target.rvVipPackage = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_package_rv, "field 'rvVipPackage'", RecyclerView.class);
    target.rvVipAuthority = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_authority_rv, "field 'rvVipAuthority'", RecyclerView.class);
    target.rvVipAuthority2 = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_authority_rv2, "field 'rvVipAuthority2'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.note_tv, "field 'tvNote'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // The confirm button is looked up once, then used both for the typed field, through castView,
    // and for the click listener.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirm'");
    target.btn_confirm = Utils.castView(view, com.norbetor.ie.R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    // DebouncingOnClickListener ignores immediate repeat clicks, so a quick double tap starts
    // onConfirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    target.vip_authority_tv = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.vip_authority_tv, "field 'vip_authority_tv'", TextView.class);
    target.view_speed = Utils.findRequiredView(source, com.norbetor.ie.R.id.view_speed, "field 'view_speed'");
    // back_img has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.back_img, "method 'back'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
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
    target.rvVipAuthority2 = null;
    target.tvNote = null;
    target.rl_title = null;
    target.btn_confirm = null;
    target.vip_authority_tv = null;
    target.view_speed = null;

    // Removing the listeners means the views no longer reference the activity after unbind.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
