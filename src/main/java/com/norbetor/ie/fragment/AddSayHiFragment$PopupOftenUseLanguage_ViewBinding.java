/*
 * Connects AddSayHiFragment's phrase-entry popup holder to its layout. The constructor looks up
 * the edit box, send button and counter by id in the given source view and assigns them to the
 * target's fields; unbind clears those fields and drops the target.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class AddSayHiFragment$PopupOftenUseLanguage_ViewBinding implements Unbinder {
  private AddSayHiFragment.PopupOftenUseLanguage target;

  @UiThread
  public AddSayHiFragment$PopupOftenUseLanguage_ViewBinding(AddSayHiFragment.PopupOftenUseLanguage target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.feed_back_edt, "field 'editText'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", Button.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiFragment.PopupOftenUseLanguage target = this.target;
    // Because target is nulled below, a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_send = null;
    target.tv_content_count = null;
  }
}
