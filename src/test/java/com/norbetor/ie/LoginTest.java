package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.chat.LoginActivity;
import app.chat.MainActivity;
import app.chat.VideoClipActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.norbetor.ie.UserPrefs;
import app.chat.PerfectInformationActivity;

public class LoginTest extends ServerTest {

    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private View dialogView(Activity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("login_dialog");
        assertNotNull("the login dialog shows", dialog);
        View decor = dialog.getDialog().getWindow().getDecorView();
        waitFor(decor::isAttachedToWindow);
        return decor;
    }

    private void askCode(View dialog, String phone) {
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText(phone);
        tap(dialog.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> server.issuedCode(phone) != null);
    }

    @Test
    public void newUserLogsInWithTheIssuedCodeCompletesTheProfileAndReachesHome() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13912345678");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText(server.issuedCode("13912345678"));
        tap(dialog.findViewById(R.id.tv_login));
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerfectInformationActivity profile = Robolectric.buildActivity(PerfectInformationActivity.class, next).setup().get();
        waitFor(() -> ((TextView) profile.findViewById(R.id.telephone)).getText().toString().equals("13912345678"));
        RxGalleryFinal.pick(file("avatar.jpg"));
        tap(profile.findViewById(R.id.head_portrait));
        waitFor(() -> "已上传".equals(((TextView) profile.findViewById(R.id.head_portrait)).getText().toString()));

        tap(profile.findViewById(R.id.rl_nickname));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_nick_name)).setText("小林");
        tap(popup.findViewById(R.id.tv_save));

        tap(profile.findViewById(R.id.rl_age));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        RxGalleryFinal.pick(file("video.mp4"));
        tap(profile.findViewById(R.id.video_upload));
        waitFor(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult clip = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(VideoClipActivity.class.getName(), clip.intent.getComponent().getClassName());
        shadowOf(profile).receiveResult(clip.intent, Activity.RESULT_OK, new Intent().putExtra("url", file("cover.jpg")).putExtra("time", 8000));
        int uploads = server.uploadCount();
        waitFor(() -> server.uploadCount() > uploads);
        waitFor(() -> profile.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE);

        tap(profile.findViewById(R.id.submit));
        waitFor(profile::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> saved = server.user(UserPrefs.getInstance().getString("user_uid", ""));
        assertEquals("小林", saved.get("nickname"));
        assertTrue(String.valueOf(saved.get("avatar")).startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void wrongCodeStaysOnTheLoginScreenWithTheServersMessage() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13912345678");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText("000000".equals(server.issuedCode("13912345678")) ? "111111" : "000000");
        tap(dialog.findViewById(R.id.tv_login));
        waitFor(() -> ShadowToast.getLatestToast() != null && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPhoneNumberOfOtherLengthAsksForNoCode() {
        View dialog = dialogView(launch());
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText("1391234567");
        tap(dialog.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> "手机号错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.calls().stream().noneMatch(c -> c.action.equalsIgnoreCase("User.Account/getphonecode")));
    }

    @Test
    public void aCancelledAccountIsRestoredWhenTheUserKeepsIt() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13800000003");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText(server.issuedCode("13800000003"));
        tap(dialog.findViewById(R.id.tv_login));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "账号已注销") != null);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10003", UserPrefs.getInstance().getString("user_uid", ""));
    }
}
