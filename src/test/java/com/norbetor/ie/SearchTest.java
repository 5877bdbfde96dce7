/*
 * Drives a logged-in user through the Match tab's search: the search icon starts SearchActivity, a
 * search action lists users matching a nickname, and tapping a result opens that user's profile,
 * whose nickname is loaded from the server again.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.SearchActivity;

public class SearchTest extends ServerTest {

    @Test
    public void searchFromTheMatchTabListsTheUsersFoundAndOpensTheirProfile() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.match_rb));
        // The search icon only exists once the Match tab's content is shown, so the test waits for
        // it before tapping.
        waitFor(() -> main.findViewById(R.id.search_img) != null);
        tap(main.findViewById(R.id.search_img));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("小雨");
        // The IME search action, not a button, is what starts the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Row 0 is not read as a result: the wait needs at least two items and two laid-out rows
        // before row 1 is checked.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        TextView name = list.getChildAt(1).findViewById(R.id.nick_name_tv);
        assertEquals("小雨", name.getText().toString());

        tap(list.getChildAt(1));
        Intent profile = shadowOf(search).getNextStartedActivity();
        // The profile intent carries the found user's uid as toUid, and PersonalCenterActivity is
        // built from that same intent.
        assertEquals("10001", profile.getStringExtra("toUid"));
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class, profile).setup().get();
        TextView shown = center.findViewById(R.id.nick_name_tv);
        // The profile fills in its nickname only after its own server call returns, hence a wait
        // rather than an assert.
        waitFor(() -> "小雨".equals(shown.getText().toString()));
    }
}
