/*
 * Wires the views of a MineFragment layout into the fragment's fields and later releases them. The
 * constructor looks up each view in the given root by resource id, casts it to the field's type
 * and assigns it straight into the fragment, so those fields must be non-private and of the listed
 * types. unbind reverses this by dropping the fragment reference and setting each of those fields
 * back to null. It may run only once per binding, and the fragment's view fields hold views only
 * between the two calls.
 */
package com.norbetor.ie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import app.dialog.ChildRectScrollView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * As an Unbinder, its unbind method is the only place where the fields set in the constructor are
 * cleared again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound and is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Must run on the main thread, as the annotation states. source is the root view inflated for
   * the fragment, and every id below must exist in it.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup uses Butterknife's required-view helper. If the id is absent from source or the
    // view is not of the given class, it throws IllegalStateException with the quoted field text
    // in the message. A layout change that removes or retypes one of these views therefore fails
    // here at binding time rather than later.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.vipFlagImg = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'vipFlagImg'", ImageView.class);
    target.vipFlagImg2 = Utils.findRequiredViewAsType(source, R.id.vip_flag_img2, "field 'vipFlagImg2'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.ivRedact = Utils.findRequiredViewAsType(source, R.id.iv_redact, "field 'ivRedact'", ImageView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    // The views under scroll_view and refreshLayout must be, or extend, ChildRectScrollView and
    // SmartRefreshLayout; a plain ScrollView would fail the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ChildRectScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_open_vip = Utils.findRequiredViewAsType(source, R.id.img_open_vip, "field 'img_open_vip'", ImageView.class);
    target.img_redact_tip = Utils.findRequiredViewAsType(source, R.id.img_redact_tip, "field 'img_redact_tip'", ImageView.class);
    target.rl_mine_look_me = Utils.findRequiredViewAsType(source, R.id.rl_mine_look_me, "field 'rl_mine_look_me'", RelativeLayout.class);
    target.tv_mine_look_num = Utils.findRequiredViewAsType(source, R.id.tv_mine_look_num, "field 'tv_mine_look_num'", TextView.class);
    target.rl_mine_friend = Utils.findRequiredViewAsType(source, R.id.rl_mine_friend, "field 'rl_mine_friend'", RelativeLayout.class);
    target.tv_mine_friend = Utils.findRequiredViewAsType(source, R.id.tv_mine_friend, "field 'tv_mine_friend'", TextView.class);
    target.tv_mine_make_money = Utils.findRequiredViewAsType(source, R.id.tv_mine_make_money, "field 'tv_mine_make_money'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.tv_mine_sign_in_count = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign_in_count, "field 'tv_mine_sign_in_count'", TextView.class);
    target.tv_sign_in = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tv_sign_in'", TextView.class);
    target.rl_mine_coupons = Utils.findRequiredViewAsType(source, R.id.rl_mine_coupons, "field 'rl_mine_coupons'", RelativeLayout.class);
    target.tv_coupons_count = Utils.findRequiredViewAsType(source, R.id.tv_coupons_count, "field 'tv_coupons_count'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rl_mine_level = Utils.findRequiredViewAsType(source, R.id.rl_mine_level, "field 'rl_mine_level'", RelativeLayout.class);
    target.rl_mine_account_details = Utils.findRequiredViewAsType(source, R.id.rl_mine_account_details, "field 'rl_mine_account_details'", RelativeLayout.class);
    target.rl_mine_video_record = Utils.findRequiredViewAsType(source, R.id.rl_mine_video_record, "field 'rl_mine_video_record'", RelativeLayout.class);
    target.rl_mine_no_disturb = Utils.findRequiredViewAsType(source, R.id.rl_mine_no_disturb, "field 'rl_mine_no_disturb'", RelativeLayout.class);
    target.rl_mine_setting = Utils.findRequiredViewAsType(source, R.id.rl_mine_setting, "field 'rl_mine_setting'", RelativeLayout.class);
    target.rcy_signin = Utils.findRequiredViewAsType(source, R.id.rcy_signin, "field 'rcy_signin'", RecyclerView.class);
    target.img_seen_my_avatar = Utils.findRequiredViewAsType(source, R.id.img_seen_my_avatar, "field 'img_seen_my_avatar'", CircleImageView.class);
    target.img_charge_tip = Utils.findRequiredViewAsType(source, R.id.img_charge_tip, "field 'img_charge_tip'", ImageView.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", Switch.class);
    target.lnlySign = Utils.findRequiredViewAsType(source, R.id.lnly_sign, "field 'lnlySign'", LinearLayout.class);
    target.lnlyFreeCoupons = Utils.findRequiredViewAsType(source, R.id.lnly_free_coupons, "field 'lnlyFreeCoupons'", LinearLayout.class);
    target.lnlyAccountDetails = Utils.findRequiredViewAsType(source, R.id.lnly_account_details, "field 'lnlyAccountDetails'", LinearLayout.class);
    target.lnlyIncome = Utils.findRequiredViewAsType(source, R.id.lnly_income, "field 'lnlyIncome'", LinearLayout.class);
    target.lnlyMoment = Utils.findRequiredViewAsType(source, R.id.lnly_moment, "field 'lnlyMoment'", LinearLayout.class);
    target.lnlyAnchorStatus = Utils.findRequiredViewAsType(source, R.id.lnly_anchor_status, "field 'lnlyAnchorStatus'", LinearLayout.class);
    target.lnlyVideoRecord = Utils.findRequiredViewAsType(source, R.id.lnly_video_record, "field 'lnlyVideoRecord'", LinearLayout.class);
    target.lnlyWx = Utils.findRequiredViewAsType(source, R.id.lnly_wx, "field 'lnlyWx'", LinearLayout.class);
    // Here the field name does not follow the id: online_status_tv is bound to tvOnlineStatus, so
    // searching by either name alone misses the pair.
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.online_status_tv, "field 'tvOnlineStatus'", TextView.class);
    target.rl_mine_task = Utils.findRequiredViewAsType(source, R.id.rl_mine_task, "field 'rl_mine_task'", RelativeLayout.class);
    target.rl_mine_task2 = Utils.findRequiredViewAsType(source, R.id.rl_mine_task2, "field 'rl_mine_task2'", RelativeLayout.class);
    target.rl_mine_auth = Utils.findRequiredViewAsType(source, R.id.rl_mine_auth, "field 'rl_mine_auth'", RelativeLayout.class);
    // Likewise rl_mine_face feeds rl_mine_setBeauty, and rl_mine_ranking_list feeds
    // rl_mine_rankingList; renaming the id or the field must keep these pairs together.
    target.rl_mine_setBeauty = Utils.findRequiredViewAsType(source, R.id.rl_mine_face, "field 'rl_mine_setBeauty'", RelativeLayout.class);
    target.rl_mine_rankingList = Utils.findRequiredViewAsType(source, R.id.rl_mine_ranking_list, "field 'rl_mine_rankingList'", RelativeLayout.class);
    target.rl_mine_quote = Utils.findRequiredViewAsType(source, R.id.rl_mine_quote, "field 'rl_mine_quote'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Reads the field once into a local so the check and the clearing below act on the same
    // fragment. A second unbind finds null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before touching the fragment, so after this call it
    // keeps no link to the fragment or its views.
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order, so the fragment holds no
    // views after its view is gone, and fragment code that reads these fields afterwards sees
    // null. Any new binding in the constructor needs a matching line here.
    target.headImg = null;
    target.vipFlagImg = null;
    target.vipFlagImg2 = null;
    target.nickNameTv = null;
    target.ivRedact = null;
    target.idTv = null;
    target.img_sex = null;
    target.tv_level = null;
    target.tv_age = null;
    target.ll_sex_age = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.img_open_vip = null;
    target.img_redact_tip = null;
    target.rl_mine_look_me = null;
    target.tv_mine_look_num = null;
    target.rl_mine_friend = null;
    target.tv_mine_friend = null;
    target.tv_mine_make_money = null;
    target.tv_charge = null;
    target.tv_mine_sign_in_count = null;
    target.tv_sign_in = null;
    target.rl_mine_coupons = null;
    target.tv_coupons_count = null;
    target.marqueeView = null;
    target.rl_mine_level = null;
    target.rl_mine_account_details = null;
    target.rl_mine_video_record = null;
    target.rl_mine_no_disturb = null;
    target.rl_mine_setting = null;
    target.rcy_signin = null;
    target.img_seen_my_avatar = null;
    target.img_charge_tip = null;
    target.switchOpen = null;
    target.lnlySign = null;
    target.lnlyFreeCoupons = null;
    target.lnlyAccountDetails = null;
    target.lnlyIncome = null;
    target.lnlyMoment = null;
    target.lnlyAnchorStatus = null;
    target.lnlyVideoRecord = null;
    target.lnlyWx = null;
    target.tvOnlineStatus = null;
    target.rl_mine_task = null;
    target.rl_mine_task2 = null;
    target.rl_mine_auth = null;
    target.rl_mine_setBeauty = null;
    target.rl_mine_rankingList = null;
    target.rl_mine_quote = null;
  }
}
