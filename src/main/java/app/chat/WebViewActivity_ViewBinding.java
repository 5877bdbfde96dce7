/*
 * Binds WebViewActivity's annotated fields to views found under a root view and wires its three
 * click handlers, then clears them all on unbind. The constructor looks up each id as a required
 * view and casts it to the field's declared type. For back, refresh and lottery-back, it also
 * keeps the view so unbind can remove that listener. unbind works once only: it nulls target, so a
 * second call throws IllegalStateException.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import app.dialog.GiftItemView;
import app.dialog.GiftImageView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backView;

  private View refreshView;

  private View lotteryBackView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTile'", TextView.class);
    // The description string names the field and the method, and appears in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap runs back
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh' and method 'refreshWebView'");
    target.imgRefresh = Utils.castView(view, R.id.refresh_img, "field 'imgRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWebView();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lottery_back_img, "field 'lotteryBack' and method 'lotteryBack'");
    target.lotteryBack = Utils.castView(view, R.id.lottery_back_img, "field 'lotteryBack'", ImageView.class);
    lotteryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lotteryBack();
      }
    });
    target.lotteryTitle = Utils.findRequiredViewAsType(source, R.id.lottery_title_tv, "field 'lotteryTitle'", TextView.class);
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", GiftImageView.class);
    target.giftItem = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItem'", GiftItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to its views.
    target.rlTitle = null;
    target.tvTile = null;
    target.imgBack = null;
    target.imgRefresh = null;
    target.webView = null;
    target.progressBar = null;
    target.lotteryBack = null;
    target.lotteryTitle = null;
    target.giftImg = null;
    target.giftItem = null;

    // Listeners are removed from the kept views so they no longer point at the activity.
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    lotteryBackView.setOnClickListener(null);
    lotteryBackView = null;
  }
}
