/*
 * Connects OpenCardPopup to its layout. The constructor looks up seven views by id, assigns them
 * to the popup's fields and sets click listeners on four of them. The close image goes to
 * setClose, while the video, gift and follow buttons share onViewClicked, which tells them apart
 * by id. The four clickable views are kept so unbind can detach their listeners and drop every
 * reference, once.
 */
package com.norbetor.ie.popup;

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

public class OpenCardPopup_ViewBinding implements Unbinder {
  private OpenCardPopup target;

  private View view2131296975;

  private View view2131296412;

  private View view2131296419;

  private View view2131296406;

  @UiThread
  public OpenCardPopup_ViewBinding(OpenCardPopup target) {
    // The popup serves as its own lookup root because it is the view that holds the layout.
    this(target, target);
  }

  @UiThread
  public OpenCardPopup_ViewBinding(final OpenCardPopup target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClose(p0);
      }
    });
    // The view at iv_head must be a CircleImageView; any other class fails the type check.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_match_video, "field 'btnMatchVideo' and method 'onViewClicked'");
    target.btnMatchVideo = Utils.castView(view, R.id.btn_match_video, "field 'btnMatchVideo'", TextView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'btnSendGift' and method 'onViewClicked'");
    target.btnSendGift = Utils.castView(view, R.id.btn_send_gift, "field 'btnSendGift'", TextView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardPopup target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvFans = null;
    target.btnMatchVideo = null;
    target.btnSendGift = null;
    target.btnFollow = null;

    // Removing the listeners drops the anonymous classes that capture the popup, so these views no
    // longer reference it.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
