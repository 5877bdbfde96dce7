/*
 * Drives the app's paid one-to-one video call under Robolectric: a user calling an anchor, a user
 * answering while short of coins, an anchor answering and taking a game, call records, a refused
 * invite followed by a recommended anchor, beauty levels, a cancelled call and a call refused for
 * coins. Each test logs a user in with home() and taps through the screens. It builds each new
 * screen from the intent its predecessor started, and plays the other side with as(), which fails
 * unless the server answers with success. talk() runs the app's clock on, and charges, points and
 * counts are then read back from the server's user records.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norbetor.ie.bean.LiveCallBean;
import com.norbetor.ie.bean.MatchSuccessInfo;

import org.junit.Test;
import io.agora.rtc2.RtcEngine;
import cn.norbetor.ie.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.chat.BeautySettingsActivity;
import app.chat.CallRecordsActivity;
import app.chat.InviteCallActivity;
import app.chat.LiveCallAnswerActivity;
import app.chat.LiveRevenueActivity;
import app.chat.LiveVideoAnchorActivity;
import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.RecommendVideoActivity;
import app.chat.VideoLiveActivity;
import app.dialog.GiftsDialog;
import app.dialog.SendGameDialog;

/** The paid one-to-one video call, each role in the app once, the other side played through the stand-in. */
public class CallTest extends CallServerTest {

