/*
 * Checks the home screen reached from a stored login. `LoginActivity` must forward straight to
 * `MainActivity`, each bottom tab must show its own fragment, and a token the server rejects must
 * send the app back to login. `shownFragment` scans the support fragment manager for visible
 * fragments and is polled by `waitFor` after each tab click.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.chat.LoginActivity;
import app.chat.MainActivity;
import cn.norbetor.ie.UserPrefs;

public class MainScreenTest extends ServerTest {

    /** The one fragment the home screen shows, by class name. */
    private static String shownFragment(MainActivity main) {
        String shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if a second fragment is visible alongside the first.
                assertEquals("one page at a time", null, shown);
                shown = f.getClass().getSimpleName();
            }
        }
        // Returns null while no fragment is visible, so the waiting comparison keeps polling.
        return shown;
    }

    @Test
    public void storedLoginOpensTheHomeScreenWithItsFiveTabs() {
        loggedInAs("10002");
        // With a login stored, building `LoginActivity` alone should start `MainActivity` without
        // any input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tabs are clicked only after the socket has logged in as this uid.
        waitFor(() -> server.socketLoggedIn("10002"));
        int[] tabs = {R.id.tongcheng_rb, R.id.match_rb, R.id.entertainment_rb, R.id.message_rb, R.id.my_rb};
        // Parallel to `tabs`: entry `i` is the fragment class the `i`th tab must show.
        String[] shown = {"NearbyUserV2Fragment", "MatchFragment", "EntertainmentFragment", "MessageListV2Fragment", "MineFragment"};
        for (int i = 0; i < 5; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied into a local so the lambda captures an effectively final value.
            String expected = shown[i];
            waitFor(() -> expected.equals(shownFragment(main)));
        }
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsLoggedOutToTheLoginScreen() {
        loggedInAs("10002");
        // Replaces the stored token after `loggedInAs`, so the server no longer accepts the login.
        UserPrefs.getInstance().putString("user_token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> {
            // Checks the application's record of started activities, not the main activity's own.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("", UserPrefs.getInstance().getString("user_token", ""));
        // The logout is checked both ways: the stored token is cleared to empty, and the socket's
        // first message was its login.
        assertTrue(server.socketMessages().get(0).contains("connect.login"));
    }
}
