package com.norbetor.ie;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norbetor.ie.bean.MatchSuccessInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.chat.LiveVideoAnchorActivity;
import app.chat.MainActivity;
import app.chat.MatchingAnchorActivity;

/** Speed-match from the Match tab, the app as the anchor, the user played through the stand-in. */
public class MatchTest extends CallServerTest {

    private MatchingAnchorActivity waitForMatch(MainActivity main) {
        tap(main.findViewById(R.id.match_rb));
        waitFor(() -> main.findViewById(R.id.match_img) != null);
        grantCamera();
        tap(main.findViewById(R.id.match_img));
        return Robolectric.buildActivity(MatchingAnchorActivity.class, next(main, MatchingAnchorActivity.class)).setup().get();
    }

    @Test
    public void anAnchorMatchedWithAUserConfirmsAndBothAreInTheCall() {
        server.user("10302").put("is_vip", "1");
        MainActivity main = home("10301");
        MatchingAnchorActivity matching = waitForMatch(main);
        as("10302", "Room.Live/applyMatch", "room_type", "0", "overseas_anchors", "0", "match_type", "0");

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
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
        tap(matching.findViewById(R.id.cancel_img));
        waitFor(matching::isFinishing);
        as("10302", "Room.Live/applyMatch", "room_type", "0", "overseas_anchors", "0", "match_type", "0");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
