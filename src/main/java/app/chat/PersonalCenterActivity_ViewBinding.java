/*
 * Connects PersonalCenterActivity's view fields to the layout and routes fourteen clickable views
 * to fourteen no-argument handler methods, one per view, so no handler has to inspect which view
 * was tapped. The constructor finds each view by id and casts it to the field's declared class,
 * including Banner, SmartRefreshLayout, CircleImageView, TipTextView and LabelLayout. It also
 * keeps each clickable view in a private field. unbind clears the target, nulls the activity
 * fields it set and removes the fourteen listeners, and it may run only once.
 */
package app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.sns.R;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dialog.LabelLayout;
import swb.ig.common.ad.TipTextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Lookups go by integer id, so each reference must name the R class that defines that id. A plain
 * R resolves to com.common.sns.R through the import, and every other id here is written as
 * com.norbetor.ie.R.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to reject a second call.
   */
  private PersonalCenterActivity target;

  /**
   * The fourteen viewXxx fields keep the clickable views so unbind can detach their listeners. For
   * the last three they are the only reference, since those views have no activity field.
   */
  private View viewIvClosedBack;

  private View viewBackImg;

  private View viewMoreImg;

  private View viewTvTitleData;

  private View viewTvTitleMoments;

  private View viewTvTitlePhoto;

  private View viewTvTitleVideo;

  private View viewUserFollowBtn;

  private View viewVoiceSignaturePlayImg;

  private View viewImgPersonWx;

  private View viewImgPersonGitfs;

  private View viewExpectVideoCallTv;

  private View viewRightRl;

  private View viewHideInfoTipBtn;

  /**
   * Creates views' listeners and reads views, so it runs on the main thread. source must already
   * contain every id listed, or the first absent one throws.
   */
  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // An absent iv_closed_back throws with this description. Clicks on it call closeBack.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.iv_closed_back, "field 'iv_closed_back' and method 'closeBack'");
    target.iv_closed_back = Utils.castView(view, com.norbetor.ie.R.id.iv_closed_back, "field 'iv_closed_back'", ImageView.class);
    viewIvClosedBack = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching. This holds for all fourteen handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBack();
      }
    });
    // rvMomentPics and rvMoment are separate RecyclerViews, bound to rcy_moment_pics and
    // moment_rv.
    target.rvMomentPics = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rcy_moment_pics, "field 'rvMomentPics'", RecyclerView.class);
    target.rlly_moment_title = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rlly_moment_title, "field 'rlly_moment_title'", RelativeLayout.class);
    target.tv_moment_title = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_moment_title, "field 'tv_moment_title'", TextView.class);
    target.rl_closed = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_closed, "field 'rl_closed'", RelativeLayout.class);
    // rlTitle is bound to the id title_bar, so the field name and id differ here.
    target.rlTitle = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.title_bar, "field 'rlTitle'", RelativeLayout.class);
    target.imgAnchorOnlineStatus = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.anchor_online_status_img, "field 'imgAnchorOnlineStatus'", ImageView.class);
    // The back image gets both a field, imgBack, and a listener that calls back; closeBack above
    // belongs to a different view.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, com.norbetor.ie.R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.more_img, "field 'imgMore' and method 'more'");
    target.imgMore = Utils.castView(view, com.norbetor.ie.R.id.more_img, "field 'imgMore'", ImageView.class);
    viewMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.tvAnchorId = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.anchor_id_tv, "field 'tvAnchorId'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.head_img, "field 'ivHead'", CircleImageView.class);
    target.clData = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.cl_data, "field 'clData'", ConstraintLayout.class);
    target.mMediaBanner = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.banner_media, "field 'mMediaBanner'", Banner.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // scroll_view is resolved through com.common.sns.R via the import, not through
    // com.norbetor.ie.R like its neighbours.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rvMoment = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.moment_rv, "field 'rvMoment'", RecyclerView.class);
    target.llMoment = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.ll_moment, "field 'llMoment'", LinearLayout.class);
    // Each of the four title tabs is a TipTextView with its own handler: checkedData,
    // checkedMoment, checkedPhoto and checkedVideo.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.tv_title_data, "field 'tvTitleData' and method 'checkedData'");
    target.tvTitleData = Utils.castView(view, com.norbetor.ie.R.id.tv_title_data, "field 'tvTitleData'", TipTextView.class);
    viewTvTitleData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedData();
      }
    });
    // The field is tvTitleMoment while the id is tv_title_moments; the stored view is
    // viewTvTitleMoments.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.tv_title_moments, "field 'tvTitleMoment' and method 'checkedMoment'");
    target.tvTitleMoment = Utils.castView(view, com.norbetor.ie.R.id.tv_title_moments, "field 'tvTitleMoment'", TipTextView.class);
    viewTvTitleMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedMoment();
      }
    });
    // rlTitlePhoto2 and rlTitleVideo2 are LinearLayout, while rlTitlePhoto and rlTitleVideo below
    // are RelativeLayout. Each pair must keep its layout class for the casts to pass.
    target.rlTitlePhoto2 = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title_photo2, "field 'rlTitlePhoto2'", LinearLayout.class);
    target.rlTitleVideo2 = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title_video2, "field 'rlTitleVideo2'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.tv_title_photo, "field 'tvTitlePhoto' and method 'checkedPhoto'");
    target.tvTitlePhoto = Utils.castView(view, com.norbetor.ie.R.id.tv_title_photo, "field 'tvTitlePhoto'", TipTextView.class);
    viewTvTitlePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedPhoto();
      }
    });
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.tv_title_video, "field 'tvTitleVideo' and method 'checkedVideo'");
    target.tvTitleVideo = Utils.castView(view, com.norbetor.ie.R.id.tv_title_video, "field 'tvTitleVideo'", TipTextView.class);
    viewTvTitleVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedVideo();
      }
    });
    // These tab containers and their icons are bound for display only; clicks are taken by the
    // TipTextViews above.
    target.rlTitleData = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title_data, "field 'rlTitleData'", RelativeLayout.class);
    target.rlTitleMoment = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title_moments, "field 'rlTitleMoment'", RelativeLayout.class);
    target.rlTitlePhoto = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title_photo, "field 'rlTitlePhoto'", RelativeLayout.class);
    target.rlTitleVideo = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_title_video, "field 'rlTitleVideo'", RelativeLayout.class);
    target.ivTitleMoment = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.iv_title_moments, "field 'ivTitleMoment'", ImageView.class);
    target.ivTitleData = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.iv_title_data, "field 'ivTitleData'", ImageView.class);
    target.ivTitlePhoto = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.iv_title_photo, "field 'ivTitlePhoto'", ImageView.class);
    target.ivTitleVideo = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.iv_title_video, "field 'ivTitleVideo'", ImageView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.photo_rv, "field 'rvPhoto'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
    target.rlAnchorId = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.anchor_id_layout, "field 'rlAnchorId'", RelativeLayout.class);
    // Stored in userFollowBtn and given a listener, so the activity can both update this ImageView
    // and receive addOrCancelFollow calls.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.user_follow_btn, "field 'userFollowBtn' and method 'addOrCancelFollow'");
    target.userFollowBtn = Utils.castView(view, com.norbetor.ie.R.id.user_follow_btn, "field 'userFollowBtn'", ImageView.class);
    viewUserFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrCancelFollow();
      }
    });
    target.tvPhototips = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_photo_tips, "field 'tvPhototips'", TextView.class);
    target.llVoiceSignature = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.ll_voice_signature, "field 'llVoiceSignature'", LinearLayout.class);
    // Taps on this image call playVoiceSignature. The container and the seconds text are bound as
    // plain fields around it.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.voice_signature_play_img, "field 'imgVoiceSignaturePlay' and method 'playVoiceSignature'");
    target.imgVoiceSignaturePlay = Utils.castView(view, com.norbetor.ie.R.id.voice_signature_play_img, "field 'imgVoiceSignaturePlay'", ImageView.class);
    viewVoiceSignaturePlayImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceSignature();
      }
    });
    target.tvVoiceSignatureTime = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.voice_seconds_tv, "field 'tvVoiceSignatureTime'", TextView.class);
    target.hobbyLabel = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.hobby_label, "field 'hobbyLabel'", TextView.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_auth, "field 'tvAuth'", TextView.class);
    // llAuth and tvAuth are bound separately from tv_auth_body and tv_auth_name further down; all
    // four ids must exist.
    target.llAuth = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.tvNickNameTip = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_nick_name_tip, "field 'tvNickNameTip'", TextView.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_signature_tip, "field 'tvSignatureTip'", TextView.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    target.clInfoTip = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.cl_info_tip, "field 'clInfoTip'", LinearLayout.class);
    // circleIndicator is also resolved through com.common.sns.R.
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", LinearLayout.class);
    target.lnly_call_free = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.lnly_call_free, "field 'lnly_call_free'", LinearLayout.class);
    target.lnly_call_price = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.lnly_call_price, "field 'lnly_call_price'", LinearLayout.class);
    target.tv_call_free = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_call_free, "field 'tv_call_free'", TextView.class);
    target.tv_call_price = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_call_price, "field 'tv_call_price'", TextView.class);
    target.tv_hint_one = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_hint_one, "field 'tv_hint_one'", TextView.class);
    target.lnly_user_info = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.lnly_user_info, "field 'lnly_user_info'", LinearLayout.class);
    // img_person_wx and img_person_gitfs keep these spellings in the field, the id and the
    // description. Their handlers are checkOrCopyWechat and showGifts.
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.img_person_wx, "field 'img_person_wx' and method 'checkOrCopyWechat'");
    target.img_person_wx = Utils.castView(view, com.norbetor.ie.R.id.img_person_wx, "field 'img_person_wx'", ImageView.class);
    viewImgPersonWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrCopyWechat();
      }
    });
    view = Utils.findRequiredView(source, com.norbetor.ie.R.id.img_person_gitfs, "field 'img_person_gitfs' and method 'showGifts'");
    target.img_person_gitfs = Utils.castView(view, com.norbetor.ie.R.id.img_person_gitfs, "field 'img_person_gitfs'", ImageView.class);
    viewImgPersonGitfs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGifts();
      }
    });
    // From here to layout_label every binding is display-only, with no listener to detach later.
    target.tv_person_fans_num = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_person_fans_num, "field 'tv_person_fans_num'", TextView.class);
    target.tv_person_follow_num = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_person_follow_num, "field 'tv_person_follow_num'", TextView.class);
    target.tv_person_coin = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_person_coin, "field 'tv_person_coin'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.profession_tv, "field 'tvProfession'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.constellation_tv, "field 'tvConstellation'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.birthday_tv, "field 'tvBirthday'", TextView.class);
    target.voice_sign_center = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.voice_sign_center, "field 'voice_sign_center'", ImageView.class);
    target.tv_person_profession = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_person_profession, "field 'tv_person_profession'", TextView.class);
    target.tv_person_constellation = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_person_constellation, "field 'tv_person_constellation'", TextView.class);
    target.tv_person_hobby = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_person_hobby, "field 'tv_person_hobby'", TextView.class);
    target.tv_auth_body = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_auth_body, "field 'tv_auth_body'", TextView.class);
    target.tv_auth_name = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rl_person_call = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.rl_person_call, "field 'rl_person_call'", RelativeLayout.class);
    target.tv_level = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.signature_tv, "field 'tvSignature'", TextView.class);
    // LabelLayout comes from app.dialog, and the cast fails if the layout puts another class at
    // layout_label.
    target.layout_label = Utils.findRequiredViewAsType(source, com.norbetor.ie.R.id.layout_label, "field 'layout_label'", LabelLayout.class);
    // Listener only: no activity field is set and the description names just the method. The id
    // resolves through com.common.sns.R.
    view = Utils.findRequiredView(source, R.id.expect_video_call_tv, "method 'onVideoCallClick'");
    viewExpectVideoCallTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCallClick();
      }
    });
    // right_rl calls messageChat. Like the view above, it is reachable from this class only
    // through viewRightRl.
    view = Utils.findRequiredView(source, R.id.right_rl, "method 'messageChat'");
    viewRightRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageChat();
      }
    });
    // hide_info_tip_btn calls hideInfoTipView and, like the two before it, has no activity field.
    view = Utils.findRequiredView(source, R.id.hide_info_tip_btn, "method 'hideInfoTipView'");
    viewHideInfoTipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideInfoTipView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call is still rejected even if a later step throws.
    this.target = null;

    // Nulling these lets the views be released while the activity object is still referenced.
    // Handler code that runs after unbind finds these fields null.
    target.iv_closed_back = null;
    target.rvMomentPics = null;
    target.rlly_moment_title = null;
    target.tv_moment_title = null;
    target.rl_closed = null;
    target.rlTitle = null;
    target.imgAnchorOnlineStatus = null;
    target.imgBack = null;
    target.imgMore = null;
    target.tvAnchorId = null;
    target.ivHead = null;
    target.clData = null;
    target.mMediaBanner = null;
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.rvMoment = null;
    target.llMoment = null;
    target.tvTitleData = null;
    target.tvTitleMoment = null;
    target.rlTitlePhoto2 = null;
    target.rlTitleVideo2 = null;
    target.tvTitlePhoto = null;
    target.tvTitleVideo = null;
    target.rlTitleData = null;
    target.rlTitleMoment = null;
    target.rlTitlePhoto = null;
    target.rlTitleVideo = null;
    target.ivTitleMoment = null;
    target.ivTitleData = null;
    target.ivTitlePhoto = null;
    target.ivTitleVideo = null;
    target.rvPhoto = null;
    target.rvVideo = null;
    target.rlAnchorId = null;
    target.userFollowBtn = null;
    target.tvPhototips = null;
    target.llVoiceSignature = null;
    target.imgVoiceSignaturePlay = null;
    target.tvVoiceSignatureTime = null;
    target.hobbyLabel = null;
    target.hobbyTv = null;
    target.tvAuth = null;
    target.llAuth = null;
    target.llPhoto = null;
    target.llVideo = null;
    target.tvNickNameTip = null;
    target.tvLevelTip = null;
    target.tvSignatureTip = null;
    target.llAnchorTag = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.clInfoTip = null;
    target.circleIndicator = null;
    target.lnly_call_free = null;
    target.lnly_call_price = null;
    target.tv_call_free = null;
    target.tv_call_price = null;
    target.tv_hint_one = null;
    target.lnly_user_info = null;
    target.img_person_wx = null;
    target.img_person_gitfs = null;
    target.tv_person_fans_num = null;
    target.tv_person_follow_num = null;
    target.tv_person_coin = null;
    target.tvNickName = null;
    target.tvProfession = null;
    target.tvConstellation = null;
    target.tvBirthday = null;
    target.voice_sign_center = null;
    target.tv_person_profession = null;
    target.tv_person_constellation = null;
    target.tv_person_hobby = null;
    target.tv_auth_body = null;
    target.tv_auth_name = null;
    target.tv_address = null;
    target.rl_person_call = null;
    target.tv_level = null;
    target.tvSignature = null;
    target.layout_label = null;

    // Listeners come off through the stored views, including the three with no activity field, so
    // no click reaches the activity after unbind.
    viewIvClosedBack.setOnClickListener(null);
    viewIvClosedBack = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewMoreImg.setOnClickListener(null);
    viewMoreImg = null;
    viewTvTitleData.setOnClickListener(null);
    viewTvTitleData = null;
    viewTvTitleMoments.setOnClickListener(null);
    viewTvTitleMoments = null;
    viewTvTitlePhoto.setOnClickListener(null);
    viewTvTitlePhoto = null;
    viewTvTitleVideo.setOnClickListener(null);
    viewTvTitleVideo = null;
    viewUserFollowBtn.setOnClickListener(null);
    viewUserFollowBtn = null;
    viewVoiceSignaturePlayImg.setOnClickListener(null);
    viewVoiceSignaturePlayImg = null;
    viewImgPersonWx.setOnClickListener(null);
    viewImgPersonWx = null;
    viewImgPersonGitfs.setOnClickListener(null);
    viewImgPersonGitfs = null;
    // These last three views had no activity field to null above; clearing the listener and the
    // stored reference is their only cleanup.
    viewExpectVideoCallTv.setOnClickListener(null);
    viewExpectVideoCallTv = null;
    viewRightRl.setOnClickListener(null);
    viewRightRl = null;
    viewHideInfoTipBtn.setOnClickListener(null);
    viewHideInfoTipBtn = null;
  }
}
