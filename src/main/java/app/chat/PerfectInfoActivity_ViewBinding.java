/*
 * Connects PerfectInfoActivity's fields to the views of its inflated layout and routes clicks back
 * to it. The constructor finds each view by id in source, casts it to the field's type and stores
 * it in the activity. Twelve row and button views also get a debouncing listener that calls
 * onViewClicked with the clicked view, so the activity tells them apart by id. unbind reverses
 * this once: it drops the target, nulls the fields it set and detaches the twelve listeners.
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

/**
 * Every lookup is required, so the constructor throws on the first id that source lacks. Any id
 * added here must exist in the layout.
 */
public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a second
   * call.
   */
  private PerfectInfoActivity target;

  /**
   * Each viewXxx field keeps the clickable view itself, apart from the activity's field. This lets
   * unbind still clear its listener after the activity fields are nulled.
   */
  private View viewRlNumber;

  private View viewRlPicture;

  private View viewRlNickname;

  private View viewRlHeadPortrai;

  private View viewRlVideo;

  private View viewRlCoverBackground;

  private View viewRlVoiceSignature;

  private View viewRlSignature;

  private View viewBtnSubmit;

  private View viewRlAge;

  private View viewRlHobby;

  private View viewRlProfessional;

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method. It only appears in the exception text
    // when the id is absent or the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.rl_number, "field 'rlNumber' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and throws with the field name if it
    // is any other class.
    target.rlNumber = Utils.castView(view, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
    viewRlNumber = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view is the only way onViewClicked learns which of the twelve views
        // was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onViewClicked'");
    target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    viewRlPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    viewRlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field and id keep the spellings rlHeadPortrai and rl_head_portrai. A rename on either
    // side means changing the lookup and this description together.
    view = Utils.findRequiredView(source, R.id.rl_head_portrai, "field 'rlHeadPortrai' and method 'onViewClicked'");
    target.rlHeadPortrai = Utils.castView(view, R.id.rl_head_portrai, "field 'rlHeadPortrai'", RelativeLayout.class);
    viewRlHeadPortrai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields use findRequiredViewAsType, which finds and casts in one step and
    // attaches no listener.
    target.tvHeadPortraiHint = Utils.findRequiredViewAsType(source, R.id.tv_head_portrai_hint, "field 'tvHeadPortraiHint'", TextView.class);
    target.tvPictureStatus = Utils.findRequiredViewAsType(source, R.id.tv_picture_status, "field 'tvPictureStatus'", TextView.class);
    target.tvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait, "field 'tvHeadPortrait'", TextView.class);
    // Field and id names need not match: tvTelephone is bound to the id telephone, and myNickname
    // to my_nickname.
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
    target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvNicknameHint = Utils.findRequiredViewAsType(source, R.id.tv_nickname_hint, "field 'tvNicknameHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cover_background, "field 'rlCoverBackground' and method 'onViewClicked'");
    target.rlCoverBackground = Utils.castView(view, R.id.rl_cover_background, "field 'rlCoverBackground'", RelativeLayout.class);
    viewRlCoverBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvvCoverBj = Utils.findRequiredViewAsType(source, R.id.tvv_cover_bj, "field 'tvvCoverBj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice_signature, "field 'rlVoiceSignature' and method 'onViewClicked'");
    target.rlVoiceSignature = Utils.castView(view, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
    viewRlVoiceSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceLable = Utils.findRequiredViewAsType(source, R.id.tv_voice_lable, "field 'tvVoiceLable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onViewClicked'");
    target.rlSignature = Utils.castView(view, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    viewRlSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvSignatureLable = Utils.findRequiredViewAsType(source, R.id.tv_signature_lable, "field 'tvSignatureLable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // btnSubmit is cast to TextView, so the layout view may be a TextView or any subclass of it,
    // such as Button.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlParent is cast to LinearLayout; the cast follows the declared class, not the prefix of the
    // name.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onViewClicked'");
    target.rlAge = Utils.castView(view, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    viewRlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hobby, "field 'rlHobby' and method 'onViewClicked'");
    target.rlHobby = Utils.castView(view, R.id.rl_hobby, "field 'rlHobby'", RelativeLayout.class);
    viewRlHobby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etHobby and etProfessional are bound as TextView. An EditText in the layout passes this cast
    // because it extends TextView.
    target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", TextView.class);
    // This field is named rl_professional, with an underscore, while its stored listener view is
    // viewRlProfessional.
    view = Utils.findRequiredView(source, R.id.rl_professional, "field 'rl_professional' and method 'onViewClicked'");
    target.rl_professional = Utils.castView(view, R.id.rl_professional, "field 'rl_professional'", RelativeLayout.class);
    viewRlProfessional = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", TextView.class);
    // The last lookup. If any earlier one threw, this binding and the views already stored in the
    // activity are left half done.
    target.voiceSignatureStatusText = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'voiceSignatureStatusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is rejected even if a later step throws.
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object is
    // still referenced. Code that runs after unbind finds these fields null.
    target.rlNumber = null;
    target.rlPicture = null;
    target.rlNickname = null;
    target.rlHeadPortrai = null;
    target.tvHeadPortraiHint = null;
    target.tvPictureStatus = null;
    target.tvHeadPortrait = null;
    target.tvTelephone = null;
    target.myNickname = null;
    target.ivPhone = null;
    target.tvNicknameHint = null;
    target.rlVideo = null;
    target.tvVideoStatus = null;
    target.rlCoverBackground = null;
    target.tvvCoverBj = null;
    target.rlVoiceSignature = null;
    target.tvVoiceLable = null;
    target.rlSignature = null;
    target.tvSignature = null;
    target.tvSignatureLable = null;
    target.btnSubmit = null;
    target.rlParent = null;
    target.rlAge = null;
    target.tvAge = null;
    target.rlHobby = null;
    target.etHobby = null;
    target.rl_professional = null;
    target.etProfessional = null;
    target.voiceSignatureStatusText = null;

    // Listeners are removed through the stored views, so a late click cannot call onViewClicked on
    // an unbound activity.
    viewRlNumber.setOnClickListener(null);
    viewRlNumber = null;
    viewRlPicture.setOnClickListener(null);
    viewRlPicture = null;
    viewRlNickname.setOnClickListener(null);
    viewRlNickname = null;
    viewRlHeadPortrai.setOnClickListener(null);
    viewRlHeadPortrai = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
    viewRlCoverBackground.setOnClickListener(null);
    viewRlCoverBackground = null;
    viewRlVoiceSignature.setOnClickListener(null);
    viewRlVoiceSignature = null;
    viewRlSignature.setOnClickListener(null);
    viewRlSignature = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRlAge.setOnClickListener(null);
    viewRlAge = null;
    viewRlHobby.setOnClickListener(null);
    viewRlHobby = null;
    viewRlProfessional.setOnClickListener(null);
    viewRlProfessional = null;
  }
}
