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

/**
 * Fills the activity's back icon, title, list and refresh layout fields from a root view and
 * routes clicks on the back icon to back(). unbind reverses this and can run only once.
 */
public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  private View backClickView;

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores taps that arrive while one is still being handled, so a
    // burst does not call back() repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
