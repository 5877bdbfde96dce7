/*
 * Binds PublishMomentActivity's views and click handlers with ButterKnife. The constructor looks
 * up tv_release, circle_edt and moment_photo_rv by id in the source view, assigns them to the
 * activity's fields, and routes clicks on tv_release and tv_cancel to onClick. unbind reverses all
 * of this and may run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class PublishMomentActivity_ViewBinding implements Unbinder {
  private PublishMomentActivity target;

  private View releaseView;
  private View cancelView;

  @UiThread
  public PublishMomentActivity_ViewBinding(PublishMomentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onClick'");
    target.tv_release = Utils.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
    releaseView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs again, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.circle_edt = Utils.findRequiredViewAsType(source, R.id.circle_edt, "field 'circle_edt'", EditText.class);
    target.moment_photo_rv = Utils.findRequiredViewAsType(source, R.id.moment_photo_rv, "field 'moment_photo_rv'", RecyclerView.class);
    // tv_cancel has no field in the activity; only its view is kept here so that unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMomentActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_release = null;
    target.circle_edt = null;
    target.moment_photo_rv = null;

    releaseView.setOnClickListener(null);
    releaseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
