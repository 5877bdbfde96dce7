/*
 * Attaches VideoLiveActivity's view fields to the views in its layout and routes taps and check
 * changes to the activity's handler methods; unbind() undoes both. Several handlers are shared:
 * switchVideo, openKeyBoard, leaveRoom, addMeiyan, switchCamera, sendGift, playGame and muteVideo
 * each serve two or three views, so changing one of them changes every control wired to it. Each
 * view that gets a listener is also kept in a private view field, because unbind() has no other
 * way to reach the six views that have no activity field. The constructor runs once, on the UI
 * thread, after the layout is inflated, and unbind() runs once afterwards.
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
import android.widget.EditText;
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

public class VideoLiveActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind() clears it first; a null here means the bindings are
   * already gone.
   */
  private VideoLiveActivity target;

  /**
   * There is one private field for each view that gets a listener, 29 in all. They let unbind()
   * detach listeners without looking the views up again in the layout.
   */
  private View viewUserMuteVideoCb;

  private View viewRemoteVideoLayout;

  private View viewLocalVideoLayout;

  private View viewChargeTv;

  private View viewImgFirstRecharge;

  private View viewCloseVideoCb;

  private View viewUserCloseVideoCb;

  private View viewKeyboardImg;

  private View viewCloseImg;

  private View viewMeiyanImg;

  private View viewFaceMoreImg;

  private View viewBtnUserMeiYan;

  private View viewBtnUserSwitchCamera;

  private View viewSendGiftImg;

  private View viewExpandImg;

  private View viewSwitchCameraImg;

  private View viewHeadImg;

  private View viewIvOpenGuard;

  private View viewTvCompeteGuard;

  private View viewFollowBtn;

  private View viewTvEdit;

  private View viewRllyWeixin;

  private View viewRlSmallVague;

  private View viewBtnUserFaceMore;

  private View viewPlayGameImg;

  private View viewBtnUserPlayGame;

  private View viewBtnUserGift;

  private View viewBtnUserText;

  private View viewBtnUserClose;

  @UiThread
  public VideoLiveActivity_ViewBinding(final VideoLiveActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the handler, so an error for this id says which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.user_mute_video_cb, "field 'cbUserMuteVideo' and method 'doMute'");
    target.cbUserMuteVideo = Utils.castView(view, R.id.user_mute_video_cb, "field 'cbUserMuteVideo'", CheckBox.class);
    viewUserMuteVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.doMute(p0, p1);
      }
    });
    target.btnAddView = Utils.findRequiredViewAsType(source, R.id.btn_add_view, "field 'btnAddView'", Button.class);
    // remote_video_layout, local_video_layout and rl_small_vague all call switchVideo with the
    // tapped view as p0, and that argument is the only way switchVideo can tell them apart.
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    viewRemoteVideoLayout = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too closely. Its flag
    // is shared by all such listeners, so a tap on a second bound view right after the first is
    // dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_video_layout, "field 'localWindowLayout' and method 'switchVideo'");
    target.localWindowLayout = Utils.castView(view, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
    viewLocalVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener, so unbind() only nulls their
    // activity fields.
    target.closeHead = Utils.findRequiredViewAsType(source, R.id.close_head, "field 'closeHead'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    // The lookup asks for TimeRemainProgressBar, so the view with id time_reamin_progress_bar must
    // stay that class in the layout or binding throws.
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", TimeRemainProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    target.llGoldLackTips = Utils.findRequiredViewAsType(source, R.id.ll_gold_lack_tips, "field 'llGoldLackTips'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    // charge_tv runs toCharge and img_first_recharge runs firstRecharge; these are separate
    // handlers, and neither receives the tapped view.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewChargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    // lvMessage is typed LiveMessageListView, so message_rv must be that custom view in the
    // layout.
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", LiveMessageListView.class);
    view = Utils.findRequiredView(source, R.id.img_first_recharge, "field 'img_first_recharge' and method 'firstRecharge'");
    target.img_first_recharge = Utils.castView(view, R.id.img_first_recharge, "field 'img_first_recharge'", ImageView.class);
    viewImgFirstRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstRecharge();
      }
    });
    target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'llInputLayout'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edt, "field 'edtInput'", EditText.class);
    // pbChangeProgress is read from id user_close_video_cb_hint as a ProgressBar; renaming that id
    // or changing its class breaks this lookup.
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    // close_video_cb and user_close_video_cb both call muteVideo with the toggled button and its
    // new checked state, so muteVideo tells them apart by p0.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    viewCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    viewUserCloseVideoCb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    // openKeyBoard is reached from three views: keyboard_img here, tv_edit and btn_user_text
    // further down.
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    viewKeyboardImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // leaveRoom is reached from close_img here and from btn_user_close at the end. Both go through
    // the shared debounce, so a quick double tap calls it once.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
    // addMeiyan has two entry points, meiyan_img and btn_user_mei_yan, and receives no view, so
    // the handler cannot tell which one was tapped.
    view = Utils.findRequiredView(source, R.id.meiyan_img, "field 'imgMeiyan' and method 'addMeiyan'");
    target.imgMeiyan = Utils.castView(view, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    viewMeiyanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    // ivFaceMore runs playMoreStatus, while btn_user_face_more further down runs
    // playUserMoreStatus, a different method.
    view = Utils.findRequiredView(source, R.id.face_more_img, "field 'ivFaceMore' and method 'playMoreStatus'");
    target.ivFaceMore = Utils.castView(view, R.id.face_more_img, "field 'ivFaceMore'", ImageView.class);
    viewFaceMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMoreStatus();
      }
    });
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_mei_yan, "field 'btnUserMeiYan' and method 'addMeiyan'");
    target.btnUserMeiYan = Utils.castView(view, R.id.btn_user_mei_yan, "field 'btnUserMeiYan'", ImageView.class);
    viewBtnUserMeiYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    // switchCamera is wired to btn_user_switch_camera and to switch_camera_img, both without an
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera' and method 'switchCamera'");
    target.btnUserSwitchCamera = Utils.castView(view, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera'", ImageView.class);
    viewBtnUserSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // img_svga must be an SVGAImageView, while img_gif is a plain ImageView; both only get fields.
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    // sendGift is reached from send_gift_img here and from btn_user_gift further down.
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    viewSendGiftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    // The view with id count_down_avatar_img must be a CircleImageView for this lookup to succeed.
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    viewExpandImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocalVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    viewSwitchCameraImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // Taps on head_img go to onHeadClick, which no other view calls.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftImageView.class);
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    // iv_open_guard runs setOpenGuard, and tv_compete_guard below runs setCompeteGuard; each
    // handler has a single entry point.
    view = Utils.findRequiredView(source, R.id.iv_open_guard, "field 'ivOpenGuard' and method 'setOpenGuard'");
    target.ivOpenGuard = Utils.castView(view, R.id.iv_open_guard, "field 'ivOpenGuard'", ImageView.class);
    viewIvOpenGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenGuard();
      }
    });
    target.currentGuardHead = Utils.findRequiredViewAsType(source, R.id.current_guard_head_img, "field 'currentGuardHead'", ImageView.class);
    target.mRecyclerGuard = Utils.findRequiredViewAsType(source, R.id.rv_guard_recycler, "field 'mRecyclerGuard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_compete_guard, "field 'tvCompeteGuard' and method 'setCompeteGuard'");
    target.tvCompeteGuard = Utils.castView(view, R.id.tv_compete_guard, "field 'tvCompeteGuard'", TextView.class);
    viewTvCompeteGuard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCompeteGuard();
      }
    });
    // tvFollow is cast to ImageView, so follow_btn must be an ImageView in the layout even though
    // the field starts with tv.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    viewFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'openKeyBoard'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.mAddViewContainer = Utils.findRequiredViewAsType(source, R.id.addview_container, "field 'mAddViewContainer'", RelativeLayout.class);
    // rlly_weixin runs showWechat and must be a RelativeLayout in the layout.
    view = Utils.findRequiredView(source, R.id.rlly_weixin, "field 'rllyWeixin' and method 'showWechat'");
    target.rllyWeixin = Utils.castView(view, R.id.rlly_weixin, "field 'rllyWeixin'", RelativeLayout.class);
    viewRllyWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWechat();
      }
    });
    target.tvBuyWechat = Utils.findRequiredViewAsType(source, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    target.tv_close_camera_tips = Utils.findRequiredViewAsType(source, R.id.tv_close_camera_tips, "field 'tv_close_camera_tips'", TextView.class);
    // rl_small_vague is the third view that calls switchVideo with itself as the argument.
    view = Utils.findRequiredView(source, R.id.rl_small_vague, "field 'rlSmallVague' and method 'switchVideo'");
    target.rlSmallVague = Utils.castView(view, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    viewRlSmallVague = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    target.tvArrowTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_tips, "field 'tvArrowTips'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    target.tv_recharge_time = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tv_recharge_time'", TextView.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", RelativeLayout.class);
    target.btn_user_weixin_hide = Utils.findRequiredViewAsType(source, R.id.btn_user_weixin_hide, "field 'btn_user_weixin_hide'", ImageView.class);
    // From here on, each lookup binds only a method: the description names no field, no activity
    // field is set, and the private view field is the binding's only reference to the view.
    view = Utils.findRequiredView(source, R.id.btn_user_face_more, "method 'playUserMoreStatus'");
    viewBtnUserFaceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playUserMoreStatus();
      }
    });
    // play_game_img and btn_user_play_game both run playGame with no argument.
    view = Utils.findRequiredView(source, R.id.play_game_img, "method 'playGame'");
    viewPlayGameImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_play_game, "method 'playGame'");
    viewBtnUserPlayGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_gift, "method 'sendGift'");
    viewBtnUserGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_text, "method 'openKeyBoard'");
    viewBtnUserText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // btn_user_close is the last binding made and the second route to leaveRoom.
    view = Utils.findRequiredView(source, R.id.btn_user_close, "method 'leaveRoom'");
    viewBtnUserClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
  }

  /**
   * Clears each of the 64 activity fields the constructor set, in the same order, then detaches
   * the listener from each stored view. After that the views no longer reach the activity through
   * these listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoLiveActivity target = this.target;
    // A second unbind() throws here instead of calling setOnClickListener on view fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views stay in the layout; only the activity's references are dropped, so activity code
    // that reads one of these fields after unbind() gets null.
    target.cbUserMuteVideo = null;
    target.btnAddView = null;
    target.remoteWindowLayout = null;
    target.localWindowLayout = null;
    target.closeHead = null;
    target.llBottom = null;
    target.layoutBottomRight = null;
    target.tvId = null;
    target.tvNickName = null;
    target.rlTimeRemain = null;
    target.tvTotalTime = null;
    target.tvGoldLackTips = null;
    target.rlCountDownLayout = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.llGoldLackTips = null;
    target.tvCountdown = null;
    target.tvCharge = null;
    target.lvMessage = null;
    target.img_first_recharge = null;
    target.llInputLayout = null;
    target.edtInput = null;
    target.pbChangeProgress = null;
    target.cbLocalVideo = null;
    target.cbUserLocalVideo = null;
    target.imgKeyBoard = null;
    target.imgClose = null;
    target.imgMeiyan = null;
    target.ivFaceMore = null;
    target.imgMyAvatar = null;
    target.btnUserMeiYan = null;
    target.btnUserSwitchCamera = null;
    target.img_svga = null;
    target.img_gif = null;
    target.imgSendGift = null;
    target.countDwonAvatarImg = null;
    target.imgVideoExpand = null;
    target.imgSwitchCamera = null;
    target.imgHead = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.ivUserStatus = null;
    target.rlLocalVideoShrink = null;
    target.rlLocalVideoMask = null;
    target.ivOpenGuard = null;
    target.currentGuardHead = null;
    target.mRecyclerGuard = null;
    target.tvCompeteGuard = null;
    target.tvFollow = null;
    target.tvEdit = null;
    target.drawerLayout = null;
    target.rlSideSlip = null;
    target.mAddViewContainer = null;
    target.rllyWeixin = null;
    target.tvBuyWechat = null;
    target.rlCloseLocakVideo = null;
    target.tv_close_camera_tips = null;
    target.rlSmallVague = null;
    target.tvArrowTips = null;
    target.ivArrow = null;
    target.rl_recharge = null;
    target.tv_recharge_time = null;
    target.rlBtnContain = null;
    target.btn_user_weixin_hide = null;

    ((CompoundButton) viewUserMuteVideoCb).setOnCheckedChangeListener(null);
    viewUserMuteVideoCb = null;
    // Each click listener is cleared and its field nulled right after, in the same order the
    // constructor attached them.
    viewRemoteVideoLayout.setOnClickListener(null);
    viewRemoteVideoLayout = null;
    viewLocalVideoLayout.setOnClickListener(null);
    viewLocalVideoLayout = null;
    viewChargeTv.setOnClickListener(null);
    viewChargeTv = null;
    viewImgFirstRecharge.setOnClickListener(null);
    viewImgFirstRecharge = null;
    ((CompoundButton) viewCloseVideoCb).setOnCheckedChangeListener(null);
    viewCloseVideoCb = null;
    ((CompoundButton) viewUserCloseVideoCb).setOnCheckedChangeListener(null);
    viewUserCloseVideoCb = null;
    viewKeyboardImg.setOnClickListener(null);
    viewKeyboardImg = null;
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewMeiyanImg.setOnClickListener(null);
    viewMeiyanImg = null;
    viewFaceMoreImg.setOnClickListener(null);
    viewFaceMoreImg = null;
    viewBtnUserMeiYan.setOnClickListener(null);
    viewBtnUserMeiYan = null;
    viewBtnUserSwitchCamera.setOnClickListener(null);
    viewBtnUserSwitchCamera = null;
    viewSendGiftImg.setOnClickListener(null);
    viewSendGiftImg = null;
    viewExpandImg.setOnClickListener(null);
    viewExpandImg = null;
    viewSwitchCameraImg.setOnClickListener(null);
    viewSwitchCameraImg = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewIvOpenGuard.setOnClickListener(null);
    viewIvOpenGuard = null;
    viewTvCompeteGuard.setOnClickListener(null);
    viewTvCompeteGuard = null;
    viewFollowBtn.setOnClickListener(null);
    viewFollowBtn = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewRllyWeixin.setOnClickListener(null);
    viewRllyWeixin = null;
    viewRlSmallVague.setOnClickListener(null);
    viewRlSmallVague = null;
    // The six method-only views are released from here down, and they have no activity field to
    // null above.
    viewBtnUserFaceMore.setOnClickListener(null);
    viewBtnUserFaceMore = null;
    viewPlayGameImg.setOnClickListener(null);
    viewPlayGameImg = null;
    viewBtnUserPlayGame.setOnClickListener(null);
    viewBtnUserPlayGame = null;
    viewBtnUserGift.setOnClickListener(null);
    viewBtnUserGift = null;
    viewBtnUserText.setOnClickListener(null);
    viewBtnUserText = null;
    // Once this listener is cleared, the binding keeps neither a view nor the activity.
    viewBtnUserClose.setOnClickListener(null);
    viewBtnUserClose = null;
  }
}
