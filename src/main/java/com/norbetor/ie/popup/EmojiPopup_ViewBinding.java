/*
 * Binds the recyclerView field of an EmojiPopup to the view with that id under a source view, and
 * clears that field again on unbind.
 */
package com.norbetor.ie.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class EmojiPopup_ViewBinding implements Unbinder {
  private EmojiPopup target;

  @UiThread
  public EmojiPopup_ViewBinding(EmojiPopup target) {
    this(target, target);
  }

  @UiThread
  public EmojiPopup_ViewBinding(EmojiPopup target, View source) {
    this.target = target;

    // Fails when no view with this id exists under source.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPopup target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
