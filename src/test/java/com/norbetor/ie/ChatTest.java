/*
 * Drives one-to-one chat, the message list and customer service through the app's screens under
 * Robolectric, while the other user acts through as() on the server the app talks to. Tests reach
 * a chat either from a searched profile or from a row of the Messages tab. They then check what
 * the screen shows by walking its views for text, and what the server stored through
 * lastMessage(), its recorded calls and its user records. Picked pictures and recorded voice clips
 * go through the upload path, and each uploaded file is looked up on the server by the last
 * segment of the stored URL. Some tests point the app's domains nowhere to drive the failure
 * paths, and one of them aims the app back with pointAppAtMe().
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import app.chat.CustomeChatActivity;
import app.chat.FriendChatActivity2;
import app.chat.MainActivity;
import app.chat.NoticeActivity;
import app.chat.PersonalCenterActivity;
import app.chat.PicturePreviewActivity;
import app.chat.SearchActivity;
import app.dialog.GiftsDialog;
import cn.norbetor.ie.PreferenceHelper;

/**
 * One-to-one chat (from a profile's chat button: text, image, gift, their price, read marks, the other user's
 * messages), the message centre (conversations, unread counts on the tab badge, pin, delete, notices) and customer
 * service with its FAQ.
 */
public class ChatTest extends ChatServerTest {

