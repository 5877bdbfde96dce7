package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.chat.FriendChatActivity2;
import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.PicturePreviewActivity;
import app.chat.SearchActivity;

/** One-to-one chat: from a profile's chat button, text, image, read marks and the other user's messages. */
public class ChatTest extends ChatServerTest {

    /** The chat with 小雪, opened from her profile's chat button, found by searching from the match tab. */
    private FriendChatActivity2 openChatFromProfile() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.socketLoggedIn("10002"));
        tap(main.findViewById(R.id.match_rb));
        waitFor(() -> main.findViewById(R.id.search_img) != null);
        tap(main.findViewById(R.id.search_img));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("小雪");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitFor(() -> found.getChildCount() > 1);
        tap(found.getChildAt(1));
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        tap(profile.findViewById(R.id.right_rl));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("10201", chat.getStringExtra("toUid"));
        return Robolectric.buildActivity(FriendChatActivity2.class, chat).setup().get();
    }

    /** The first picture a chat row shows. */
    private static View imageIn(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof android.widget.ImageView) {
                return content;
            }
        }
        return null;
    }

    @Test
    public void textAndImageReachTheOtherUserWhoseAnswerShowsOnTheOpenChatAndIsMarkedRead() throws Exception {
        FriendChatActivity2 chat = openChatFromProfile();
        RecyclerView list = chat.findViewById(R.id.friend_chat_rv);

        EditText input = chat.findViewById(R.id.et_input_content);
        input.setText("你好呀");
        tap(chat.findViewById(R.id.iv_send));
        waitFor(() -> shows(list, "你好呀"));
        assertTrue(as("10201", "Room.message/lists", "to_uid", "10002").contains("你好呀"));

        pickPicture();
        tap(chat.findViewById(R.id.iv_add));
        RecyclerView menu = chat.findViewById(R.id.friend_chat_bottom_rv);
        waitFor(() -> menu.getChildCount() == 4);
        tap(menu.getChildAt(3));
        waitFor(() -> "image".equals(lastMessage().get("type")));
        String url = (String) ((Map<?, ?>) lastMessage().get("info")).get("image_url");
        assertNotNull(server.upload(url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(as("10201", "Room.message/lists", "to_uid", "10002").contains(url));

        waitFor(() -> imageIn(list) != null);
        tap(imageIn(list));
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup();

        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "在的");
        waitFor(() -> shows(list, "在的"));
        waitFor(() -> "1".equals(lastMessage().get("is_read")));
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        FriendChatActivity2 chat = openChatFromProfile();
        ((EditText) chat.findViewById(R.id.et_input_content)).setText("  ");
        tap(chat.findViewById(R.id.iv_send));
        assertEquals(chat.getString(R.string.not_be_empty_text), ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Room.message/lists")));
        assertTrue(server.calls().stream().noneMatch(c -> c.action.equals("Room.message/sendText")));
    }
}
