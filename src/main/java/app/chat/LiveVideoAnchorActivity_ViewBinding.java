/*
 * Binds the view fields of a LiveVideoAnchorActivity by id and wires its clickable views and two
 * check boxes to the activity's handlers. Several ids share a handler: local_video_layout,
 * remote_video_layout and addview_container all call switchVideo with the tapped view;
 * switch_camera_img and btn_user_switch_camera both call switchCamera; keyboard_img and
 * my_avatar_img both call openKeyBoard; iv_arrow and tv_arrow_tips both call playGame; close_img
 * and hang_up_cb_hint both call leaveRoom. Each view given a listener is also kept in a field
 * here, and unbind first nulls the activity's fields, then detaches each kept listener.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbetor.ie.R;
import com.opensource.svgaplayer.SVGAImageView;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.GiftImageView;
import app.dialog.GiftItemView;
import app.dialog.LiveMessageListView;
import app.dialog.TimeRemainProgressBar;

public class LiveVideoAnchorActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private LiveVideoAnchorActivity target;

  /**
   * Each view field below keeps one view that gets a listener in the constructor, 24 in all, so
   * unbind can detach it later.
   */
  private View viewLocalVideoLayout;

  private View viewRemoteVideoLayout;

  /**
   * Holds a check box, so unbind clears its checked-change listener rather than a click listener.
   */
  private View viewUserCloseVideoCb;

  private View viewFollowBtn;

  private View viewCloseImg;

  private View viewSwitchCameraImg;

  private View viewSendGiftImg;

  private View viewKeyboardImg;

  private View viewMyAvatarImg;

  private View viewMeiyanImg;

  private View viewCloseHead;

  /**
   * The second check box; like the one above it is detached through CompoundButton in unbind.
   */
  private View viewCloseVideoCb;

  private View viewBuyWechat;

  private View viewFaceMoreImg;

  private View viewBtnUserSwitchCamera;

  private View viewBtnUserGiftSend;

  private View viewBtnUserMeiYan;

  private View viewAddviewContainer;

  private View viewChargeTv;

  private View viewIvArrow;

  private View viewTvArrowTips;

  private View viewTvCompeteGuard;

  private View viewIvOpenGuard;

  /**
   * hang_up_cb_hint has no field in the activity; this is the only reference kept to it, used to
   * detach its listener.
   */
  private View viewHangUpCbHint;

  /**
   * Must run on the main thread; target is final because every anonymous listener below captures
   * it.
   */
  @UiThread
  public LiveVideoAnchorActivity_ViewBinding(final LiveVideoAnchorActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a handler: found without a type, cast to its field type when
    // a field exists, kept in its own field here, then given a listener.
    View view;
    // lvMessage and the gift views must be these exact custom classes at their ids, or the typed
    // lookup throws.
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", LiveMessageListView.class);
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", CircleImageView.class);
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftImageView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The description names both the field and the method, so the error for a missing id reports
    // both bindings.
    view = Utils.findRequiredView(source, R.id.local_video_layout, "field 'localWindowLayout' and method 'switchVideo'");
    target.localWindowLayout = Utils.castView(view, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
    viewLocalVideoLayout = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are re-enabled on the
    // main thread after the previous one, and that gate is shared by every such listener in the
    // app.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // switchVideo is the only handler here that receives the tapped view; the local layout,
        // the remote layout and addview_container all reach it with their own view.
        target.switchVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    viewRemoteVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    // cbUserLocalVideo gets a checked-change listener, not a click listener, so muteVideo runs on
    // every change of its checked state, including one made from code with setChecked.
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    viewUserCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both the button and its new checked state are forwarded; the button is what tells this
        // call apart from the one made by close_video_cb.
        target.muteVideo(p0, p1);
      }
    });
    // pbChangeProgress is found at user_close_video_cb_hint, so that id must hold a ProgressBar in
    // the layout.
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    // follow_btn must be an ImageView, the type declared for tvFollow.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    viewFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAttention();
      }
    });
    // close_img and hang_up_cb_hint both end the room through leaveRoom.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
    // switch_camera_img and btn_user_switch_camera both call switchCamera, so either view switches
    // the camera.
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    viewSwitchCameraImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // send_gift_img calls sendGift directly, without the showLocalVideo step used by
    // btn_user_gift_send.
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    viewSendGiftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    viewKeyboardImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // my_avatar_img opens the keyboard too, the same as keyboard_img.
    view = Utils.findRequiredView(source, R.id.my_avatar_img, "field 'imgMyAvatar' and method 'openKeyBoard'");
    target.imgMyAvatar = Utils.castView(view, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    viewMyAvatarImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // The views from here to rl_btn_contain are fields only, with no handler; rlBtnContain is
    // typed as a LinearLayout despite its prefix.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.rlSmallVague = Utils.findRequiredViewAsType(source, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", LinearLayout.class);
    // meiyan_img calls addMeiyan, a different handler from the one wired to btn_user_mei_yan.
    view = Utils.findRequiredView(source, R.id.meiyan_img, "field 'imgMeiyan' and method 'addMeiyan'");
    target.imgMeiyan = Utils.castView(view, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    viewMeiyanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    // close_head calls onHeadClick, which takes no arguments.
    view = Utils.findRequiredView(source, R.id.close_head, "field 'closeHead' and method 'onHeadClick'");
    target.closeHead = Utils.castView(view, R.id.close_head, "field 'closeHead'", ImageView.class);
    viewCloseHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    // The remaining-time views are fields only; pbTimeRemain must be a TimeRemainProgressBar at
    // time_reamin_progress_bar, spelled as shown.
    target.imgVideoExpand = Utils.findRequiredViewAsType(source, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", TimeRemainProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    // cbLocalVideo also calls muteVideo with its own button and state, so the handler receives a
    // different first argument for each check box.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    viewCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    // buy_wechat calls recommendOrBuyWechat with no arguments.
    view = Utils.findRequiredView(source, R.id.buy_wechat, "field 'tvBuyWechat' and method 'recommendOrBuyWechat'");
    target.tvBuyWechat = Utils.castView(view, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    viewBuyWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendOrBuyWechat();
      }
    });
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    // face_more_img calls playMoreStatus, while btn_user_mei_yan calls playUserMoreStatus.
    view = Utils.findRequiredView(source, R.id.face_more_img, "field 'ivFaceMore' and method 'playMoreStatus'");
    target.ivFaceMore = Utils.castView(view, R.id.face_more_img, "field 'ivFaceMore'", ImageView.class);
    viewFaceMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMoreStatus();
      }
    });
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera' and method 'switchCamera'");
    target.btnUserSwitchCamera = Utils.castView(view, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera'", ImageView.class);
    viewBtnUserSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // The description lists both methods because this one view drives two handlers.
    view = Utils.findRequiredView(source, R.id.btn_user_gift_send, "field 'btn_user_gift_send', method 'showLocalVideo', and method 'sendGift'");
    target.btn_user_gift_send = Utils.castView(view, R.id.btn_user_gift_send, "field 'btn_user_gift_send'", ImageView.class);
    viewBtnUserGiftSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showLocalVideo runs before sendGift, both inside a single debounced click, so a second
        // tap in the same window runs neither.
        target.showLocalVideo();
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_mei_yan, "field 'btnUserMeiYan' and method 'playUserMoreStatus'");
    target.btnUserMeiYan = Utils.castView(view, R.id.btn_user_mei_yan, "field 'btnUserMeiYan'", ImageView.class);
    viewBtnUserMeiYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playUserMoreStatus();
      }
    });
    // addview_container is the third view sending its own view to switchVideo.
    view = Utils.findRequiredView(source, R.id.addview_container, "field 'mAddViewContainer' and method 'switchVideo'");
    target.mAddViewContainer = Utils.castView(view, R.id.addview_container, "field 'mAddViewContainer'", RelativeLayout.class);
    viewAddviewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    // btnTest and btnAddView are bound as fields only, with no handler; btnAddView must be a
    // Button.
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", ImageView.class);
    target.btnAddView = Utils.findRequiredViewAsType(source, R.id.btn_add_view, "field 'btnAddView'", Button.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    // charge_tv calls toCharge with no arguments.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewChargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    // img_svga must be an SVGAImageView at its id; img_gif is a plain ImageView.
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    // iv_arrow and tv_arrow_tips both call playGame, so a tap on either starts the same handler.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'playGame'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    viewIvArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrow_tips, "field 'tvArrowTips' and method 'playGame'");
    target.tvArrowTips = Utils.castView(view, R.id.tv_arrow_tips, "field 'tvArrowTips'", TextView.class);
    viewTvArrowTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    // mRecyclerGuard and currentGuardHead are fields only, with no handler.
    target.mRecyclerGuard = Utils.findRequiredViewAsType(source, R.id.rv_guard_recycler, "field 'mRecyclerGuard'", RecyclerView.class);
    // tv_compete_guard calls setCompeteGuard and iv_open_guard calls setOpenGuard; both take no
    // arguments.
    view = Utils.findRequiredView(source, R.id.tv_compete_guard, "field 'tvCompeteGuard' and method 'setCompeteGuard'");
    target.tvCompeteGuard = Utils.castView(view, R.id.tv_compete_guard, "field 'tvCompeteGuard'", TextView.class);
    viewTvCompeteGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCompeteGuard();
      }
    });
    target.currentGuardHead = Utils.findRequiredViewAsType(source, R.id.current_guard_head_img, "field 'currentGuardHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_open_guard, "field 'ivOpenGuard' and method 'setOpenGuard'");
    target.ivOpenGuard = Utils.castView(view, R.id.iv_open_guard, "field 'ivOpenGuard'", ImageView.class);
    viewIvOpenGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenGuard();
      }
    });
    // Only a method is bound here: the view gets a listener but is stored in no activity field, so
    // no type is checked at this id.
    view = Utils.findRequiredView(source, R.id.hang_up_cb_hint, "method 'leaveRoom'");
    viewHangUpCbHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
  }

  /**
   * Call at most once; a subclass that overrides it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveVideoAnchorActivity target = this.target;
    // A repeated unbind throws here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding drops its own reference first, so after unbind it no longer holds the activity.
    this.target = null;

    // Nulls each activity field the constructor set; hang_up_cb_hint is absent because it never
    // had one.
    target.lvMessage = null;
    target.countDwonAvatarImg = null;
    target.rlCountDownLayout = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.drawerLayout = null;
    target.localWindowLayout = null;
    target.remoteWindowLayout = null;
    target.rlLocalVideoShrink = null;
    target.cbUserLocalVideo = null;
    target.pbChangeProgress = null;
    target.tvFollow = null;
    target.imgClose = null;
    target.imgSwitchCamera = null;
    target.imgSendGift = null;
    target.imgKeyBoard = null;
    target.imgMyAvatar = null;
    target.llBottom = null;
    target.rlSmallVague = null;
    target.rlSideSlip = null;
    target.tvNickName = null;
    target.tvTotalTime = null;
    target.tvId = null;
    target.imgHead = null;
    target.rlBtnContain = null;
    target.imgMeiyan = null;
    target.closeHead = null;
    target.imgVideoExpand = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.tvGoldLackTips = null;
    target.rlTimeRemain = null;
    target.cbLocalVideo = null;
    target.tvBuyWechat = null;
    target.rlCloseLocakVideo = null;
    target.rlLocalVideoMask = null;
    target.ivFaceMore = null;
    target.ivUserStatus = null;
    target.btnUserSwitchCamera = null;
    target.btn_user_gift_send = null;
    target.btnUserMeiYan = null;
    target.mAddViewContainer = null;
    target.btnTest = null;
    target.btnAddView = null;
    target.layoutBottomRight = null;
    target.tvCharge = null;
    target.img_svga = null;
    target.img_gif = null;
    target.ivArrow = null;
    target.tvArrowTips = null;
    target.mRecyclerGuard = null;
    target.tvCompeteGuard = null;
    target.currentGuardHead = null;
    target.ivOpenGuard = null;

    // Listener removal follows the field nulling and uses the views kept in this object, which
    // stay reachable after the activity's fields are gone.
    viewLocalVideoLayout.setOnClickListener(null);
    viewLocalVideoLayout = null;
    viewRemoteVideoLayout.setOnClickListener(null);
    viewRemoteVideoLayout = null;
    ((CompoundButton) viewUserCloseVideoCb).setOnCheckedChangeListener(null);
    viewUserCloseVideoCb = null;
    viewFollowBtn.setOnClickListener(null);
    viewFollowBtn = null;
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewSwitchCameraImg.setOnClickListener(null);
    viewSwitchCameraImg = null;
    viewSendGiftImg.setOnClickListener(null);
    viewSendGiftImg = null;
    viewKeyboardImg.setOnClickListener(null);
    viewKeyboardImg = null;
    viewMyAvatarImg.setOnClickListener(null);
    viewMyAvatarImg = null;
    viewMeiyanImg.setOnClickListener(null);
    viewMeiyanImg = null;
    viewCloseHead.setOnClickListener(null);
    viewCloseHead = null;
    ((CompoundButton) viewCloseVideoCb).setOnCheckedChangeListener(null);
    viewCloseVideoCb = null;
    viewBuyWechat.setOnClickListener(null);
    viewBuyWechat = null;
    viewFaceMoreImg.setOnClickListener(null);
    viewFaceMoreImg = null;
    viewBtnUserSwitchCamera.setOnClickListener(null);
    viewBtnUserSwitchCamera = null;
    // Removing this one listener detaches both handlers, since showLocalVideo and sendGift share a
    // single listener on that view.
    viewBtnUserGiftSend.setOnClickListener(null);
    viewBtnUserGiftSend = null;
    viewBtnUserMeiYan.setOnClickListener(null);
    viewBtnUserMeiYan = null;
    viewAddviewContainer.setOnClickListener(null);
    viewAddviewContainer = null;
    viewChargeTv.setOnClickListener(null);
    viewChargeTv = null;
    viewIvArrow.setOnClickListener(null);
    viewIvArrow = null;
    viewTvArrowTips.setOnClickListener(null);
    viewTvArrowTips = null;
    viewTvCompeteGuard.setOnClickListener(null);
    viewTvCompeteGuard = null;
    viewIvOpenGuard.setOnClickListener(null);
    viewIvOpenGuard = null;
    // The hang-up view is reached only through this kept reference, since the activity holds no
    // field for it.
    viewHangUpCbHint.setOnClickListener(null);
    viewHangUpCbHint = null;
  }
}
