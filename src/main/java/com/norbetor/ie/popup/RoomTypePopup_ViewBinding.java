/*
 * Wires a RoomTypePopup to its nine views. The four selection icons are only looked up and
 * assigned. The four row containers and the OK text are also kept in their own fields and given
 * debounced click listeners, which all call onViewClicked with the tapped view; that method then
 * switches on the view's id. unbind clears every popup field, removes the five listeners through
 * the kept references, and throws if called a second time.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class RoomTypePopup_ViewBinding implements Unbinder {
  private RoomTypePopup target;

  /**
   * The five fields below hold the clickable views, so unbind can detach their listeners after the
   * popup's own fields are nulled.
   */
  private View view2131297758;

  private View view2131297700;

  private View view2131297652;

  private View view2131297774;

  private View view2131298362;

  @UiThread
  public RoomTypePopup_ViewBinding(RoomTypePopup target) {
    // Searches for views under the popup itself.
    this(target, target);
  }

  @UiThread
  public RoomTypePopup_ViewBinding(final RoomTypePopup target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted field name if the layout lacks that id, and
    // castView fails if the view has another type.
    target.ivSingSongSelect = Utils.findRequiredViewAsType(source, R.id.iv_sing_song_select, "field 'ivSingSongSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sing_song_contain, "field 'rlSingSongContain' and method 'onViewClicked'");
    target.rlSingSongContain = Utils.castView(view, R.id.rl_sing_song_contain, "field 'rlSingSongContain'", RelativeLayout.class);
    view2131297758 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass. This keeps a quick double tap on OK from sending two create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLoveSelect = Utils.findRequiredViewAsType(source, R.id.iv_love_select, "field 'ivLoveSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_love_contain, "field 'rlLoveContain' and method 'onViewClicked'");
    target.rlLoveContain = Utils.castView(view, R.id.rl_love_contain, "field 'rlLoveContain'", RelativeLayout.class);
    view2131297700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChatSelect = Utils.findRequiredViewAsType(source, R.id.iv_chat_select, "field 'ivChatSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_contain, "field 'rlChatContain' and method 'onViewClicked'");
    target.rlChatContain = Utils.castView(view, R.id.rl_chat_contain, "field 'rlChatContain'", RelativeLayout.class);
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTvSelect = Utils.findRequiredViewAsType(source, R.id.iv_tv_select, "field 'ivTvSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tv_contain, "field 'rlTvContain' and method 'onViewClicked'");
    target.rlTvContain = Utils.castView(view, R.id.rl_tv_contain, "field 'rlTvContain'", RelativeLayout.class);
    view2131297774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_ok has no icon partner; it shares onViewClicked, which dismisses the popup and sends the
    // create request.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131298362 = view;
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
    RoomTypePopup target = this.target;
    // Fails fast on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSingSongSelect = null;
    target.rlSingSongContain = null;
    target.ivLoveSelect = null;
    target.rlLoveContain = null;
    target.ivChatSelect = null;
    target.rlChatContain = null;
    target.ivTvSelect = null;
    target.rlTvContain = null;
    target.tvOk = null;

    // Listeners are removed through the kept views after the fields are cleared, so the rows no
    // longer hold listeners that point back to the popup.
    view2131297758.setOnClickListener(null);
    view2131297758 = null;
    view2131297700.setOnClickListener(null);
    view2131297700 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297774.setOnClickListener(null);
    view2131297774 = null;
    view2131298362.setOnClickListener(null);
    view2131298362 = null;
  }
}
