/*
 * Covers the pages of the home tab's title strip. A hi sent from a home row must reach the other
 * user and change the row's icon. A non-VIP user must be stopped before opening a profile from the
 * followed page. An anchor must see users and be able to open their profiles. The helpers
 * pageList, waitForRow and row come from ProfileTest, and conversations, rowShowing and shows come
 * from ChatServerTest. tapTitle switches pages by tapping the strip.
 */
package com.norbetor.ie;

import static com.norbetor.ie.ProfileTest.pageList;
import static com.norbetor.ie.ChatServerTest.conversations;
import static com.norbetor.ie.ChatServerTest.rowShowing;
import static com.norbetor.ie.ChatServerTest.shows;
import static com.norbetor.ie.ProfileTest.row;
import static com.norbetor.ie.ProfileTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.chat.FriendChatActivity2;
import app.chat.MainActivity;
import app.chat.OpenVipActivity;
import app.chat.PersonalCenterActivity;
import standin.HomeCalls;

/** The home list: its pages, saying hi from a row, and the VIP check of the followed and chatted pages. */
public class HomeTest extends ServerTest {

    /** Taps a title of the home tab's strip (关注, 聊过, 推荐, 热门, 新人榜). */
    private static void tapTitle(MainActivity main, int index) {
        // The strip is measured and laid out at 1080 by 200 pixels so its children exist before
        // one is tapped by index.
        RecyclerView titles = main.findViewById(R.id.rct_nearby_title);
        titles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        titles.layout(0, 0, 1080, 200);
        tap(titles.getChildAt(index));
    }

    @Test
    public void aHiFromAHomeRowIsAFirstMessageToThemAndTheChattedPageListsThem() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 is the one shown first, and its rows live in recycler_view_two.
        RecyclerView list = pageList(main, 2, R.id.recycler_view_two);
        View row = waitForRow(list, R.id.nick_name_tv, "小美");
        // An account with no profile yet (10004) is not offered as a nameless row.
        assertNull(row(list, R.id.nick_name_tv, ""));
        tap(row.findViewById(R.id.imgV_user_chat));
        // HomeCalls.messages returns the messages the server holds from 10002 to 10101. The hi
        // counts as sent once that list is not empty, and its first message must be text.
        waitFor(() -> !HomeCalls.messages(server, "10002", "10101").isEmpty());
        List<Map<String, Object>> sent = HomeCalls.messages(server, "10002", "10101");
        assertEquals("text", sent.get(0).get("type"));

        // Once the hi is sent, the row's icon turns to chat and opens the chat.
        waitFor(() -> {
            ImageView icon = waitForRow(list, R.id.nick_name_tv, "小美").findViewById(R.id.imgV_user_chat);
            // The icon has changed to chat when its drawable was created from the
            // icon_nearby_user_chat resource.
            return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_nearby_user_chat;
        });
        // A supplier is passed instead of a view, so the icon is looked up afresh from the current
        // rows each time it is tapped.
        tapInList(list, () -> row(list, R.id.nick_name_tv, "小美").findViewById(R.id.imgV_user_chat));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("10101", chat.getStringExtra("toUid"));

        tapTitle(main, 1);
        waitForRow(pageList(main, 1, R.id.recycler_view_one), R.id.nick_name_tv, "小美");
        // 新人榜 lists the newest registered first, under its banner.
        tapTitle(main, 4);
        RecyclerView fresh = pageList(main, 4, R.id.recycler_view_two);
        // The poll holds until the row is at adapter position 1, right after position 0.
        waitFor(() -> fresh.getChildAdapterPosition(waitForRow(fresh, R.id.nick_name_tv, "阿月")) == 1);

        // The hi reaches her: her message list shows the conversation with it.
        loggedInAs("10101");
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup conversations = conversations(hers);
        waitFor(() -> rowShowing(conversations, "阿杰") != null && shows(rowShowing(conversations, "阿杰"), "你好，很高兴认识你~"));
    }

    @Test
    public void theFollowedPageAsksANonVipUserToOpenVipBeforeAProfile() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-VIP user opens the followed page with index 0.
        tapTitle(main, 0);
        // Nobody followed yet: the page recommends.
        View row = waitForRow(pageList(main, 0, R.id.recycler_view_two), R.id.nick_name_tv, "小美");
        tap(row);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.open_vip_toast), ((TextView) prompt.findViewById(R.id.dlg_message)).getText().toString());
        // Confirming the prompt starts OpenVipActivity, not the profile.
        tap(prompt.findViewById(R.id.dlg_ok));
        assertEquals(OpenVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnchorsHomeListShowsUsersAndOpensTheirProfile() {
        loggedInAs("10101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This list is read straight from the main activity, with no title tapped first.
        RecyclerView list = main.findViewById(R.id.recycler_view_two);
        // A hi shows the greeting tip on the row until the row turns to chat.
        tap(waitForRow(list, R.id.nick_name_tv, "阿杰").findViewById(R.id.imgV_user_chat));
        // The greeting tip must first become visible and then be gone before the row is tapped.
        waitFor(() -> waitForRow(list, R.id.nick_name_tv, "阿杰").findViewById(R.id.imgV_user_gift_say).getVisibility() == View.VISIBLE);
        waitFor(() -> waitForRow(list, R.id.nick_name_tv, "阿杰").findViewById(R.id.imgV_user_gift_say).getVisibility() == View.GONE);
        tap(waitForRow(list, R.id.nick_name_tv, "阿杰"));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the tapped row's uid as toUid, and the opened profile shows
        // the same nickname.
        assertEquals("10002", profile.getStringExtra("toUid"));
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, profile).setup().get();
        TextView name = center.findViewById(R.id.nick_name_tv);
        waitFor(() -> "阿杰".equals(name.getText().toString()));
    }
}
