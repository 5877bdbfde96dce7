/*
 * Checks sending gifts from a user's profile, and the coin statement that records them. profileOf
 * walks the app from the home screen through search to a profile and keeps the MainActivity in the
 * main field so a test can return to it later. giftsOf opens the gift panel on that profile. Each
 * test then reads coins, points and recorded calls back from the server that ServerTest provides.
 * Robolectric starts no activity by itself, so every screen is built here from the intent the
 * previous screen recorded.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.chat.AccountDetailsActivity;
import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.SearchActivity;
import app.dialog.GiftsDialog;
import app.dialog.RechargeDialog;
import cn.norbetor.ie.UserPrefs;

public class GiftTest extends ServerTest {

    /**
     * Set only by profileOf, so a test reads it only after calling profileOf.
     */
    private MainActivity main;

    /** Home → match tab → search → the profile of the one found by that name. */
    private PersonalCenterActivity profileOf(String uid, String nickname) {
        loggedInAs(uid);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.match_rb));
        // The home screen has stored the user's coins (User.Info/getInfo) that the gift panel counts on.
        waitFor(() -> main.findViewById(R.id.search_img) != null && !UserPrefs.getInstance().getString("coinNum", "").isEmpty());
        tap(main.findViewById(R.id.search_img));
        // The search screen is built from the intent that the tap on the search icon recorded on
        // the main activity.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText(nickname);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Taps the second row, so the test waits until the list holds at least two children.
        waitFor(() -> list.getChildCount() > 1);
        tap(list.getChildAt(1));
        Intent profile = shadowOf(search).getNextStartedActivity();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, profile).setup().get();
        // The profile is returned only once the gift list request has reached the server, so the
        // panel opened next has gifts to show.
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Room.gift/lists_new")));
        return center;
    }

    /** Opens the gift panel from the profile's gift button once the gifts are in. */
    private GiftsDialog giftsOf(PersonalCenterActivity center) {
        // The tap is inside the polled condition, so every poll taps again until the latest dialog
        // is the gift panel.
        waitFor(() -> {
            tap(center.findViewById(R.id.img_person_gitfs));
            return ShadowDialog.getLatestDialog() instanceof GiftsDialog;
        });
        return (GiftsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aGiftFromAProfileTakesTheCoinsOfTheCountChosenAndGivesTheReceiverPoints() {
        PersonalCenterActivity center = profileOf("10002", "小雨");
        GiftsDialog gifts = giftsOf(center);
        GridView grid = gifts.findViewById(R.id.gifts_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);          // 玫瑰, 10 coins
        RecyclerView nums = gifts.findViewById(R.id.gifts_nums);
        waitFor(() -> nums.getChildCount() > 1);
        // Together with the 10-coin gift, sending ten costs 100 coins: 500 falls to 400 on the
        // panel and on the server, and the receiver 10001 gains 100 points.
        nums.getChildAt(1).performClick();                         // x10
        gifts.findViewById(R.id.gifts_send).performClick();

        TextView gold = gifts.findViewById(R.id.gifts_gold);
        waitFor(() -> "金币：400".equals(gold.getText().toString()));
        assertEquals("400", server.user("10002").get("coin"));
        assertEquals("100", server.user("10001").get("points"));
        // Reads the parameters of the first send call the server recorded, to check the receiver
        // and the count the app actually sent.
        Map<String, String> sent = server.calls().stream().filter(c -> c.action.equals("Room.gift/sendGift")).findFirst().get().params;
        assertEquals("10001", sent.get("to_uid"));
        assertEquals("10", sent.get("repeat_num"));
    }

    /** Picks the first gift of the panel, a count from the row of counts, and sends it. */
    private void send(GiftsDialog gifts, int count) {
        GridView grid = gifts.findViewById(R.id.gifts_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        RecyclerView nums = gifts.findViewById(R.id.gifts_nums);
        waitFor(() -> nums.getChildCount() > count);
        nums.getChildAt(count).performClick();
        gifts.findViewById(R.id.gifts_send).performClick();
    }

    @Test
    public void theCoinStatementFromMineListsAGiftJustSent() {
        PersonalCenterActivity center = profileOf("10002", "小雨");
        // Count index 0 sends one 10-coin gift, so the sender's coins fall from 500 to 490. That
        // drop on the server shows the send is done before the statement is opened.
        send(giftsOf(center), 0);
        waitFor(() -> "490".equals(server.user("10002").get("coin")));
        // Finishing the profile makes the test go back to the stored main activity for the Mine
        // tab.
        center.finish();

        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.rl_mine_account_details) != null);
        tap(main.findViewById(R.id.rl_mine_account_details));
        Intent next = shadowOf(main).getNextStartedActivity();
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class, next).setup().get();
        waitFor(() -> details.findViewById(R.id.account_detail_rv) != null);
        RecyclerView rows = details.findViewById(R.id.account_detail_rv);
        waitFor(() -> rows.getChildCount() > 0);
        // Only the first row of the statement is read, so the gift just sent must be the newest
        // entry.
        TextView note = rows.getChildAt(0).findViewById(R.id.cost_way_tv);
        TextView coins = rows.getChildAt(0).findViewById(R.id.gold_num);
        assertEquals("送给小雨 玫瑰x1", note.getText().toString());
        assertEquals("-10金币", coins.getText().toString());
    }

    @Test
    public void aGiftTheCoinsDontReachOpensTheRechargeDialogAndSendsNothing() {
        // User 10500 holds 5 coins, fewer than the 10 the first gift costs, so pressing send must
        // open the recharge dialog and not reach the server.
        PersonalCenterActivity center = profileOf("10500", "小雨");
        GiftsDialog gifts = giftsOf(center);
        GridView grid = gifts.findViewById(R.id.gifts_grid);
        waitFor(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // No count is picked here, and the cost of one gift is already more than the balance.
        gifts.findViewById(R.id.gifts_send).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge.isShowing());
        GridView packages = recharge.findViewById(R.id.package_grid);
        waitFor(() -> packages.getChildCount() > 0);
        // The recharge dialog offers four packages.
        assertEquals(4, packages.getAdapter().getCount());
        assertEquals("5", server.user("10500").get("coin"));
        // With no send call recorded and the balance still at 5, nothing was charged.
        assertTrue(server.calls().stream().noneMatch(c -> c.action.equals("Room.gift/sendGift")));
    }
}
