/*
 * Binds sixteen fields of PerfectInformationActivity to views found by id in source, casting each
 * to its declared class. It attaches no click listeners. unbind nulls the same sixteen fields and
 * the target reference, and throws if it is called a second time.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;

/**
 * Every lookup is required, so the constructor throws on the first id the layout does not contain.
 */
public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private PerfectInformationActivity target;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    // The description strings appear only in the exception text when a view is absent or of the
    // wrong class.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
    // headPortrait is bound as a TextView, not an ImageView, so the layout view at head_portrait
    // must be a TextView or a subclass of it.
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", TextView.class);
    target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // submit and videoUpload must be Button views; a plain TextView at either id fails the cast.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.llUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.videoUpload = Utils.findRequiredViewAsType(source, R.id.video_upload, "field 'videoUpload'", Button.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.telephonePromat = Utils.findRequiredViewAsType(source, R.id.telephone_promat, "field 'telephonePromat'", TextView.class);
    target.nicknamePrompt = Utils.findRequiredViewAsType(source, R.id.nickname_prompt, "field 'nicknamePrompt'", TextView.class);
    target.ivVideoFrame = Utils.findRequiredViewAsType(source, R.id.iv_video_frame, "field 'ivVideoFrame'", ImageView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
  }

  /**
   * No listeners were attached, so there are no stored views to detach here, only fields to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvTelephone = null;
    target.headPortrait = null;
    target.myNickname = null;
    target.tvAge = null;
    target.submit = null;
    target.gender = null;
    target.llUpload = null;
    target.rlVideo = null;
    target.videoUpload = null;
    target.ivPhone = null;
    target.telephonePromat = null;
    target.nicknamePrompt = null;
    target.ivVideoFrame = null;
    target.rlNickname = null;
    target.rlAge = null;
  }
}