    /**
     * Ends a call from its own screen: the close icon only raises a confirmation dialog, and the
     * OK button of the latest dialog hangs up. Waiting for isFinishing keeps the caller's next
     * check from running before the screen is leaving, so any open dialog must be dismissed first
     * or its buttons are the ones looked up.
     */
    private static void hangUp(Activity call) {
        tap(call.findViewById(R.id.close_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(call::isFinishing);
    }

    @Test
    public void aUserCallsAnAnchorWhoAgreesTheMinutesAreChargedAndTheUserHangsUp() {
        // User 10302 logs in and reaches the anchor's profile by a nickname search from the Match
        // tab.
        MainActivity main = home("10302");
        PersonalCenterActivity profile = profileOf(main, "小美");
        // Camera and microphone are granted before the call button is tapped, so the app holds
        // them when the call starts.
        grantCamera();
        tap(profile.findViewById(R.id.expect_video_call_tv));

        // The invite screen is found among the activities the home screen started. The call id the
        // anchor must agree to comes from the LiveCallBean extra it carries.
        Intent inviting = next(main, InviteCallActivity.class);
        InviteCallActivity invite = Robolectric.buildActivity(InviteCallActivity.class, inviting).setup().get();
        String callId = ((LiveCallBean) inviting.getSerializableExtra("liveCallBean")).getData().getCallId();
        // The anchor, 10101, agrees through the server, after which the invite screen must start
        // the call room.
        as("10101", "Room.Live/agree", "call_id", callId);

        Intent room = next(invite, VideoLiveActivity.class);
        VideoLiveActivity call = Robolectric.buildActivity(VideoLiveActivity.class, room).setup().get();
        // The anchor joins the room named by the room's matchInfo extra, so both sides are in it
        // before any heartbeat is sent.
        as("10101", "Room.Live/joinRoom", "room_id", ((MatchSuccessInfo) room.getSerializableExtra("matchInfo")).getData().getRoomId());
        // One 5 s heartbeat brings the first charge and the balance must read 450. Twelve more
        // heartbeats, 60 s of app clock, bring the next charge and leave 400, which makes a minute
        // cost 50 here.
        talk(1);
        waitFor(() -> "450".equals(server.user("10302").get("coin")));
        talk(12);
        waitFor(() -> "400".equals(server.user("10302").get("coin")));
        // By then the anchor's points read 100. The call counters are checked as one string, 2 for
        // the caller and 1 for the anchor, so a failure shows both.
        assertEquals("100", server.user("10101").get("points"));
        assertEquals("2 1", server.user("10302").get("call_num") + " " + server.user("10101").get("call_num"));
        // 13 beats are 65 s of app clock, so the timer must show one minute and a single-digit
        // second count.
        TextView time = call.findViewById(R.id.total_time_tv);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("通话：01:0"));

        // Competing to guard costs 100 coins, so 400 goes to 300.
        tap(call.findViewById(R.id.tv_compete_guard));
        waitFor(() -> "300".equals(server.user("10302").get("coin")));

        // The anchor's own socket is opened only now, so the gift.send push it later receives
        // comes from the gift below.
        Peer anchor = new Peer("10101");
        // The gift icon is tapped again on every poll until the latest dialog is the gifts dialog,
        // rather than relying on a single tap.
        waitFor(() -> {
            tap(call.findViewById(R.id.send_gift_img));
            return ShadowDialog.getLatestDialog() instanceof GiftsDialog;
        });
        GiftsDialog gifts = (GiftsDialog) ShadowDialog.getLatestDialog();
        GridView grid = gifts.findViewById(R.id.gifts_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);          // 玫瑰, 10 coins, x1
        gifts.findViewById(R.id.gifts_send).performClick();
        // The rose's 10 coins take 300 to 290. The anchor's push must name this call's room id
        // from the matchInfo extra.
        waitFor(() -> "290".equals(server.user("10302").get("coin")));
        assertTrue(anchor.got("gift.send").contains("\"room_id\":\"" + ((MatchSuccessInfo) room.getSerializableExtra("matchInfo")).getData().getRoomId() + "\""));
        // The gifts dialog is dismissed so that the latest dialog hangUp() confirms is the hang-up
        // one.
        gifts.dismiss();

        hangUp(call);
        // The server must have had a Room.Live/close sent by the caller.
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("Room.Live/close") && "10302".equals(c.uid)));
    }

    @Test
    public void aUserWhoseCoinsRunShortIsWarnedAndTheCallEndsWhenTheyAreGone() {
        // Here 10302 answers a call from 10301, yet it is 10302's balance, set to 120 before
        // login, that the call draws on.
        server.user("10302").put("coin", "120");
        MainActivity main = home("10302");
        // The call made through the server reaches the logged-in app, which starts the answer
        // screen from the home screen.
        as("10301", "Room.Live/call", "to_uid", "10302", "room_type", "0");
        LiveCallAnswerActivity answer = Robolectric.buildActivity(LiveCallAnswerActivity.class, next(main, LiveCallAnswerActivity.class)).setup().get();
        grantCamera();
        tap(answer.findViewById(R.id.agree_tv));
        Intent room = next(answer, VideoLiveActivity.class);
        VideoLiveActivity call = Robolectric.buildActivity(VideoLiveActivity.class, room).setup().get();
        as("10301", "Room.Live/joinRoom", "room_id", ((MatchSuccessInfo) room.getSerializableExtra("matchInfo")).getData().getRoomId());
        talk(1);
        TextView tips = call.findViewById(R.id.gold_lack_tips_tv);
        // After the first heartbeat the low-balance tip must be visible and show the app's own
        // warning string.
        waitFor(() -> tips.isShown() && call.getString(R.string.your_gold_lack_tips).equals(tips.getText().toString()));

        // 24 more beats are 120 s of app clock. The screen must then close by itself, with the
        // balance spent to exactly 0 and a close sent by 10302.
        talk(24);
        waitFor(call::isFinishing);
        assertEquals("0", server.user("10302").get("coin"));
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("Room.Live/close") && "10302".equals(c.uid)));
    }

    @Test
    public void anAnchorAnswersAUsersCallAgreesToTheirGameHangsUpAndSeesTheCallsRevenue() {
        // The roles swap: 10301 is logged in and answers, while 10302 calls and pays.
        MainActivity main = home("10301");
        as("10302", "Room.Live/call", "to_uid", "10301", "room_type", "0");

        LiveCallAnswerActivity answer = Robolectric.buildActivity(LiveCallAnswerActivity.class, next(main, LiveCallAnswerActivity.class)).setup().get();
        grantCamera();
        tap(answer.findViewById(R.id.agree_tv));
        Intent room = next(answer, LiveVideoAnchorActivity.class);
        LiveVideoAnchorActivity call = Robolectric.buildActivity(LiveVideoAnchorActivity.class, room).setup().get();
        MatchSuccessInfo info = (MatchSuccessInfo) room.getSerializableExtra("matchInfo");
        as("10302", "Room.Live/joinRoom", "room_id", info.getData().getRoomId());
        talk(1);
        // After one heartbeat the caller's balance reads 440.
        waitFor(() -> "440".equals(server.user("10302").get("coin")));

        // The game invite is sent twice. The first is refused with the dialog's cancel button and
        // the second is agreed with OK, and each answer must reach the server as Room.Game/refuse
        // or Room.Game/agree from 10301 before the next invite goes out.
        for (String reply : new String[]{"refuse", "agree"}) {
            as("10302", "Room.Game/send", "game_id", "1", "room_id", info.getData().getRoomId(), "to_uid", "10301");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof SendGameDialog && ShadowDialog.getLatestDialog().isShowing());
            // While the game dialog is up, nothing has been charged for the game.
            assertEquals("440", server.user("10302").get("coin"));
            tap(ShadowDialog.getLatestDialog().findViewById("agree".equals(reply) ? R.id.dlg_ok : R.id.dlg_cancel));
            waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Room.Game/" + reply) && "10301".equals(c.uid)));
        }
        // Only the agreed game is charged, 10 coins, leaving 430.
        waitFor(() -> "430".equals(server.user("10302").get("coin")));

        hangUp(call);
        // Hanging up sends the anchor to the revenue screen, whose amount must come to 60.
        LiveRevenueActivity revenue = Robolectric.buildActivity(LiveRevenueActivity.class, next(call, LiveRevenueActivity.class)).setup().get();
        TextView amount = revenue.findViewById(R.id.revenue_amount_tv);
        waitFor(() -> "60".equals(amount.getText().toString()));
    }

    @Test
    public void callRecordsFromMineListSearchCallAgainAndDelete() {
        // The regex keeps only the digits of the answer's callId field so the refusal can name
        // that call. Both the call and the refusal happen before the app is started.
        String callId = as("10302", "Room.Live/call", "to_uid", "10301", "room_type", "0").replaceAll(".*\"callId\":\"(\\d+)\".*", "$1");
        as("10301", "Room.Live/refuse", "call_id", callId);
        MainActivity main = home("10302");
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.rl_mine_video_record) != null);
        tap(main.findViewById(R.id.rl_mine_video_record));
        CallRecordsActivity records = Robolectric.buildActivity(CallRecordsActivity.class, next(main, CallRecordsActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view_two);
        // There is exactly one record, the refused call, shown with the other user's name and the
        // unanswered status.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("晓晓", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未接通", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());

        // A search for a name no record has shows the empty image. A search for part of the name
        // brings the list back, and the wait checks its single row sits at adapter position 0,
        // since the list is redrawn after each search.
        EditText box = records.findViewById(R.id.edt_search_text);
        box.setText("阿杰");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> records.findViewById(R.id.img_video_no_data).isShown());
        box.setText("晓");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.isShown() && list.getChildCount() == 1 && list.getChildAdapterPosition(list.getChildAt(0)) == 0);

        grantCamera();
        // Calling again from a record starts an invite, which is found among what the home screen
        // started.
        tap(list.getChildAt(0).findViewById(R.id.imgV_call));
        next(main, InviteCallActivity.class);

        // Deleting asks for confirmation. After OK the empty image shows, and the server must have
        // had a Room.Live/del_record.
        tap(records.findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(() -> records.findViewById(R.id.img_video_no_data).isShown());
        assertTrue(server.calls().stream().anyMatch(c -> c.action.equals("Room.Live/del_record")));
    }

    @Test
    public void aRefusedCallEndsTheInviteAndTheUserIsOfferedAnotherAnchorsVideoToCall() {
        MainActivity main = home("10302");
        PersonalCenterActivity profile = profileOf(main, "小鹿");
        grantCamera();
        tap(profile.findViewById(R.id.expect_video_call_tv));
        Intent inviting = next(main, InviteCallActivity.class);
        InviteCallActivity invite = Robolectric.buildActivity(InviteCallActivity.class, inviting).setup().get();
        // The anchor 10402 refuses by the call id from the invite's extra. The invite must show
        // the busy tip and then close.
        as("10402", "Room.Live/refuse", "call_id", ((LiveCallBean) inviting.getSerializableExtra("liveCallBean")).getData().getCallId());
        TextView tips = invite.findViewById(R.id.tips_tv);
        waitFor(() -> invite.getString(R.string.user_busy_tips).equals(tips.getText().toString()));
        waitFor(invite::isFinishing);

        // The loop polls against a 20 s wall-clock deadline until the home screen has started
        // something. After that, next() asserts that what was started is the recommendation
        // screen.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
        }
        Intent offered = next(main, RecommendVideoActivity.class);
        // The offered anchor is 10401, passed in the fromuser_invite_form_touid extra and shown by
        // nickname.
        assertEquals("10401", offered.getStringExtra("fromuser_invite_form_touid"));
        RecommendVideoActivity recommend = Robolectric.buildActivity(RecommendVideoActivity.class, offered).setup().get();
        assertEquals("晓雯", ((TextView) recommend.findViewById(R.id.tv_nickname)).getText().toString());
        // Accepting starts a new invite to 10401 and closes the recommendation.
        tap(recommend.findViewById(R.id.tv_accept));
        Intent calling = next(main, InviteCallActivity.class);
        assertEquals("10401", ((LiveCallBean) calling.getSerializableExtra("liveCallBean")).getToUser().getUid());
        waitFor(recommend::isFinishing);
    }

    @Test
    public void beautyLevelsSetFromMineAreKeptAndHandedToTheEngineWhenACallStarts() {
        MainActivity main = home("10301");
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.rl_mine_face) != null);
        grantCamera();
        tap(main.findViewById(R.id.rl_mine_face));
        // Once the beauty screen is built, its slider panel is the latest dialog.
        BeautySettingsActivity settings = Robolectric.buildActivity(BeautySettingsActivity.class, next(main, BeautySettingsActivity.class)).setup().get();
        Dialog panel = ShadowDialog.getLatestDialog();
        ((SeekBar) panel.findViewById(R.id.beauty_seek_sb)).setProgress(80);
        // Moving the slider to 80 is handed to the engine at once as a smoothness of 0.8, before
        // anything is saved.
        assertEquals(0.8f, RtcEngine.lastBeautyOptions().smoothnessLevel, 0.001f);
        // Backing out of the panel closes the screen, and only then is 0.8 checked under
        // blur_level in the preferences.
        panel.onBackPressed();
        waitFor(settings::isFinishing);
        assertEquals(0.8f, PreferenceHelper.getInstance().getFloat("blur_level", 0f), 0.001f);

        // A call answered afterwards must hand the same kept 0.8 to the engine when the anchor's
        // call screen is built.
        as("10302", "Room.Live/call", "to_uid", "10301", "room_type", "0");
        LiveCallAnswerActivity answer = Robolectric.buildActivity(LiveCallAnswerActivity.class, next(main, LiveCallAnswerActivity.class)).setup().get();
        tap(answer.findViewById(R.id.agree_tv));
        Robolectric.buildActivity(LiveVideoAnchorActivity.class, next(answer, LiveVideoAnchorActivity.class)).setup();
        assertEquals(0.8f, RtcEngine.lastBeautyOptions().smoothnessLevel, 0.001f);
    }

    @Test
    public void aCallTheCallerCancelsClosesTheAnchorsAnswerScreen() {
        MainActivity main = home("10301");
        // The caller cancels by the call id cut out of its own call answer, and the anchor's
        // answer screen, already built, must finish.
        String callId = as("10302", "Room.Live/call", "to_uid", "10301", "room_type", "0").replaceAll(".*\"callId\":\"(\\d+)\".*", "$1");
        LiveCallAnswerActivity answer = Robolectric.buildActivity(LiveCallAnswerActivity.class, next(main, LiveCallAnswerActivity.class)).setup().get();
        as("10302", "Room.live/cancel", "call_id", callId);
        waitFor(answer::isFinishing);
    }

    @Test
    public void aUserWithoutCoinsIsRefusedTheCall() {
        // With 30 coins the call button is refused: the short-of-coins toast shows, no screen is
        // started and the balance is untouched.
        server.user("10302").put("coin", "30");
        MainActivity main = home("10302");
        PersonalCenterActivity profile = profileOf(main, "晓晓");
        grantCamera();
        tap(profile.findViewById(R.id.expect_video_call_tv));
        waitFor(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        assertEquals("30", server.user("10302").get("coin"));
    }
}
