package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class AddSayHiVoiceActivity_ViewBinding implements Unbinder {
  private AddSayHiVoiceActivity target;

  @UiThread
  public AddSayHiVoiceActivity_ViewBinding(AddSayHiVoiceActivity target, View source) {
    this.target = target;

    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.common.sns.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.iv_fabu, "field 'tv_fabu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_add = null;
    target.relativeLayout = null;
    target.tv_cancel = null;
    target.recyclerView = null;
    target.tv_fabu = null;
  }
}
