/*
 * Runs the invite-and-share screen. loadShareConfig fetches the share settings and, through
 * inviteType, picks either the user or the union endpoints for the summary figures and for the
 * paged record list. incomeType, set by the radio group, picks income records or invite records,
 * and together the two fields choose one of four list endpoints. Paging state is shared by
 * buildListParams, handleListResponse and buildSections: refresh, requestId and lastDate decide
 * whether a response replaces the list or is appended to it. Sharing goes through a poster dialog
 * to a social platform or the clipboard, and an export popup requests an export link and copies
 * it.
 */
package app.chat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.ShareExportAdapter;
import com.norbetor.ie.adapter.ShareItemAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.ShareConfigBean;
import com.norbetor.ie.bean.ShareFriendBean;
import com.norbetor.ie.bean.ShareInfoBean;
import com.norbetor.ie.bean.ShareItemSectionBean;
import com.norbetor.ie.bean.ShareitemBean;
import com.norbetor.ie.popup.ShareFriendRulePopup;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.NumUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ScreenshotUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.SharePosterDialog;
import swb.ig.common.ad.TipTextView;

public class InviteShareActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.imgV_tip)
    ImageView imgVTip;
    @BindView(R.id.rb_money)
    RadioButton rbMoney;
    @BindView(R.id.rb_num)
    RadioButton rbNum;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.iv_export)
    ImageView iv_export;
    @BindView(R.id.iv_rules)
    ImageView iv_rules;
    @BindView(R.id.rl_qm)
    RecyclerView rlQm;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.tv_qm_money)
    TextView tvQmMoney;
    @BindView(R.id.tv_qm_money_msg)
    TextView tvQmMoneyMsg;
    @BindView(R.id.tv_qm_money_tip)
    TipTextView tvQmMoneyTip;
    @BindView(R.id.ll_qm_money)
    LinearLayout llQmMoney;
    @BindView(R.id.tv_qm_scale)
    TextView tvQmScale;
    @BindView(R.id.tv_qm_scale_msg)
    TextView tvQmScaleMsg;
    @BindView(R.id.tv_qm_scale_tip)
    TipTextView tvQmScaleTip;
    @BindView(R.id.ll_qm_scale)
    LinearLayout llQmScale;
    @BindView(R.id.tv_qm_scale_max)
    TextView tvQmScaleMax;
    @BindView(R.id.tv_qm_scale_msg_max)
    TextView tvQmScaleMsgMax;
    @BindView(R.id.tv_qm_scale_tip_max)
    TipTextView tvQmScaleTipMax;
    @BindView(R.id.rl_qm_top)
    RelativeLayout rlQmTop;
    @BindView(R.id.tv_qm_go)
    TextView tvQmGo;
    @BindView(R.id.rl_qm_bottom)
    RelativeLayout rlQmBottom;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.rlly_detail_top)
    RelativeLayout rllyDetailTop;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;
    @BindView(R.id.tv_top)
    View tvTop;
    @BindView(R.id.ll_my_muns)
    LinearLayout llMyMuns;
    @BindView(R.id.tv_my_nums)
    TextView tvMyNums;
    @BindView(R.id.ll_my_money)
    LinearLayout llMyMoney;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.tv_my_money_tip)
    TipTextView tvMyMoneyTip;
    @BindView(R.id.lnly_money)
    LinearLayout lnlyMoney;
    @BindView(R.id.ll_nuns_today)
    LinearLayout llNunsToday;
    @BindView(R.id.tv_nums_today)
    TextView tvNumsToday;
    @BindView(R.id.ll_nuns_yesterday)
    LinearLayout llNunsYesterday;
    @BindView(R.id.ll_nuns_sum)
    LinearLayout llNunsSum;
    @BindView(R.id.lnly_nums)
    LinearLayout lnlyNums;
    @BindView(R.id.tv_nums_yesterday)
    TextView tvNumsYesterday;
    @BindView(R.id.tv_nums_sum)
    TextView tvNumsSum;
    /**
     * Created once in initView and reused by showExportPopup, which replaces its content view on
     * every show.
     */
    private PopupWindow sharePopup;
    /**
     * Built on first use by showPosterPopup and kept, so the poster fields it was given are fixed
     * from then on.
     */
    private SharePosterDialog posterPopup;

    private String shareTitle = "一对一私密视频聊天，探索爱的真谛。";
    private String shareSubTitle = "星语-比某陌还好玩的社交APP！";
    /**
     * Starts from the stored user uid and is replaced by the config domain when loadShareConfig
     * succeeds; shareToPlatform uses it both for the clipboard copy and for the web card.
     */
    private String shareUrl = "http://share.example/channel/22/?channel=" + UserPrefs.getInstance().getString("user_uid", "");
    private String logoUrl = "http://files.example/user-dir/p4Q5R54itM.png";
    /**
     * "1" selects the user endpoints and shows points; any other value selects the union endpoints
     * and shows commission. onClick also checks for "2". It keeps "0" when the config request
     * fails or returns a non-zero code.
     */
    private String inviteType = "0";
    private String incomeType = "0";// 0收益明细 1邀请明细
    private ShareItemAdapter shareItemAdapter;
    private String posterTitle;
    private String posterSubtitle;
    private String posterBg;
    private String shareDomain;
    private String shareRule;
    /**
     * Date of the last row of the previous page, read by buildSections to tell whether a new page
     * continues that day; null after a refresh.
     */
    private String lastDate;
    /**
     * Holds only the most recently received page, not every row loaded so far, so its last element
     * is the paging cursor.
     */
    private List<ShareitemBean> shareItems = new ArrayList<>();
    private Handler handler = new Handler();
    private AnimatorSet pulseSet;
    ShareExportAdapter exportAdapter;
    /**
     * Only success and failure are reported to the user, each as a toast naming the platform;
     * start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.debug("plat", "platform" + platform);
            ToastUtils.showToast(InviteShareActivity.this, platform + " 分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(InviteShareActivity.this, platform + " 分享失败啦");
            LogUtil.debug("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_share_friend;
    }

    @Override
    public void initView() {
        super.initView();
        backImg.setOnClickListener(this);
        tvQmGo.setOnClickListener(this);
        llMyMuns.setOnClickListener(this);
        llMyMoney.setOnClickListener(this);
        llNunsToday.setOnClickListener(this);
        llNunsYesterday.setOnClickListener(this);
        llNunsSum.setOnClickListener(this);
        iv_rules.setOnClickListener(this);
        // The export icon is routed through a method reference instead of the onClick switch,
        // which has no case for it.
        iv_export.setOnClickListener(this::onExportClick);
        sharePopup = new PopupWindow(this);
        // Each outcome of the config request (success, non-zero code, failure) starts the summary
        // and first-page list requests itself, so initView starts no list load of its own.
        loadShareConfig();
        setupShareList();
        // incomeType starts as "0", so the money summary panel is the one shown first.
        switchIncomeView(incomeType);
        pulseInviteButton();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching tabs starts over: load-more is re-enabled because a short earlier page
                // may have turned it off, and refresh makes buildListParams send "0" and makes
                // handleListResponse replace the list instead of appending to it.
                swipeLayout.setEnableLoadMore(true);
                refresh = true;
                if (rbMoney.isChecked()) {
                    incomeType = "0";
                    if ("1".equals(inviteType)) {
                        loadUserIncomeList();
                    } else {
                        loadUnionIncomeList();
                    }
                } else {
                    if (rbNum.isChecked()) {
                        incomeType = "1";
                        if ("1".equals(inviteType)) {
                            loadUserInviteList();
                        } else {
                            loadUnionInviteList();
                        }
                    }
                }
                switchIncomeView(incomeType);
            }
        });
    }

    private void onExportClick(View view) {
        showExportPopup();
    }

    /**
     * "0" shows the money summary; any other value, including null, shows the invite counts.
     */
    public void switchIncomeView(String eventType) {
        if ("0".equals(eventType)) {
            lnlyMoney.setVisibility(View.VISIBLE);
            lnlyNums.setVisibility(View.GONE);
        } else {
            lnlyMoney.setVisibility(View.GONE);
            lnlyNums.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the invite button up to 1.1, holds it there, then scales it back, over 800 ms per
     * cycle. Restarting from onAnimationEnd makes the pulse repeat without end; the set is kept in
     * pulseSet so onDestroy can stop it.
     */
    public void pulseInviteButton() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(tvQmGo,
                "scaleX", 1f, 1.1f, 1.1f, 1f);//属性动画
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(tvQmGo,
                "scaleY", 1f, 1.1f, 1.1f, 1f);
        AnimatorSet set = new AnimatorSet();//组合动画
        pulseSet = set;
        set.play(animatorX).with(animatorY);
        set.setDuration(800);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void onClick(View view) {
        // Views registered in initView that have no case here, such as the count rows, do nothing
        // when tapped.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_rules:
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(false)
                        .asCustom(new ShareFriendRulePopup(this, shareRule))
                        .show();
                break;
            case R.id.ll_my_money:
                // With invite type "2" the money row opens the income details screen; any other
                // type opens the exchange screen, passing the invite type and a fixed entry type
                // of "1".
                if ("2".equals(inviteType)) {
                    startActivity(new Intent(this, IncomeDetailsActivity.class));
                } else {
                    Intent intent = new Intent(this, IntegralExchangeActivity.class);
                    intent.putExtra("UserType", inviteType);
                    intent.putExtra("EnterType", "1");
                    startActivity(intent);
                    // Passing zero for both resources turns off the transition animation for this
                    // screen change.
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.tv_qm_go:
                showPosterPopup();
                break;
        }
    }

    private void showPosterPopup() {
        // The dialog is built only once, so the poster title, subtitle, background and domain must
        // be loaded before the first tap to show up in it.
        if (posterPopup == null) {
            posterPopup = new SharePosterDialog(this, posterTitle, posterSubtitle, posterBg, shareDomain);
            posterPopup.setShareTargetListener(target -> {
                // Sharing needs storage permission first; when it is refused, nothing happens and
                // the dialog stays open.
                new PermissionUtils(this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        shareToPlatform(target);
                        posterPopup.dismiss();
                    }

                    @Override
                    public void fail() {
                    }
                });

            });
            // The dialog hands over the view to capture; once storage permission is granted it is
            // saved as an image and a success toast is shown.
            posterPopup.setSaveListener(view -> {
                new PermissionUtils(this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        ScreenshotUtil.saveScreenshotFromView(view, InviteShareActivity.this);
                        ToastUtils.showToast(InviteShareActivity.this, "保存成功!");
                    }

                    @Override
                    public void fail() {
                    }
                });
            });
        }
        posterPopup.setCanceledOnTouchOutside(true);
        posterPopup.show();
    }

    /**
     * MORE does not go through the share SDK and only copies shareUrl to the clipboard; every
     * other platform gets a web card built from the current title, subtitle, logo and URL, with
     * results reported to shareListener.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.MORE) {
            NumUtil.copyToClipboard(this, shareUrl);
            ToastUtils.showToast(this, "已复制到剪切板");
        } else {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(shareTitle);
            UMImage thumbImg = new UMImage(this, logoUrl);
            // The logo image also serves as its own thumbnail before being set as the card's
            // thumbnail.
            thumbImg.setThumb(new UMImage(this, logoUrl));
            web.setThumb(thumbImg);
            web.setDescription(shareSubTitle);
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(platform)
                    .setCallback(shareListener)
                    .share();
        }
    }

    private void setupShareList() {
        // The adapter starts with no data; the first page arrives through handleListResponse. Only
        // load-more is wired to the refresh layout.
        shareItemAdapter = new ShareItemAdapter(null);
        rlQm.setLayoutManager(new LinearLayoutManager(this));
        rlQm.setAdapter(shareItemAdapter);
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Sends no parameters. When the code is "0", the config replaces the default share text, URL
     * and logo, fills the ratio and withdrawal labels, and chooses the endpoints through
     * inviteType. For any other code, or a failed request, the defaults stay and the union
     * endpoints are used.
     */
    private void loadShareConfig() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object msg) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareConfigBean>>() {
                }.getType();
                BaseBean<ShareConfigBean> bean = jsonParser.fromJson((String) msg, type);
                if ("0".equals(bean.getCode())) {
                    ShareConfigBean data = bean.getData();
                    shareTitle = data.getTitle();
                    shareSubTitle = data.getSub_title();
                    shareUrl = data.getDomain();
                    logoUrl = (data.getLogo());
                    inviteType = (data.getInvite_type());
                    posterBg = (data.getPoster_bg());
                    posterSubtitle = (data.getPoster_subtitle());
                    posterTitle = (data.getPoster_title());
                    shareDomain = (data.getDomain());
                    shareRule = (data.getShare_rule());
                    // Ratios come back as bare numbers and get a percent sign here; for example,
                    // 10 is shown as "10%".
                    tvQmScale.setText(data.getInvite_ratio() + "%");
                    tvQmScaleMsg.setText(data.getInvite_ratio_desc());
                    tvQmScaleMax.setText(data.getInvite_anchor_ratio() + "%");
                    tvQmScaleMsgMax.setText(data.getInvite_anchor_ratio_desc());
                    tvQmScaleTipMax.setText(data.getInvite_anchor_ratio_note());
                    tvQmMoney.setText(data.getWithdraw_limit());
                    tvQmMoneyMsg.setText(data.getWithdraw_limit_desc());
                    // The adapter is told the invite type so that its rows match the points or
                    // commission display chosen below.
                    shareItemAdapter.setType(inviteType);
                    if ("1".equals(inviteType)) {
                        loadUserInviteInfo();
                        loadUserIncomeList();
                        tvMyMoneyTip.setText("我的收益");
                    } else {
                        loadUnionInviteInfo();
                        loadUnionIncomeList();
                        tvMyMoneyTip.setText("绑定银行卡");
                    }
                } else {
                    loadUnionInviteInfo();
                    loadUnionIncomeList();
                }
            }

            @Override
            public void onFail(Object msg) {
                loadUnionInviteInfo();
                loadUnionIncomeList();
            }
        }, "get", params, "api/Home.Share/getInfoV2");
    }

    /**
     * Parses the response into a ShareInfoBean and passes it to showInviteInfo only when the code
     * is "0"; failures leave the summary as it was. loadUnionInviteInfo does the same against the
     * union endpoint.
     */
    public void loadUserInviteInfo() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Log.e("dev", "userResutl:" + result);
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareInfoBean>>() {
                }.getType();
                BaseBean<ShareInfoBean> bean = jsonParser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    ShareInfoBean data = bean.getData();
                    showInviteInfo(data);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "get", params, "api/Home.Share/getUserInviteInfo");
    }

    public void loadUnionInviteInfo() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareInfoBean>>() {
                }.getType();
                BaseBean<ShareInfoBean> bean = jsonParser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    ShareInfoBean data = bean.getData();
                    showInviteInfo(data);
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "get", params, "api/Home.Share/getUnionInviteInfo");
    }

    /**
     * Fills the summary counts and the tip line under the list. tvEmptyTip is styled here, but its
     * visibility is set only by handleListResponse.
     */
    public void showInviteInfo(ShareInfoBean data) {
        tvMyNums.setText(data.getInvite_num() + "人");
        // The user type shows its balance as points and every other type as commission, each with
        // its own unit suffix.
        if (inviteType.equals("1")) tvMyMoney.setText(data.getShare_points() + "积分");
        else tvMyMoney.setText(data.getShare_commission() + "元");
        tvNumsToday.setText(data.getToday_invite() + "人");
        tvNumsYesterday.setText(data.getYesterday_invite() + "人");
        tvNumsSum.setText(data.getInvite_num() + "人");
        // The count is padded with spaces so it can be found again as its own substring; for a
        // total of 5 the search string is " 5 ".
        String originaltext = "24小时内有" + " " + data.getDay_invite_total() + " " + "人获得了邀请奖励\n快去邀请好友吧";
        String endTextNum = " " + data.getDay_invite_total() + " ";
        int endIndex = originaltext.indexOf("邀请好友");
        // indexOf returns the first match, which is the padded count, because the text before it
        // contains no digits.
        int differentStart = originaltext.indexOf(endTextNum);
        SpannableString spannableString = new SpannableString(originaltext);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FA5078)), endIndex, endIndex + "邀请好友".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), endIndex, endIndex + "邀请好友".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FA5078)), differentStart, differentStart + endTextNum.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Tapping the call-to-action phrase in the tip opens the same poster dialog as the invite
        // button.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showPosterPopup();
            }

            // Overriding this without calling super keeps the underline but skips the default link
            // colour, so the colour from the ForegroundColorSpan on the same range stays visible.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        spannableString.setSpan(clickableSpan, endIndex, endIndex + "邀请好友".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the default background flash on press.
        tvEmptyTip.setHighlightColor(android.graphics.Color.TRANSPARENT);
        tvEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmptyTip.setText(spannableString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancel ends the set and calls
        // onAnimationEnd, which would otherwise start the pulse again.
        if (pulseSet != null) {
            pulseSet.removeAllListeners();
            pulseSet.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
            handler = null;
        }
    }

    /**
     * The four list loaders are identical apart from their endpoint. Each stops the load-more
     * footer on both success and failure, and on success passes the body to handleListResponse.
     */
    public void loadUserIncomeList() {
        HashMap<String, String> params = buildListParams();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                handleListResponse((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }

        }, "get", params, "api/Home.Share/getUserIncomeList");
    }

    public void loadUnionIncomeList() {
        HashMap<String, String> params = buildListParams();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                handleListResponse((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", params, "api/Home.Share/getUnionIncomeList");
    }

    public void loadUserInviteList() {
        HashMap<String, String> params = buildListParams();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                handleListResponse((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", params, "api/Home.Share/getUserInviteList");
    }

    public void loadUnionInviteList() {
        HashMap<String, String> params = buildListParams();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                handleListResponse((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", params, "api/Home.Share/getUnionInviteList");
    }

    /**
     * Sends "0" on a refresh and otherwise the request_id of the last row of the previous page,
     * together with the page size of 20 as _rows.
     */
    private HashMap<String, String> buildListParams() {
        HashMap<String, String> params = new HashMap<>();
        if (refresh) params.put("_request_id", "0");
        else params.put("_request_id", requestId);
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    /**
     * Replaces or appends rows depending on refresh, and shows the empty tip only when a refresh
     * returns no rows. A page with fewer than pageSize rows turns load-more off; a full page
     * stores its last request_id for the next call. A non-zero code only shows the server message.
     */
    public void handleListResponse(String result) {
        // The adapter gets the current tab before any rows are added, so both income rows and
        // invite rows bind with the right layout.
        shareItemAdapter.setSelectType(incomeType);
        JsonParser jsonParser = new JsonParser();
        Type type = new TypeToken<BaseListBean<ShareitemBean>>() {
        }.getType();
        BaseListBean<ShareitemBean> shareListBean = jsonParser.fromJson(result, type);
        if ("0".equals(shareListBean.getCode())) {
            ListBean<ShareitemBean> data = shareListBean.getData();
            // This must run before shareItems is replaced below. A refresh clears the last date; a
            // load-more captures it from the rows already loaded, which buildSections uses to merge
            // the header across pages.
            if (refresh) lastDate = null;
            else if (shareItems.size() > 0)
                lastDate = shareItems.get(shareItems.size() - 1).getCreate_date();
            // A missing list is treated as empty, so both the empty tip and the end-of-data check
            // below still run.
            shareItems = data.getList();
            if (shareItems == null) shareItems = new ArrayList<>();
            if (refresh) {
                shareItemAdapter.setNewData(buildSections(shareItems));
                if (shareItems.size() > 0) tvEmptyTip.setVisibility(View.GONE);
                else tvEmptyTip.setVisibility(View.VISIBLE);
            } else { //加载更多
                shareItemAdapter.addData(buildSections(shareItems));
            }
            // For example, 20 rows means more may exist and the cursor advances; 7 rows means the
            // end has been reached.
            if (shareItems.size() < pageSize) {//读取完毕
                swipeLayout.setEnableLoadMore(false);
            } else {
                requestId = shareItems.get(shareItems.size() - 1).getRequest_id();
            }
        } else {//请求错误
            ToastUtils.showToast(this, shareListBean.getMsg());
        }
    }

    /**
     * Inserts a header before the first row of each new day, with the text "date,amount". When
     * rows continue the day on which the previous page ended, the header gets a fixed placeholder
     * instead, so the adapter shows no second date for that day.
     */
    private List<ShareItemSectionBean> buildSections(List<ShareitemBean> shareItemBeans) {
        if (shareItemBeans == null || shareItemBeans.size() == 0) return new ArrayList<>();
        List<ShareItemSectionBean> sections = new ArrayList<>();
        String lastDay = "";
        for (int i = 0; i < shareItemBeans.size(); i++) {
            String createDate = shareItemBeans.get(i).getCreate_date();
            // The amount after the comma is the day's points for the user type and the day's
            // commission otherwise.
            String createDateIncome = createDate + "," + (inviteType.equals("1") ? shareItemBeans.get(i).getDay_points() : shareItemBeans.get(i).getDay_commssion());
            // This check comes first, so every row matching lastDate gets a placeholder header.
            // For example, a previous page ending on day A followed by rows dated A, A, B gives:
            // placeholder, row, placeholder, row, header "B,amount", row.
            if (TextUtils.equals(createDate, lastDate)) {
                sections.add(new ShareItemSectionBean(true, "date_false, gone"));
                lastDay = createDate;
            } else {
                // lastDay starts empty, so the first row of a page with a new date always gets a
                // real header.
                if (!TextUtils.equals(lastDay, createDate)) {
                    sections.add(new ShareItemSectionBean(true, createDateIncome));
                    lastDay = createDate;
                }
            }
            sections.add(new ShareItemSectionBean(shareItemBeans.get(i)));
        }
        return sections;
    }

    /**
     * Paging state shared by the loaders: refresh picks replace or append, requestId is the
     * cursor, pageSize is both the row count requested and the end-of-data threshold, and
     * rangeStep is the gap between export choices.
     */
    private boolean refresh = true;
    private String requestId = "0";
    private int pageSize = 20;
    private int rangeStep = 1;

    private void loadMore() {
        // refresh stays false until the radio group sets it back to true, so every later load is
        // treated as a next page.
        refresh = false;
        // Repeats the tab and invite-type choice from the radio listener, so the next page comes
        // from the same endpoint as the rows already shown.
        if ("0".equals(incomeType)) {
            if ("1".equals(inviteType)) {
                loadUserIncomeList();
            } else {
                loadUnionIncomeList();
            }
        } else {
            if ("1".equals(inviteType)) {
                loadUserInviteList();
            } else {
                loadUnionInviteList();
            }
        }
    }

    private void showExportPopup() {
        // The activity window is dimmed while the popup is open, and onExportPopupDismissed
        // restores it.
        setWindowAlpha(0.5f);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        sharePopup.setContentView(view);
        sharePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background lets outside touches dismiss the PopupWindow on older Android
        // versions as well.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.setFocusable(true);
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        // Anchored below the export icon and shifted 100 px to the right.
        sharePopup.showAsDropDown(iv_export, 100, 0);
        sharePopup.setOnDismissListener(this::onExportPopupDismissed);
        RecyclerView recyclerView = sharePopup.getContentView().findViewById(com.common.sns.R.id.recyclerView);
        // The stored range has the form "min-max". When it is empty or has no dash, no list is set
        // up and the popup opens empty.
        String rangeData = PreferenceHelper.getInstance().getString("user_share_export_range_data", "");
        if (!TextUtils.isEmpty(rangeData) && rangeData.contains("-")) {
            String[] ranges = rangeData.split("-");
            int minNum = Integer.parseInt(ranges[0]);
            int maxNum = Integer.parseInt(ranges[1]);
            List<String> exportList = new ArrayList<>();
            exportList.add(String.valueOf(minNum));
            // Counts up from min to max in steps of rangeStep, with the last step capped at max:
            // "1-5" gives 1, 2, 3, 4, 5, and with a step of 3, "1-4" would give 1, 4. When min is
            // not below max, the list holds only min.
            while (minNum < maxNum) {
                minNum = minNum + rangeStep;
                if (minNum > maxNum) {
                    minNum = maxNum;
                }
                exportList.add(String.valueOf(minNum));
            }
            setupExportList(recyclerView, exportList);
        }
    }

    private void onExportPopupDismissed() {
        setWindowAlpha(1f);
    }

    /**
     * A new adapter is made each time the popup opens, and tapping an entry sends that value to
     * addExport.
     */
    private void setupExportList(RecyclerView recyclerView, List<String> exportList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        exportAdapter = new ShareExportAdapter();
        exportAdapter.setNewData(exportList);
        exportAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(exportAdapter);
        exportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped value, such as "3", is sent as the export type.
                addExport(adapter.getData().get(position).toString());
            }
        });
    }

    /**
     * Posts the chosen value as "type". Both outcomes hide the loading dialog and close the export
     * popup; on success a non-empty URL is copied to the clipboard, and a non-zero code shows the
     * server message.
     */
    private void addExport(String selectedType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", selectedType);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                sharePopup.dismiss();
                hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ShareFriendBean>>() {
                }.getType();
                BaseBean<ShareFriendBean> bean = jsonParser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    ShareFriendBean data = bean.getData();
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        NumUtil.copyToClipboard(InviteShareActivity.this, data.getUrl());
                        ToastUtils.showToast(InviteShareActivity.this, "已复制到剪切板,请到浏览器下载");
                    }
                } else {
                    ToastUtils.showToast(InviteShareActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                sharePopup.dismiss();
            }
        }, "post", params, "api/home.share/addExport");
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 for the dimmed state behind the export
     * popup, 1 for the normal state.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }
}
