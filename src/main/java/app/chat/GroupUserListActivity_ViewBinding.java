/*
 * Binds a GroupUserListActivity layout to the activity's fields and clears them again in unbind.
 * The constructor looks up each id in source, casts the view to the field's declared class and
 * assigns it. A lookup for a missing id, or a view of the wrong class, throws during construction.
 * No click listeners are attached, so only the target is kept.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class GroupUserListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second call detects that null.
   */
  private GroupUserListActivity target;

  /**
   * Runs on the UI thread with the inflated layout as source. Each id below must be present there.
   */
  @UiThread
  public GroupUserListActivity_ViewBinding(GroupUserListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.imgVCheck = Utils.findRequiredViewAsType(source, R.id.imgV_check, "field 'imgVCheck'", ImageView.class);
    target.rllyCheckUserBottom = Utils.findRequiredViewAsType(source, R.id.rlly_checkUser_bottom, "field 'rllyCheckUserBottom'", RelativeLayout.class);
    target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", RecyclerView.class);
    target.edtSearchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edtSearchText'", EditText.class);
    target.imgVCloseEdit = Utils.findRequiredViewAsType(source, R.id.imgV_close_edit, "field 'imgVCloseEdit'", ImageView.class);
    target.lnlySearch = Utils.findRequiredViewAsType(source, R.id.lnly_search, "field 'lnlySearch'", LinearLayout.class);
    target.imgVEmpty = Utils.findRequiredViewAsType(source, R.id.imgV_list_empty, "field 'imgVEmpty'", ImageView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_userCount, "field 'tvUserCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupUserListActivity target = this.target;
    // A second unbind fails fast here instead of nulling fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call is refused by the check above.
    this.target = null;

    target.ivBack = null;
    target.rllyTitle = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.imgVCheck = null;
    target.rllyCheckUserBottom = null;
    target.rcyList = null;
    target.edtSearchText = null;
    target.imgVCloseEdit = null;
    target.lnlySearch = null;
    target.imgVEmpty = null;
    target.tvUserCount = null;
  }
}
