/*
 * Binds EvaluateActivity's views to its fields and wires four clickable views to its handlers:
 * back_img and give_up_btn call back, report_tv calls complainAndReport, and submit_btn calls
 * submitEvaluate. Each clickable view is kept in a field so unbind can remove its listener. unbind
 * nulls every bound field, removes the four listeners, and throws if it is called a second time.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Kept only so unbind can detach the click listeners; views that are merely read are not stored
   * here.
   */
  private View view;
  private View view2;
  private View view3;
  private View view4;

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap fires back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'complainAndReport'");
    target.tvReport = Utils.castView(view2, R.id.report_tv, "field 'tvReport'", TextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complainAndReport();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgCover'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.rbEvaluate = Utils.findRequiredViewAsType(source, R.id.evaluat_rating_bar, "field 'rbEvaluate'", RatingBar.class);
    target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtEvaluate'", EditText.class);
    view3 = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSumbit' and method 'submitEvaluate'");
    target.btnSumbit = Utils.castView(view3, R.id.submit_btn, "field 'btnSumbit'", Button.class);
    // The same debouncing stops a quick double tap from sending two score requests.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitEvaluate();
      }
    });
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    // give_up_btn has no field on the activity; it is looked up only to attach the click handler,
    // and is stored in view4 so that handler can be removed.
    view4 = Utils.findRequiredView(source, R.id.give_up_btn, "method 'back'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // target is cleared right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.imgBack = null;
    target.tvReport = null;
    target.tvTime = null;
    target.imgCover = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.rbEvaluate = null;
    target.edtEvaluate = null;
    target.btnSumbit = null;
    target.tvConstellation = null;
    target.tvProfession = null;
    target.tvHobby = null;
    target.ll_sex_age = null;
    target.img_sex = null;
    target.tv_age = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer hold on to it.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
