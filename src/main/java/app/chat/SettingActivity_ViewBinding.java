/*
 * Connects SettingActivity's 19 annotated fields to views. The constructor looks each id up in the
 * source view and assigns the view cast to the field's declared type. unbind sets every one of
 * those fields back to null and drops the activity reference. The fields can be assigned from here
 * because they are package-private and this class shares their package.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error, so a layout mismatch surfaces at bind time.
    target.rlBindTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_bind_telephone_number, "field 'rlBindTelephoneNumber'", RelativeLayout.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.rlBlackList = Utils.findRequiredViewAsType(source, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvLogOut = Utils.findRequiredViewAsType(source, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rlCancellationAccount = Utils.findRequiredViewAsType(source, R.id.rl_cancellation_account, "field 'rlCancellationAccount'", RelativeLayout.class);
    target.rlCallCost = Utils.findRequiredViewAsType(source, R.id.rl_call_cost, "field 'rlCallCost'", RelativeLayout.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", Switch.class);
    target.rl_mine_auth = Utils.findRequiredViewAsType(source, R.id.rl_mine_auth, "field 'rl_mine_auth'", RelativeLayout.class);
    target.rl_mine_no_disturb = Utils.findRequiredViewAsType(source, R.id.rl_mine_no_disturb, "field 'rl_mine_no_disturb'", RelativeLayout.class);
    target.rl_invite_code = Utils.findRequiredViewAsType(source, R.id.rl_invite_code, "field 'rl_invite_code'", RelativeLayout.class);
    target.switch_message = Utils.findRequiredViewAsType(source, R.id.switch_message, "field 'switch_message'", Switch.class);
    target.rl_teens = Utils.findRequiredViewAsType(source, R.id.rl_teens, "field 'rl_teens'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each view means the activity no longer holds the layout's views once bindings are
    // released.
    target.rlBindTelephoneNumber = null;
    target.rlAboutUs = null;
    target.rl = null;
    target.rlClearCache = null;
    target.rlBlackList = null;
    target.tvTelephone = null;
    target.tvCacheSize = null;
    target.tvVersionCode = null;
    target.tvLogOut = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.rlCancellationAccount = null;
    target.rlCallCost = null;
    target.switchOpen = null;
    target.rl_mine_auth = null;
    target.rl_mine_no_disturb = null;
    target.rl_invite_code = null;
    target.switch_message = null;
    target.rl_teens = null;
  }
}
