/*
 * Shows a list loaded from api/user.Visitor/meet, opens a person's profile on tap, and limits list
 * refreshes for users who are not VIP. initData sets up the adapter and scroll listener, then
 * sends the first request; a successful reply goes to parseData, which fills the adapter and uses
 * the server's meetTime seconds to either start a countdown or allow refresh. The countdown and
 * the refresh handlers share isEnableRefresh: each tick sets it false and finishing sets it true.
 * The non-VIP refresh click requests again only while it is true and otherwise offers the VIP
 * dialog. VIP status is UserPrefs "isVip" equal to "1", read in onResume and at the list bottom.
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
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.EncounterNewAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.EncounterBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.VerticalSpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.chat.PersonalCenterActivity;
import app.chat.OpenVipActivity;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

public class EncounterFreignFrgment extends BaseFragment {

    private EncounterNewAdapter adapter;
    private View view;
    @BindView(R.id.encounter_freign_rv)
    RecyclerView encounterFreignRv;
    @BindView(R.id.vip_refresh_img)
    ImageView vipRefreshImg;
    @BindView(R.id.vip_refresh_tv)
    TextView vipRefreshTv;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout vipRefreshLayout;
    @BindView(R.id.unvip_refresh_img)
    ImageView unVipRefreshImg;
    @BindView(R.id.unvip_refresh_tv)
    TextView unVipRefreshTv;
    @BindView(R.id.refresh_count_down_tv)
    TextView refreshCountDownTv;
    @BindView(R.id.open_vip)
    TextView openVip;
    @BindView(R.id.vip_tips_tv)
    TextView vipTipsTv;
    @BindView(R.id.unvip_layout)
    RelativeLayout unVipLayout;
    private LoadingDialog loadingDialog;
    private CountDownTimer timer;
    /**
     * Raw meetTime string from the last successful reply, in whole seconds until the next free
     * refresh.
     */
    private String timeToRefresh;
    private RotateAnimation rotateAnimation;
    /**
     * Created lazily by clearAnimation and reused for every delayed stop of the refresh spin.
     */
    private Handler handler;
    /**
     * Gate for non-VIP refreshes; it starts false, so refresh stays locked until parseData or the
     * countdown enables it.
     */
    private boolean isEnableRefresh;
    private ConfirmDialog dialog;

    @Override
    protected View initView() {
        view = View.inflate(getContext(), R.layout.encount_freign_frgment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The dialog must exist before any scroll or click can call showOpenVipDialog, so it is
        // built first.
        dialog = new ConfirmDialog(getActivity());
        // The loading dialog is hidden again by either request callback, on success or on failure.
        showLoadingDialog();
        initAdapter();
        initEncountRequest();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Anything other than the exact string "1", including a missing key that yields "", counts
        // as non-VIP and shows the rationed refresh bar.
        if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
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
                // The tapped row's uid is passed as the "toUid" extra;
                // overridePendingTransition(0, 0) then switches activities without an animation.
                EncounterBean.ListBean item = (EncounterBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("toUid", item.getUid());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });
        encounterFreignRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        encounterFreignRv.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getActivity(), 8), false));
        encounterFreignRv.setAdapter(adapter);
        encounterFreignRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read when the listener is built, which works because setLayoutManager has already
            // run above; with an empty list both sides of the check are -1, so an idle list still
            // counts as at the bottom.
            LinearLayoutManager manager = (LinearLayoutManager) encounterFreignRv.getLayoutManager();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当滑动到列表底部
                    if (manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1) && !"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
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
     * 邂逅网络请求
     */
    private void initEncountRequest() {
        HashMap<String, String> map = new HashMap<>();
        // The request always asks for the first page of 10 rows; every refresh repeats the same
        // parameters and replaces the list.
        map.put("overseas_anchors", "1");
        map.put("_request_id", "0");
        map.put("_rows", "10");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                // Both callbacks stop the refresh spin, so a failed request does not leave the
                // icon rotating.
                EncounterFreignFrgment.this.clearAnimation();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                parseData(o);
                EncounterFreignFrgment.this.clearAnimation();
            }
        }, "post", map, "api/user.Visitor/meet");
    }

    private void parseData(Object o) {
        if (o != null) {
            try {
                JsonParser jsonConverter = new JsonParser();
                Type type = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                BaseBean<EncounterBean> baseBean = jsonConverter.fromJson((String) o, type);
                // Only code "0" is treated as success; any other code shows the server message and
                // leaves the current list and timer unchanged.
                if ("0".equals(baseBean.getCode())) {
                    List<EncounterBean.ListBean> list = baseBean.getData().getList();
                    adapter.setNewData(list);
                    // An empty or missing meetTime changes neither the timer nor isEnableRefresh,
                    // so the previous lock state stays.
                    timeToRefresh = baseBean.getData().getMeetTime();
                    if (!TextUtils.isEmpty(timeToRefresh)) {
                        // A non-numeric value throws here and is caught below, after the list has
                        // already been replaced.
                        int second = Integer.parseInt(timeToRefresh);
                        if (second != 0) {
                            int minute = second / 60;
                            int rest = second % 60;
                            // This first label is not zero-padded: 125 seconds shows "2:5" until
                            // the first tick reformats it as "02:05".
                            refreshCountDownTv.setText(minute + ":" + rest);
                            startCountDownTimer(second);
                        } else {
                            // Zero seconds means refresh is allowed at once and no timer is
                            // started.
                            setRefreshEnable();
                        }
                    }
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private void setRefreshEnable() {
        isEnableRefresh = true;
        refreshCountDownTv.setVisibility(View.GONE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh);
    }

    private void setRefreshUnEnable() {
        isEnableRefresh = false;
        refreshCountDownTv.setVisibility(View.VISIBLE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTimer(int time) {
        // Cancelling the old timer stops two countdowns from both writing to the label and the
        // lock after a refresh.
        if (timer != null) {
            timer.cancel();
        }
        // Counts down in one-second ticks; the int product overflows for values above about 2.1
        // million seconds.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick locks refresh again, so the lock holds even if something enabled it
                // during the countdown.
                setRefreshUnEnable();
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
        // Truncates to whole seconds and pads both parts to two digits: 65,000 ms gives 65 s,
        // which is 1 min 5 s and shows "01:05".
        int time = (int) (millisUntilFinished / 1000);
        int minute = time / 60;
        int rest = time % 60;
        String minuteStr = null;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        String restStr = null;
        if (rest < 10) {
            restStr = "0" + rest;
        } else {
            restStr = String.valueOf(rest);
        }
        if (minuteStr != null && restStr != null) {
            refreshCountDownTv.setText(minuteStr + ":" + restStr);
        }
    }

    public void showLoadingDialog() {
        // The dialog is built once and reused; the isShowing check keeps repeated calls from
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void clearAnimation() {
        if (handler == null) {
            handler = new Handler();
        }
        // The stop waits one second so a fast reply still shows at least one full turn of the
        // one-second spin.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null checks cover the case where the views have been unbound before the
                // delayed task runs, and only the visible icon is stopped.
                if (unVipRefreshImg != null && unVipRefreshImg.getVisibility() == View.VISIBLE) {
                    unVipRefreshImg.clearAnimation();
                }
                if (vipRefreshImg != null && vipRefreshImg.getVisibility() == View.VISIBLE) {
                    vipRefreshImg.clearAnimation();
                }
            }
        }, 1 * 1000);

    }

    @OnClick({R.id.unvip_refresh_img, R.id.unvip_refresh_tv})
    public void refreshByUnVip() {
        // While the countdown runs, a tap offers the VIP dialog instead of starting a request.
        if (isEnableRefresh) {
            startAnimation(unVipRefreshImg);
            initEncountRequest();
        } else {
            //显示弹框
            showOpenVipDialog();
        }
    }

    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip() {
        // VIP refresh has no lock or countdown and requests again on every click.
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
        // Spins a full turn around the image centre and repeats without end, so it keeps going
        // until clearAnimation stops it.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);//动画执行完后是否停留在执行完的状态
    }

    private void showOpenVipDialog() {
        // The click listener belongs to the confirm button; it opens the VIP screen and then
        // closes the dialog.
        dialog.showDialog("温馨提示", "会员即可享受随时更换列表", "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks cannot update the label or icon after the fragment's
        // views are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