    /** The chat with 小雪, opened from her profile's chat button, found by searching from the match tab. */
    private FriendChatActivity2 openChatFromProfile() {
        // User 10002 logs in, and the socket login is awaited before searching so that pushes from
        // the other user can reach this app.
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.socketLoggedIn("10002"));
        tap(main.findViewById(R.id.match_rb));
        waitFor(() -> main.findViewById(R.id.search_img) != null);
        tap(main.findViewById(R.id.search_img));
        // Started activities are taken straight from the shadow here, without next()'s wait or
        // type check. Only the chat intent has its class and toUid asserted.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("小雪");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // More than one child is needed because the row tapped is the second one, at index 1.
        waitFor(() -> found.getChildCount() > 1);
        tap(found.getChildAt(1));
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The profile's chat button must open the chat with 10201.
        tap(profile.findViewById(R.id.right_rl));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("10201", chat.getStringExtra("toUid"));
        FriendChatActivity2 opened = Robolectric.buildActivity(FriendChatActivity2.class, chat).setup().get();
        // The history it loads on opening is shown before the test writes: a message sent meanwhile would come in it too.
        answered("Room.message/lists");
        return opened;
    }

    /** The first picture a chat row shows. */
    private static View imageIn(RecyclerView list) {
        // Only rows attached to the list right now are searched, in order. Null means no picture
        // row is laid out yet, which callers wait on.
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof android.widget.ImageView) {
                return content;
            }
        }
        return null;
    }

    @Test
    public void paidTextImageAndGiftReachTheOtherUserWhoseAnswerShowsOnceOnTheOpenChatAndIsMarkedRead() throws Exception {
        FriendChatActivity2 chat = openChatFromProfile();
        RecyclerView list = chat.findViewById(R.id.friend_chat_rv);

        // The text is sent from the input, must show in the list, and must be in the conversation
        // as the other user lists it.
        EditText input = chat.findViewById(R.id.et_input_content);
        input.setText("你好呀");
        tap(chat.findViewById(R.id.iv_send));
        waitFor(() -> shows(list, "你好呀"));
        assertTrue(as("10201", "Room.message/lists", "to_uid", "10002").contains("你好呀"));

        // The picture is placed for the gallery before the plus menu opens. The fourth of the
        // menu's four entries picks it.
        pickPicture();
        tap(chat.findViewById(R.id.iv_add));
        RecyclerView menu = chat.findViewById(R.id.friend_chat_bottom_rv);
        waitFor(() -> menu.getChildCount() == 4);
        tap(menu.getChildAt(3));
        waitFor(() -> "image".equals(lastMessage().get("type")));
        // The image URL ends in the uploaded file's name, which the server must hold, and the
        // other user's list must carry that URL.
        String url = (String) ((Map<?, ?>) lastMessage().get("info")).get("image_url");
        assertNotNull(server.upload(url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(as("10201", "Room.message/lists", "to_uid", "10002").contains(url));

        waitFor(() -> imageIn(list) != null);
        // Tapping the picture opens the preview, which is built to check that it starts.
        tap(imageIn(list));
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(PicturePreviewActivity.class, preview).setup();

        // The second menu entry opens the gifts dialog. Its first gift is sent and the chat must
        // show the sent-gift line.
        tap(menu.getChildAt(1));
        GiftsDialog gifts = (GiftsDialog) ShadowDialog.getLatestDialog();
        GridView grid = gifts.findViewById(R.id.gifts_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.findViewById(R.id.gifts_send).performClick();
        waitFor(() -> shows(list, "送出礼物【玫瑰】"));

        // The reply from 10201 must show on the open chat, and the last stored message, this
        // reply, must end up marked read.
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "在的");
        waitFor(() -> shows(list, "在的"));
        waitFor(() -> "1".equals(lastMessage().get("is_read")));
        // There are four rows: text, image, gift and reply.
        assertEquals(4, list.getAdapter().getItemCount());
        // A pull asks for what is older than the first message shown: nothing, so no row comes twice.
        long loads = server.calls().stream().filter(c -> c.action.equals("Room.message/lists")).count();
        // The list is scrolled to the top so the drag on the refresh layout pulls. Waiting for one
        // more lists call makes sure the pull reached the server before the count is checked
        // again.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(chat.findViewById(R.id.refreshLayout), 50, 700);
        waitFor(() -> server.calls().stream().filter(c -> c.action.equals("Room.message/lists")).count() > loads);
        answered("Room.message/lists");
        assertEquals(4, list.getAdapter().getItemCount());
        // A text and an image at her price of 2 coins, and a rose of 10: taken from him, credited to her.
        assertEquals("486", server.user("10002").get("coin"));
        assertEquals("14", server.user("10201").get("points"));
    }

    @Test
    public void anEmptyMessageIsNotSentOneBeyondTheCoinsIsRefusedAndOneOffTheNetworkIsKept() throws Exception {
        // With 1 coin against the message price, no text can be paid for.
        server.user("10002").put("coin", "1");
        FriendChatActivity2 chat = openChatFromProfile();
        EditText input = chat.findViewById(R.id.et_input_content);
        // A text of only spaces counts as empty: the toast shows at once.
        input.setText("  ");
        tap(chat.findViewById(R.id.iv_send));
        assertEquals(chat.getString(R.string.not_be_empty_text), ShadowToast.getTextOfLatestToast());
        // The wait for the opening lists call shows the chat's requests were reaching the server,
        // so finding no sendText is not just a race.
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Room.message/lists")));
        assertTrue(server.calls().stream().noneMatch(c -> c.action.equals("Room.message/sendText")));

        input.setText("你好呀");
        tap(chat.findViewById(R.id.iv_send));
        // The server's refusal shows as a toast, the balance stays 1 and nothing is stored.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.user("10002").get("coin"));
        assertTrue(lastMessage().isEmpty());

        // Off the network the text goes back into the box, and a picture that can't go up ends the wait.
        PreferenceHelper.getInstance().putString("apiBackUpDomain", nowhere());
        PreferenceHelper.getInstance().putString("ossDomain", nowhere());
        input.setText("还在吗");
        tap(chat.findViewById(R.id.iv_send));
        // The network-error toast is awaited first, then the same text must be found in the input.
        waitFor(() -> chat.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("还在吗", input.getText().toString());
        pickPicture();
        tap(chat.findViewById(R.id.iv_add));
        RecyclerView menu = chat.findViewById(R.id.friend_chat_bottom_rv);
        waitFor(() -> menu.getChildCount() == 4);
        tap(menu.getChildAt(3));
        waitFor(() -> chat.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        // loadingDialog is read from the screen's private field by reflection.
        assertFalse(ReflectionHelpers.<Dialog>getField(chat, "loadingDialog").isShowing());
    }

    @Test
    public void thePriceTipClosedOnTheChatStaysClosedOnTheServer() throws Exception {
        FriendChatActivity2 chat = openChatFromProfile();
        // The server first reports the price tip as shown for 10002.
        assertTrue(as("10002", "Room.Message/isTip").contains("\"is_tip\":\"1\""));
        // Closing the tip hides its layout at once, before the server has been told. The closeTip
        // call and then the server's changed answer are awaited in that order.
        tap(chat.findViewById(R.id.cancel_show_tip_tv));
        assertEquals(View.GONE, chat.findViewById(R.id.message_coin_tips_layout).getVisibility());
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Room.Message/closeTip")));
        waitFor(() -> {
            // Any exception from the request is rethrown as an AssertionError, so it fails the
            // test rather than counting as a false to retry.
            try {
                return as("10002", "Room.Message/isTip").contains("\"is_tip\":\"0\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }


    /** What the Messages tab's badge shows, null when hidden. */
    private static String badge(MainActivity main) {
        // Reads the text by reflection from the home screen's redDotTwoBadge field.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(main, "redDotTwoBadge"), "text");
    }

    /** Swipes a row's menu open and taps its item with the label. */
    private static void tapMenu(View row, String label) {
        // The menu opens through the layout's scroller, which nothing draws here, so each poll
        // advances it by hand until the menu counts as open. The click then goes to the label's
        // parent, the menu item itself.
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
        // A message sent before the app starts must be counted from what the app loads, so the
        // badge shows 1.
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "晚上好");
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "1".equals(badge(main)));
        waitFor(() -> server.socketLoggedIn("10002"));
        // Once the socket is logged in, a second message arrives as a push and the badge must
        // count 2.
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "在吗");
        waitFor(() -> "2".equals(badge(main)));

        ViewGroup list = conversations(main);
        // Her row shows the latest text, the unread count 2 and her city. The customer-service and
        // group rows are listed too.
        waitFor(() -> rowShowing(list, "小雪") != null && shows(rowShowing(list, "小雪"), "在吗"));
        assertTrue(shows(rowShowing(list, "小雪"), "2") && shows(rowShowing(list, "小雪"), "北京"));
        assertTrue(rowShowing(list, "客服助手") != null && rowShowing(list, "同城交友群") != null);

        // Pinning switches the menu label to unpin and shows the top icon, and the server's
        // address book then lists her with istop 1.
        tapMenu(rowShowing(list, "小雪"), "置顶");
        waitFor(() -> rowShowing(list, "小雪") != null && find(rowShowing(list, "小雪"), "取消置顶") != null);
        assertEquals(View.VISIBLE, rowShowing(list, "小雪").findViewById(R.id.img_top).getVisibility());
        assertTrue(as("10002", "User.Addressbook/maillist", "_request_id", "0").contains("\"istop\":\"1\""));

        // The row's own item, not the swipe layout around it, is tapped to open the chat.
        tap(item(rowShowing(list, "小雪")));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("10201", chat.getStringExtra("toUid"));

        // Deleting removes her row and drops her from the server's address book, and the badge,
        // which counted only her messages, is hidden.
        tapMenu(rowShowing(list, "小雪"), "删除");
        waitFor(() -> rowShowing(list, "小雪") == null);
        assertFalse(as("10002", "User.Addressbook/maillist", "_request_id", "0").contains("\"uid\":\"10201\""));
        waitFor(() -> badge(main) == null);

        // The first child of the first row's item opens the system notices.
        tap(((ViewGroup) item(list.getChildAt(0))).getChildAt(0));
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, notices).setup().get();
        waitFor(() -> shows(notice.getWindow().getDecorView(), "系统通知"));

        // Her row is gone, so her next message makes a new one, which opens the chat with her.
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "还在吗");
        // The new row must open the chat with her again.
        waitFor(() -> rowShowing(list, "小雪") != null);
        tap(item(rowShowing(list, "小雪")));
        assertEquals("10201", shadowOf(main).getNextStartedActivity().getStringExtra("toUid"));
    }

    @Test
    public void customerServiceAnswersTheFaqAndChatsFromItsRowInTheMessageList() throws Exception {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.socketLoggedIn("10002"));
        // The customer-service row opens its chat, which first shows its FAQ list.
        ViewGroup rows = conversations(main);
        waitFor(() -> rowShowing(rows, "客服助手") != null);
        tap(item(rowShowing(rows, "客服助手")));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomeChatActivity.class.getName(), opened.getComponent().getClassName());
        CustomeChatActivity service = Robolectric.buildActivity(CustomeChatActivity.class, opened).setup().get();
        View list = service.findViewById(R.id.message_rv);
        waitFor(() -> showsPart(list, "1.如何充值金币？"));

        EditText input = service.findViewById(R.id.chat_edt);
        // Free text shows as sent, while a bare number picks that FAQ entry and its answer is
        // shown, here entry 2.
        input.setText("金币没到账");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> shows(list, "金币没到账"));
        input.setText("2");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> showsPart(list, "绑定银行卡后选择兑换金额"));
        // A message from 10000 reaches the open service chat.
        as("10000", "Room.message/sendText", "to_uid", "10002", "message", "请提供订单号");
        waitFor(() -> shows(list, "请提供订单号"));

        // With storage granted, the photo entry picks the placed picture. The stored image message
        // must go to 10000 and appear in its list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPicture();
        tap(service.findViewById(R.id.select_photo_tv));
        waitFor(() -> "image".equals(lastMessage().get("type")));
        assertEquals("10000", lastMessage().get("to_uid"));
        assertTrue(as("10000", "Room.message/lists", "to_uid", "10002").contains(((Map<?, ?>) lastMessage().get("info")).get("image_url").toString()));
        // The picture shows after the texts and opens at its place among the pictures.
        waitFor(() -> imageIn((RecyclerView) list) != null);
        tap(imageIn((RecyclerView) list));
        assertTrue(shadowOf(service).getNextStartedActivity().hasExtra("PICTURE_POSITION"));

        // An empty input is refused with a toast.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(service.getString(R.string.input_is_empty_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBurnAfterReadingPictureOpenedFromTheMessageListBurnsOnTheServerAndOnScreen() throws Exception {
        // 10201 sends the burn-after-reading picture before 10002 logs in, so the chat holds it as
        // its one row from history.
        String picture = server.baseUrl() + "upload/burn.png";
        as("10201", "Room.message/sendBurnImage", "to_uid", "10002", "image_url", picture, "image_width", "40", "image_height", "30");
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> server.socketLoggedIn("10002"));
        ViewGroup rows = conversations(main);
        waitFor(() -> rowShowing(rows, "小雪") != null);
        tap(item(rowShowing(rows, "小雪")));
        FriendChatActivity2 chat = Robolectric.buildActivity(FriendChatActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = chat.findViewById(R.id.friend_chat_rv);
        waitFor(() -> list.getChildCount() == 1);
        View burn = list.getChildAt(0).findViewById(R.id.content);
        // The picture shows until it is opened.
        assertEquals(View.VISIBLE, burn.getVisibility());

        // Tapping opens the preview with the picture's URL. Afterwards the row must hide the
        // picture and the server must store status 1 for the message.
        tap(burn);
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture, preview.getStringExtra("picture_url"));
        waitFor(() -> list.getChildAt(0).findViewById(R.id.content).getVisibility() == View.GONE);
        assertEquals("1", ((Map<?, ?>) lastMessage().get("info")).get("status"));
    }

    @Test
    public void aVoiceClipHeldDownAndReleasedIsUploadedAndSent() throws Exception {
        FriendChatActivity2 chat = openChatFromProfile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The voice button reveals the hold-to-talk view.
        tap(chat.findViewById(R.id.iv_voice));
        View hold = chat.findViewById(R.id.tv_send_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        // A clip that can't go up ends the wait and says so.
        PreferenceHelper.getInstance().putString("ossDomain", nowhere());
        // With the upload domain pointing nowhere the clip fails: the upload-failed toast shows
        // and the loading dialog is closed. pointAppAtMe() then aims the app back at the server
        // for the second clip.
        holdAndRelease(chat, hold);
        waitFor(() -> chat.getString(R.string.upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ReflectionHelpers.<Dialog>getField(chat, "loadingDialog").isShowing());
        server.pointAppAtMe();
        holdAndRelease(chat, hold);
        // A 1.5 s hold is stored as voice_time 1, and the clip's file must be on the server and in
        // 10201's list.
        waitFor(() -> "voice".equals(lastMessage().get("type")));
        Map<?, ?> voice = (Map<?, ?>) lastMessage().get("info");
        assertEquals("1", voice.get("voice_time"));
        String url = (String) voice.get("voice_url");
        assertNotNull(server.upload(url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(as("10201", "Room.message/lists", "to_uid", "10002").contains(url));
    }

    private static void holdAndRelease(FriendChatActivity2 chat, View hold) throws Exception {
        // The press comes first and the file is written during the hold. The release follows 1.5 s
        // of real sleep, and the event times of 0 and 1500 ms match that sleep.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // What the microphone records into the recorder's file: a second and a half of sound.
        Object recorder = ReflectionHelpers.getField(chat, "audioRecorder");
        Files.write(Paths.get((String) ReflectionHelpers.getField(recorder, "filePath")), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        Thread.sleep(1500);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theTalkedTabListsWhoTheUserChattedWithAndOpensTheChat() throws Exception {
        // The message is sent before login, so the Talked list has her from the start.
        as("10201", "Room.message/sendText", "to_uid", "10002", "message", "晚上好");
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.message_rb));
        waitFor(() -> main.findViewById(R.id.talked_rb) != null);
        tap(main.findViewById(R.id.talked_rb));
        // The Talked fragment is read by reflection from the Messages fragment's field. Both the
        // fragment and its view are awaited.
        Object messages = ReflectionHelpers.getField(main, "messageListFragment");
        waitFor(() -> ReflectionHelpers.getField(messages, "messageListTalkedFragment") != null);
        android.support.v4.app.Fragment talked = ReflectionHelpers.getField(messages, "messageListTalkedFragment");
        waitFor(() -> talked.getView() != null);
        ViewGroup rows = talked.getView().findViewById(R.id.recycler_view_two);
        // She is listed with her message and customer service is not. Her row's item is tapped
        // through tapInList.
        waitFor(() -> rowShowing(rows, "小雪") != null && shows(rowShowing(rows, "小雪"), "晚上好"));
        assertTrue(rowShowing(rows, "客服助手") == null);
        tapInList(rows, () -> item(rowShowing(rows, "小雪")));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals("10201", chat.getStringExtra("toUid"));
    }
}
