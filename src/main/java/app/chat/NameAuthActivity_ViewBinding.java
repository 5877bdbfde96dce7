/*
 * Binds the activity's views: the constructor finds each required view by id in source and assigns
 * it to the matching field of NameAuthActivity, and unbind clears those fields. The constructor
 * must run before NameAuthActivity touches any bound view, and unbind may be called only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class NameAuthActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null to mark that the bindings are cleared.
   */
  private NameAuthActivity activity;

  @UiThread
  public NameAuthActivity_ViewBinding(NameAuthActivity activity, View source) {
    this.activity = activity;

    activity.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    activity.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    activity.check_login = Utils.findRequiredViewAsType(source, R.id.check_login, "field 'check_login'", CheckBox.class);
    activity.iv_auth_begin = Utils.findRequiredViewAsType(source, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameAuthActivity activity = this.activity;
    if (activity == null) {
      // A second unbind finds null here and throws instead of clearing the fields twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity.
    this.activity = null;

    activity.et_number = null;
    activity.ivBack = null;
    activity.et_name = null;
    activity.check_login = null;
    activity.iv_auth_begin = null;
  }
}
