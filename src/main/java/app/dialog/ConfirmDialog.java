/*
 * One Dialog layout serves many prompts. fill resets the title, message, buttons, image, row list
 * and rain area and sets the confirm listener; each show method calls fill, directly or through
 * show, before adding rows or an image and showing the dialog. The ok and cancel buttons read
 * confirmListener and cancelListener at tap time and dismiss when the matching one is null, so
 * listeners set after fill still take effect. Some flows post a request through HttpClient2 and,
 * on success, open another dialog or refill this one with the reply. Many public methods are
 * alternate names that forward to the same flow.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.GiftFreeBean;
import com.norbetor.ie.bean.ReadPckBean;
import com.norbetor.ie.bean.RedPackBean;
import com.norbetor.ie.bean.SignInBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.WeChatBean;
import com.norbetor.ie.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import app.chat.ComplainActivity;

/**
 * The app's general dialog: a title, a message, an optional image, a list of rows and two buttons.
 * Each show* method refills it and shows it.
 */
public class ConfirmDialog extends Dialog {

    public interface MessageCallback { void getMessage(String message); }
    public interface RedPackListener { void clickRedPack(); }
    public interface OnFreeVideoListener { void getFreeVideo(); }
    public interface PermissionListener { void clickPermission(); }
    public interface RedPackRainListener { void showRedPackRain(List<RedPackBean.InfoBean.ContentBean> list, RelativeLayout container); }

    /**
     * The constructor's context is kept for building rows, loading images, starting activities and
     * reaching system services.
     */
    protected final Context context;
    protected TextView titleView, messageView, okView, cancelView;
    protected ImageView imageView;
    protected LinearLayout itemsView;
    protected RelativeLayout rainView;
    /**
     * Null means the matching button only dismisses; fill sets cancelListener back to null on
     * every use.
     */
    protected View.OnClickListener confirmListener, cancelListener;

