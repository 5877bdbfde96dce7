/*
 * Lists people to meet from a single server request and limits how often non-VIP users can refresh
 * that list. initData shows a loading dialog, sets up the adapter and scroll listener, sends the
 * request and builds the spin animation. Each response replaces the whole list and carries a wait
 * in seconds. onResume picks the VIP or non-VIP refresh area from the stored isVip flag. A non-VIP
 * refresh is allowed only when the wait is zero or its countdown has ended; otherwise, and also on
 * scrolling to the list's end, the open-VIP dialog appears. The VIP area refreshes on every tap.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.EncounterNewAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.EncounterBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.VerticalSpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.chat.OpenVipActivity;
import app.chat.PersonalCenterActivity;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

public class EncounterChinaFragment extends BaseFragment {
    @BindView(R.id.recycle_encounter_china)
    RecyclerView recycleEncounterChina;
    @BindView(R.id.vip_refresh_img)
    ImageView vipRefreshImg;
    @BindView(R.id.vip_refresh_tv)
    TextView vipRefreshTv;
    @BindView(R.id.unvip_refresh_img)
    ImageView unVipRefreshImg;
    @BindView(R.id.unvip_refresh_tv)
    TextView unVipRefreshTv;
    @BindView(R.id.open_vip)
    TextView openVip;
    @BindView(R.id.vip_tips_tv)
    TextView vipTipsTv;
    @BindView(R.id.unvip_layout)
    RelativeLayout unVipLayout;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout vipRefreshLayout;
    @BindView(R.id.refresh_count_down_tv)
    TextView refreshCountDownTv;
    private View view;
    private LoadingDialog loadingDialog;
    private EncounterNewAdapter adapter;
    /**
     * Shared by both refresh icons and built in initAnimation; started on a tap and stopped about
     * a second after the response.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Gate for non-VIP refresh. A zero wait or a finished countdown sets it, and a running
     * countdown clears it. It starts false, so a tap before any wait has arrived shows the
     * open-VIP dialog.
     */
    private boolean isEnableRefresh;
    private ConfirmDialog dialog;
    /**
     * Wait before the next non-VIP refresh, in seconds, as text from the response.
     */
    private String timeToRefresh;
    /**
     * At most one countdown runs at a time: startCountDownTimer cancels the previous one, and
     * onDestroyView cancels it and drops the reference.
     */
    private CountDownTimer timer;
    /**
     * Created on first use in clearAnimation and reused for each delayed stop of the animation.
     */
    private Handler handler;

    @Override
    protected View initView() {
        view = View.inflate(getContext(), R.layout.encount_china_frgment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        dialog = new ConfirmDialog(getActivity());
        showLoadingDialog();
        initAdapter();
        initEncountRequest();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the shown area follows the stored flag each
        // time the screen comes back. Any value other than "1", including a missing one, counts as
        // non-VIP.
        String str = UserPrefs.getInstance().getString("isVip", "");
        if (!"1".equals(str)) {
            unVipLayout.setVisibility(View.VISIBLE);
            vipRefreshLayout.setVisibility(View.GONE);
        } else {
            vipRefreshLayout.setVisibility(View.VISIBLE);
            unVipLayout.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new EncounterNewAdapter();
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's uid is passed as toUid, and overridePendingTransition(0, 0)
                // turns off the switch animation.
                EncounterBean.ListBean listBean = (EncounterBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("toUid", listBean.getUid());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });
        recycleEncounterChina.setLayoutManager(new LinearLayoutManager(getActivity()));

        recycleEncounterChina.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getActivity(), 8), false));

        recycleEncounterChina.setAdapter(adapter);

        recycleEncounterChina.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Taken when the listener is created, after setLayoutManager above, so it is that same
            // LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) recycleEncounterChina.getLayoutManager();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last item fully visible; with 10 items
                // that means position 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    //到达底部
                    String str = UserPrefs.getInstance().getString("isVip", "");
                    // Non-VIP users get the dialog each time a scroll ends at the bottom; nothing
                    // happens for VIP users.
                    if (!"1".equals(str)) {//非VIP--弹窗
                        showOpenVipDialog();

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * 遇见中国人
     */
    private void initEncountRequest() {
        // Every call sends cursor "0" and 10 rows, so each refresh reloads the same first page and
        // replaces the list.
        HashMap<String, String> params = new HashMap<>();
        params.put("overseas_anchors", "0");
        params.put("_request_id", "0");
        params.put("_rows", "10");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
                // The spin is stopped on failure too, so a failed refresh does not leave the icon
                // turning.
                clearAnimation();
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                // parseData catches its own errors, so clearAnimation is still scheduled after a
                // bad response.
                parseData(obj);
                clearAnimation();
            }
        }, "post", params, "api/user.Visitor/meet");
    }

    private void parseData(Object obj) {
        if (obj != null) {
            try {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                BaseBean<EncounterBean> bean = parser.fromJson((String) obj, type);
                if ("0".equals(bean.getCode())) {
                    // A null data object throws here and is caught below, leaving the previous
                    // list and countdown state.
                    List<EncounterBean.ListBean> list = bean.getData().getList();
                    adapter.setNewData(list);
                    // A missing or empty wait leaves isEnableRefresh and any running countdown as
                    // they were.
                    timeToRefresh = bean.getData().getMeetTime();
                    if (!TextUtils.isEmpty(timeToRefresh)) {
                        // Text that is not a whole number throws NumberFormatException, caught
                        // below after the list has already been replaced.
                        int time = Integer.parseInt(timeToRefresh);
                        if (time == 0) {//秒数为0
                            setRefreshEnable();
                        } else {
                            setRefreshUnEnable();
                            // For example, 125 seconds gives minute 2 and second 5, set as "2:5";
                            // the countdown's ticks then write the padded form "02:05".
                            int minute = time / 60;
                            int second = time % 60;
                            refreshCountDownTv.setText(minute + ":" + second);
                            startCountDownTimer(time);
                        }
                    }
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used for a zero wait and when the countdown finishes; hides the countdown text and shows the
     * active refresh icon.
     */
    private void setRefreshEnable() {
        isEnableRefresh = true;
        refreshCountDownTv.setVisibility(View.GONE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh);
    }

    private void startCountDownTimer(int time) {
        if (timer != null) {
            timer.cancel();
        }
        // Ticks once a second for time seconds; for example, 90 gives 90000 ms. The product is int
        // arithmetic, so a wait above 2147483 seconds overflows.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setRefreshEnable();
            }
        };
        timer.start();
    }

    private void updateTime(long millisUntilFinished) {
        // Truncates to whole seconds; for example, 65999 ms gives 65, shown as "01:05".
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        //格式化分秒
        LogUtil.debug("updateTime() minute=", minute + "");
        LogUtil.debug("updateTime() seconds=", second + "");
        String minuteTime;
        String secondStr;
        // Each part is zero-padded to two digits; a minute count of 100 or more is shown in full.
        if (minute < 10) {
            minuteTime = "0" + minute;
        } else {
            minuteTime = String.valueOf(minute);
        }

        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = String.valueOf(second);
        }

        if (minuteTime != null && secondStr != null) {
            refreshCountDownTv.setText(minuteTime + ":" + secondStr);
        }
    }

    /**
     * Blocks non-VIP refresh, shows the countdown text and greys the refresh icon.
     */
    private void setRefreshUnEnable() {
        isEnableRefresh = false;
        refreshCountDownTv.setVisibility(View.VISIBLE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    /**
     * Creates the dialog once and shows it only when it is not already up, so repeated calls show
     * a single dialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already closed.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void clearAnimation() {
        if (handler == null) {
            handler = new Handler();
        }
        // Stops the spin one second later on whichever refresh icon is visible. The null checks
        // skip icons whose fields have been cleared by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unVipRefreshImg != null && unVipRefreshImg.getVisibility() == View.VISIBLE) {
                    unVipRefreshImg.clearAnimation();
                }
                if (vipRefreshImg != null && vipRefreshImg.getVisibility() == View.VISIBLE) {
                    vipRefreshImg.clearAnimation();
                }
            }
        }, 1000);
    }

    /**
     * 非VIP刷新
     */
    @OnClick({R.id.unvip_refresh_img, R.id.unvip_refresh_tv})
    public void refreshByUnVip() {
        LogUtil.debug("refreshByUnVip() ------------", isEnableRefresh + "");
        // A blocked non-VIP tap shows the open-VIP dialog instead of sending a request.
        if (isEnableRefresh) {
            startAnimation(unVipRefreshImg);
            initEncountRequest();
        } else {
            showOpenVipDialog();
        }
    }

    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip() {
        // VIP taps are not checked against isEnableRefresh or the countdown.
        startAnimation(vipRefreshImg);
        initEncountRequest();
    }

    @OnClick({R.id.open_vip, R.id.vip_tips_tv})
    public void openVip() {
        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
        startActivity(intent);
    }

    private void startAnimation(ImageView imageView) {
        imageView.startAnimation(rotateAnimation);
    }

    private void initAnimation() {
        // Rotates 0 to 360 degrees about the view's centre (0.5 of its own width and height),
        // restarting every 1000 ms with no end until clearAnimation stops it. With
        // setFillAfter(false), the icon goes back to its unrotated state when stopped.
        rotateAnimation = new RotateAnimation(0, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);
    }

    private void showOpenVipDialog() {
        // Confirming opens the VIP screen and closes the dialog.
        dialog.show("温馨提示",
                "会员即可享受随时更换列表",
                "去开通",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the countdown stops its ticks and onFinish from writing to views after they
        // are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
