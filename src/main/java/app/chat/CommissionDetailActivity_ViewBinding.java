package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dialog.NoticeFlipperLayout;

/**
 * Fills the activity's title bar, withdraw entry, notice strip, list and refresh layout fields
 * from a root view. Clicks on the back icon go to back() and clicks on crash_tv go to pickCrash().
 * unbind clears the fields and both listeners, and throws if called a second time.
 */
public class CommissionDetailActivity_ViewBinding implements Unbinder {
  private CommissionDetailActivity target;

  private View backClickView;

  private View pickCrashClickView;

  @UiThread
  public CommissionDetailActivity_ViewBinding(final CommissionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    backClickView = view;
    // Debounced like the withdraw entry below, so closely repeated taps do not call back() again
    // while one is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crash_tv, "field 'tvPickCrash' and method 'pickCrash'");
    target.tvPickCrash = Utils.castView(view, R.id.crash_tv, "field 'tvPickCrash'", TextView.class);
    pickCrashClickView = view;
    // Debounced so rapid repeated taps do not start BankCardBindActivity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickCrash();
      }
    });
    target.noticeViewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeViewFlipperLayout'", NoticeFlipperLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvPickCrash = null;
    target.noticeViewFlipperLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Both listeners are removed so the clicked views no longer hold the anonymous listeners,
    // which reference the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    pickCrashClickView.setOnClickListener(null);
    pickCrashClickView = null;
  }
}
