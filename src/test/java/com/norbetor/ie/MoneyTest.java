/*
 * Drives the app's money screens under Robolectric against the test server inherited from
 * ServerTest: recharge packages and coupons, VIP purchases, free trial coupons, the wealth level,
 * and an anchor's account binding and points withdrawal. Each test logs a user in, builds
 * MainActivity and reaches its screen through the Mine tab with fromMine, which checks the started
 * intent and builds that screen from it. Tests that buy something call aBrowser first, then
 * payByWeChat, which follows the pay page out of the app and fetches it straight from the server.
 * The tests check both the screen and the server's stored user record.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.chat.BankCardBindActivity;
import app.chat.ChargeActivity;
import app.chat.CouponListActivity;
import app.chat.IntegralExchangeActivity;
import app.chat.IntegralRedeemActivity;
import app.chat.LookAndBeLookActivity;
import app.chat.PointsRecordActivity;
import app.chat.FreeExperienceCouponActivity;
import app.chat.FreeExperienceRuleActivity;
import app.chat.MineLevelActivity;
import app.chat.MainActivity;
import app.chat.OpenVipActivity;
import app.dialog.ChargeCoinDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MoneyTest extends ServerTest {

    /**
     * The home screen of the current test. The three-argument fromMine sets it, replacing any
     * earlier one. The two-argument form taps inside it, so main must already be assigned, either
     * by that call or directly, as the trial coupon test does.
     */
    private MainActivity main;

    /** Home → Mine tab → the row or button, and the screen it starts. */
    private <T extends Activity> ActivityController<T> fromMine(String uid, int id, Class<T> screen) {
        loggedInAs(uid);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return fromMine(id, screen);
    }

    /**
     * Opens the Mine tab on the existing home screen instead of building a new one, for a second
     * visit or after main was built by hand.
     */
    private <T extends Activity> ActivityController<T> fromMine(int id, Class<T> screen) {
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(id) != null);
        tap(main.findViewById(id));
        // getNextStartedActivity takes the intent off the queue, so each later call sees only
        // activities started after this one was read.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can pause and resume the
        // screen to imitate coming back to it.
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** A phone has a browser: pay pages open in it. */
    private static void aBrowser() {
        // Registers one activity with an ACTION_VIEW filter so that an intent to view a web page
        // resolves to it in Robolectric's package manager.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the http scheme is added, so a pay page must be a plain http URL to match this
        // filter.
        pages.addDataScheme("http");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, pages);
    }

    /** Picks WeChat in the pay dialog, follows the pay page it opens in the browser, and comes back. */
    private String payByWeChat(Activity screen) throws Exception {
        // The latest dialog has to be a ChargeCoinDialog and showing; an earlier or hidden dialog
        // does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeCoinDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        ((ViewGroup) pay.findViewById(R.id.dlg_items)).getChildAt(0).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page has to be served by the test server, which is what lets the next step fetch it
        // directly.
        assertTrue(page.getDataString().startsWith(server.baseUrl()));
        // The page is fetched outside the app with a new OkHttpClient. Try-with-resources closes
        // the response once its body text, the value the caller checks, has been read.
        try (okhttp3.Response shown = new OkHttpClient().newCall(new Request.Builder().url(page.getDataString()).build()).execute()) {
            return shown.body().string();
        }
    }

    @Test
    public void aRechargeFromMineMakesAnOrderThatStaysUnpaidAndTheCoinsStayAsTheyWere() throws Exception {
        aBrowser();
        ActivityController<ChargeActivity> controller = fromMine("10002", R.id.tv_charge, ChargeActivity.class);
        ChargeActivity charge = controller.get();
        TextView gold = charge.findViewById(R.id.gold_num_tv);
        RecyclerView packages = charge.findViewById(R.id.recycler_view);
        // Covers both loads at once: the coin balance of 500 and all four package rows.
        waitFor(() -> "500".equals(gold.getText().toString()) && packages.getChildCount() == 4);
        TextView coupon = charge.findViewById(R.id.tv_coupon);
        assertEquals("充值满30元送30金币", coupon.getText().toString());

        tap(packages.getChildAt(1));                               // 30 元, 300 金币
        String cashier = payByWeChat(charge);
        assertTrue(cashier, cashier.contains("未支付"));
        // Takes the first rechargeCoin call the server saw; with row index 1 tapped, its
        // package_id must be 2.
        assertEquals("2", server.calls().stream().filter(c -> c.action.equals("Wallet.Recharge/rechargeCoin"))
                .findFirst().get().param("package_id"));

        // Resuming has to make the screen ask for its packages again, so at least two package_pd
        // calls must be seen: one on opening and one after resuming.
        controller.pause().resume();                               // back from the browser
        waitFor(() -> server.calls().stream().filter(c -> c.action.equals("Wallet.Recharge/package_pd")).count() >= 2);
        waitFor(() -> "500".equals(gold.getText().toString()));
        // The server's stored coin count must stay at 500 too, not only the number on screen.
        assertEquals("500", server.user("10002").get("coin"));
    }

    @Test
    public void aRechargeCouponChosenFromTheListAppliesToThePackagesItFits() {
        ActivityController<ChargeActivity> controller = fromMine("10002", R.id.tv_charge, ChargeActivity.class);
        ChargeActivity charge = controller.get();
        TextView coupon = charge.findViewById(R.id.tv_coupon);
        waitFor(() -> "充值满30元送30金币".equals(coupon.getText().toString()));
        tap(coupon);
        // The intent that started the list is kept because receiveResult, further down, needs it
        // to hand the list's result to the charge screen.
        Intent asked = shadowOf(charge).getNextStartedActivity();
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, asked).setup().get();
        RecyclerView coupons = list.findViewById(R.id.coupon_rv);
        waitFor(() -> coupons.getChildCount() == 2);
        // Pulling up asks for the coupons after the last one shown; there are none, so the two stay.
        drag(list.findViewById(R.id.refreshLayout), 700, 50);
        // The value 22 awaited here is the same id that is later sent as coupon_id once the
        // second, last-shown coupon is picked.
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Wallet.Recharge/rechargeCoupon") && "22".equals(c.param("_request_id"))));
        answered("Wallet.Recharge/rechargeCoupon");
        assertEquals(2, coupons.getAdapter().getItemCount());
        coupons.getChildAt(1).findViewById(R.id.tv_operation).performClick();      // 满98送100
        assertTrue(list.isFinishing());

        // Hands the list's result code and intent to the charge screen as if the list had returned
        // to it.
        shadowOf(charge).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        RecyclerView packages = charge.findViewById(R.id.recycler_view);
        // The coupon bonus text is checked only on the third package row (index 2), the package
        // the chosen coupon fits.
        waitFor(() -> packages.getChildCount() == 4
                && "券送100金币".equals(((TextView) packages.getChildAt(2).findViewById(R.id.send_gold_num_tv)).getText().toString()));
        controller.pause().resume();                               // the chosen coupon stays the one shown
        waitFor(() -> "充值满98元送100金币".equals(coupon.getText().toString()));
        // The reload after resuming must send the chosen coupon's id, 22, with its package
        // request.
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("Wallet.Recharge/package_pd") && "22".equals(c.param("coupon_id"))));
    }

    @Test
    public void buyingVipFromMineEndsUnpaidAndTheUserStaysWithoutVip() throws Exception {
        aBrowser();
        OpenVipActivity vip = fromMine("10002", R.id.img_open_vip, OpenVipActivity.class).get();
        TextView info = vip.findViewById(R.id.vip_info_tv);
        TextView confirm = vip.findViewById(R.id.btn_confirm);
        waitFor(() -> confirm.getText().toString().contains("78"));
        assertEquals(vip.getString(R.string.vip_unopen), info.getText().toString());

        tap(confirm);
        String cashier = payByWeChat(vip);
        assertTrue(cashier, cashier.contains("未支付"));
        assertEquals("12", server.calls().stream().filter(c -> c.action.equals("Wallet.Recharge/rechargeVip"))
                .findFirst().get().param("package_id"));
        // The server's is_vip flag stays 0 because the cashier page was left unpaid.
        assertEquals("0", server.user("10002").get("is_vip"));
    }

    @Test
    public void theVipPromptOfWhoSawMeListsThePackagesAndItsPurchaseEndsUnpaid() throws Exception {
        aBrowser();
        LookAndBeLookActivity seen = fromMine("10002", R.id.rl_mine_look_me, LookAndBeLookActivity.class).get();
        // The today-viewers block appears only after the screen has loaded, so it is waited for
        // before the tap.
        waitFor(() -> seen.findViewById(R.id.lnly_today_see) != null);
        tap(seen.findViewById(R.id.lnly_today_see));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vip_package_rv) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        RecyclerView packages = prompt.findViewById(R.id.vip_package_rv);
        waitFor(() -> packages.getAdapter().getItemCount() == 3);
        tap(prompt.findViewById(R.id.tv_confirm));
        // The pay page is started from the viewers screen, not from the prompt dialog, so the
        // screen is the activity passed in.
        String cashier = payByWeChat(seen);
        assertTrue(cashier, cashier.contains("未支付"));
        assertEquals("0", server.user("10002").get("is_vip"));
    }

    @Test
    public void aVipUserSeesWhenTheVipEnds() {
        // The VIP flag and expiry are written to the server record before the screen opens, so its
        // first load shows them.
        server.user("10002").put("is_vip", "1");
        server.user("10002").put("vip_expire_date", "2027-03-01");
        OpenVipActivity vip = fromMine("10002", R.id.img_open_vip, OpenVipActivity.class).get();
        TextView info = vip.findViewById(R.id.vip_info_tv);
        waitFor(() -> info.getText().toString().contains("2027-03-01"));
    }

    @Test
    public void theFreeTrialCouponsFromMineListTheUsersCouponsWithTheRegisterCouponAndTheirRules() {
        loggedInAs("10002");
        // Built here rather than through the three-argument fromMine because the push below must
        // arrive before Mine is opened. Assigning main lets the two-argument fromMine use it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The push is sent only after the app's socket has logged in as this user.
        waitFor(() -> server.socketLoggedIn("10002"));
        server.push("10002", "popup.send", java.util.Collections.singletonMap("popup_type", "video_coupon"));
        waitFor(() -> "4".equals(server.user("10002").get("coupon_surplus")));    // the app took the register coupon
        FreeExperienceCouponActivity coupons = fromMine(R.id.rl_mine_coupons, FreeExperienceCouponActivity.class).get();
        TextView shownOnMine = main.findViewById(R.id.tv_coupons_count);
        waitFor(() -> "视频券 4 张".equals(shownOnMine.getText().toString()));
        RecyclerView list = coupons.findViewById(R.id.commission_detail_rv);
        // Coupon rows start at child index 1, after the header, which is why the first coupon is
        // read from child 1 below.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);  // the head and three coupons
        TextView video = coupons.findViewById(R.id.rb_video_num);
        assertEquals("剩余数量：4张", video.getText().toString());
        TextView first = list.getChildAt(1).findViewById(R.id.tv_coupon_des);
        assertEquals("注册视频卡", first.getText().toString());

        tap(coupons.findViewById(R.id.img_rule_text));
        Intent next = shadowOf(coupons).getNextStartedActivity();
        FreeExperienceRuleActivity rules = Robolectric.buildActivity(FreeExperienceRuleActivity.class, next).setup().get();
        RecyclerView shown = rules.findViewById(R.id.rcy_rule_info);
        waitFor(() -> shown.getChildCount() == 3);
        assertEquals("什么是免费体验卡", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_rule_title)).getText().toString());
    }

    @Test
    public void myLevelFromMineShowsTheLevelAndWhatTheNextOneStillNeedsTheSameOnASecondVisit() throws Exception {
        // Lv.3 spans 500 to 1500, so at 532 the next level is 1500 - 532 = 968 away, the number
        // the text below must show.
        server.change("10002", "coin", -432, "gift_send", "送给小雨 跑车x1", "1501");   // Lv.2 at 100, + 432 spent: 532 of Lv.3's 500 to 1500
        // The same checks run twice. The first visit builds the home screen and the second reuses
        // it through the two-argument fromMine, so a second opening must show the same values.
        for (int visit = 0; visit < 2; visit++) {
            MineLevelActivity level = visit == 0 ? fromMine("10002", R.id.rl_mine_level, MineLevelActivity.class).get()
                    : fromMine(R.id.rl_mine_level, MineLevelActivity.class).get();
            TextView title = level.findViewById(R.id.tv_level);
            waitFor(() -> "我的财富等级Lv.3".equals(title.getText().toString()));
            assertEquals("还需968经验升级到Lv.4", ((TextView) level.findViewById(R.id.tv_exp)).getText().toString());
            assertEquals(3, ((android.widget.ProgressBar) level.findViewById(R.id.progress_level)).getProgress());
            level.finish();
        }
    }

    @Test
    public void anAnchorBindsAnAccountAndExchangesPointsForAWithdrawalThatTheListsShow() {
        BankCardBindActivity bind = fromMine("10501", R.id.lnly_wx, BankCardBindActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_bank)).setText("6222020200112233445");
        ((EditText) bind.findViewById(R.id.et_name)).setText("李小月");
        tap(bind.findViewById(R.id.comfirm_btn));
        // The confirm button disappearing is the sign that the bind was saved; only then is the
        // server's stored bankAccountNo compared with the number typed.
        waitFor(() -> bind.findViewById(R.id.comfirm_btn).getVisibility() == View.GONE);
        assertEquals("6222020200112233445", server.user("10501").get("bankAccountNo"));
        bind.finish();

        tap(main.findViewById(R.id.lnly_income));
        IntegralExchangeActivity points = Robolectric.buildActivity(IntegralExchangeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView held = points.findViewById(R.id.tv_money);
        RecyclerView items = points.findViewById(R.id.recyclerView);
        waitFor(() -> "3000".equals(held.getText().toString()) && items.getChildCount() > 0);
        tap(items.getChildAt(0));                                  // 10 元 for 1000 积分
        IntegralRedeemActivity redeem = Robolectric.buildActivity(IntegralRedeemActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        tap(redeem.findViewById(R.id.btn_redeem));
        // The redeem screen finishes once the exchange is done. The points shown then drop from
        // 3000 by the first item's 1000, to 2000.
        waitFor(redeem::isFinishing);
        waitFor(() -> "2000".equals(held.getText().toString()));   // the points screen reloads

        tap(points.findViewById(R.id.tv_mainfest));
        PointsRecordActivity record = Robolectric.buildActivity(PointsRecordActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("兑换10元", ((TextView) rows.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        assertEquals("余额2000积分", ((TextView) rows.getChildAt(0).findViewById(R.id.gold_num)).getText().toString());
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("Wallet.Withdraw/withdraw") && "31".equals(c.param("id"))));
    }

    @Test
    public void bindingAnAccountWithoutItsNumberIsRefusedOnTheSpot() {
        BankCardBindActivity bind = fromMine("10501", R.id.lnly_wx, BankCardBindActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_name)).setText("李小月");
        // With no card number the refusal comes at once as a toast, with no wait, and no withdraw
        // request reaches the server.
        tap(bind.findViewById(R.id.comfirm_btn));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.calls().stream().noneMatch(c -> c.action.equals("Wallet.Withdraw/withdraw")));
    }

    @Test
    public void redeemingPointsBeforeAnAccountIsBoundIsRefused() {
        IntegralExchangeActivity points = fromMine("10501", R.id.lnly_income, IntegralExchangeActivity.class).get();
        RecyclerView items = points.findViewById(R.id.recyclerView);
        waitFor(() -> items.getChildCount() > 0);
        // No account was bound for this user in this test, so redeeming the first item must be
        // refused and the server's points must stay at 3000.
        tap(items.getChildAt(0));
        IntegralRedeemActivity redeem = Robolectric.buildActivity(IntegralRedeemActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        tap(redeem.findViewById(R.id.btn_redeem));
        waitFor(() -> "请先绑定提现账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3000", server.user("10501").get("points"));
    }
}
