/*
 * Binds MineLevelActivity's level, experience and list views to its layout and sends taps on
 * iv_back to target.onClick with the tapped view. unbind nulls those fields, removes the listener
 * and may be called only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineLevelActivity_ViewBinding implements Unbinder {
  private MineLevelActivity target;

  /**
   * The back view has no field on the activity; this is its only reference, used in unbind to
   * remove the listener.
   */
  private View viewIvBack;

  @UiThread
  public MineLevelActivity_ViewBinding(final MineLevelActivity target, View source) {
    this.target = target;

    View view;
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.progress_level = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'progress_level'", ProgressBar.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.tv_mine_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    target.tv_mine_next_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_next_level, "field 'tv_mine_next_level'", TextView.class);
    target.img_level_logo = Utils.findRequiredViewAsType(source, R.id.img_level_logo, "field 'img_level_logo'", ImageView.class);
    // The RecyclerView id comes from the com.common.sns library's R class, not the app's.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Bound only for its click, so the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on as onClick's argument.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLevelActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_level = null;
    target.img_head = null;
    target.progress_level = null;
    target.tv_exp = null;
    target.tv_mine_level = null;
    target.tv_mine_next_level = null;
    target.img_level_logo = null;
    target.mRecyclerView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
