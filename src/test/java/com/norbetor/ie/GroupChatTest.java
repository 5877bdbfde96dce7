package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.chat.GroupChatActivity;
import app.chat.MainActivity;

/** Group chat: from the group's row in the message list, messages to every member, a mute the member sees. */
public class GroupChatTest extends ChatServerTest {

    /** The group chat opened from its row on the Messages tab. */
    private GroupChatActivity openGroup() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.socketLoggedIn("10002"));
        tap(main.findViewById(R.id.message_rb));
        waitFor(() -> main.findViewById(R.id.greeter_rv) != null);
        ViewGroup list = main.findViewById(R.id.greeter_rv);
        waitFor(() -> rowShowing(list, "同城交友群") != null);
        tap(item(rowShowing(list, "同城交友群")));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("20001", group.getStringExtra("groupId"));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        waitFor(() -> "同城交友群".equals(((TextView) chat.findViewById(R.id.tv_group_name)).getText().toString()));
        return chat;
    }

    @Test
    public void aGroupMessageReachesEveryMemberAndAMuteStopsTheMutedMembersInput() throws Exception {
        GroupChatActivity chat = openGroup();
        View list = chat.findViewById(R.id.group_chat_rv);
        EditText input = chat.findViewById(R.id.et_input_content);
        input.setText("大家好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> shows(list, "大家好"));
        assertTrue(as("10201", "multichat.Message/lists", "room_id", "20001").contains("大家好"));

        as("10201", "multichat.Message/sendText", "room_id", "20001", "message", "欢迎新朋友");
        waitFor(() -> shows(list, "欢迎新朋友"));

        as("10202", "multichat.Message/estoppel", "room_id", "20001", "to_uid", "10002");
        TextView stopped = chat.findViewById(R.id.tv_stop_input);
        waitFor(() -> stopped.getVisibility() == View.VISIBLE);
        assertEquals("你已被禁言", stopped.getText().toString());
        assertFalse(input.isEnabled());
        assertTrue(as("10002", "multichat.Message/sendText", "room_id", "20001", "message", "还能说吗").contains("\"code\":\"1406\""));
    }
}
