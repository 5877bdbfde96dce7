/*
 * Tests the Settings screen reached from the Mine tab, and nearby flows, against the local
 * AppServer. They cover binding a phone with the code the server issues, the do-not-disturb
 * switch, logging out, deleting the account, the config and upgrade offer read when MainActivity
 * starts, uploading the RTC log on a socket push, and the web page opened from the coin screen.
 * Each test logs a user in through ServerTest. It then builds real activities from the intents
 * that earlier screens started, and checks both the UI and the server's recorded state.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.chat.AccountDetailActivity;
import app.chat.BindPhoneActivity;
import app.chat.ChargeActivity;
import app.chat.LoginActivity;
import app.chat.MainActivity;
import app.chat.SettingActivity;
import app.chat.WebViewActivity;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.ReviewModeUtils;
import cn.norbetor.ie.UserPrefs;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Settings from Mine (bind a phone, do-not-disturb, log out, delete the account), the config and update, web pages. */
public class SettingsTest extends ServerTest {

    /**
     * Builds MainActivity, switches to the Mine tab and taps its settings row; the row appears
     * only once the tab's content is shown, hence the wait. The returned SettingActivity is built
     * from the very intent MainActivity started.
     */
    private SettingActivity openSettings(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.rl_mine_setting) != null);
        tap(main.findViewById(R.id.rl_mine_setting));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    /** Asks for a code for the phone on the bind screen and enters the code sent, or another. */
    private BindPhoneActivity bind(SettingActivity settings, String phone, boolean rightCode) {
        tap(settings.findViewById(R.id.rl_bind_telephone_number));
        // The bind screen is started for a result, so it is taken from the for-result queue; its
        // result is delivered by hand in aPhoneIsBoundWithTheCodeSentToIt.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), started.intent.getComponent().getClassName());
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        tap(screen.findViewById(R.id.tv_get_code));
        // The code exists only after the server has handled the app's request, so the test polls
        // for it rather than reading it at once.
        waitFor(() -> server.issuedCode(phone) != null);
        String sent = server.issuedCode(phone);
        ((EditText) screen.findViewById(R.id.et_code)).setText(rightCode ? sent : "000000".equals(sent) ? "111111" : "000000");
        tap(screen.findViewById(R.id.tv_confirm));
        return screen;
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() {
        SettingActivity settings = openSettings("10700");
        BindPhoneActivity screen = bind(settings, "13900010700", true);
        // The screen finishing is taken as the bind succeeding; only then is the server's phone
        // field checked.
        waitFor(screen::isFinishing);
        assertEquals("13900010700", server.user("10700").get("phone"));
        // The two activities were built separately, so the bind screen's result code and intent
        // are handed to settings with receiveResult; the number shown comes from handling that
        // result.
        shadowOf(settings).receiveResult(new Intent(settings, BindPhoneActivity.class),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("13900010700", ((TextView) settings.findViewById(R.id.tv_telephone)).getText().toString());
    }

    @Test
    public void aWrongCodeBindsNothing() {
        BindPhoneActivity screen = bind(openSettings("10700"), "13900010700", false);
        // After a wrong code the screen must stay open and the server's phone field must stay
        // empty.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
        assertEquals("", server.user("10700").get("phone"));
    }

    @Test
    public void aPhoneAnotherUserHoldsIsRefused() {
        // The test relies on the server having this number bound to another user, so even the
        // right code must be refused.
        bind(openSettings("10700"), "13800000001", true);
        waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", server.user("10700").get("phone"));
    }

    @Test
    public void doNotDisturbIsKeptByTheServer() {
        SettingActivity settings = openSettings("10700");
        ((Switch) settings.findViewById(R.id.switch_message)).setChecked(true);
        waitFor(() -> "0".equals(server.user("10700").get("work_status")));
        waitFor(() -> "0".equals(UserPrefs.getInstance().getString("workStatus", "")));
        // A fresh SettingActivity from the same intent must show the switch on again from what was
        // kept.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.switch_message)).isChecked());
    }

    @Test
    public void logOutReturnsToTheLoginScreenAndTheTokenIsDropped() throws Exception {
        SettingActivity settings = openSettings("10700");
        // The token is read before logging out so it can be replayed against the server
        // afterwards.
        String token = UserPrefs.getInstance().getString("user_token", "");
        tap(settings.findViewById(R.id.tv_log_out));
        // The confirm button is found by its text in the latest dialog's view tree.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
        // Replaying the old token must get code 1001 back, which the test takes as the server
        // having dropped that token.
        assertTrue(answer("10700", token).contains("\"code\":\"1001\""));
    }

    @Test
    public void aDeletedAccountIsLoggedOutAndMarkedCancelled() {
        SettingActivity settings = openSettings("10700");
        tap(settings.findViewById(R.id.rl_cancellation_account));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // user("10700") is still found, and it is marked cancelled; locally the uid is cleared, as
        // after a logout.
        assertEquals(Boolean.TRUE, server.user("10700").get("cancelled"));
        assertEquals("", UserPrefs.getInstance().getString("user_uid", ""));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseButtonHandsOnTheLink() {
        // The upgrade is set before MainActivity starts, which is when the app reads it. Version
        // 10 is above the app's 9, and force 1 makes it a forced update.
        Map<String, Object> upgrade = upgrade("10", "1");
        loggedInAs("10700");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog() != null);
        View dialog = updateDialog();
        assertTrue(withText(dialog, "修复了已知问题") != null);
        // The update button must hand the download link to another app as an ACTION_VIEW intent;
        // with force 1 the dialog must then stay shown.
        tap(withText(dialog, "立即更新"));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(upgrade.get("url"), download.getDataString());
        assertTrue("a forced update stays up", updateDialog() != null);
    }

    @Test
    public void theSameVersionShowsNoUpdateDialogAndTheConfigIsKept() {
        // A changed config value proves the config was fetched and stored; payType and
        // official_accounts are other values the server serves, checked as stored too.
        server.config().put("quality_match_coin", "320");
        loggedInAs("10700");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "320".equals(PreferenceHelper.getInstance().getString("quality_match_coin", "")));
        assertEquals("1", PreferenceHelper.getInstance().getString("payType", ""));
        assertEquals("kefu_official", PreferenceHelper.getInstance().getString("official_accounts", ""));
        assertEquals(null, updateDialog());
    }

    @Test
    public void inReviewModeANewerVersionIsNotOffered() {
        // A newer version with force 0 is on offer, but review_mode 1 must suppress it; waiting
        // for review mode ensures the config was handled before the check.
        upgrade("10", "0");
        server.config().put("review_mode", "1");
        loggedInAs("10700");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(ReviewModeUtils::isReviewMode);
        assertEquals(null, updateDialog());
    }

    @Test
    public void theRtcLogIsUploadedWhenTheServerAsksForIt() throws Exception {
        loggedInAs("10700");
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agora-log-1.log");
        Files.write(log.toPath(), "rtc log".getBytes("UTF-8"));
        // Where the last call screen left its RTC log.
        UserPrefs.getInstance().put("rtc_log_path", log.getPath());
        // The push below can only reach the app once it is logged into the server's socket, so the
        // test waits for that first.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.socketLoggedIn("10700"));
        // The agora.log push makes the app upload the file named by rtc_log_path; the server
        // records the upload's URL under agora_log.
        server.push("10700", "agora.log", new HashMap<String, Object>());
        waitFor(() -> server.user("10700").get("agora_log") != null);
        String url = String.valueOf(server.user("10700").get("agora_log"));
        assertTrue(url.startsWith(server.baseUrl() + "upload/"));
        // The stored upload's name is the URL minus the upload prefix, and its bytes must equal
        // the file written above.
        assertEquals("rtc log", new String(server.upload(url.substring((server.baseUrl() + "upload/").length())), "UTF-8"));
    }

    @Test
    public void theWinningRecordPageOpensFromTheCoinScreenOnTheStandInWithTheUserAndRoutesItsAppLinks() throws Exception {
        loggedInAs("10700");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.tv_charge) != null);
        tap(main.findViewById(R.id.tv_charge));
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(charge.findViewById(R.id.tv_winning_entry));
        Intent page = shadowOf(charge).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        String url = shadowOf(view).getLastLoadedUrl();
        String token = UserPrefs.getInstance().getString("user_token", "");
        // The page URL must use the server's port with the logged-in uid and token; device_id
        // follows, but its value is not checked.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/activity/lotterydraw/record.html?uid=10700&token=" + token + "&device_id="));
        // Fetching that URL checks that the server actually serves the page, not only that the app
        // built the address.
        okhttp3.Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        assertEquals(200, served.code());
        assertTrue(served.body().string().contains("中奖记录"));

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "welverex://coinDetail");
        assertEquals(AccountDetailActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** The stand-in's upgrade, made newer than the app (version 9). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> upgrade(String version, String force) {
        // Edits the upgrade map inside the server's config in place, so the server serves the
        // change with no further call; the map is returned so a test can read its url.
        Map<String, Object> upgrade = (Map<String, Object>) server.config().get("upgrade");
        upgrade.put("version", version);
        upgrade.put("version_name", "1.0.9");
        upgrade.put("desc", "修复了已知问题");
        upgrade.put("force", force);
        upgrade.put("url", server.baseUrl() + "upload/app-1.0.9.apk");
        return upgrade;
    }

    /** The shown dialog that offers a new version, if any. */
    private static View updateDialog() {
        // isShowing skips dialogs in the list that no longer show, and the update button's text
        // picks out the update dialog among any others.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "立即更新") != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** What the server answers the old login's own profile call. */
    private String answer(String uid, String token) throws Exception {
        // Sends the same profile call the app makes, directly with the given uid and token, so the
        // answer shows whether the server still accepts that token.
        Request request = new Request.Builder().url(server.baseUrl() + "api/User.Info/getInfo")
                .post(new FormBody.Builder().add("uid", uid).add("token", token).build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
