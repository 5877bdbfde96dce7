package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.chat.HeadEditActivity;
import app.chat.MainActivity;
import app.chat.MyAlbumActivity;
import app.chat.NickNameActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

/** Editing the own profile from Mine: avatar, nickname and album. */
public class ProfileEditTest extends ServerTest {

    private ActivityController<MainActivity> main;

    private HeadEditActivity openEditFromMine() {
        loggedInAs("10700");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.my_rb));
        waitFor(() -> main.get().findViewById(R.id.nick_name_tv) != null
                && "晓风".equals(((TextView) main.get().findViewById(R.id.nick_name_tv)).getText().toString()));
        tap(main.get().findViewById(R.id.head_img));
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HeadEditActivity.class.getName(), edit.getComponent().getClassName());
        HeadEditActivity head = Robolectric.buildActivity(HeadEditActivity.class, edit).setup().get();
        waitFor(() -> "晓风".equals(((TextView) head.findViewById(R.id.tv_nickname)).getText().toString()));
        return head;
    }

    @Test
    public void aNewAvatarAndNicknameShowOnMine() {
        HeadEditActivity head = openEditFromMine();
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
        waitFor(nick::isFinishing);
        assertEquals("晚风", server.user("10700").get("nickname"));

        main.pause().resume();
        waitFor(() -> "晚风".equals(((TextView) main.get().findViewById(R.id.nick_name_tv)).getText().toString()));
        ImageView avatar = main.get().findViewById(R.id.head_img);
        waitFor(() -> avatar.getTag() != null
                && server.user("10700").get("avatar").equals(ReflectionHelpers.getField(avatar.getTag(), "model")));
    }

    @Test
    public void anEmptyNicknameCannotBeSaved() {
        HeadEditActivity head = openEditFromMine();
        tap(head.findViewById(R.id.ll_nickname));
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, shadowOf(head).getNextStartedActivity()).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick_name)).setText("  ");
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
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertEquals(1, server.calls().stream().filter(c -> c.action.equals("User.Album/add")).count());

        tap(photos.findViewById(R.id.tv_del));
        assertEquals("删除", ((TextView) photos.findViewById(R.id.tv_del)).getText().toString());
        tap(grid.getChildAt(0));
        tap(photos.findViewById(R.id.tv_del));
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("User.Album/del")));
    }

    static String file(String name) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes("UTF-8"));
            }
            return file.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
