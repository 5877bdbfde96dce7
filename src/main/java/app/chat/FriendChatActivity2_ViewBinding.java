/*
 * Binds a FriendChatActivity2 layout to the activity's fields and wires three of its views to
 * click handlers; unbind reverses all of it. The constructor looks up each required id in source,
 * casts the view to the field's type and stores it on the target. Three views also get a
 * debouncing click listener and are kept in private fields so unbind can detach them later. The
 * constructor must run on the UI thread after the layout holding every id exists. unbind may run
 * only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dialog.GiftImageView;
import app.dialog.GiftItemView;
import app.dialog.GradeView;
import app.dialog.NoticeFlipperLayout;

public class FriendChatActivity2_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second unbind uses that null to fail fast.
   */
  private FriendChatActivity2 target;

  /**
   * The follow view is kept here, not only on the activity, so unbind can remove its listener
   * after the activity's field is cleared.
   */
  private View viewLlChatFollow;

  private View viewImgChatReport;

  private View viewCancelShowTipTv;

  /**
   * Every lookup is required: if an id is missing, or its view is not of the requested class,
   * Utils throws and uses the quoted description, such as "field 'ivAdd'", to name the member.
   */
  @UiThread
  public FriendChatActivity2_ViewBinding(final FriendChatActivity2 target, View source) {
    this.target = target;

    // Scratch variable reused for the three views that need both a field and a click listener.
    View view;
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.friendChatRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_rv, "field 'friendChatRv'", RecyclerView.class);
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    target.ivGift_ = Utils.findRequiredViewAsType(source, R.id.iv_gift_, "field 'ivGift_'", ImageView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftImageView.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeFlipperLayout.class);
    // Lookup and cast are split here because the same view also receives a listener. The
    // description names both the field and the method, so a failure message covers both uses.
    view = Utils.findRequiredView(source, R.id.ll_chat_follow, "field 'll_chat_follow' and method 'onVestClick'");
    target.ll_chat_follow = Utils.castView(view, R.id.ll_chat_follow, "field 'll_chat_follow'", LinearLayout.class);
    viewLlChatFollow = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a fast double tap reaches onVestClick once. The anonymous class captures the final target
    // parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVestClick(p0);
      }
    });
    // The report view shares onVestClick with the follow view. The clicked view is passed as p0,
    // so the activity can tell the two apart by id.
    view = Utils.findRequiredView(source, R.id.img_chat_report, "field 'img_chat_report' and method 'onVestClick'");
    target.img_chat_report = Utils.castView(view, R.id.img_chat_report, "field 'img_chat_report'", ImageView.class);
    viewImgChatReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVestClick(p0);
      }
    });
    target.messageCoinTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_coin_tips_layout, "field 'messageCoinTipsLayout'", RelativeLayout.class);
    target.tvMsgMorMalCoin = Utils.findRequiredViewAsType(source, R.id.normal_msg_coin_tv, "field 'tvMsgMorMalCoin'", TextView.class);
    target.tvMsgVipCoin = Utils.findRequiredViewAsType(source, R.id.vip_msg_coin_tv, "field 'tvMsgVipCoin'", TextView.class);
    // Unlike the other two handlers, cancelShowMsgCoinTips takes no view argument.
    view = Utils.findRequiredView(source, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips' and method 'cancelShowMsgCoinTips'");
    target.tvCancelShowTips = Utils.castView(view, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips'", TextView.class);
    viewCancelShowTipTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShowMsgCoinTips();
      }
    });
    target.tvAnchorType = Utils.findRequiredViewAsType(source, R.id.anchor_type_tv, "field 'tvAnchorType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatActivity2 target = this.target;
    // A second unbind fails here instead of nulling an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is nulled, so a nested or repeated unbind hits the
    // check above.
    this.target = null;

    target.ivAdd = null;
    target.etInputContent = null;
    target.ivSend = null;
    target.refreshLayout = null;
    target.friendChatRv = null;
    target.friendChatBottomRv = null;
    target.ivVoice = null;
    target.tvSendVoice = null;
    target.tvTitleName = null;
    target.ivBack = null;
    target.rlBottom = null;
    target.rlMiddle = null;
    target.giftItemView = null;
    target.ivGift_ = null;
    target.imgGift = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.ll = null;
    target.viewFlipperLayout = null;
    target.ll_chat_follow = null;
    target.img_chat_report = null;
    target.messageCoinTipsLayout = null;
    target.tvMsgMorMalCoin = null;
    target.tvMsgVipCoin = null;
    target.tvCancelShowTips = null;
    target.tvAnchorType = null;

    // Removing the listeners stops each view from keeping the activity alive through the anonymous
    // listener that captured target.
    viewLlChatFollow.setOnClickListener(null);
    viewLlChatFollow = null;
    viewImgChatReport.setOnClickListener(null);
    viewImgChatReport = null;
    viewCancelShowTipTv.setOnClickListener(null);
    viewCancelShowTipTv = null;
  }
}
