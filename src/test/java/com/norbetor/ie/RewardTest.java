package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.MainActivity;
import standin.AppServer;

public class RewardTest extends ServerTest {

    private MainActivity mineTab(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my_rb));
        waitFor(() -> main.findViewById(R.id.tv_sign_in) != null);
        return main;
    }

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
        waitFor(() -> "签到".equals(signIn.getText().toString()) && signIn.isEnabled());
        tap(signIn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("第1天", ((TextView) confirm.findViewById(R.id.dlg_message)).getText().toString());
        tap(confirm.findViewById(R.id.dlg_ok));
        waitFor(() -> "已签到".equals(signIn.getText().toString()));
        assertFalse(signIn.isEnabled());
        assertEquals("已连续签到1天", ((TextView) main.findViewById(R.id.tv_mine_sign_in_count)).getText().toString());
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
        assertEquals("110", server.user("10600").get("coin"));
        waitFor(() -> "0".equals(lastCall("User.Info/setRemindSignin").param("status")));

        tap(signIn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已签到".equals(signIn.getText().toString()));
        assertEquals("110", server.user("10600").get("coin"));
    }
}
