package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View viewBackImg;

  private View viewSubmitBtn;

  private View viewPornographicCb;

  private View viewInfoErrorCb;

  private View viewKiteCb;

  private View viewBadAttitudeCb;

  private View viewInputEdt;

  private TextWatcher viewInputEdtTextWatcher;

  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitComplain'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitComplain();
      }
    });
    target.picture_rv = Utils.findRequiredViewAsType(source, R.id.picture_rv, "field 'picture_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pornographic_cb, "field 'cbPornographic' and method 'onCheckedChanged'");
    target.cbPornographic = Utils.castView(view, R.id.pornographic_cb, "field 'cbPornographic'", CheckBox.class);
    viewPornographicCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_error_cb, "field 'cbInfoError' and method 'onCheckedChanged'");
    target.cbInfoError = Utils.castView(view, R.id.info_error_cb, "field 'cbInfoError'", CheckBox.class);
    viewInfoErrorCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.kite_cb, "field 'cbKnite' and method 'onCheckedChanged'");
    target.cbKnite = Utils.castView(view, R.id.kite_cb, "field 'cbKnite'", CheckBox.class);
    viewKiteCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.bad_attitude_cb, "field 'cbBadAttitude' and method 'onCheckedChanged'");
    target.cbBadAttitude = Utils.castView(view, R.id.bad_attitude_cb, "field 'cbBadAttitude'", CheckBox.class);
    viewBadAttitudeCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_edt, "field 'edtInput' and method 'onTextChanged'");
    target.edtInput = Utils.castView(view, R.id.input_edt, "field 'edtInput'", EditText.class);
    viewInputEdt = view;
    viewInputEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewInputEdtTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.picture_rv = null;
    target.cbPornographic = null;
    target.cbInfoError = null;
    target.cbKnite = null;
    target.cbBadAttitude = null;
    target.tv_content_count = null;
    target.edtInput = null;

    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    ((CompoundButton) viewPornographicCb).setOnCheckedChangeListener(null);
    viewPornographicCb = null;
    ((CompoundButton) viewInfoErrorCb).setOnCheckedChangeListener(null);
    viewInfoErrorCb = null;
    ((CompoundButton) viewKiteCb).setOnCheckedChangeListener(null);
    viewKiteCb = null;
    ((CompoundButton) viewBadAttitudeCb).setOnCheckedChangeListener(null);
    viewBadAttitudeCb = null;
    ((TextView) viewInputEdt).removeTextChangedListener(viewInputEdtTextWatcher);
    viewInputEdtTextWatcher = null;
    viewInputEdt = null;
  }
}
