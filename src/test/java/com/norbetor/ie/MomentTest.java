/*
 * Covers the moments feed on the Entertainment tab: publishing with an image, another login liking
 * and commenting on it, an empty post being refused, opening a moment's detail and its author's
 * profile, and deleting one's own moment. `entertainment` stores a login, builds `MainActivity` on
 * that tab and returns its controller, so a test can destroy that home screen before switching
 * uid. `openPublish` opens the publish screen from the feed, and `firstRow` waits until the feed's
 * first row shows a given text.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import com.norbetor.ie.adapter.MomentsNewAdapter;
import com.norbetor.ie.bean.MomentsListBean;

import app.chat.MainActivity;
import app.chat.MomentDetailActivity;
import app.chat.PersonalCenterActivity;
import app.chat.PublishMomentActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

public class MomentTest extends ServerTest {

    /** The home screen of a stored login, on the Entertainment tab's moments page. */
    private ActivityController<MainActivity> entertainment(String uid) {
        loggedInAs(uid);
        // The controller, not just the activity, is returned so callers can pause, stop and
        // destroy this home screen later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.entertainment_rb));
        // The feed list exists only once the Entertainment tab's fragment has been created.
        waitFor(() -> main.findViewById(R.id.moments_rv) != null);
        return controller;
    }

    private PublishMomentActivity openPublish(MainActivity main) {
        // Storage permissions are granted before the publish screen, where images are picked, is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.img_add_moment));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishMomentActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(PublishMomentActivity.class, opened).setup().get();
    }

    /** The feed row shown first, once it shows the moment with this text. */
    private static View firstRow(RecyclerView feed, String content) {
        // Rows are recycled, so the text is re-read on every poll rather than cached from an
        // earlier child.
        waitFor(() -> feed.getChildCount() > 0
                && content.equals(((TextView) feed.getChildAt(0).findViewById(R.id.tv_content)).getText().toString()));
        return feed.getChildAt(0);
    }

    @Test
    public void aMomentWithAnImageIsPublishedAndAnotherUserSeesLikesAndCommentsOnIt() {
        ActivityController<MainActivity> mine = entertainment("10002");
        PublishMomentActivity publish = openPublish(mine.get());
        ((EditText) publish.findViewById(R.id.circle_edt)).setText("今天去看海了");
        RxGalleryFinal.pick(file("sea.png"));
        RecyclerView photos = publish.findViewById(R.id.moment_photo_rv);
        // The photo list starts with a single cell; tapping it opens the gallery, and the list
        // grows to two items once the picked image is added.
        waitFor(() -> photos.getChildCount() == 1);
        tap(photos.getChildAt(0));
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        tap(publish.findViewById(R.id.tv_release));
        waitFor(publish::isFinishing);
        // Tears down this login's home screen before the next login builds its own.
        mine.pause().stop().destroy();

        ActivityController<MainActivity> other = entertainment("10001");
        RecyclerView feed = other.get().findViewById(R.id.moments_rv);
        View row = firstRow(feed, "今天去看海了");
        // The author and images are read from the adapter's data rather than from the row's views.
        MomentsListBean.ListBean shown = ((MomentsNewAdapter) feed.getAdapter()).getData().get(0);
        assertEquals("阿杰", shown.getNickname());
        String image = shown.getImgs().get(0);
        assertTrue(image.startsWith(server.baseUrl() + "upload/"));
        // The upload's name is the last path segment of the image URL: for `…/upload/x1.png` that
        // is `x1.png`. The server returns its stored bytes under that name.
        assertEquals("sea.png", new String(server.upload(image.substring(image.lastIndexOf('/') + 1))));

        tap(row.findViewById(R.id.tv_love));
        TextView love = row.findViewById(R.id.tv_love);
        // The like count is read from the row's label, which must change to 点赞 1 after one tap.
        waitFor(() -> "点赞 1".equals(love.getText().toString()));

        tap(row.findViewById(R.id.tv_comments));
        // The comment box opens in a dialog, so its fields are taken from the latest dialog's
        // decor view.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.et_input_content)).setText("真好看");
        tap(popup.findViewById(R.id.tv_send));
        TextView comments = row.findViewById(R.id.tv_comments);
        waitFor(() -> "评论 1".equals(comments.getText().toString()));
        RecyclerView under = row.findViewById(R.id.comments_rv);
        // The new comment must also show in the row's own comment list, not just in the count.
        waitFor(() -> under.getChildCount() == 1);
        other.pause().stop().destroy();

        // Logging in again as the author rebuilds the feed from the server, so both counts must
        // have been stored, not just shown locally.
        feed = entertainment("10002").get().findViewById(R.id.moments_rv);
        row = firstRow(feed, "今天去看海了");
        assertEquals("点赞 1", ((TextView) row.findViewById(R.id.tv_love)).getText().toString());
        assertEquals("评论 1", ((TextView) row.findViewById(R.id.tv_comments)).getText().toString());
    }

    @Test
    public void anEmptyMomentIsRefusedByThePublishScreen() {
        PublishMomentActivity publish = openPublish(entertainment("10002").get());
        tap(publish.findViewById(R.id.tv_release));
        // Checked without waiting: the refusal happens at once on the tap, before any request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
        // No `addMoments` call may reach the server; action names are compared without case.
        for (standin.AppServer.Call call : server.calls()) {
            assertTrue(!call.action.equalsIgnoreCase("Third.Moments/addMoments"));
        }
    }

    @Test
    public void aMomentOpensInItsDetailAndItsAuthorsProfileFromTheAvatar() {
        MainActivity main = entertainment("10002").get();
        RecyclerView feed = main.findViewById(R.id.moments_rv);
        firstRow(feed, "新买的自行车");
        // The second moment is scrolled into view so its row is laid out before it is searched
        // for.
        feed.scrollToPosition(1);
        waitFor(() -> withText(feed, "海边的晚霞") != null);
        // `findContainingItemView` climbs from the matched text view up to the whole row it
        // belongs to.
        View row = feed.findContainingItemView(withText(feed, "海边的晚霞"));

        tap(row);
        // Tapping anywhere on the row opens that moment's detail screen.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        MomentDetailActivity opened = Robolectric.buildActivity(MomentDetailActivity.class, detail).setup().get();
        RecyclerView shown = opened.findViewById(R.id.rv_moment);
        // The detail screen lists only the one moment that was tapped.
        waitFor(() -> shown.getChildCount() == 1);
        assertEquals("海边的晚霞", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        tap(row.findViewById(R.id.iv_head));
        // The detail intent was already taken off the queue above, so this call returns the
        // profile intent.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The author's uid reaches the profile screen as the `toUid` extra.
        assertEquals("10401", profile.getStringExtra("toUid"));
    }

    @Test
    public void myOwnMomentIsDeletedFromItsMoreMenu() {
        RecyclerView feed = entertainment("10400").get().findViewById(R.id.moments_rv);
        // The row's more button is `lnly_report`; for the moment's own author its menu offers 删除.
        tap(firstRow(feed, "新买的自行车").findViewById(R.id.lnly_report));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        // A second dialog asks for confirmation before anything is deleted.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(confirm, "要删除这个动态吗？"));
        tap(withText(confirm, "删除"));
        // Deletion is shown by the next moment moving up into the first row.
        firstRow(feed, "海边的晚霞");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
