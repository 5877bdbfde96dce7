/*
 * Tests the short-video pager opened from the Entertainment tab. They cover playing, liking,
 * following and sharing a video, opening its author's profile and the reload on return, pulling
 * for more videos, and commenting, with VIP gates for users who lack VIP. openNewestVideo takes a
 * logged-in user down the same route to the pager in every test. page() and text() read the page
 * in view, and comment() sends a comment through the dialog fragment.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;

import com.norbetor.ie.fragment.CommentDialogFragment;
import com.norbetor.ie.fragment.EntertainmentFragment;
import com.norbetor.ie.fragment.VideoNewFragment;

import app.chat.CityVideoActivity;
import standin.AppServer;
import app.chat.MainActivity;
import app.chat.OpenVipActivity;
import app.chat.PersonalCenterActivity;

public class ShortVideoTest extends ServerTest {

    /**
     * Returns the first fragment of the given type, or null when none is attached yet; callers
     * poll it with waitFor.
     */
    private static <T extends Fragment> T fragment(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The newest short video of the Entertainment tab's grid, opened in the pager by a stored login. */
    private ActivityController<CityVideoActivity> openNewestVideo(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.entertainment_rb));
        waitFor(() -> fragment(main.getSupportFragmentManager().getFragments(), EntertainmentFragment.class) != null);
        EntertainmentFragment entertainment = fragment(main.getSupportFragmentManager().getFragments(), EntertainmentFragment.class);
        RecyclerView titles = entertainment.getView().findViewById(R.id.rct_nearby_title);
        // The title list holds two entries; tapping the second switches the view pager to index 1,
        // the video page, as the assert checks.
        waitFor(() -> titles.getChildCount() == 2);
        tap(titles.getChildAt(1));
        assertEquals(1, ((ViewPager) entertainment.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // VideoNewFragment sits in the Entertainment fragment's child manager, not the activity's.
        VideoNewFragment videos = fragment(entertainment.getChildFragmentManager().getFragments(), VideoNewFragment.class);
        RecyclerView grid = videos.getView().findViewById(R.id.recycler_view);
        // The grid must hold two videos with the newest first, so row 0 is the one whose author is
        // checked and opened.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("晓雯", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        tap(grid.getChildAt(0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CityVideoActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CityVideoActivity.class, opened).setup();
    }

    /** The pager's page in view. */
    private static View page(CityVideoActivity activity) {
        RecyclerView pager = activity.findViewById(R.id.recycler_list);
        // The pager adds pages only after its data arrives, so this waits for a first child; child
        // 0 is the page in view.
        waitFor(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoOpenedFromTheGridPlaysIsLikedSharedItsAuthorFollowedAndItsProfileOpened() {
        ActivityController<CityVideoActivity> controller = openNewestVideo("10002");
        CityVideoActivity video = controller.get();
        assertEquals("晓雯", text(page(video), R.id.tv_name));
        String played = shadowOf((VideoView) page(video).findViewById(R.id.texture_view)).getVideoURIString();
        // The video URI must point at the server's upload path, and that upload must exist on the
        // server.
        assertEquals(server.baseUrl() + "upload/video_10401.mp4", played);
        assertTrue(server.upload("video_10401.mp4") != null);

        tap(page(video).findViewById(R.id.tv_love));
        // The like count goes from 0 to 1 once the server answers.
        waitFor(() -> "1".equals(text(page(video), R.id.tv_love)));

        tap(page(video).findViewById(R.id.iv_attention));
        // The follow button hides once following succeeds; the server's private follows map is
        // read to confirm that 10002 now follows 10401, the author.
        waitFor(() -> page(video).findViewById(R.id.iv_attention).getVisibility() == View.GONE);
        Map<String, Set<String>> follows = ReflectionHelpers.getField(server, "follows");
        assertTrue(follows.get("10002").contains("10401"));

        // Sharing goes out through the share stand-in, which can't reach the platforms: the share
        // fails, so nothing is counted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page(video).findViewById(R.id.tv_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("分享失败啦"));
        // The share count stays at 3 because the share failed.
        assertEquals("3", text(page(video), R.id.tv_share));

        tap(page(video).findViewById(R.id.head_img));
        Intent profile = shadowOf(video).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10401", profile.getStringExtra("toUid"));

        // Back from the profile: the view is counted and the page shows the stand-in's state.
        int before = server.calls().size();
        // Pausing and then resuming plays out the return from the profile; the resume makes the
        // page count a view and reload.
        controller.pause().resume();
        // The home screen's gift list may still arrive in between: the count is the first click after the resume.
        waitFor(() -> server.calls().stream().skip(before).anyMatch(c -> c.action.equals("home.Cityvideo/click")));
        AppServer.Call click = server.calls().stream().skip(before)
                .filter(c -> c.action.equals("home.Cityvideo/click")).findFirst().get();
        // The view counted must be video 2, the one opened from the grid, and the like and follow
        // state must survive the reload.
        assertEquals("2", click.param("video_id"));
        assertEquals("1", text(page(video), R.id.tv_love));
        assertEquals(View.GONE, page(video).findViewById(R.id.iv_attention).getVisibility());
    }

    @Test
    public void pullingThePagerForMoreVideosOffersVipToAUserWithoutIt() {
        CityVideoActivity video = openNewestVideo("10002").get();
        page(video);
        // Drags the refresh layout down from y 50 to 700, with a first move to 100 inside drag; a
        // user without VIP must get a VIP offer dialog, whose button opens OpenVipActivity.
        drag(video.findViewById(R.id.refreshLayout), 50, 700);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去开通") != null);
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去开通"));
        assertEquals(OpenVipActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the comments of the page in view and sends one. */
    private static CommentDialogFragment comment(CityVideoActivity video, String content) {
        tap(page(video).findViewById(R.id.tv_comments));
        // The comment dialog is a fragment added to the activity's manager, and its view is
        // created after it is added, so both are awaited.
        waitFor(() -> fragment(video.getSupportFragmentManager().getFragments(), CommentDialogFragment.class) != null);
        CommentDialogFragment comments = fragment(video.getSupportFragmentManager().getFragments(), CommentDialogFragment.class);
        waitFor(() -> comments.getView() != null);
        ((EditText) comments.getView().findViewById(R.id.et_input_message)).setText(content);
        // Returns the fragment so a caller can read its list once the server answers.
        tap(comments.getView().findViewById(R.id.confrim_btn));
        return comments;
    }

    @Test
    public void aCommentIsRefusedForAUserWithoutVipWithTheOfferToOpenIt() {
        CityVideoActivity video = openNewestVideo("10002").get();
        comment(video, "好看");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通会员才可以评论哟～") != null);
        // The refused comment leaves the page's comment count at 0.
        assertEquals("0", text(page(video), R.id.tv_comments));
    }

    @Test
    public void aVipCommentsAndLikesTheComment() {
        // The test relies on user 10400 having VIP, unlike 10002 in the other tests.
        CityVideoActivity video = openNewestVideo("10400").get();
        CommentDialogFragment comments = comment(video, "拍得真好");
        RecyclerView list = comments.getView().findViewById(R.id.recycler_list);
        // Waits until the row is bound with its message and the title shows the new count, since
        // both arrive after the server answers.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_message) != null
                && "1条评论".equals(text(comments.getView(), R.id.tv_title)));
        assertEquals("拍得真好", text(list.getChildAt(0), R.id.tv_message));
        // The page behind the dialog must also update its comment count to 1.
        waitFor(() -> "1".equals(text(page(video), R.id.tv_comments)));

        tap(list.getChildAt(0).findViewById(R.id.lnly_comment_star));
        // Liking the comment must raise its star count from 0 to 1.
        waitFor(() -> "1".equals(text(list.getChildAt(0), R.id.tv_star_nums)));
    }
}
