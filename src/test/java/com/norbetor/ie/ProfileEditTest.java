/*
 * Exercises editing one's own profile and the certification flow under Robolectric against the
 * test server inherited from ServerTest. openEditFromMine logs user 10700 in, grants camera and
 * storage permissions and follows Mine to the edit screen. openCertificationFromMine does the same
 * for the certification center and returns its controller so a test can pause and resume it. A
 * gallery pick is prepared with RxGalleryFinal.pick before the tap that opens the picker, and
 * camera, crop and clip results are delivered by hand through receiveResult. Tests check the
 * screen and, where something is sent, the server's stored record or the calls it received.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.chat.AuthActivity;
import app.chat.HeadEditActivity;
import app.chat.MainActivity;
import app.chat.MyAlbumActivity;
import app.chat.MyVideoActivity;
import app.chat.VideoClipActivity;
import app.chat.NameAuthActivity;
import app.chat.NickNameActivity;
import app.chat.RealAuthActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.norbetor.ie.PreferenceHelper;
import com.yalantis.ucrop.UCrop;
import standin.AppServer;

/** Editing the own profile from Mine (avatar, nickname, album) and the anchor's certification. */
public class ProfileEditTest extends ServerTest {

    /**
     * Kept as a controller so a test can pause and resume the home screen to make Mine load again.
     */
    private ActivityController<MainActivity> main;

