/*
 * Butter Knife view binding for CallRecordsActivity. The constructor looks up each required view
 * in the source hierarchy, assigns it to the activity's fields and attaches the delete and back
 * click handlers. unbind reverses all of this.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallRecordsActivity_ViewBinding implements Unbinder {
  private CallRecordsActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners after the activity fields are
   * cleared.
   */
  private View ivDeleteView;

  private View backImgView;

  @UiThread
  public CallRecordsActivity_ViewBinding(final CallRecordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a renamed view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener drops a second click that arrives before its re-enable, posted on
    // the main thread, has run, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletGreetPeople();
      }
    });
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.imgVideoNoData = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'imgVideoNoData'", ImageView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.edtSearchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edtSearchText'", EditText.class);
    target.imgVCloseEdit = Utils.findRequiredViewAsType(source, R.id.imgV_close_edit, "field 'imgVCloseEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordsActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.recyclerViewTwo = null;
    target.imgVideoNoData = null;
    target.swipeLayoutTwo = null;
    target.edtSearchText = null;
    target.imgVCloseEdit = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
