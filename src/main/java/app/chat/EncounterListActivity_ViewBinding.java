/*
 * Fills the activity's view fields from views found under a given root and routes clicks on the
 * back image to back(); unbind clears those fields and the listener again.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class EncounterListActivity_ViewBinding implements Unbinder {
  /**
   * A null here marks the bindings as already cleared.
   */
  private EncounterListActivity target;

  private View backImgView;

  @UiThread
  public EncounterListActivity_ViewBinding(final EncounterListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so back() runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.rbChina = Utils.findRequiredViewAsType(source, R.id.rb_china, "field 'rbChina'", RadioButton.class);
    target.rbForeign = Utils.findRequiredViewAsType(source, R.id.rb_foreign, "field 'rbForeign'", RadioButton.class);
    target.encounterRg = Utils.findRequiredViewAsType(source, R.id.encounter_rg, "field 'encounterRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterListActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rbChina = null;
    target.rbForeign = null;
    target.encounterRg = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
