package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.BindPhoneActivity;
import app.chat.LoginActivity;
import app.chat.MainActivity;
import app.chat.SettingActivity;
import cn.norbetor.ie.UserPrefs;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Settings from Mine: bind a phone, do-not-disturb, log out, delete the account. */
public class SettingsTest extends ServerTest {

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
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), started.intent.getComponent().getClassName());
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        tap(screen.findViewById(R.id.tv_get_code));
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
        waitFor(screen::isFinishing);
        assertEquals("13900010700", server.user("10700").get("phone"));
        shadowOf(settings).receiveResult(new Intent(settings, BindPhoneActivity.class),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("13900010700", ((TextView) settings.findViewById(R.id.tv_telephone)).getText().toString());
    }

    @Test
    public void aWrongCodeBindsNothing() {
        BindPhoneActivity screen = bind(openSettings("10700"), "13900010700", false);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
        assertEquals("", server.user("10700").get("phone"));
    }

    @Test
    public void aPhoneAnotherUserHoldsIsRefused() {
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
    }

    @Test
    public void logOutReturnsToTheLoginScreenAndTheTokenIsDropped() throws Exception {
        SettingActivity settings = openSettings("10700");
        String token = UserPrefs.getInstance().getString("user_token", "");
        tap(settings.findViewById(R.id.tv_log_out));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
        assertTrue(answer("10700", token).contains("\"code\":\"1001\""));
    }

    @Test
    public void aDeletedAccountIsLoggedOutAndMarkedCancelled() {
        SettingActivity settings = openSettings("10700");
        tap(settings.findViewById(R.id.rl_cancellation_account));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Boolean.TRUE, server.user("10700").get("cancelled"));
        assertEquals("", UserPrefs.getInstance().getString("user_uid", ""));
    }

    /** What the server answers the old login's own profile call. */
    private String answer(String uid, String token) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "api/User.Info/getInfo")
                .post(new FormBody.Builder().add("uid", uid).add("token", token).build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
