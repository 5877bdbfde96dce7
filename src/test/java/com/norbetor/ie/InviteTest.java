/*
 * Checks the invite page reached from the Mine tab. For a regular user it shows the invited count,
 * the points earned from their recharge, a list of invitees, and a share poster that copies the
 * invite link. For an anchor the earnings appear as money and open the commission record. text
 * reads the text of one view in a given row of a list, so the tests can compare rows' fields.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.chat.IncomeDetailsActivity;
import app.chat.InviteShareActivity;
import app.chat.MainActivity;

/** On a phone-sized screen, so the page's list shows its rows under the figures. */
@Config(qualifiers = "w360dp-h780dp")
public class InviteTest extends ServerTest {

    /**
     * row is a child index among the views the list has laid out, not an adapter position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theInvitePageShowsTheInvitedFriendWhatTheirRechargeEarnedAndSharesTheLink() {
        loggedInAs("10604");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.tv_mine_make_money) != null);
        tap(main.findViewById(R.id.tv_mine_make_money));
        Intent opened = shadowOf(main).getNextStartedActivity();
        InviteShareActivity invite = Robolectric.buildActivity(InviteShareActivity.class, opened).setup().get();

        TextView invited = invite.findViewById(R.id.tv_my_nums);
        TextView earned = invite.findViewById(R.id.tv_my_money);
        // One invited friend whose recharge earned 60 points must show on both figures before the
        // list is read.
        waitFor(() -> "1人".equals(invited.getText().toString()) && "60积分".equals(earned.getText().toString()));
        RecyclerView list = invite.findViewById(R.id.rl_qm);
        // The invited friend is the second of the two children, at index 1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("阿明", text(list, 1, R.id.tv_nickname));
        assertEquals("+60积分", text(list, 1, R.id.tv_money));

        // Switching to the other tab must keep the same friend at index 1, now with the ID field
        // filled.
        tap(invite.findViewById(R.id.rb_num));
        waitFor(() -> list.getChildCount() == 2 && "ID:10605".equals(text(list, 1, R.id.tv_id)));
        assertEquals("阿明", text(list, 1, R.id.tv_nickname));

        // Both storage permissions are already held when the share button is tapped, and the
        // poster is read right after the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(invite.findViewById(R.id.tv_qm_go));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("邀请码: 10604", ((TextView) poster.findViewById(R.id.tv_share_id)).getText().toString());
        tap(poster.findViewById(R.id.share_copy));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's base URL plus share/?channel= and the inviter's uid,
        // 10604 here.
        assertEquals(server.baseUrl() + "share/?channel=10604", clipboard.getText().toString());
    }

    @Test
    public void anAnchorsInvitePageOpensTheCommissionRecord() {
        loggedInAs("10603");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.tv_mine_make_money) != null);
        tap(main.findViewById(R.id.tv_mine_make_money));
        InviteShareActivity invite = Robolectric.buildActivity(InviteShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView earned = invite.findViewById(R.id.tv_my_money);
        // For this anchor the earnings show as an amount of money, 10.00 yuan, not as points.
        waitFor(() -> "10.00元".equals(earned.getText().toString()));

        tap(invite.findViewById(R.id.ll_my_money));
        Intent opened = shadowOf(invite).getNextStartedActivity();
        IncomeDetailsActivity record = Robolectric.buildActivity(IncomeDetailsActivity.class, opened).setup().get();
        TextView total = record.findViewById(R.id.commission_amount_tv);
        waitFor(() -> "10.00".equals(total.getText().toString()));
        assertEquals("已邀请1人", ((TextView) record.findViewById(R.id.invite_num)).getText().toString());
        RecyclerView days = record.findViewById(R.id.recycler_list);
        // The commission record lists a single day, and that row shows the invitee's recharge of
        // 1000 coins.
        waitFor(() -> days.getChildCount() == 1);
        assertEquals("1000", text(days, 0, R.id.tv_recharge_coin));
    }
}
