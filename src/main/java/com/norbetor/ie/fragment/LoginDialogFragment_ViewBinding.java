/*
 * Connects LoginDialogFragment to its inflated layout through ButterKnife. The constructor finds
 * five views by id, stores them in the fragment's fields, and routes clicks on the back, code and
 * login views to close, getVeriftCode and login. unbind reverses all of this and may run only
 * once.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  private LoginDialogFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296955;

  private View view2131298209;

  private View view2131298280;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from the layout, naming the field and the
    // method it serves.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'close'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296955 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'getVeriftCode'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    view2131298209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVeriftCode();
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'login'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131298280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etTelephone = null;
    target.tvGetVerificationCode = null;
    target.etVerificationCode = null;
    target.tvLogin = null;

    // Removing the listeners stops these views from referring back to the fragment.
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131298209.setOnClickListener(null);
    view2131298209 = null;
    view2131298280.setOnClickListener(null);
    view2131298280 = null;
  }
}