    public ConfirmDialog(Context context) {
        this(context, 0);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.dlg_title);
        messageView = findViewById(R.id.dlg_message);
        okView = findViewById(R.id.dlg_ok);
        cancelView = findViewById(R.id.dlg_cancel);
        imageView = findViewById(R.id.dlg_image);
        itemsView = findViewById(R.id.dlg_items);
        rainView = findViewById(R.id.dlg_rain);
        // These lambdas read the fields on each tap, so a listener assigned after construction or
        // after fill is honoured.
        okView.setOnClickListener(v -> { if (confirmListener != null) confirmListener.onClick(v); else dismiss(); });
        cancelView.setOnClickListener(v -> { if (cancelListener != null) cancelListener.onClick(v); else dismiss(); });
    }

    /**
     * Null or empty text hides the view with GONE so it takes no room, and any non-empty text
     * shows it again.
     */
    protected static void text(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Clears the dialog and fills its texts; an empty text hides its view. */
    protected void fill(String title, CharSequence message, String ok, String cancel, View.OnClickListener listener) {
        text(titleView, title);
        text(messageView, message);
        text(okView, ok);
        text(cancelView, cancel);
        imageView.setVisibility(View.GONE);
        // Rows and rain content from an earlier use are removed, so one dialog can be reused
        // across show calls without leftovers.
        itemsView.removeAllViews();
        rainView.removeAllViews();
        rainView.setVisibility(View.GONE);
        confirmListener = listener;
        cancelListener = null;
    }

    /** Adds a tappable row under the message. */
    protected TextView addRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(android.view.Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        // A row's listener does not dismiss by itself. Rows that should close the dialog call
        // dismiss inside their listener.
        row.setOnClickListener(listener);
        itemsView.addView(row);
        return row;
    }

    protected void image(String url) {
        // Only this path makes the image visible, and the next fill hides it again.
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.with(context).load(url).into(imageView);
    }

    public void show(String title, String message, String ok, String cancel, View.OnClickListener listener) {
        fill(title, message, ok, cancel, listener);
        show();
    }

    public void showDialog(String title, String message, String ok, String cancel, View.OnClickListener listener) {
        show(title, message, ok, cancel, listener);
    }

    public void showConfirm(String title, String message, String ok, String cancel, View.OnClickListener listener) {
        show(title, message, ok, cancel, listener);
    }

    /**
     * With no cancel text, the cancel button is hidden and only ok remains.
     */
    public void showConfirm(String title, String message, String ok, View.OnClickListener listener) {
        show(title, message, ok, null, listener);
    }

    public void show(String message, PermissionListener listener) {
        // The listener is called from the ok button without a null check, so it must be non-null.
        show("权限申请", message, "去开启", "取消", v -> listener.clickPermission());
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    /** A menu of one action and a cancel button. */
    public void showAction(String action, View.OnClickListener listener) {
        // Every text but cancel is null, so only the row and the cancel button show.
        fill(null, null, null, "取消", null);
        addRow(action, listener);
        show();
    }

    public void showOption(String action, View.OnClickListener listener) { showAction(action, listener); }

    public void showWithAction(String action, View.OnClickListener listener) { showAction(action, listener); }

    /**
     * Replaces any rows with this single one and shows the dialog, just as showAction does.
     */
    public void addItem(String action, View.OnClickListener listener) { showAction(action, listener); }

    public void showOptions(List<String> options, String title, MessageCallback callback) {
        fill(title, null, null, "取消", null);
        for (String option : options) {
            // Each row captures its own option string, and the dialog is dismissed before the
            // callback runs.
            addRow(option, v -> { dismiss(); callback.getMessage(option); });
        }
        show();
    }

    public void showDeleteMenu(String id, MessageCallback callback) {
        fill(null, null, null, "取消", null);
        // This row does not dismiss; the callback receives the id and closes the dialog itself if
        // it needs to.
        addRow("删除", v -> callback.getMessage(id));
        show();
    }

    /** Report opens the complaint screen; the block row hands the uid to the callback. */
    public void showReportMenu(String uid, boolean isBlack, MessageCallback callback) {
        fill(null, null, null, "取消", null);
        addRow("举报", v -> {
            dismiss();
            // toUid carries the reported user's id to the complaint screen.
            context.startActivity(new Intent(context, ComplainActivity.class).putExtra("toUid", uid));
        });
        // Only the label depends on isBlack. Both labels send the same uid, and the callback
        // decides between blocking and unblocking.
        addRow(isBlack ? "取消拉黑" : "拉黑", v -> { dismiss(); callback.getMessage(uid); });
        show();
    }

    public void showMoreMenu(String uid, boolean isBlack, MessageCallback callback) { showReportMenu(uid, isBlack, callback); }

    public void getMessage(String uid, boolean isBlack, MessageCallback callback) { showReportMenu(uid, isBlack, callback); }

    public void show(SignInBean.SignInDayBean day, MessageCallback callback) {
        // Ok hands the day text to the callback without dismissing; onSignedComplete closes the
        // dialog afterwards.
        show("每日签到", day.getDay_txt(), "签到", "取消", v -> callback.getMessage(day.getDay_txt()));
    }

    public void onSignedComplete() {
        dismiss();
    }

    public void showTip() {
        // A null cancel and a null listener leave a single button that just dismisses.
        show("温馨提示", "及时回复消息可以获得积分奖励哦~", "知道了", null, null);
    }

    public void showMessageTipDialog() {
        show("温馨提示", "你有新的消息，快去回复吧~", "知道了", null, null);
    }

    public void showSendHiDialog() {
        show("温馨提示", "快去和喜欢的人打个招呼吧~", "知道了", null, null);
    }

    public void showFreeVideo(String total, OnFreeVideoListener listener) {
        show("免费视频卡", "你有" + total + "张免费视频卡，现在就去匹配吧", "立即使用", "取消", v -> {
            dismiss();
            listener.getFreeVideo();
        });
    }

    public void showMonthlyDialog(String money, String time, Runnable receive) {
        show("月卡领取", "今日可领取" + money + "金币\n有效期至" + time, "领取", "取消", v -> {
            dismiss();
            receive.run();
        });
    }

    public void showMessageCouponDialog(String url) {
        fill("消息卡", null, "知道了", null, null);
        image(url);
        show();
    }

    public void showCouponDialog(String url, MessageCallback callback) {
        // Ok both dismisses and hands the image url to the callback.
        fill("视频卡", null, "知道了", null, v -> { dismiss(); callback.getMessage(url); });
        image(url);
        show();
    }

    public void showGiftDialog(GiftFreeBean gift) {
        // The message is the gift name followed by x and the count, for example a name and 3 give
        // the name plus x3.
        fill(gift.getTitle(), gift.getGift_name() + " x" + gift.getGift_num(), "收下", null, null);
        image(gift.getGift_icon());
        show();
    }

    public void showLoginGift(GiftFreeBean gift) {
        showGiftDialog(gift);
    }

    public void showRedPackDialog(ReadPckBean pack, RedPackListener listener) {
        // The reward and its unit are joined with no space, and the note goes on the next line;
        // reward 5 with its unit reads as 5 directly followed by the unit.
        show(pack.getReward_title(), pack.getReward() + pack.getReward_unit() + "\n" + pack.getReward_note(), "收下", null, v -> {
            dismiss();
            listener.clickRedPack();
        });
    }

    public void showReadPack(ReadPckBean pack, RedPackListener listener) {
        showRedPackDialog(pack, listener);
    }

    /** Shows the red pack; opening it hands its contents and the rain area to the listener. */
    public void showRedPack(RedPackBean pack, RedPackRainListener listener) {
        fill("红包雨", null, "开红包", "取消", null);
        rainView.setVisibility(View.VISIBLE);
        // Assigned after fill, which would otherwise reset it. The first tap hides the ok button,
        // so the rain starts only once, and the dialog stays open with the rain area visible.
        confirmListener = v -> {
            okView.setVisibility(View.GONE);
            listener.showRedPackRain(pack.getInfo().getContent(), rainView);
        };
        show();
    }

    public void dismissRedPack() { dismiss(); }

    public void dismissDialog() { dismiss(); }

    public void dismissPopup() { dismiss(); }

    public void close() { dismiss(); }

    public boolean isDialogShowing() { return isShowing(); }

    /** Fetches the recharge packages and lists them. */
    public void showRechargeConfirm() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The reply string is parsed into a BaseBean. Only code "0" with data present
                // opens the package dialog; any other reply shows nothing.
                BaseBean<ChargePackageBean> bean = new JsonParser().fromJson((String) data,
                        new TypeToken<BaseBean<ChargePackageBean>>() {}.getType());
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    // The packages open in a separate dialog, and this one is left untouched.
                    new RechargeDialog2(context, 0, bean.getData().getWxpayReferer(), bean.getData().getList()).show();
                }
            }

            @Override
            public void onFail(Object error) {
                // A failed request only shows a toast, and no dialog opens.
                ToastUtils.showToast(context, "获取失败");
            }
        }, "post", params, "api/Wallet.Recharge/package_pd");
    }

    public void showFirstCharge() { showRechargeConfirm(); }

    public void showWechatDialog(int from, UserInfoBean user, WeChatBean weChat) { showWechat(user.getUid(), weChat); }

    public void showWechatConfirm(int from, UserBaseBean user, WeChatBean weChat) { showWechat(user.getUid(), weChat); }

    /** Shows the intimacy needed for the WeChat id; once reached, unlocks it and offers a copy. */
    private void showWechat(String uid, WeChatBean weChat) {
        boolean reached;
        try {
            // Both values are strings. A null or non-numeric one makes parseInt throw and counts
            // as not reached. With intimacy 30 and show_intimacy 50, 30 >= 50 is false, so the
            // required value is shown.
            reached = Integer.parseInt(weChat.getIntimacy()) >= Integer.parseInt(weChat.getShow_intimacy());
        } catch (Exception e) {
            reached = false;
        }
        if (!reached) {
            show("Ta的微信", "亲密度达到" + weChat.getShow_intimacy() + "即可查看Ta的微信\n当前亲密度：" + weChat.getIntimacy(), "知道了", null, null);
            return;
        }
        // The unlock request is sent only when the user taps this button.
        show("Ta的微信", "亲密度已达标，可以查看Ta的微信", "查看微信", "取消", v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("to_uid", uid);
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        // Any code other than "0" shows the server's msg and leaves the dialog as
                        // it is.
                        if (!"0".equals(json.optString("code"))) {
                            ToastUtils.showToast(context, json.optString("msg"));
                            return;
                        }
                        String wx = json.getJSONObject("data").optString("wx");
                        // The same dialog is refilled in place with the id. Its copy button puts
                        // the id on the clipboard and closes the dialog.
                        show("Ta的微信", "微信号：" + wx, "复制", "关闭", c -> {
                            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(wx);
                            ToastUtils.showToast(context, "已复制");
                            dismiss();
                        });
                    } catch (Exception e) {
                        // A malformed reply, a missing data object or a non-string reply all end
                        // in this same failure toast.
                        ToastUtils.showToast(context, "获取失败");
                    }
                }

                @Override
                public void onFail(Object error) {
                    ToastUtils.showToast(context, "获取失败");
                }
            }, "post", params, "api/User.Wx/unlock");
        });
    }
}
