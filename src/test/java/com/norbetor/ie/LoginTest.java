/*
 * Drives the phone-code login from the launcher through to the screen it opens, with Robolectric
 * activities and the `server` object these tests inherit. `launch` checks that the launcher intent
 * names `LoginActivity` and builds it. `dialogView` finds the login dialog fragment, and `askCode`
 * types a phone and waits until the server has issued a code for it. `logIn` chains these, types
 * the issued code and returns the intent the finished login started. The profile tests build that
 * next activity themselves, hand results between screens with `receiveResult` and check what the
 * server stored. The remaining tests cover a wrong code, a phone of another length and a cancelled
 * account.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.chat.LoginActivity;
import app.chat.MainActivity;
import app.chat.MyAlbumActivity;
import app.chat.MyVideoActivity;
import app.chat.PerfectInfoActivity;
import app.chat.PersonalCenterActivity;
import app.chat.PersonalPhotoActivity;
import app.chat.SignatureActivity;
import app.chat.VoiceSignatureRecordActivity;
import app.chat.VideoClipActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.norbetor.ie.UserPrefs;
import com.common.sns.bean.MyPhotoItemBean;
import app.chat.PerfectInformationActivity;

public class LoginTest extends ServerTest {

    private Activity launch() {
        // Asks the package manager for the app's launch intent and fails early unless it names
        // `LoginActivity`, so each test enters where a user would. `setup()` then takes the
        // activity through create, start and resume.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private View dialogView(Activity activity) {
        // The dialog is found by its fragment tag. The assertion gives a named failure instead of
        // a `NullPointerException` on the next line.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("login_dialog");
        assertNotNull("the login dialog shows", dialog);
        View decor = dialog.getDialog().getWindow().getDecorView();
        // Every field and button is reached through this decor view, so the helper returns only
        // once the dialog's window is attached.
        waitFor(decor::isAttachedToWindow);
        return decor;
    }

    private void askCode(View dialog, String phone) {
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText(phone);
        tap(dialog.findViewById(R.id.tv_get_verification_code));
        // Returns only after the server has recorded a code for this exact phone, so callers can
        // read it with `issuedCode` right away.
        waitFor(() -> server.issuedCode(phone) != null);
    }

    /** Logs in from the launcher with the code the phone was sent: the screen the login opens. */
    private Intent logIn(String phone) {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, phone);
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText(server.issuedCode(phone));
        tap(dialog.findViewById(R.id.tv_login));
        // The login screen finishing is the sign that it has started the next screen.
        waitFor(activity::isFinishing);
        // `getNextStartedActivity` removes the intent from the shadow's queue, so the caller gets
        // it once and a second call would not return it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A profile screen's nickname popup and birthday picker (the date it offers first, 2000-05-18). */
    private static void nameAndBirthday(Activity profile, String name) {
        tap(profile.findViewById(R.id.rl_nickname));
        // The nickname field lives in a popup window, not in the activity, so it is taken from the
        // application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_nick_name)).setText(name);
        tap(popup.findViewById(R.id.tv_save));
        tap(profile.findViewById(R.id.rl_age));
        // Confirms the picker without changing it, so the birthday saved is the one the picker
        // offers first; the anchor test later computes her age from that date.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void newUserLogsInWithTheIssuedCodeCompletesTheProfileAndReachesHome() {
        Intent next = logIn("13912345678");
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());

        // Storage permissions are granted before the profile screen is built and before any
        // gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerfectInformationActivity profile = Robolectric.buildActivity(PerfectInformationActivity.class, next).setup().get();
        // The profile must show the phone used to log in; waiting for it also means the screen has
        // loaded.
        waitFor(() -> ((TextView) profile.findViewById(R.id.telephone)).getText().toString().equals("13912345678"));
        // The file the gallery returns is set before the tap that opens it; every pick in these
        // tests keeps that order.
        RxGalleryFinal.pick(file("avatar.jpg"));
        tap(profile.findViewById(R.id.head_portrait));
        waitFor(() -> "已上传".equals(((TextView) profile.findViewById(R.id.head_portrait)).getText().toString()));

        nameAndBirthday(profile, "小林");

        RxGalleryFinal.pick(file("video.mp4"));
        tap(profile.findViewById(R.id.video_upload));
        waitFor(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult clip = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(VideoClipActivity.class.getName(), clip.intent.getComponent().getClassName());
        // The count is taken before the clip result is handed back, so the wait below passes only
        // for an upload this result caused.
        int uploads = server.uploadCount();
        // Stands in for `VideoClipActivity` finishing: its result carries a cover image under
        // `url` and a duration under `time`.
        shadowOf(profile).receiveResult(clip.intent, Activity.RESULT_OK, new Intent().putExtra("url", file("cover.jpg")).putExtra("time", 8000));
        waitFor(() -> server.uploadCount() > uploads);
        waitFor(() -> profile.findViewById(R.id.rl_video).getVisibility() == View.VISIBLE);

        tap(profile.findViewById(R.id.submit));
        waitFor(profile::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The saved profile is looked up under the uid the app stored in its preferences after
        // login.
        Map<String, Object> saved = server.user(UserPrefs.getInstance().getString("user_uid", ""));
        assertEquals("小林", saved.get("nickname"));
        // The avatar must be a URL in the server's `upload/` area, not the local file that was
        // picked.
        assertTrue(String.valueOf(saved.get("avatar")).startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void aNewAnchorFillsHerProfileFromTheConfigsListsWithThreePhotosAndVideosAndReachesHome() {
        Intent next = logIn("13800000004");
        // This phone leads to `PerfectInfoActivity`, not the `PerfectInformationActivity` the
        // first test ends on.
        assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        // `RECORD_AUDIO` is added here for the voice signature step later in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerfectInfoActivity profile = Robolectric.buildActivity(PerfectInfoActivity.class, next).setup().get();
        // The picture status reading 未上传 marks the screen as loaded before any row is tapped.
        waitFor(() -> "未上传".equals(((TextView) profile.findViewById(R.id.tv_picture_status)).getText().toString()));
        // The config came in at the start: profession and hobby offer its lists.
        tap(profile.findViewById(R.id.rl_professional));
        tap(ProfileTest.dialogRow("设计师"));
        tap(profile.findViewById(R.id.rl_hobby));
        tap(ProfileTest.dialogRow("旅行"));
        // Each pair is the row to tap and the text view that must then read 已上传: first the avatar
        // row, then the cover background row.
        for (int[] row : new int[][]{{R.id.rl_head_portrai, R.id.tv_head_portrait}, {R.id.rl_cover_background, R.id.tvv_cover_bj}}) {
            RxGalleryFinal.pick(file("me.jpg"));
            tap(profile.findViewById(row[0]));
            waitFor(() -> "已上传".equals(((TextView) profile.findViewById(row[1])).getText().toString()));
        }
        nameAndBirthday(profile, "小樱");

        tap(profile.findViewById(R.id.rl_signature));
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, started(profile, SignatureActivity.class).intent).setup().get();
        ((EditText) signature.findViewById(R.id.et_signature)).setText("爱笑");
        tap(signature.findViewById(R.id.tv_save));
        waitFor(signature::isFinishing);
        // The signature screen's result is handed to the profile by hand with `receiveResult`,
        // matched on the intent the profile started.
        shadowOf(profile).receiveResult(signature.getIntent(), Activity.RESULT_OK, shadowOf(signature).getResultIntent());

        tap(profile.findViewById(R.id.rl_picture));
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, started(profile, MyAlbumActivity.class).intent).setup().get();
        RxGalleryFinal.pick(file("a.jpg"), file("b.jpg"), file("c.jpg"));
        tap(album.findViewById(R.id.imgV_upload));
        // All three picked photos must appear in the album's list before the test moves on.
        waitFor(() -> ((RecyclerView) album.findViewById(R.id.rcy_photo)).getAdapter().getItemCount() == 3);

        tap(profile.findViewById(R.id.rl_video));
        MyVideoActivity videos = Robolectric.buildActivity(MyVideoActivity.class, started(profile, MyVideoActivity.class).intent).setup().get();
        RecyclerView grid = videos.findViewById(R.id.video_rv);
        // The grid starts with one item and gains one per clip. On pass `i` it must hold `i` items
        // before its last cell is tapped, so after three passes it holds four.
        for (int i = 1; i <= 3; i++) {
            // `had` copies `i` because a lambda can only capture an effectively final local.
            int had = i;
            waitFor(() -> grid.getAdapter().getItemCount() == had);
            RxGalleryFinal.pick(file("v" + i + ".mp4"));
            tapInList(grid, () -> grid.getChildAt(grid.getChildCount() - 1));
            shadowOf(videos).receiveResult(started(videos, VideoClipActivity.class).intent, Activity.RESULT_OK,
                    new Intent().putExtra("url", file("v.jpg")).putExtra("time", 8000));
        }
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // Back on her profile, its counts come from the stand-in's album and videos.
        shadowOf(profile).receiveResult(videos.getIntent(), shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        waitFor(() -> "上传中(3)".equals(((TextView) profile.findViewById(R.id.tv_video_status)).getText().toString()));
        // Once the video status has changed, the picture status must read the same text, counting
        // the three album photos.
        assertEquals("上传中(3)", ((TextView) profile.findViewById(R.id.tv_picture_status)).getText().toString());

        tap(profile.findViewById(R.id.rl_voice_signature));
        VoiceSignatureRecordActivity voice = Robolectric.buildActivity(VoiceSignatureRecordActivity.class, started(profile, VoiceSignatureRecordActivity.class).intent).setup().get();
        tap(voice.findViewById(R.id.record_tv));
        // `idleFor` advances the paused main looper's clock by ten seconds and runs what was
        // scheduled in that span, so recording proceeds without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The recording's file name is read from the activity's private `recordFileName` field by
        // reflection, with `.amr` appended.
        file(ReflectionHelpers.getField(voice, "recordFileName") + ".amr");
        tap(voice.findViewById(R.id.upload_tv));
        // Submit becomes enabled only once the voice signature has been uploaded; the test waits
        // for that before tapping.
        waitFor(() -> profile.findViewById(R.id.btn_submit).isEnabled());
        tap(profile.findViewById(R.id.btn_submit));
        started(profile, MainActivity.class);
        assertEquals("设计师", server.user("10004").get("profession"));

        // A user finds her on his home list: her age from the birthday, her uploads on her banner.
        loggedInAs("10002");
        PersonalCenterActivity page = ProfileTest.openProfileFromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), "小樱");
        // Counts only completed years, so the expected age changes on the birthday's anniversary,
        // not at the start of a year.
        long age = ChronoUnit.YEARS.between(LocalDate.of(2000, 5, 18), LocalDate.now());
        waitFor(() -> (age + "岁").equals(((TextView) page.findViewById(R.id.birthday_tv)).getText().toString()));
        ProfileTest.tapBannerItem(page, 0);
        List<?> photos = (List<?>) started(page, PersonalPhotoActivity.class).intent.getSerializableExtra("data");
        // Her three photos, in whatever order their uploads reached the stand-in.
        assertEquals(server.calls().stream().filter(c -> c.action.equals("User.Album/add")).map(c -> c.param("image_url")).collect(Collectors.toSet()),
                photos.stream().map(p -> ((MyPhotoItemBean) p).getImage_url()).collect(Collectors.toSet()));
        // The set comparison would pass even with a duplicate URL, so the list's size is checked
        // separately.
        assertEquals(3, photos.size());
    }

    @Test
    public void wrongCodeStaysOnTheLoginScreenWithTheServersMessage() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13912345678");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText("000000".equals(server.issuedCode("13912345678")) ? "111111" : "000000");
        tap(dialog.findViewById(R.id.tv_login));
        // The toast is first checked for null so the text comparison only runs once a toast
        // exists.
        waitFor(() -> ShadowToast.getLatestToast() != null && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the login screen open with no other activity started.
        assertTrue(!activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPhoneNumberOfOtherLengthAsksForNoCode() {
        View dialog = dialogView(launch());
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText("1391234567");
        tap(dialog.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> "手机号错误".equals(ShadowToast.getTextOfLatestToast()));
        // No code request reached the server; action names are compared without case.
        assertTrue(server.calls().stream().noneMatch(c -> c.action.equalsIgnoreCase("User.Account/getphonecode")));
    }

    @Test
    public void aCancelledAccountIsRestoredWhenTheUserKeepsIt() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13800000003");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText(server.issuedCode("13800000003"));
        tap(dialog.findViewById(R.id.tv_login));
        // Login for this phone shows a dialog containing 账号已注销 instead of finishing; the wait
        // requires it to be showing, not just created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "账号已注销") != null);
        // Per the assertions below, tapping 取消 in that dialog keeps the account: the app goes home
        // with uid 10003 stored.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10003", UserPrefs.getInstance().getString("user_uid", ""));
    }
}
