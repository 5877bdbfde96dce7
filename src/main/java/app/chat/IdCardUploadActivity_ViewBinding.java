/*
 * Connects IdCardUploadActivity to its layout. The constructor looks up every bound view by id,
 * casts it to the field's type and stores it on the activity. The four clickable views (back,
 * doubt, add area, confirm) also get a debouncing listener that forwards the tapped view to
 * onViewClicked, which switches on its id. unbind clears every field, detaches those four
 * listeners and may run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class IdCardUploadActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null to mark the bindings as cleared.
   */
  private IdCardUploadActivity target;

  /**
   * Each of these four views is held so unbind can remove the click listener it was given.
   */
  private View ivBackView;

  private View ivDoubtView;

  private View rlAddIdCardView;

  private View btnOkView;

  @UiThread
  public IdCardUploadActivity_ViewBinding(final IdCardUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent from
    // the layout. A layout change that drops this view therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against the declared type. Views that need a listener are
    // found first and cast second, while plain fields use findRequiredViewAsType in one step.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view on so onViewClicked can tell the four sources apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doubt, "field 'ivDoubt' and method 'onViewClicked'");
    target.ivDoubt = Utils.castView(view, R.id.iv_doubt, "field 'ivDoubt'", ImageView.class);
    ivDoubtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnUploadFirst = Utils.findRequiredViewAsType(source, R.id.btn_upload_first, "field 'btnUploadFirst'", TextView.class);
    target.btnUploadFirstArrow = Utils.findRequiredViewAsType(source, R.id.btn_upload_first_arrow, "field 'btnUploadFirstArrow'", ImageView.class);
    target.btnUploadSencond = Utils.findRequiredViewAsType(source, R.id.btn_upload_sencond, "field 'btnUploadSencond'", TextView.class);
    target.btnUploadSencondArrow = Utils.findRequiredViewAsType(source, R.id.btn_upload_sencond_arrow, "field 'btnUploadSencondArrow'", ImageView.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    target.tvUploadType = Utils.findRequiredViewAsType(source, R.id.tv_upload_type, "field 'tvUploadType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_id_card, "field 'rlAddIdCard' and method 'onViewClicked'");
    target.rlAddIdCard = Utils.castView(view, R.id.rl_add_id_card, "field 'rlAddIdCard'", RelativeLayout.class);
    rlAddIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddCardContain = Utils.findRequiredViewAsType(source, R.id.ll_add_card_contain, "field 'llAddCardContain'", LinearLayout.class);
    target.tvUploadFinishStatus = Utils.findRequiredViewAsType(source, R.id.tv_upload_finish_status, "field 'tvUploadFinishStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from the com.common.sns resources rather than this app's R, and the view must
    // still be present in this layout.
    target.tvTips = Utils.findRequiredViewAsType(source, com.common.sns.R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivMyIdcard = Utils.findRequiredViewAsType(source, R.id.iv_my_id_card, "field 'ivMyIdcard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardUploadActivity target = this.target;
    // A second unbind throws rather than running against a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivDoubt = null;
    target.btnUploadFirst = null;
    target.btnUploadFirstArrow = null;
    target.btnUploadSencond = null;
    target.btnUploadSencondArrow = null;
    target.btnVip = null;
    target.tvUploadType = null;
    target.rlAddIdCard = null;
    target.llAddCardContain = null;
    target.tvUploadFinishStatus = null;
    target.btnOk = null;
    target.tvTips = null;
    target.ivMyIdcard = null;

    // Detaching each listener drops its anonymous class's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDoubtView.setOnClickListener(null);
    ivDoubtView = null;
    rlAddIdCardView.setOnClickListener(null);
    rlAddIdCardView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
