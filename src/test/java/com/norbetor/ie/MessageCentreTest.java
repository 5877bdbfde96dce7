package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.chat.FriendChatActivity2;
import app.chat.MainActivity;
import app.chat.NoticeActivity;

/** The message centre: the Messages tab's conversations, their unread counts on the tab badge, pin and delete. */
public class MessageCentreTest extends ChatServerTest {

    /** What the Messages tab's badge shows, null when hidden. */
    private static String badge(MainActivity main) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(main, "redDotTwoBadge"), "text");
    }

    /** Swipes a row's menu open and taps its item with the label. */
    private static void tapMenu(View row, String label) {
        SwipeMenuLayout swiped = (SwipeMenuLayout) row;
        swiped.smoothOpenRightMenu(1);
        waitFor(() -> {
            swiped.computeScroll(); // what drawing a frame does with the swipe's scroller
            return swiped.isRightMenuOpen();
        });
        ((View) find(row, label).getParent()).performClick();
    }

    @Test
    public void conversationsCountUnreadMessagesOnTheBadgeAndArePinnedAndDeletedOnTheServer() throws Exception {
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "晚上好");
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "1".equals(badge(main)));
        waitFor(() -> server.socketLoggedIn("10002"));
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "在吗");
        waitFor(() -> "2".equals(badge(main)));

        tap(main.findViewById(R.id.message_rb));
        waitFor(() -> main.findViewById(R.id.greeter_rv) != null);
        ViewGroup list = main.findViewById(R.id.greeter_rv);
        waitFor(() -> rowShowing(list, "小美") != null && shows(rowShowing(list, "小美"), "在吗"));
        assertTrue(shows(rowShowing(list, "小美"), "2"));
        assertTrue(rowShowing(list, "客服助手") != null && rowShowing(list, "同城交友群") != null);

        tapMenu(rowShowing(list, "小美"), "置顶");
        waitFor(() -> rowShowing(list, "小美") != null && find(rowShowing(list, "小美"), "取消置顶") != null);
        assertEquals(View.VISIBLE, rowShowing(list, "小美").findViewById(R.id.img_top).getVisibility());
        assertTrue(as("10002", "User.Addressbook/maillist", "_request_id", "0").contains("\"istop\":\"1\""));

        tap(item(rowShowing(list, "小美")));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("10201", chat.getStringExtra("toUid"));

        tapMenu(rowShowing(list, "小美"), "删除");
        waitFor(() -> rowShowing(list, "小美") == null);
        assertFalse(as("10002", "User.Addressbook/maillist", "_request_id", "0").contains("小美"));

        tap(((ViewGroup) item(list.getChildAt(0))).getChildAt(0));
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, notices).setup().get();
        waitFor(() -> shows(notice.getWindow().getDecorView(), "系统通知"));
    }
}
