/*
 * Looks up the views of an inflated popup layout by id, casts each to its field's type and stores
 * it in a AddSayHiVoiceFragment.PopupOfVoice, then clears those same fields in unbind. A binding
 * is unbound once: the second unbind call finds target null and throws.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

import swb.ig.widget.VoiceWaveView;

public class AddSayHiVoiceFragment$PopupOfVoice_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null afterwards marks the binding as cleared, which is the state the
   * guard in unbind checks for.
   */
  private AddSayHiVoiceFragment.PopupOfVoice target;

  @UiThread
  public AddSayHiVoiceFragment$PopupOfVoice_ViewBinding(AddSayHiVoiceFragment.PopupOfVoice target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view has
    // another type, so a layout missing any of these eight ids fails during construction rather
    // than later.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'editText'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", Button.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.iv_record_waiting = Utils.findRequiredViewAsType(source, R.id.iv_record_waiting, "field 'iv_record_waiting'", ImageView.class);
    target.iv_record_wave = Utils.findRequiredViewAsType(source, R.id.iv_record_wave, "field 'iv_record_wave'", VoiceWaveView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiVoiceFragment.PopupOfVoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_send = null;
    target.tv_time = null;
    target.tv_record = null;
    target.iv_record_waiting = null;
    target.iv_record_wave = null;
    target.iv_del = null;
    target.iv_record = null;
  }
}
