/*
 * Drives group chat through the UI, with ChatServerTest's as helper making server calls directly
 * as other members. openGroup logs a user in, waits for the chat socket, and opens the group from
 * its row on the Messages tab. openSettings then leads from that chat to the group settings. The
 * tests cover sending, recalling, muting, leaving, reading the notice, removing a member, and
 * sending a gift to a member picked from a result-returning list. Each UI action is checked
 * against what the server returns to as afterwards.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.chat.GroupChatActivity;
import app.chat.GroupNoticeActivity;
import app.chat.GroupSettingsActivity;
import app.chat.GroupUserListActivity;
import app.chat.MainActivity;
import app.dialog.GiftsDialog;
import cn.norbetor.ie.UserPrefs;

/** Group chat: from the group's row in the message list, messages to every member, a mute the member sees, a gift. */
public class GroupChatTest extends ChatServerTest {

    /** The group chat opened from its row on the Messages tab. */
    private GroupChatActivity openGroup(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversation list is read only after the server reports this user's socket as logged
        // in.
        waitFor(() -> server.socketLoggedIn(uid));
        ViewGroup list = conversations(main);
        waitFor(() -> rowShowing(list, "同城交友群") != null);
        tap(item(rowShowing(list, "同城交友群")));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        // The row's intent must name group 20001, the room that every as call in these tests
        // targets.
        assertEquals("20001", group.getStringExtra("groupId"));
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, group).setup().get();
        waitFor(() -> "同城交友群".equals(((TextView) chat.findViewById(R.id.tv_group_name)).getText().toString()));
        return chat;
    }

    /** The group's settings, opened from the chat's title bar. */
    private static GroupSettingsActivity openSettings(GroupChatActivity chat) {
        // Opens the settings from the title bar and builds them from the intent that tap recorded.
        tap(chat.findViewById(R.id.lnly_report));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupSettingsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(GroupSettingsActivity.class, opened).setup().get();
    }

    @Test
    public void aGroupMessageReachesEveryMemberAMuteStopsTheMutedMembersInputAndHeLeavesTheGroup() throws Exception {
        GroupChatActivity chat = openGroup("10002");
        View list = chat.findViewById(R.id.group_chat_rv);
        EditText input = chat.findViewById(R.id.et_input_content);
        input.setText("大家好");
        tap(chat.findViewById(R.id.iv_send));
        waitFor(() -> shows(list, "大家好"));
        // A message list fetched as member 10201 shows that the message reached the server for
        // another member, not only this screen.
        assertTrue(as("10201", "multichat.Message/lists", "room_id", "20001").contains("大家好"));

        // The long click repeats on each poll until the chat's private messagePopup field, read by
        // reflection, holds the menu.
        waitFor(() -> rowShowing((ViewGroup) list, "大家好").performLongClick()
                && ReflectionHelpers.getField(chat, "messagePopup") != null);
        PopupWindow menu = ReflectionHelpers.getField(chat, "messagePopup");
        ViewGroup items = menu.getContentView().findViewById(R.id.recy_pop);
        waitFor(() -> rowShowing(items, "撤回") != null);
        tap(rowShowing(items, "撤回"));
        waitFor(() -> showsPart(list, "阿杰撤回了一条消息") && !shows(list, "大家好"));
        assertFalse(as("10201", "multichat.Message/lists", "room_id", "20001").contains("大家好"));

        as("10201", "multichat.Message/sendText", "room_id", "20001", "message", "欢迎新朋友");
        waitFor(() -> shows(list, "欢迎新朋友"));
        // Bracketed text that is not "name,uid" is no mention: it shows as typed.
        as("10201", "multichat.Message/sendText", "room_id", "20001", "message", "{[新朋友]}好");
        waitFor(() -> shows(list, "{[新朋友]}好"));

        // Member 10202 mutes this user through the server, and the open chat must react by showing
        // the notice and disabling the input.
        as("10202", "multichat.Message/estoppel", "room_id", "20001", "to_uid", "10002");
        TextView stopped = chat.findViewById(R.id.tv_stop_input);
        waitFor(() -> stopped.getVisibility() == View.VISIBLE);
        assertEquals("你已被禁言", stopped.getText().toString());
        assertFalse(input.isEnabled());
        assertTrue(as("10002", "multichat.Message/sendText", "room_id", "20001", "message", "还能说吗").contains("\"code\":\"1406\""));

        GroupSettingsActivity settings = openSettings(chat);
        tap(settings.findViewById(R.id.tv_exit_group));
        // Leaving is confirmed in the dialog. Both the settings and the chat then finish, and the
        // app returns to MainActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(() -> settings.isFinishing() && chat.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(as("10002", "User.Addressbook/maillist", "_request_id", "0").contains("同城交友群"));
        assertTrue(as("10002", "multichat.Message/sendText", "room_id", "20001", "message", "再见").contains("\"code\":\"1405\""));
    }

    @Test
    public void aManagerReadsTheNoticeSeesTheMutedAndRemovesAMemberFromTheGroupSettings() throws Exception {
        // Muting 10001 before the settings open means the mute list must show exactly that one
        // member.
        as("10202", "multichat.Message/estoppel", "room_id", "20001", "to_uid", "10001");
        GroupSettingsActivity settings = openSettings(openGroup("10202"));
        waitFor(() -> shows(settings.findViewById(R.id.tv_notice), "欢迎加入同城交友群，请文明聊天"));

        tap(settings.findViewById(R.id.rlly_group_notice));
        Intent notice = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupNoticeActivity.class.getName(), notice.getComponent().getClassName());
        GroupNoticeActivity shown = Robolectric.buildActivity(GroupNoticeActivity.class, notice).setup().get();
        assertTrue(shows(shown.getWindow().getDecorView(), "欢迎加入同城交友群，请文明聊天"));
        // The notice screen also shows a member's name and the owner label next to the notice
        // text.
        assertTrue(shows(shown.getWindow().getDecorView(), "小雪") && shows(shown.getWindow().getDecorView(), "群主"));

        ViewGroup tiles = settings.findViewById(R.id.rcy_group_user);
        waitFor(() -> rowShowing(tiles, "移除") != null);
        tap(settings.findViewById(R.id.rlly_group_mute_list));
        Intent muted = shadowOf(settings).getNextStartedActivity();
        // The settings open the same GroupUserListActivity for different lists, and the type extra
        // tells them apart: "3" for the muted list here and "2" for removal below.
        assertEquals("3", muted.getStringExtra("type"));
        ViewGroup mutedList = Robolectric.buildActivity(GroupUserListActivity.class, muted).setup().get().findViewById(R.id.rcy_list);
        waitFor(() -> rowShowing(mutedList, "小雨") != null);
        assertEquals(1, mutedList.getChildCount());
        tap(rowShowing(tiles, "移除"));
        Intent remove = shadowOf(settings).getNextStartedActivity();
        assertEquals("2", remove.getStringExtra("type"));
        GroupUserListActivity members = Robolectric.buildActivity(GroupUserListActivity.class, remove).setup().get();
        ViewGroup list = members.findViewById(R.id.rcy_list);
        waitFor(() -> rowShowing(list, "阿杰") != null);
        tap(rowShowing(list, "阿杰"));
        tap(members.findViewById(R.id.tv_ok));
        // as throws checked exceptions, which the polled lambda cannot throw, so they are wrapped
        // in an AssertionError. The poll ends once the server's member list no longer holds the
        // removed name.
        waitFor(() -> {
            try {
                return !as("10201", "multichat.Message/roomMemberList", "room_id", "20001").contains("阿杰");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aGiftSentInTheGroupToAPickedMemberTakesTheSendersCoinsAndShowsInTheGroup() {
        GroupChatActivity chat = openGroup("10002");
        // The home screen has stored the user's coins (User.Info/getInfo) that the gift panel counts on.
        waitFor(() -> !UserPrefs.getInstance().getString("coinNum", "").isEmpty());
        RecyclerView menu = chat.findViewById(R.id.friend_chat_bottom_rv);
        waitFor(() -> menu.getChildCount() > 0);
        // The first cell of the chat's bottom menu opens the gift panel, and the tap repeats on
        // each poll until it does.
        waitFor(() -> {
            tap(menu.getChildAt(0));
            return ShadowDialog.getLatestDialog() instanceof GiftsDialog;
        });
        GiftsDialog gifts = (GiftsDialog) ShadowDialog.getLatestDialog();

        tap(gifts.findViewById(R.id.gifts_users));
        // The member picker is started for a result with type "4".
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("4", pick.intent.getStringExtra("type"));
        GroupUserListActivity members = Robolectric.buildActivity(GroupUserListActivity.class, pick.intent).setup().get();
        ViewGroup list = members.findViewById(R.id.rcy_list);
        waitFor(() -> rowShowing(list, "小雪") != null);
        tap(rowShowing(list, "小雪"));
        tap(members.findViewById(R.id.tv_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        // Robolectric does not hand results back, so the picker's result intent is delivered to
        // the chat by hand, and the chat writes the picked name into the panel.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals("送给：小雪", ((TextView) gifts.findViewById(R.id.gifts_users)).getText().toString());

        GridView grid = gifts.findViewById(R.id.gifts_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);          // 玫瑰, 10 coins
        gifts.findViewById(R.id.gifts_send).performClick();
        View messages = chat.findViewById(R.id.group_chat_rv);
        waitFor(() -> shows(messages, "【玫瑰】") && shows(messages, "小雪"));
        // The server's private ledger is read by reflection. The sender's debit is the entry
        // before the last one, so index size - 2 is used.
        List<Map<String, Object>> ledger = ReflectionHelpers.getField(server, "ledger");
        Map<String, Object> paid = ledger.get(ledger.size() - 2);
        assertEquals("10002 -10 送给小雪 玫瑰x1", paid.get("uid") + " " + paid.get("change") + " " + paid.get("note"));
        // One 10-coin gift takes the sender from 500 to 490 coins and gives receiver 10201 10
        // points.
        assertEquals("490", server.user("10002").get("coin"));
        assertEquals("10", server.user("10201").get("points"));
    }
}
