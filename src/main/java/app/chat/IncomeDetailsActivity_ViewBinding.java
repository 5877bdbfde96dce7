/*
 * Connects IncomeDetailsActivity to its layout. The constructor stores each bound view on the
 * activity and routes back-image taps through a debouncing listener to onViewClicked. unbind
 * clears all ten fields, detaches that listener and throws if it is called a second time.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class IncomeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that the bindings are gone.
   */
  private IncomeDetailsActivity target;

  private View backImgView;

  @UiThread
  public IncomeDetailsActivity_ViewBinding(final IncomeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'inviteNum'", TextView.class);
    target.commissionAmountTv = Utils.findRequiredViewAsType(source, R.id.commission_amount_tv, "field 'commissionAmountTv'", TextView.class);
    target.sumTodayPick = Utils.findRequiredViewAsType(source, R.id.sum_today_pick, "field 'sumTodayPick'", TextView.class);
    // The back image is both a field and a click target. It is found untyped, kept for unbind,
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments here, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.rightImg = null;
    target.divider = null;
    target.titleLayout = null;
    target.inviteNum = null;
    target.commissionAmountTv = null;
    target.sumTodayPick = null;
    target.backImg = null;
    target.recyclerList = null;

    // Detaching the listener drops the reference its anonymous class holds to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
