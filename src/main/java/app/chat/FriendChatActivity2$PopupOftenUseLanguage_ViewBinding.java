package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class FriendChatActivity2$PopupOftenUseLanguage_ViewBinding implements Unbinder {
  private FriendChatActivity2.PopupOftenUseLanguage target;

  @UiThread
  public FriendChatActivity2$PopupOftenUseLanguage_ViewBinding(FriendChatActivity2.PopupOftenUseLanguage target, View source) {
    this.target = target;

    target.oftenLanguageRv = Utils.findRequiredViewAsType(source, R.id.often_language_rv, "field 'oftenLanguageRv'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatActivity2.PopupOftenUseLanguage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oftenLanguageRv = null;
    target.ivBack = null;
    target.tvSend = null;
  }
}