    private HeadEditActivity openEditFromMine() {
        loggedInAs("10700");
        // Camera and storage are granted before the home screen is built, ahead of the avatar,
        // album and video steps that tests reach from here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.my_rb));
        // Both the view and its text are waited for: the view is null until the Mine tab has
        // shown, and the text matches only once the profile has loaded.
        waitFor(() -> main.get().findViewById(R.id.nick_name_tv) != null
                && "晓风".equals(((TextView) main.get().findViewById(R.id.nick_name_tv)).getText().toString()));
        tap(main.get().findViewById(R.id.head_img));
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HeadEditActivity.class.getName(), edit.getComponent().getClassName());
        HeadEditActivity head = Robolectric.buildActivity(HeadEditActivity.class, edit).setup().get();
        // The edit screen is returned only after it shows the same nickname, so each test starts
        // from loaded data.
        waitFor(() -> "晓风".equals(((TextView) head.findViewById(R.id.tv_nickname)).getText().toString()));
        return head;
    }

    @Test
    public void aNewAvatarAndNicknameShowOnMine() {
        HeadEditActivity head = openEditFromMine();
        // The file is set before the tap that opens the gallery. The wait then needs the server's
        // avatar to be a URL under the upload path.
        RxGalleryFinal.pick(file("me.jpg"));
        tap(head.findViewById(R.id.ll_avatar));
        waitFor(() -> String.valueOf(server.user("10700").get("avatar")).startsWith(server.baseUrl() + "upload/"));

        tap(head.findViewById(R.id.ll_nickname));
        Intent name = shadowOf(head).getNextStartedActivity();
        assertEquals(NickNameActivity.class.getName(), name.getComponent().getClassName());
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, name).setup().get();
        EditText box = nick.findViewById(R.id.et_nick_name);
        assertEquals("晓风", box.getText().toString());
        box.setText("晚风");
        tap(nick.findViewById(R.id.tv_fabu));
        // Saving finishes the nickname screen, and the server's nickname is compared only after
        // that.
        waitFor(nick::isFinishing);
        assertEquals("晚风", server.user("10700").get("nickname"));

        // Pausing and resuming the home screen is what makes Mine show the new nickname and
        // avatar.
        main.pause().resume();
        waitFor(() -> "晚风".equals(((TextView) main.get().findViewById(R.id.nick_name_tv)).getText().toString()));
        ImageView avatar = main.get().findViewById(R.id.head_img);
        // The avatar view's tag is read by reflection for its model field, the source its image
        // load was given, which must equal the server's avatar URL. The wait also covers the tag
        // not being set yet.
        waitFor(() -> avatar.getTag() != null
                && server.user("10700").get("avatar").equals(ReflectionHelpers.getField(avatar.getTag(), "model")));
    }

    @Test
    public void anEmptyNicknameCannotBeSaved() {
        HeadEditActivity head = openEditFromMine();
        tap(head.findViewById(R.id.ll_nickname));
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, shadowOf(head).getNextStartedActivity()).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("  ");
        // A nickname made only of spaces counts as empty, so the save button stays disabled.
        assertFalse(nick.findViewById(R.id.tv_fabu).isEnabled());
    }

    @Test
    public void aPhotoIsAddedToTheAlbumAndDeleted() {
        HeadEditActivity head = openEditFromMine();
        tap(head.findViewById(R.id.ll_album));
        Intent album = shadowOf(head).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
        MyAlbumActivity photos = Robolectric.buildActivity(MyAlbumActivity.class, album).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rcy_photo);

        RxGalleryFinal.pick(file("beach.jpg"));
        tap(photos.findViewById(R.id.imgV_upload));
        // Both the adapter and the laid-out children must show exactly one photo, and exactly one
        // album add request may have been made.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals(1, server.calls().stream().filter(c -> c.action.equals("User.Album/add")).count());

        // The first tap on the delete label switches the album into selecting. The second, after a
        // photo is selected, deletes it, so the order tap, select, tap matters.
        tap(photos.findViewById(R.id.tv_del));
        assertEquals("删除", ((TextView) photos.findViewById(R.id.tv_del)).getText().toString());
        tap(grid.getChildAt(0));
        tap(photos.findViewById(R.id.tv_del));
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("User.Album/del")));
    }

    private ActivityController<AuthActivity> openCertificationFromMine(String uid) {
        loggedInAs(uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home.findViewById(R.id.my_rb));
        waitFor(() -> home.findViewById(R.id.rl_mine_auth) != null);
        tap(home.findViewById(R.id.rl_mine_auth));
        Intent auth = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        ActivityController<AuthActivity> center = Robolectric.buildActivity(AuthActivity.class, auth).setup();
        // The state text starts empty and is filled once the certification status has loaded, so
        // the returned screen already shows it.
        waitFor(() -> !"".equals(((TextView) center.get().findViewById(R.id.tv_auth_real_state)).getText().toString()));
        return center;
    }

    @Test
    public void aSelfieIsSubmittedAndShownUnderReview() throws Exception {
        ActivityController<AuthActivity> center = openCertificationFromMine("10701");
        // The profile avatar is written to the server after the screen opened; headPath must later
        // fall back to exactly this value.
        server.user("10701").put("avatar", server.baseUrl() + "upload/avatar-10701.jpg");
        assertEquals("未认证", ((TextView) center.get().findViewById(R.id.tv_auth_real_state)).getText().toString());
        tap(center.get().findViewById(R.id.ll_auth_real));
        Intent selfie = shadowOf(center.get()).getNextStartedActivity();
        assertEquals(RealAuthActivity.class.getName(), selfie.getComponent().getClassName());
        RealAuthActivity real = Robolectric.buildActivity(RealAuthActivity.class, selfie).setup().get();
        // headPath, a private field read by reflection, must hold a server URL before the failing
        // pick is tried.
        waitFor(() -> ReflectionHelpers.<String>getField(real, "headPath").startsWith(server.baseUrl()));

        // Pictures that can't go up are not sent: the avatar is the profile's again, and the selfie is taken anew.
        PreferenceHelper.getInstance().putString("ossDomain", nowhere());
        RxGalleryFinal.pick(file("me.jpg"));
        tap(real.findViewById(R.id.iv_header));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album));
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ReflectionHelpers.<String>getField(real, "headPath").equals(server.user("10701").get("avatar")));
        takeSelfie(real);
        waitFor(() -> "".equals(ReflectionHelpers.getField(real, "facePath")));
        server.pointAppAtMe();
        takeSelfie(real);
        // The second selfie, taken after the app points at the server again, uploads and leaves a
        // server URL in facePath.
        waitFor(() -> ReflectionHelpers.<String>getField(real, "facePath").startsWith(server.baseUrl()));

        tap(real.findViewById(R.id.iv_auth_begin));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "真人认证成功") != null);
        assertEquals("2", server.user("10701").get("auth_photo"));
        assertEquals(R.mipmap.icon_auth_ok, shadowOf(((ImageView) real.findViewById(R.id.iv_auth)).getDrawable()).getCreatedFromResId());
        assertTrue(String.valueOf(server.user("10701").get("selfie")).startsWith(server.baseUrl() + "upload/"));

        // Resuming the certification center reloads its status, which must now show the selfie as
        // under review.
        center.pause().resume();
        waitFor(() -> "审核中".equals(((TextView) center.get().findViewById(R.id.tv_auth_real_hint)).getText().toString()));
    }

    /** The camera takes the photo and the crop screen hands back the cropped file. */
    private static void takeSelfie(RealAuthActivity real) {
        tap(real.findViewById(R.id.iv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(real).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(real).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(real).getNextStartedActivityForResult();
        shadowOf(real).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(file("selfie.jpg")))));
    }

    @Test
    public void theIdCheckAsksForTheNumberAndEndsWhenTheFaceCheckFails() {
        AuthActivity center = openCertificationFromMine("10702").get();
        tap(center.findViewById(R.id.ll_auth_name));
        waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        Intent id = shadowOf(center).getNextStartedActivity();
        assertEquals(NameAuthActivity.class.getName(), id.getComponent().getClassName());
        NameAuthActivity name = Robolectric.buildActivity(NameAuthActivity.class, id).setup().get();
        ((CheckBox) name.findViewById(R.id.check_login)).setChecked(true);
        ((EditText) name.findViewById(R.id.et_name)).setText("李月");
        tap(name.findViewById(R.id.iv_auth_begin));
        // The refusal comes at once as a toast, and no face verification request reaches the
        // server.
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().stream().anyMatch(c -> c.action.equals("User.Anchor/initFaceVerifyId")));

        ((EditText) name.findViewById(R.id.et_number)).setText("330102199901011234");
        tap(name.findViewById(R.id.iv_auth_begin));
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("User.Anchor/initFaceVerifyId")));
        // One second of main-looper time is run so that delayed steps after the face check get
        // their turn. Still no idcardVerify request may be made, and auth_idcard stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(server.calls().stream().anyMatch(c -> c.action.equals("User.Anchor/idcardVerify")));
        assertEquals("0", server.user("10702").get("auth_idcard"));
    }

    @Test
    public void theCertificationPopupShowsTheStatesAndLeadsToTheSelfie() {
        loggedInAs("10701");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The push is sent only after this user's socket has logged in.
        waitFor(() -> server.socketLoggedIn("10701"));
        Map<String, Object> popup = new HashMap<>();
        popup.put("popup_type", "certification");
        server.push("10701", "popup.send", popup);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "真人认证") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("*   未认证", ((TextView) dialog.findViewById(R.id.tv_ereal_state)).getText().toString());
        tap(dialog.findViewById(R.id.ll_ereal));
        assertEquals(RealAuthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoIsAddedWithTheCoverCutFromIt() {
        HeadEditActivity head = openEditFromMine();
        tap(head.findViewById(R.id.ll_video));
        Intent videos = shadowOf(head).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), videos.getComponent().getClassName());
        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class, videos).setup().get();
        RecyclerView grid = mine.findViewById(R.id.video_rv);
        // The grid starts with a single child, which is the one tapped to pick a video.
        waitFor(() -> grid.getChildCount() == 1);

        RxGalleryFinal.pick(file("walk.mp4"));
        tap(grid.getChildAt(0));
        // The clip screen must be started for a result with request code 100, and its result is
        // handed back through that same intent.
        ShadowActivity.IntentForResult clip = started(mine, VideoClipActivity.class);
        assertEquals(100, clip.requestCode);
        // time is in milliseconds: 8000 / 1000 gives the video_time of 8 expected in the add
        // request. url names the cover file.
        shadowOf(mine).receiveResult(clip.intent, Activity.RESULT_OK, new Intent().putExtra("url", file("walk.jpg")).putExtra("time", 8000));
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        AppServer.Call added = server.calls().stream().filter(c -> c.action.equals("User.Video/add")).findFirst().get();
        assertEquals("8", added.param("video_time"));
        // Both the video and its cover are uploaded before the add request, so both URLs in it
        // point under the server's upload path.
        assertTrue(added.param("video_url").startsWith(server.baseUrl() + "upload/"));
        assertTrue(added.param("image_url").startsWith(server.baseUrl() + "upload/"));
    }
}
