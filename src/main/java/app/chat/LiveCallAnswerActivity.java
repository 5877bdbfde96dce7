package app.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.WindowUtils;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingWindowManager;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AttentionBean;
import com.norbetor.ie.bean.CallCancelBean;
import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.OpenCardBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.CallRingtoneUtils;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveCallAnswerActivity extends BaseActivity {
	public String CTAG = "LiveCallAnswerActivity0";
	@BindView(R.id.head_img)
	ImageView imgHead;

	@BindView(R.id.tv_level)
	TextView tv_level;

	@BindView(R.id.head_img_small)
	CircleImageView imgHeadSmall;

	@BindView(R.id.nick_name_tv)
	TextView tvNickName;

	@BindView(R.id.call_type_tv)
	TextView tvCallType;

	@BindView(R.id.tv_id)
	TextView tv_id;

	@BindView(R.id.tips_tv)
	TextView tipsTv;

	@BindView(R.id.lnly_call_free)
	LinearLayout lnly_call_free;

	@BindView(R.id.tv_free_text)
	TextView tv_free_text;

	@BindView(R.id.agree_tv)
	TextView tvAnswer;

	@BindView(R.id.refuse_tv)
	TextView tvRefuse;


	@BindView(R.id.img_call_tips)
	ImageView img_call_tips;


	@BindView(R.id.img_call_guide)
	ImageView img_call_guide;

	@BindView(R.id.img_call_video_minimize)
	ImageView img_call_video_minimize;

	@BindView(R.id.iv_follow)
	ImageView ivFollow;

	@BindView(R.id.iv_call_tip_safe)
	ImageView iv_call_tip_safe;

	@BindView(R.id.lnly_call_tag)
	LinearLayout llCallTag;
	@BindView(R.id.tv_accept_tag1)
	TextView tvAcceptTag1;
	@BindView(R.id.tv_accept_tag2)
	TextView tvAcceptTag2;

	@BindView(R.id.ll_anchor_tag) // 主播语音接待tag
	LinearLayout llAnchorTag;
	@BindView(R.id.tv_accept_divorce)
	TextView tvAcceptDivorce;
	@BindView(R.id.tv_accept_livetogether)
	TextView tvAcceptLivetogether;
	@BindView(R.id.tv_accept_engagement)
	TextView tvAcceptEngagement;

	private LiveCallBean liveCallBean;
	private String roomType;
	private String callId;
	private String applyWait;
	private String avatarUrl;
	private String peerUid;
	private String nickname;
	private String note;
	private String noteTag;

	private String coin;
	private String anchorUid;
	private String userUid;
	private CountDownTimer countDownTimer;
	private boolean refused;
	private String isSvip;
	private String isVip;
	private String userType;
	private String level;
	private String sex;

	private String openCamera;
	private boolean isFollowed;
	private PermissionUtils permissionUtils;

	@Override
	public void layoutBefore() {
		super.layoutBefore();
		WindowUtils.setupWindow(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CallRingtoneUtils.getInstance().playCallRingtone();
		permissionUtils=new PermissionUtils(this);
		permissionUtils.fixBugByChangePermissionInSettings(this,savedInstanceState);
		EventBus.getDefault().postSticky(new CloseActivityTag());
	}

	@Override
	protected void getBundleData() {
		super.getBundleData();
		// The launching intent must carry a LiveCallBean under "liveCallBean"; every field below
		// is read from it without a null check.
		liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        peerUid = liveCallBean.getFromUser().getUid();
		// The avatar always comes from the caller (fromUser), with a server-side resize query
		// appended that asks for a 150 px high image.
		avatarUrl = liveCallBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";

		isSvip = liveCallBean.getFromUser().getIs_svip();
		isVip = liveCallBean.getFromUser().getIs_vip();
		level = liveCallBean.getFromUser().getLevel();
		userType = liveCallBean.getFromUser().getUser_type();

		nickname = liveCallBean.getFromUser().getNickname();
		roomType = liveCallBean.getData().getRoomType();
		callId = liveCallBean.getData().getCallId();
		applyWait = liveCallBean.getData().getApplyWait();
		coin = liveCallBean.getData().getCoin();
		anchorUid = liveCallBean.getData().getAnchor_uid(); // 主播uid
		userUid = liveCallBean.getData().getUser_uid();
		note = liveCallBean.getData().getNote();
		noteTag = liveCallBean.getData().getNote_tag();

		// peerUid and sex always describe the other party. If the logged-in uid equals the
		// sender's, the peer is toUser; otherwise it is fromUser.
		if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
			sex = liveCallBean.getToUser().getSex();
            peerUid = liveCallBean.getToUser().getUid();
		} else {
			sex = liveCallBean.getFromUser().getSex();
            peerUid = liveCallBean.getFromUser().getUid();
		}
	}

	@Override
	public void initView() {
		super.initView();
		openCamera = PreferenceHelper.getInstance().getString("room_open_camera", "0");

		ImageLoader.with(this).load(avatarUrl).transform(new BitmapTransformation[]{new BlurTransformation(this, 1)}).crossFade(500).into(imgHead);
		ImageLoader.with(this).load(avatarUrl).crossFade(300).into(imgHeadSmall);

		loadFollowState(UserPrefs.getInstance().getString("user_uid", ""));

		if (!TextUtils.isEmpty(level)) {
			tv_level.setText(level);
			tv_level.setBackgroundResource(LevelUtils.getLevelImage(sex, level));
		}

		// Only the exact string "0" labels the call as video. Null or any other roomType shows the
		// voice label.
		if(String.valueOf(0).equals(roomType)){
			tvCallType.setText("视频通话");
		}else{
			tvCallType.setText("语音通话");
		}
		tvNickName.setText(nickname);

		if (!TextUtils.isEmpty(peerUid)) {
			tv_id.setText("ID:" + peerUid);
		}

		if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
			// The level badge is hidden only when the peer's sex is "2" and the stored local
			// gender is "1". The peer's getSex() must be non-null here.
			if (liveCallBean.getToUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
				tv_level.setVisibility(View.GONE);
			} else {
				tv_level.setVisibility(View.VISIBLE);
			}
		} else {
			if (liveCallBean.getFromUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
				tv_level.setVisibility(View.GONE);
			} else {
				tv_level.setVisibility(View.VISIBLE);
			}
		}

		// applyWait must parse as a whole number of seconds; for example "30" gives a 30000 ms
		// timer. When it expires, the call is refused exactly as if the user had tapped refuse.
		countDownTimer = new CountDownTimer(Integer.valueOf(applyWait) * 1000, 1000) {
			@Override
			public void onTick(long l) {
			}

			@Override
			public void onFinish() {
				refuse();
			}
		};
		countDownTimer.start();
		// A non-empty noteTag puts note in the free-call banner, shown only to non-anchors.
		// Without a noteTag, note goes to tipsTv with a trailing icon, again only for non-anchors.
		if (noteTag != null && !TextUtils.isEmpty(noteTag)) {
			if (!UserInfoUtils.getInstance().isAnchor()) {
				lnly_call_free.setVisibility(View.VISIBLE);
			} else {
				lnly_call_free.setVisibility(View.GONE);

			}
			tipsTv.setVisibility(View.GONE);
			tv_free_text.setText(note);
		} else {
			lnly_call_free.setVisibility(View.GONE);
			if (!UserInfoUtils.getInstance().isAnchor()) {
				tipsTv.setVisibility(View.VISIBLE);
				tipsTv.setText(note);
				Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_meidou_call_tip);
				assert drawable != null;
				// setCompoundDrawables needs explicit bounds; without them the drawable is drawn
				// at zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tipsTv.setCompoundDrawables(null, null, drawable, null);

				img_call_video_minimize.setVisibility(View.GONE);
				img_call_guide.setVisibility(View.GONE);
				iv_call_tip_safe.setVisibility(View.GONE);
			} else {
				tipsTv.setVisibility(View.GONE);

				img_call_video_minimize.setVisibility(View.GONE);
				img_call_guide.setVisibility(View.GONE);
				iv_call_tip_safe.setVisibility(View.GONE);
			}
		}
		if (PreferenceHelper.getInstance().getBoolean("call_guide", false)) {
			img_call_guide.setVisibility(View.GONE);
		}

		List<String> tags = liveCallBean.getData().getCall_tags();
		// At least two call_tags are needed, and only the first two are shown. With fewer than
		// two, the peer's profile tags are fetched instead, for anchors and non-anchors alike.
		if (tags!=null&&tags.size()>=2) {
			if (!UserInfoUtils.getInstance().isAnchor()) {
				llCallTag.setVisibility(View.VISIBLE);
				tvAcceptTag1.setText(tags.get(0));
				tvAcceptTag2.setText(tags.get(1));
			}else{
				llCallTag.setVisibility(View.GONE);
			}
		} else {
			llCallTag.setVisibility(View.GONE);
			loadAnchorTags(peerUid);
		}
		initAttentionState();
	}

	@Override
	public int initContentView() {
		return R.layout.live_answer_activity;
	}

	/**
	 * Shows img_call_tips only to a non-anchor whose recharge_total is missing, or is not above
	 * zero, and whose room_open_camera preference is not "1". Failures leave the view unchanged.
	 */
	private void loadFollowState(String userUid) {
		HashMap<String, String> params = new HashMap<>();
		params.put("to_uid", userUid);
		HttpCallback2 loadFollowState = new HttpCallback2() {
			@Override
			public void onSuccess(Object o) {
				JsonParser jsonParser = new JsonParser();
				Type objectType = new TypeToken<BaseBean<UserInfoBean>>() {
				}.getType();
				BaseBean<UserInfoBean> baseBean = jsonParser.parse((String) o, objectType);
				if ("0".equals(baseBean.getCode())) {
					UserInfoBean data = baseBean.getData();
					if (data.getRecharge_total() != null) {
						// recharge_total must be numeric text. "0" and negative values count the
						// same as a missing total.
						if (Double.parseDouble(data.getRecharge_total()) > 0) {
							img_call_tips.setVisibility(View.GONE);
						} else {
							if (!UserInfoUtils.getInstance().isAnchor()) {
								if (TextUtils.equals("1", openCamera)) {
									img_call_tips.setVisibility(View.GONE);
								} else {
									img_call_tips.setVisibility(View.VISIBLE);
								}

							} else {
								img_call_tips.setVisibility(View.GONE);

							}

						}
					} else {
						if (!UserInfoUtils.getInstance().isAnchor()) {
							if (TextUtils.equals("1", openCamera)) {
								img_call_tips.setVisibility(View.GONE);
							} else {
								img_call_tips.setVisibility(View.VISIBLE);
							}

						} else {
							img_call_tips.setVisibility(View.GONE);
						}

					}

				}
			}

			@Override
			public void onFail(Object o) {

			}
		};
		HttpClient2.getInstance().request(loadFollowState, "post", params, "api/User.Info/getInfo");
	}

	/**
	 * The tag row stays hidden only when all three profile fields are empty.
	 */
	private void loadAnchorTags(String userUid) {
		HashMap<String, String> params = new HashMap<>();
		params.put("to_uid", userUid);
		HttpCallback2 loadFollowState = new HttpCallback2() {
			@Override
			public void onSuccess(Object o) {
				JsonParser jsonParser = new JsonParser();
				Type objectType = new TypeToken<BaseBean<UserInfoBean>>() {
				}.getType();
				BaseBean<UserInfoBean> baseBean = jsonParser.parse((String) o, objectType);
				if ("0".equals(baseBean.getCode())) {
					UserInfoBean data = baseBean.getData();
					String dating = data.getDating();
					String premarital_cohabitation = data.getPremarital_cohabitation();
					String accept_appointment = data.getAccept_appointment();

					if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(premarital_cohabitation) && TextUtils.isEmpty(dating)) {
						llAnchorTag.setVisibility(View.GONE);
					} else {
						llAnchorTag.setVisibility(View.VISIBLE);
						// Each tag shows only on an exact text match. The row can therefore be
						// visible while all three tags are gone.
						tvAcceptEngagement.setVisibility("接受".equals(accept_appointment) ? View.VISIBLE : View.GONE);
						tvAcceptLivetogether.setVisibility("接受".equals(premarital_cohabitation) ? View.VISIBLE : View.GONE);
						tvAcceptDivorce.setVisibility("离异".equals(dating) ? View.VISIBLE : View.GONE);
					}
				}
			}

			@Override
			public void onFail(Object o) {

			}
		};
		HttpClient2.getInstance().request(loadFollowState, "post", params, "api/User.Info/getInfo");
	}

	/**
	 * 初始化关注状态
	 */
	public void initAttentionState() {
		HashMap<String, String> params = new HashMap<String, String>();
		// String.valueOf turns a null peerUid into the text "null".
		params.put("to_uid", String.valueOf(peerUid));
		HttpCallback2 callback = new HttpCallback2() {
			@Override
			public void onSuccess(Object result) {
				JsonParser jsonParser = new JsonParser();
				Type objectType = new TypeToken<BaseBean<OpenCardBean>>() {
				}.getType();
				BaseBean<OpenCardBean> baseBean = jsonParser.parse((String) result, objectType);
				if ("0".equals(baseBean.getCode())) {
					OpenCardBean openCardBean = baseBean.getData();
					// is_attention must be non-null. Only "1" counts as already following.
					if (openCardBean.getIs_attention().equals("1")) {
						ivFollow.setVisibility(View.GONE);
						isFollowed = true;
					} else {
						ivFollow.setVisibility(View.VISIBLE);
						isFollowed = false;
					}
				}
			}

			@Override
			public void onFail(Object error) {

			}
		};
		HttpClient2.getInstance().request(callback, "post", params, "groupchat/Room/openCard");
	}

	/**
	 * 关注
	 */
	private void addAttention() {
		HttpCallback2 callback = new HttpCallback2() {
			@Override
			public void onSuccess(Object result) {
				JsonParser jsonParser = new JsonParser();
				Type objectType = new TypeToken<BaseBean<AttentionBean>>() {
				}.getType();
				BaseBean<AttentionBean> baseBean = jsonParser.parse((String) result, objectType);


				if (baseBean.getCode().equals("0")) {
					ivFollow.setVisibility(View.GONE);
				} else {
					isFollowed = false;
				}
			}

			@Override
			public void onFail(Object error) {
				isFollowed = false;
			}

		};
		HttpClient2.getInstance().request(callback, "post", buildToUidParams(), "api/User.Attention/add");
	}

	private HashMap<String, String> buildToUidParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("to_uid", peerUid);
		return params;
	}

	/**
	 * Settings.canDrawOverlays exists from API 23. Tapping here also marks the guide as seen, so
	 * it is not shown on later calls.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@OnClick({R.id.img_call_video_minimize})
	public void minimize() {
		PreferenceHelper.getInstance().putBoolean("call_guide", true);
		img_call_guide.setVisibility(View.GONE);

		if (!Settings.canDrawOverlays(this)) {
			Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.setData(Uri.parse("package:" + getPackageName()));

			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(intent, 0);
		}
	}

	@OnClick({R.id.iv_follow})
	public void follow() {
		// isFollowed is set before the response arrives, so repeated taps send at most one
		// request at a time. The icon hides only when the server returns code "0".
		if (!isFollowed) {
			addAttention();
			isFollowed = true;
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			Settings.canDrawOverlays(this);
		}
	}

	@OnClick({R.id.img_call_guide})
	public void callGuide() {
		if (!PreferenceHelper.getInstance().getBoolean("call_guide", false)) {
			PreferenceHelper.getInstance().putBoolean("call_guide", true);
			img_call_guide.setVisibility(View.GONE);
		} else {
			img_call_guide.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.agree_tv})
	public void answer() {
		// The permission asked for follows the same rule as the label: "0" asks for video
		// permission, anything else asks for audio.
		if(String.valueOf(0).equals(roomType)){
			permissionUtils.applyVideoPermission(permissionCallback);
		}else{
			permissionUtils.applyAudioPermission(permissionCallback);
		}
	}
	private PermissionUtils.PermissionCallBack permissionCallback = new PermissionUtils
			.PermissionCallBack() {
		@Override
		public void success() {
			if (liveCallBean != null) {
				// The call kind picks the endpoint: "home.call" goes to homeAgree and "live.call"
				// goes to agree. Any other kind is reported as cancelled by the caller.
				if (liveCallBean.getLiveCall().equals("home.call")) {
					acceptHomeCall();
				} else if (liveCallBean.getLiveCall().equals("live.call")) {
					acceptCall();
				} else {
					Toast.makeText(LiveCallAnswerActivity.this,
							"对方已取消", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void fail() {

		}
	};

	private void acceptHomeCall() {
		showLoadingDialog();
		HttpCallback2 callback = new HttpCallback2() {
			@Override
			public void onSuccess(Object result) {
				hideLoadingDialog();
				JsonParser jsonParser = new JsonParser();
				BaseBean baseBean = jsonParser.parse((String) result, BaseBean.class);
				// On code "0", the string "close_activity" is handed to the default EventBus. On
				// any other code, the server's msg is shown.
				if ("0".equals(baseBean.getCode())) {
					countDownTimer.cancel();
					EventBus.getDefault().post("close_activity");
				} else {
					ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
				}
			}

			@Override
			public void onFail(Object error) {
				hideLoadingDialog();
				ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
			}
		};
		HttpClient2.getInstance().request(callback, "post", buildCallIdParams(), "api/Room.Live/homeAgree");
	}

	private void acceptCall() {
		showLoadingDialog();
		HttpCallback2 callback = new HttpCallback2() {
			@Override
			public void onSuccess(Object result) {
				hideLoadingDialog();
				JsonParser jsonParser = new JsonParser();
				BaseBean baseBean = jsonParser.parse((String) result, BaseBean.class);
				if ("0".equals(baseBean.getCode())) {
					countDownTimer.cancel();
					EventBus.getDefault().post("close_activity");
				} else {
					ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
				}
			}

			@Override
			public void onFail(Object error) {
				hideLoadingDialog();
				ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
			}
		};
		HttpClient2.getInstance().request(callback, "post", buildCallIdParams(), "api/Room.Live/agree");
	}

	@OnClick({R.id.refuse_tv})
	public void refuse() {
		// refused is set before the request so that cancel events arriving afterwards do not play
		// a second hang-up tone.
		refused = true;
		HttpCallback2 callback = new HttpCallback2() {
			@Override
			public void onSuccess(Object result) {
				// The activity closes only after a successful refuse request. The hang-up tone's
				// completion listener calls finish again once the tone ends.
				CallRingtoneUtils.getInstance().playHangUp(completionListener);
				finish();
			}

			@Override
			public void onFail(Object error) {
				refused = false;
				ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
			}
		};
		HttpClient2.getInstance().request(callback, "post", buildCallIdParams(), "api/Room.Live/refuse");
	}

	/**
	 * Back does not simply close the screen; it refuses the call so the server is told.
	 */
	@Override
	public void onBackPressed() {
		refuse();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cancelCall(SocketBaseBean<CallCancelBean> cancelBean) {
		if (!refused) {
			String type = cancelBean.getType();
			// Only "home.cancel" and "live.cancel" end the screen, through the hang-up tone's
			// completion listener. Other types are ignored.
			if (type.equals("home.cancel") || type.equals("live.cancel")) {
				CallRingtoneUtils.getInstance().playHangUp(completionListener);
			}
		}
	}

	private HashMap<String, Object> buildCallIdParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("call_id", callId);
		return params;
	}

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer
			.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			finish();
		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void agreeCall(MatchSuccessInfo info) {
		Log.e("dbg","tst_LiveCallAnswerActivity");
		String infoType = info.getType();
		// This event type is ignored here, so the screen stays open.
		if (infoType.equals("live.create_by_home_call")) {
			return;
		}

		CallRingtoneUtils.getInstance().playTurnOn();
		Intent intent = new Intent();

		// A target activity is set only for video rooms, chosen by whether the local user is an
		// anchor.
		if(String.valueOf(0).equals(roomType)){
		if(UserInfoUtils.getInstance().isAnchor()){
				Log.e("TAG","我是主播");
				intent.setClass(this, LiveVideoAnchorActivity.class);
				HttpClient2.getInstance().reportLog("100","主播准备进入房间1:"+info.getType(),info.getData().getRoomId());
			}else {
				Log.e("TAG","我是用户");
				intent.setClass(this, VideoLiveActivity.class);
				HttpClient2.getInstance().reportLog("100","用户准备进入房间1:"+info.getType(),info.getData().getRoomId());
			}
		}

		intent.putExtra("matchInfo", info);
		startActivity(intent);
		Log.e("dbg","开始跳转:"+TimeUtils.getInstance().getDateTime2());
		Log.e("TAG","从JJ进来的");

		// For anchors, the floating window is hidden before this screen closes.
		if (UserInfoUtils.getInstance().isAnchor()) {
			FloatingWindowManager.getInstance().hide();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from calling refuse after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			applyWait = null;
		}
		// Releases the ringtone player started in onCreate.
		CallRingtoneUtils.getInstance().releaseMediaPlayer();
		EventBus.getDefault().removeStickyEvent(CloseActivityTag.class);
	}

	/**
	 * Empty class used only as a type with EventBus in onCreate and onDestroy.
	 */
	public class CloseActivityTag {
	}
}
