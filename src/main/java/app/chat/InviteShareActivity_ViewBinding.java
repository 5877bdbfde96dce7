/*
 * Binds each view field of an InviteShareActivity to the view with the matching id under a given
 * root, and clears those fields again on unbind. The constructor does every lookup at once, and a
 * lookup throws, with the quoted field description in its message, if the id is absent or the view
 * is of another type. No listeners are set here, so unbind has only fields to null and no views of
 * its own to keep.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import swb.ig.common.ad.TipTextView;

public class InviteShareActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and nulled by unbind, which is how a repeated
   * unbind is detected.
   */
  private InviteShareActivity target;

  /**
   * Must run on the main thread; source is the root searched for every id and target receives each
   * view found.
   */
  @UiThread
  public InviteShareActivity_ViewBinding(InviteShareActivity target, View source) {
    this.target = target;

    // Each line writes straight into a field of the activity, so those fields must be reachable
    // from this package and of a type the found view can be cast to.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.imgVTip = Utils.findRequiredViewAsType(source, R.id.imgV_tip, "field 'imgVTip'", ImageView.class);
    target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", RadioButton.class);
    target.rbNum = Utils.findRequiredViewAsType(source, R.id.rb_num, "field 'rbNum'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.iv_export = Utils.findRequiredViewAsType(source, R.id.iv_export, "field 'iv_export'", ImageView.class);
    target.iv_rules = Utils.findRequiredViewAsType(source, R.id.iv_rules, "field 'iv_rules'", ImageView.class);
    // rlQm is typed as a RecyclerView, so the view at rl_qm must be one or the typed lookup
    // throws.
    target.rlQm = Utils.findRequiredViewAsType(source, R.id.rl_qm, "field 'rlQm'", RecyclerView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.tvQmMoney = Utils.findRequiredViewAsType(source, R.id.tv_qm_money, "field 'tvQmMoney'", TextView.class);
    target.tvQmMoneyMsg = Utils.findRequiredViewAsType(source, R.id.tv_qm_money_msg, "field 'tvQmMoneyMsg'", TextView.class);
    // TipTextView fields need the layout to use that class at these ids; a plain TextView there
    // fails the type check.
    target.tvQmMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_qm_money_tip, "field 'tvQmMoneyTip'", TipTextView.class);
    target.llQmMoney = Utils.findRequiredViewAsType(source, R.id.ll_qm_money, "field 'llQmMoney'", LinearLayout.class);
    target.tvQmScale = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale, "field 'tvQmScale'", TextView.class);
    target.tvQmScaleMsg = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_msg, "field 'tvQmScaleMsg'", TextView.class);
    target.tvQmScaleTip = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_tip, "field 'tvQmScaleTip'", TipTextView.class);
    target.llQmScale = Utils.findRequiredViewAsType(source, R.id.ll_qm_scale, "field 'llQmScale'", LinearLayout.class);
    target.tvQmScaleMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_max, "field 'tvQmScaleMax'", TextView.class);
    target.tvQmScaleMsgMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_msg_max, "field 'tvQmScaleMsgMax'", TextView.class);
    target.tvQmScaleTipMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_tip_max, "field 'tvQmScaleTipMax'", TipTextView.class);
    target.rlQmTop = Utils.findRequiredViewAsType(source, R.id.rl_qm_top, "field 'rlQmTop'", RelativeLayout.class);
    target.tvQmGo = Utils.findRequiredViewAsType(source, R.id.tv_qm_go, "field 'tvQmGo'", TextView.class);
    target.rlQmBottom = Utils.findRequiredViewAsType(source, R.id.rl_qm_bottom, "field 'rlQmBottom'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.rllyDetailTop = Utils.findRequiredViewAsType(source, R.id.rlly_detail_top, "field 'rllyDetailTop'", RelativeLayout.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    // tvTop is looked up without a type, so it is held as a plain View and any kind of view may
    // sit at tv_top.
    target.tvTop = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    // The ids ll_my_muns, ll_nuns_today and the like are used exactly as spelled here, so layout
    // ids and these strings must change together.
    target.llMyMuns = Utils.findRequiredViewAsType(source, R.id.ll_my_muns, "field 'llMyMuns'", LinearLayout.class);
    target.tvMyNums = Utils.findRequiredViewAsType(source, R.id.tv_my_nums, "field 'tvMyNums'", TextView.class);
    target.llMyMoney = Utils.findRequiredViewAsType(source, R.id.ll_my_money, "field 'llMyMoney'", LinearLayout.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.tvMyMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_my_money_tip, "field 'tvMyMoneyTip'", TipTextView.class);
    target.lnlyMoney = Utils.findRequiredViewAsType(source, R.id.lnly_money, "field 'lnlyMoney'", LinearLayout.class);
    target.llNunsToday = Utils.findRequiredViewAsType(source, R.id.ll_nuns_today, "field 'llNunsToday'", LinearLayout.class);
    target.tvNumsToday = Utils.findRequiredViewAsType(source, R.id.tv_nums_today, "field 'tvNumsToday'", TextView.class);
    target.llNunsYesterday = Utils.findRequiredViewAsType(source, R.id.ll_nuns_yesterday, "field 'llNunsYesterday'", LinearLayout.class);
    target.llNunsSum = Utils.findRequiredViewAsType(source, R.id.ll_nuns_sum, "field 'llNunsSum'", LinearLayout.class);
    target.lnlyNums = Utils.findRequiredViewAsType(source, R.id.lnly_nums, "field 'lnlyNums'", LinearLayout.class);
    target.tvNumsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_nums_yesterday, "field 'tvNumsYesterday'", TextView.class);
    target.tvNumsSum = Utils.findRequiredViewAsType(source, R.id.tv_nums_sum, "field 'tvNumsSum'", TextView.class);
  }

  /**
   * Call at most once; a subclass that overrides it must call super so these fields are cleared
   * too.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteShareActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding drops its own reference first, so after unbind it no longer holds the activity.
    this.target = null;

    // Nulling every field the constructor set lets the activity drop its view references; any
    // later use of these fields inside the activity will hit null.
    target.backImg = null;
    target.imgVTip = null;
    target.rbMoney = null;
    target.rbNum = null;
    target.radioGroup = null;
    target.iv_export = null;
    target.iv_rules = null;
    target.rlQm = null;
    target.llTip = null;
    target.swipeLayout = null;
    target.tvQmMoney = null;
    target.tvQmMoneyMsg = null;
    target.tvQmMoneyTip = null;
    target.llQmMoney = null;
    target.tvQmScale = null;
    target.tvQmScaleMsg = null;
    target.tvQmScaleTip = null;
    target.llQmScale = null;
    target.tvQmScaleMax = null;
    target.tvQmScaleMsgMax = null;
    target.tvQmScaleTipMax = null;
    target.rlQmTop = null;
    target.tvQmGo = null;
    target.rlQmBottom = null;
    target.titleLayout = null;
    target.rllyDetailTop = null;
    target.tvEmptyTip = null;
    target.tvTop = null;
    target.llMyMuns = null;
    target.tvMyNums = null;
    target.llMyMoney = null;
    target.tvMyMoney = null;
    target.tvMyMoneyTip = null;
    target.lnlyMoney = null;
    target.llNunsToday = null;
    target.tvNumsToday = null;
    target.llNunsYesterday = null;
    target.llNunsSum = null;
    target.lnlyNums = null;
    target.tvNumsYesterday = null;
    target.tvNumsSum = null;
  }
}
