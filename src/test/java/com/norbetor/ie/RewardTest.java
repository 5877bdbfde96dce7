/*
 * Exercises the app's reward features end to end under Robolectric, against the AppServer that
 * ServerTest exposes as server. The features covered are daily sign-in, task-centre rewards, a
 * pushed login gift, the home banner's red packet, novice-task and monthly-card prizes, and an
 * anchor's greeting setup. Each test logs a user in and builds the next activity itself from the
 * intent the previous screen started. It then taps views, waits for asynchronous screen and server
 * changes, and checks the screen and that user's server record together.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.ms.banner.Banner;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;


import app.chat.AddSayHiPicActivity;
import app.chat.AddSayHiVoiceActivity;
import app.chat.ChatActivity;
import app.chat.DayTaskActivity;
import app.chat.FriendChatActivity2;
import app.chat.HeadEditActivity;
import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.ui.CustomTaskActivity;
import app.dialog.GiftsDialog;
import standin.AppServer;

public class RewardTest extends ServerTest {

    /**
     * Builds MainActivity through setup so it is resumed, then switches to the my_rb tab. It
     * returns only once tv_sign_in can be found, so callers may look that view up straight away.
     */
    private MainActivity mineTab(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.tv_sign_in) != null);
        return main;
    }

    /**
     * Walks the whole call log and overwrites on every match, so the result is the latest matching
     * call; returns null when none matched. Matching ignores case.
     */
    private AppServer.Call lastCall(String action) {
        AppServer.Call last = null;
        for (AppServer.Call call : server.calls()) {
            if (call.action.equalsIgnoreCase(action)) {
                last = call;
            }
        }
        return last;
    }

    @Test
    public void signingInFromMineAddsTheDaysCoins() {
        MainActivity main = mineTab("10002");
        TextView signIn = main.findViewById(R.id.tv_sign_in);
        // The label and enabled state come from the server, so the test waits for both before
        // tapping.
        waitFor(() -> "签到".equals(signIn.getText().toString()) && signIn.isEnabled());
        tap(signIn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog names the day being signed, which is the first day for this
        // user.
        assertEquals("第1天", ((TextView) confirm.findViewById(R.id.dlg_message)).getText().toString());
        tap(confirm.findViewById(R.id.dlg_ok));
        waitFor(() -> "已签到".equals(signIn.getText().toString()));
        // The button is disabled after success, so a second sign-in cannot start from this view.
        assertFalse(signIn.isEnabled());
        assertEquals("已连续签到1天", ((TextView) main.findViewById(R.id.tv_mine_sign_in_count)).getText().toString());
        // Balances are read from the server's user record as strings, not from the screen.
        assertEquals("510", server.user("10002").get("coin"));
    }

    @Test
    public void theDailyPopupSignsInAndMinesStaleButtonIsRefusedTheSecondTime() {
        MainActivity main = mineTab("10600");
        TextView signIn = main.findViewById(R.id.tv_sign_in);
        waitFor(() -> "签到".equals(signIn.getText().toString()) && signIn.isEnabled());
        // The stand-in greets the day's first visit of a user who wants reminding with the sign-in pop-up.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.check_login) != null
                && ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.check_login)).isChecked());
        Dialog popup = ShadowDialog.getLatestDialog();
        ((CheckBox) popup.findViewById(R.id.check_login)).setChecked(false);
        tap(popup.findViewById(R.id.tv_ok));
        waitFor(() -> !popup.isShowing());
        // Signing in from the pop-up credits the day by itself.
        assertEquals("110", server.user("10600").get("coin"));
        waitFor(() -> "0".equals(lastCall("User.Info/setRemindSignin").param("status")));

        // The Mine tab's button was not refreshed by the pop-up's sign-in, so this attempt reaches
        // the server, which refuses it with a toast.
        tap(signIn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已签到".equals(signIn.getText().toString()));
        // The balance is unchanged from before, so the refused request credited nothing.
        assertEquals("110", server.user("10600").get("coin"));
    }

    @Test
    public void aDoneTasksRewardIsCollectedOnceFromTheTaskCentre() {
        MainActivity main = mineTab("10601");
        // Posting a moment through the server as this user completes the publish task before the
        // task centre is opened.
        as("10601", "Third.Moments/addMoments", "content", "今天天气真好");
        tap(main.findViewById(R.id.rl_mine_task));
        // Robolectric records the started intent instead of launching it, so DayTaskActivity is
        // built here from that intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        DayTaskActivity tasks = Robolectric.buildActivity(DayTaskActivity.class, opened).setup().get();
        RecyclerView day = tasks.findViewById(R.id.recyclerView_day);
        // The daily list has two rows; the publish task at index 1 must now offer collection.
        waitFor(() -> day.getChildCount() == 2);
        assertEquals("发布动态", ((TextView) day.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("领取", ((TextView) day.getChildAt(1).findViewById(R.id.tv_go)).getText().toString());
        RecyclerView grow = tasks.findViewById(R.id.recyclerView_grow);
        waitFor(() -> grow.getChildCount() == 2);
        // In the growth list the first row is done and collectable; the second still leads
        // elsewhere.
        TextView collect = grow.getChildAt(0).findViewById(R.id.tv_go);
        assertEquals("上传头像", ((TextView) grow.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("领取", collect.getText().toString());
        assertEquals("前往", ((TextView) grow.getChildAt(1).findViewById(R.id.tv_go)).getText().toString());
        // A second tap before the list reloads asks again, and the stand-in refuses it.
        collect.performClick();
        collect.performClick();
        waitFor(() -> "奖励已经领取过了".equals(ShadowToast.getTextOfLatestToast()));
        // After the list reloads, the collected row shows as finished.
        waitFor(() -> "已完成".equals(((TextView) grow.getChildAt(0).findViewById(R.id.tv_go)).getText().toString()));
        // The balance shows that a single reward was credited despite two requests.
        assertEquals("120", server.user("10601").get("coin"));
    }

    @Test
    public void theLoginGiftWaitsInTheGiftPanelsKnapsackAndIsGivenFromIt() {
        loggedInAs("10500");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pushed pop-up is sent only once this user's socket session is logged in.
        waitFor(() -> server.socketLoggedIn("10500"));
        server.push("10500", "popup.send", Collections.singletonMap("popup_type", "login_gift"));
        // The gift dialog is recognised by the text of its single gift line.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "玫瑰 x1") != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        PersonalCenterActivity profile = ProfileTest.openProfileFromHome(main, "小美");
        // The gift button is tapped again on each check until a GiftsDialog is the latest dialog.
        waitFor(() -> {
            tap(profile.findViewById(R.id.img_person_gitfs));
            return ShadowDialog.getLatestDialog() instanceof GiftsDialog;
        });
        GiftsDialog gifts = (GiftsDialog) ShadowDialog.getLatestDialog();
        tap(gifts.findViewById(R.id.gifts_tab_pack));
        GridView grid = gifts.findViewById(R.id.gifts_grid);
        // The knapsack tab holds exactly one item, the gift received at login.
        waitFor(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        tap(gifts.findViewById(R.id.gifts_send));
        // The recipient's points rise when the gift arrives. The sender's coins are then checked
        // to show the knapsack was used.
        waitFor(() -> "10".equals(server.user("10101").get("points")));
        assertEquals("5", server.user("10500").get("coin"));       // from the knapsack, not for coins
    }

    @Test
    public void theRedPacketOnTheHomeBannerRainsItsCoinsOnce() {
        loggedInAs("10601");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = main.findViewById(R.id.red_charge_banner);
        // The banner's first child holds its pages; the test waits until exactly one page is
        // shown.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && pages.getChildCount() == 1);
        tap(pages.getChildAt(0));
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("红包雨", ((TextView) packet.findViewById(R.id.dlg_title)).getText().toString());
        tap(packet.findViewById(R.id.dlg_ok));
        // The rain view fills asynchronously after OK; its second child carries the amount.
        waitFor(() -> ((ViewGroup) packet.findViewById(R.id.dlg_rain)).getChildCount() == 2);
        assertEquals("X20", ((TextView) ((ViewGroup) packet.findViewById(R.id.dlg_rain)).getChildAt(1).findViewById(R.id.tv_number)).getText().toString());
        // The banner hides after the packet is taken, so it cannot be opened a second time.
        waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals("130", server.user("10601").get("coin"));
    }

    @Test
    public void aDoneNoviceTasksPrizeComesAsARedPackAndIsTakenOnce() {
        loggedInAs("10602");
        // No activity reference is kept, because the prize dialog is found through ShadowDialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prize = ShadowDialog.getLatestDialog();
        // The prize dialog is titled with the name of the task that earned it.
        assertEquals("上传头像", ((TextView) prize.findViewById(R.id.dlg_title)).getText().toString());
        tap(prize.findViewById(R.id.dlg_ok));
        // Taking the prize credits coins on the server before the success toast is checked.
        waitFor(() -> "120".equals(server.user("10602").get("coin")));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNoviceTaskNotDoneIsOfferedAndLeadsToItsScreen() {
        loggedInAs("10607");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is for a dialog holding tv_title, which is the offer layout and not an earlier
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog task = ShadowDialog.getLatestDialog();
        assertEquals("上传本人真实头像", ((TextView) task.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("上传成功得20金币", ((TextView) task.findViewById(R.id.tv_money)).getText().toString());
        tap(task.findViewById(R.id.tv_ok));
        // Accepting the offer starts HeadEditActivity, the screen where that task is done.
        assertEquals(HeadEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMonthlyCardsDailyCoinsAreOfferedAtTheDaysFirstVisitAndTaken() {
        loggedInAs("10606");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // This user's first visit of the day brings the monthly card's offer dialog.
        assertEquals("月卡领取", ((TextView) offer.findViewById(R.id.dlg_title)).getText().toString());
        tap(offer.findViewById(R.id.dlg_ok));
        waitFor(() -> "130".equals(server.user("10606").get("coin")));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAnchorsGreetingTaskSetsUpATextAndAPictureGreetingAndDropsAVoiceTake() {
        loggedInAs("10603");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stand-in tips an anchor whose greetings are not set up yet at the day's first visit.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_money) != null
                && "5".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // The tip's OK starts CustomTaskActivity, which is built from the recorded intent.
        CustomTaskActivity custom = Robolectric.buildActivity(CustomTaskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        tap(custom.findViewById(R.id.tv_say_hi_text));
        ChatActivity phrases = Robolectric.buildActivity(ChatActivity.class, shadowOf(custom).getNextStartedActivity()).setup().get();
        tap(phrases.findViewById(R.id.tv_add));
        // An empty phrase is rejected locally with a toast, before any row is added.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) phrases.findViewById(R.id.et_phrase)).setText("你好呀，很高兴认识你");
        tap(phrases.findViewById(R.id.tv_add));
        RecyclerView texts = phrases.findViewById(R.id.rv_phrases);
        waitFor(() -> texts.getChildCount() == 1);
        assertEquals("你好呀，很高兴认识你", ((TextView) texts.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // Storage permissions are granted first, so the gallery pick is not blocked by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(custom.findViewById(R.id.tv_say_hi_pic));
        AddSayHiPicActivity pictures = Robolectric.buildActivity(AddSayHiPicActivity.class, shadowOf(custom).getNextStartedActivity()).setup().get();
        // The picked file is set up before iv_add is tapped, so the tap yields that picture.
        RxGalleryFinal.pick(file("hi.jpg"));
        tap(pictures.findViewById(R.id.iv_add));
        RecyclerView images = pictures.findViewById(R.id.recyclerView);
        waitFor(() -> images.getChildCount() == 1);
        // Exactly one file reached the server for the single picture.
        assertEquals(1, server.uploadCount());

        // A take recorded and playing is dropped at once by delete, before it was ever sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(custom.findViewById(R.id.tv_say_hi_voice));
        AddSayHiVoiceActivity voices = Robolectric.buildActivity(AddSayHiVoiceActivity.class, shadowOf(custom).getNextStartedActivity()).setup().get();
        tap(voices.findViewById(R.id.iv_add));
        // The recording pop-up's view is read through the activity's popupWindow field.
        View popup = ReflectionHelpers.<PopupWindow>getField(voices, "popupWindow").getContentView();
        tap(popup.findViewById(R.id.iv_record));
        // Recording runs past the three seconds a greeting needs at least.
        waitFor(() -> ReflectionHelpers.<Integer>getField(voices, "recordSeconds") > 3);
        // The first tap stops recording and the second starts playback, which the label then
        // reflects.
        tap(popup.findViewById(R.id.iv_record));
        tap(popup.findViewById(R.id.iv_record));
        assertEquals("点击暂停", ((TextView) popup.findViewById(R.id.tv_record)).getText().toString());
        // Delete discards the take: the label resets, the delete icon hides and playback stops.
        tap(popup.findViewById(R.id.iv_del));
        assertEquals("点击录音", ((TextView) popup.findViewById(R.id.tv_record)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.iv_del).getVisibility());
        assertFalse(ReflectionHelpers.<Boolean>getField(voices, "playing"));
    }

    @Test
    public void anAnchorsTextGreetingIsOfferedWhenSheFirstOpensAUsersChatAndReachesHim() {
        loggedInAs("10603");
        // The greeting text is stored on the server before the app starts, so the chat can offer
        // it.
        as("10603", "Room.Greet/addText", "content", "你好呀，很高兴认识你");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row for this user is found by nickname in the home list's second recycler.
        tap(ProfileTest.waitForRow(main.findViewById(R.id.recycler_view_two), R.id.nick_name_tv, "阿杰"));
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // right_rl starts the chat activity, which is built from the profile's recorded intent.
        tap(profile.findViewById(R.id.right_rl));
        FriendChatActivity2 chat = Robolectric.buildActivity(FriendChatActivity2.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Nothing has passed between them yet: the chat opens on her greetings, its input locked.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ProfileTest.waitForRow(popup.findViewById(R.id.often_language_rv), R.id.content, "你好呀，很高兴认识你");
        // The send icon is not clickable while the greeting pop-up is open.
        assertFalse(chat.findViewById(R.id.iv_send).isClickable());
        tap(popup.findViewById(R.id.tv_send));
        // Success is checked from the other side: the message list fetched as user 10002 for
        // to_uid 10603 contains the greeting.
        waitFor(() -> as("10002", "Room.message/lists", "to_uid", "10603").contains("你好呀，很高兴认识你"));
    }
}
