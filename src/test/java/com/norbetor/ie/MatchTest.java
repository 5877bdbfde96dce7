/*
 * Drives speed matching from the Match tab with the app on either side, the other side acting
 * through `CallServerTest`'s helpers and a `Peer` socket. `tapMatch` opens the tab, grants the
 * camera and taps the match image. `waitForMatch` builds the anchor's waiting screen from the
 * intent that tap started. `inTheCallConfirmedBy` plays the anchor's confirm over her socket and
 * builds the user's call screen. Each test sets the user's server flags before `home()` builds the
 * screen, since the match path depends on them, then checks the screen reached and the coin or
 * coupon values the server holds.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.norbetor.ie.bean.MatchSuccessInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.chat.LiveVideoAnchorActivity;
import app.chat.MainActivity;
import app.chat.MatchingActivity;
import app.chat.MatchVideoActivity;
import app.chat.MatchingAnchorActivity;
import app.chat.OpenVipActivity;
import app.chat.VideoLiveActivity;

/** Speed-match from the Match tab, the app as either side, the other played through the stand-in. */
public class MatchTest extends CallServerTest {

    private static void tapMatch(MainActivity main) {
        tap(main.findViewById(R.id.match_rb));
        // The match image exists only once the Match tab's fragment is shown.
        waitFor(() -> main.findViewById(R.id.match_img) != null);
        // The camera is granted before the tap, ahead of any call screen.
        grantCamera();
        tap(main.findViewById(R.id.match_img));
    }

    private MatchingAnchorActivity waitForMatch(MainActivity main) {
        tapMatch(main);
        return Robolectric.buildActivity(MatchingAnchorActivity.class, next(main, MatchingAnchorActivity.class)).setup().get();
    }

    /** The matching screen the match tab opened, the anchor's confirm, and the call screen it leads to, with her in the room. */
    private void inTheCallConfirmedBy(MainActivity main, Peer anchor, String anchorUid) {
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class, next(main, MatchingActivity.class)).setup().get();
        // Pulls `confirm_id` out of the JSON the anchor's socket received:
        // `{"a":1,"confirm_id":"c9"}` becomes `c9`. A message without that key would come back
        // whole.
        String confirmId = anchor.got("match.confirm").replaceAll(".*\"confirm_id\":\"([^\"]+)\".*", "$1");
        // The anchor echoes the same `confirm_id` back, which is what lets the user's matching
        // screen move on to the call.
        anchor.send("match.confirm", "{\"confirm_id\":\"" + confirmId + "\"}");

        Intent room = next(matching, VideoLiveActivity.class);
        MatchSuccessInfo info = (MatchSuccessInfo) room.getSerializableExtra("matchInfo");
        // On the user's side the matched anchor is `getToUser`; on the anchor's side the user is
        // `getFromUser`.
        assertEquals(anchorUid, info.getToUser().getUid());
        Robolectric.buildActivity(VideoLiveActivity.class, room).setup();
        as(anchorUid, "Room.Live/joinRoom", "room_id", info.getData().getRoomId());
    }

    @Test
    public void anAnchorMatchedWithAUserConfirmsAndBothAreInTheCall() {
        server.user("10302").put("is_vip", "1");
        MainActivity main = home("10301");
        MatchingAnchorActivity matching = waitForMatch(main);
        // This line runs only once the anchor's waiting screen exists, so it is her app that
        // receives the match.
        as("10302", "Room.Live/applyMatch", "room_type", "0", "overseas_anchors", "0", "match_type", "0");

        // The anchor app's confirm is an `AlertDialog`; the test waits until it is showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting must send a `match.confirm` message over the socket before the call screen is
        // expected.
        waitFor(() -> server.socketMessages().stream().anyMatch(m -> m.contains("\"match.confirm\"")));

        Intent room = next(matching, LiveVideoAnchorActivity.class);
        MatchSuccessInfo info = (MatchSuccessInfo) room.getSerializableExtra("matchInfo");
        assertEquals("10302", info.getFromUser().getUid());
        Robolectric.buildActivity(LiveVideoAnchorActivity.class, room).setup();
        as("10302", "Room.Live/joinRoom", "room_id", info.getData().getRoomId());
        talk(1);
        waitFor(() -> "440".equals(server.user("10302").get("coin")));
    }

    @Test
    public void anAnchorCancelsWaitingForAMatch() {
        server.user("10302").put("is_vip", "1");
        MainActivity main = home("10301");
        MatchingAnchorActivity matching = waitForMatch(main);
        // The `applyMatch` line below runs only after this cancel has finished the screen; no
        // confirm dialog may follow.
        tap(matching.findViewById(R.id.cancel_img));
        waitFor(matching::isFinishing);
        as("10302", "Room.Live/applyMatch", "room_type", "0", "overseas_anchors", "0", "match_type", "0");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aUserMatchedWithAnAnchorWhoConfirmsIsInTheCall() {
        server.user("10302").put("is_vip", "1");
        // The anchor's socket is opened before her `applyMatch` line and before the user's home
        // screen is built.
        Peer anchor = new Peer("10501");
        as("10501", "Room.Live/applyMatch", "room_type", "0", "overseas_anchors", "0", "match_type", "0");
        MainActivity main = home("10302");
        tapMatch(main);
        inTheCallConfirmedBy(main, anchor, "10501");
        talk(1);
        waitFor(() -> "440".equals(server.user("10302").get("coin")));
    }

    @Test
    public void aUsersFreeVideoCardPaysTheMatchsFirstMinuteAndIsUsedUp() {
        server.user("10302").put("is_vip", "1");
        as("10302", "User.Info/registerCoupon");
        Peer anchor = new Peer("10501");
        as("10501", "Room.Live/applyMatch", "room_type", "0", "overseas_anchors", "0", "match_type", "0");
        MainActivity main = home("10302");
        tapMatch(main);
        // The tap must first show this dialog announcing one free video card; its OK leads on to
        // matching.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message) != null
                && "你有1张免费视频卡，现在就去匹配吧".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        inTheCallConfirmedBy(main, anchor, "10501");
        // The free card is spent as soon as the call starts.
        assertEquals("0", server.user("10302").get("coupon_surplus"));
        // The app joins as she does; in the room (its WeChat entry asks for her WeChat), the next heartbeat connects the call.
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("User.Info/getWechatV2")));
        // `talk` runs only after the room has asked for her WeChat, that is, after the app has
        // joined.
        talk(12);
        waitFor(() -> "440".equals(server.user("10302").get("coin")));
    }

    @Test
    public void aUserTheServerSaysMustBeVipIsOfferedVipInsteadOfAMatch() {
        // Without `is_vip` set, the match tap must show the VIP offer instead of a matching
        // screen.
        MainActivity main = home("10302");
        tapMatch(main);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message) != null
                && "开通会员即可无限速配".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        next(main, OpenVipActivity.class);
    }

    @Test
    public void aNoviceUserWithNoAnchorToMatchIsShownTheNoviceVideoScreen() {
        server.user("10302").put("is_vip", "1");
        // A zero `call_num` together with VIP status sends the matching screen on to
        // `MatchVideoActivity`.
        server.user("10302").put("call_num", "0");
        MainActivity main = home("10302");
        tapMatch(main);
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class, next(main, MatchingActivity.class)).setup().get();
        MatchVideoActivity video = Robolectric.buildActivity(MatchVideoActivity.class, next(matching, MatchVideoActivity.class)).setup().get();
        // The matching screen finishes once it has opened the video screen.
        waitFor(matching::isFinishing);
        tap(video.findViewById(R.id.tv_hang_up));
        waitFor(video::isFinishing);
    }
}
