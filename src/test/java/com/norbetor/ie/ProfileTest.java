/*
 * Exercises what one user can do with another's profile under Robolectric against the test server,
 * often logging in as both sides in one test to see each side's lists. Static helpers are shared
 * across tests. Some swipe a pager or force a layout so that a row can be found by the text it
 * shows. Others follow the home list or the Mine tab to the next screen and build it from the
 * started intent, and others read or tap the latest dialog, the profile's banner and its icons.
 * Server state is checked through HomeCalls queries and the server's user records.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import app.chat.BlackListActivity;
import app.chat.ComplainActivity;
import app.chat.FriendChatActivity2;
import app.chat.LookAndBeLookActivity;
import app.chat.MainActivity;
import app.chat.MomentActivity;
import app.chat.MyFriendActivity;
import app.chat.PersonalCenterActivity;
import app.chat.PersonalPhotoActivity;
import app.chat.SettingActivity;
import app.dialog.GiftsDialog;
import standin.HomeCalls;

/**
 * A user's profile, reached from the home list: following (friends, follows and fans), blocking (the
 * Settings blacklist), views (who viewed me), reports, photos, WeChat and the buttons that lead on.
 */
public class ProfileTest extends ServerTest {

    /** Swipes the screen's pager (view_page) to a page: the list that page shows. */
    static RecyclerView pageList(Activity activity, int page, int listId) {
        // setCurrentItem alone does not give a fragment view. instantiateItem returns the fragment
        // for that page, and finishUpdate commits the pending fragment transaction so its view
        // exists.
        ViewPager pager = activity.findViewById(R.id.view_page);
        pager.setCurrentItem(page);
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        pager.getAdapter().finishUpdate(pager);
        return shown.getView().findViewById(listId);
    }

    /** The row of a list that shows this nickname in the given text view. */
    static View row(RecyclerView list, int nameId, String name) {
        // Only children that are laid out are searched, so a row that is out of view or not yet
        // bound gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(nameId);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View waitForRow(RecyclerView list, int nameId, String name) {
        waitFor(() -> {
            // Each poll measures and lays the list out at 1080 by 1920, because rows become
            // children only through layout; without this no row would be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return row(list, nameId, name) != null;
        });
        // The row is looked up again after the wait, so the caller gets the view that is present
        // now.
        return row(list, nameId, name);
    }

    /** The home tab's 推荐 page (the one it opens on) lists the other side's users; a row opens the profile. */
    static PersonalCenterActivity openProfileFromHome(MainActivity main, String nickname) {
        // The list is on page index 2, and the row is waited for before the tap. tapInList gets a
        // supplier so it can find the row again.
        RecyclerView list = pageList(main, 2, R.id.recycler_view_two);
        waitForRow(list, R.id.nick_name_tv, nickname);
        tapInList(list, () -> row(list, R.id.nick_name_tv, nickname));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), opened.getComponent().getClassName());
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, opened).setup().get();
        TextView shown = profile.findViewById(R.id.nick_name_tv);
        // The profile is returned only once it shows the nickname, so callers work with loaded
        // data.
        waitFor(() -> nickname.equals(shown.getText().toString()));
        return profile;
    }

    /** Mine tab, then the row that leads on: the screen it starts, built from its intent. */
    static <T extends Activity> T openFromMine(MainActivity main, int rowId, Class<T> screen) {
        tap(main.findViewById(R.id.my_rb));
        // The row exists only after the Mine tab has shown, so it is waited for.
        waitFor(() -> main.findViewById(rowId) != null);
        tap(main.findViewById(rowId));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    @Test
    public void aFollowFromAProfileShowsInMyFollowsAndInTheirFansAndFollowingBackMakesFriends() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        tap(profile.findViewById(R.id.user_follow_btn));
        // HomeCalls.follows reads whom user 10002 follows on the server, so the follow has reached
        // the server before any list is checked.
        waitFor(() -> HomeCalls.follows(server, "10002").contains("10101"));
        MyFriendActivity friends = openFromMine(main, R.id.rl_mine_friend, MyFriendActivity.class);
        // Page 1 of the friends screen lists whom this user follows.
        waitForRow(pageList(friends, 1, R.id.recycler_view), R.id.tv_nick_name, "小美");

        // The other user logs in and a new home screen is built within the same test; the first
        // user's screens stay but are not used again.
        loggedInAs("10101");
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFriendActivity herFriends = openFromMine(hers, R.id.rl_mine_friend, MyFriendActivity.class);
        // Page 2 lists this user's fans, where the first user must now appear.
        RecyclerView herFans = pageList(herFriends, 2, R.id.recycler_view);
        waitForRow(herFans, R.id.tv_nick_name, "阿杰");
        answered("User.Attention/fans");
        // A search that matches no fan shows none, and an empty one shows them all again.
        EditText search = herFriends.findViewById(R.id.edt_search_text);
        search.setText("没有这个人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search filter applies at once, with no wait, and leaves the adapter empty.
        assertEquals(0, herFans.getAdapter().getItemCount());
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRow(herFans, R.id.tv_nick_name, "阿杰");
        tapInList(herFans, () -> row(herFans, R.id.tv_nick_name, "阿杰").findViewById(R.id.tv_follow));
        waitFor(() -> HomeCalls.follows(server, "10101").contains("10002"));
        herFriends.finish();
        // The friends screen is closed and opened again so that page 0, the mutual friends, loads
        // afresh and must now show the first user.
        MyFriendActivity again = openFromMine(hers, R.id.rl_mine_friend, MyFriendActivity.class);
        waitForRow(pageList(again, 0, R.id.recycler_view), R.id.tv_nick_name, "阿杰");
    }

    /** The rows the dialog last shown offers (its menu), by text. */
    static View dialogRow(String text) {
        // Compares the text of each child in the latest dialog's item list. It throws an
        // AssertionError when no row matches, and every child must be a TextView for the cast to
        // succeed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.dlg_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aBlockFromAProfilesMoreMenuShowsInTheSettingsBlacklistWhereRemovingItWorks() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        tap(profile.findViewById(R.id.more_img));
        tap(dialogRow("拉黑"));
        // Blocking needs a confirmation, given through dlg_ok of the dialog that follows the menu.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(() -> HomeCalls.blocks(server, "10002").contains("10101"));

        SettingActivity settings = openFromMine(main, R.id.rl_mine_setting, SettingActivity.class);
        tap(settings.findViewById(R.id.rl_black_list));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, opened).setup().get();
        // The row's root view is the SwipeMenuLayout itself, which is why it can be cast.
        View blocked = waitForRow(blacklist.findViewById(R.id.black_list_rv), R.id.tv_name, "小美");
        SwipeMenuLayout swipe = (SwipeMenuLayout) blocked;
        // Even with duration 0 the opening goes through the scroller, so each poll calls
        // computeScroll to move it until the right menu reports open.
        swipe.smoothOpenRightMenu(0);
        waitFor(() -> {
            swipe.computeScroll();
            return swipe.isRightMenuOpen();
        });
        // The first item of the open menu is tapped to remove the block.
        SwipeMenuView menu = findMenu(swipe);
        tap(menu.getChildAt(0));
        waitFor(() -> HomeCalls.blocks(server, "10002").isEmpty());
        // Once the blacklist is empty, its no-data image shows.
        waitFor(() -> blacklist.findViewById(R.id.img_blank_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the first SwipeMenuView child that holds items, skipping empty ones, and throws an
     * AssertionError if there is none.
     */
    private static SwipeMenuView findMenu(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SwipeMenuView && ((SwipeMenuView) group.getChildAt(i)).getChildCount() > 0) {
                return (SwipeMenuView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no menu");
    }

    @Test
    public void openingAProfileShowsMeInTheirWhoViewedMeAndThemInMyIViewed() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the profile is the only step taken, so it alone must record the view.
        openProfileFromHome(main, "小美");
        LookAndBeLookActivity mine = openFromMine(main, R.id.rl_mine_look_me, LookAndBeLookActivity.class);
        // Page 1 of the views screen lists the profiles this user viewed.
        waitForRow(pageList(mine, 1, R.id.rv_me_look), R.id.tv_nick_name, "小美");

        loggedInAs("10101");
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        LookAndBeLookActivity viewers = openFromMine(hers, R.id.rl_mine_look_me, LookAndBeLookActivity.class);
        // After the single visit, the Mine tab's viewer count reads 1.
        waitFor(() -> "1".equals(((TextView) hers.findViewById(R.id.tv_mine_look_num)).getText().toString()));
        // Page 0 lists who viewed this user.
        RecyclerView list = pageList(viewers, 0, R.id.recycler_view);
        waitForRow(list, R.id.tv_nick_name, "阿杰");
        TextView today = viewers.findViewById(R.id.tv_today_see);
        assertEquals("1", today.getText().toString());
        // Her filters need VIP, which she has not.
        tap(viewers.findViewById(R.id.lnly_samecity));
        Dialog vip = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing and must hold the VIP package list, which marks it as
        // the VIP prompt.
        assertTrue(vip.isShowing() && vip.findViewById(R.id.vip_package_rv) != null);
    }

    /** The report screen, from a profile's more menu. */
    private ComplainActivity openReport() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        tap(profile.findViewById(R.id.more_img));
        tap(dialogRow("举报"));
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ComplainActivity.class, opened).setup().get();
    }

    @Test
    public void aReportFromAProfileIsKeptWithItsUploadedImage() throws Exception {
        ComplainActivity report = openReport();
        // Ticks the reason; the stored title checked below is the text this reason carries.
        tap(report.findViewById(R.id.kite_cb));
        ((EditText) report.findViewById(R.id.input_edt)).setText("骗我充值");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A four-byte file is written to the app cache so the uploaded bytes can be compared at
        // the end.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Files.write(shot.toPath(), "shot".getBytes("UTF-8"));
        RxGalleryFinal.pick(shot.getPath());
        RecyclerView pictures = report.findViewById(R.id.picture_rv);
        // The picture grid is laid out by hand so that its first child exists to be tapped; after
        // the pick the adapter must hold two items.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1920);
        tap(pictures.getChildAt(0));
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        tap(report.findViewById(R.id.submit_btn));
        waitFor(report::isFinishing);

        Map<String, Object> kept = HomeCalls.reports(server).get(0);
        assertEquals("10101", kept.get("to_uid"));
        assertEquals("诈骗骗钱", kept.get("title"));
        assertEquals("骗我充值", kept.get("content"));
        String image = (String) kept.get("images");
        assertTrue(image.startsWith(server.baseUrl() + "upload/"));
        // The stored images value is a URL under upload/. The name after that prefix is looked up
        // on the server, and its bytes must be the ones written.
        assertEquals("shot", new String(server.upload(image.substring((server.baseUrl() + "upload/").length())), "UTF-8"));
    }

    @Test
    public void aReportWithoutAReasonCannotBeSent() {
        ComplainActivity report = openReport();
        ((EditText) report.findViewById(R.id.input_edt)).setText("骗我充值");
        // Text alone leaves submit disabled, ticking the reason enables it, and clearing the text
        // disables it again, so both are required.
        assertFalse(report.findViewById(R.id.submit_btn).isEnabled());
        tap(report.findViewById(R.id.kite_cb));
        assertTrue(report.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) report.findViewById(R.id.input_edt)).setText("");
        assertFalse(report.findViewById(R.id.submit_btn).isEnabled());
    }

    /** Taps the page of a profile's photo and video banner that shows this item. */
    static void tapBannerItem(PersonalCenterActivity profile, int position) {
        // Banner pages are tagged with their position. The banner is laid out at 1080 by 800 on
        // each poll until the page with that tag exists.
        View banner = profile.findViewById(R.id.banner_media);
        waitFor(() -> {
            banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 1080, 800);
            return banner.findViewWithTag(position) != null;
        });
        tap(banner.findViewWithTag(position));
    }

    /** A profile's free photo, opened from its banner. */
    private PersonalPhotoActivity openFreePhoto(String uid) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        // Banner item 0 is the photo that opens even for a user without VIP.
        tapBannerItem(profile, 0);
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(PersonalPhotoActivity.class.getName(), opened.getComponent().getClassName());
        PersonalPhotoActivity photo = Robolectric.buildActivity(PersonalPhotoActivity.class, opened).setup().get();
        RecyclerView pages = photo.findViewById(R.id.recycler_list);
        // The photo screen is returned once a page shows a like count of 0.
        waitForRow(pages, R.id.tv_love, "0");
        return photo;
    }

    /** The comment box of a photo: the dialog its comments button opens. */
    private static View comment(PersonalPhotoActivity photo, String text) {
        RecyclerView pages = photo.findViewById(R.id.recycler_list);
        tap(pages.getChildAt(0).findViewById(R.id.tv_comments));
        // The comment box is a fragment: the one whose view holds the input field is waited for
        // and then used.
        waitFor(() -> photo.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.et_input_message) != null));
        View box = photo.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null && f.getView().findViewById(R.id.et_input_message) != null).findFirst().get().getView();
        ((EditText) box.findViewById(R.id.et_input_message)).setText(text);
        tap(box.findViewById(R.id.confrim_btn));
        // The box view is returned so the caller can read its comment list.
        return box;
    }

    @Test
    public void aVipUserLikesAndCommentsAProfilesPhoto() {
        PersonalPhotoActivity photo = openFreePhoto("10102");
        RecyclerView pages = photo.findViewById(R.id.recycler_list);
        // Liking moves the count from 0 to 1.
        tap(pages.getChildAt(0).findViewById(R.id.tv_love));
        waitForRow(pages, R.id.tv_love, "1");
        View box = comment(photo, "真好看");
        RecyclerView comments = box.findViewById(R.id.recycler_list);
        waitForRow(comments, R.id.tv_message, "真好看");
        // The photo page's comment count must rise to 1 as well.
        waitForRow(pages, R.id.tv_comments, "1");
    }

    @Test
    public void aNonVipUserIsAskedToOpenVipForALockedPhotoAndForCommenting() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        tapBannerItem(profile, 1);
        // For a user without VIP, a locked item starts no screen; a dialog explains instead.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        assertEquals("开通会员可以看到该美女隐私哟~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString());

        // openFreePhoto logs in again and builds a new home screen for the same user.
        PersonalPhotoActivity photo = openFreePhoto("10002");
        comment(photo, "真好看");
        waitFor(() -> {
            Dialog prompt = ShadowDialog.getLatestDialog();
            return prompt.isShowing() && prompt.findViewById(R.id.dlg_message) != null
                    && "开通会员才能评论".equals(((TextView) prompt.findViewById(R.id.dlg_message)).getText().toString());
        });
    }

    /** The message of the dialog last shown, once it is showing. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing or it has no message view, so polling
        // it never meets null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dlg_message) != null
                ? ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString() : "";
    }

    /** The WeChat icon a profile shows once its WeChat state is in (a tap before that only toasts): locked, or unlocked once intimacy is reached. */
    private static int weChatIcon(PersonalCenterActivity profile) {
        Drawable icon = ((ImageView) profile.findViewById(R.id.img_person_wx)).getDrawable();
        // 0 while the icon has no drawable yet; otherwise the resource id the drawable was created
        // from.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void weChatIsShownOnceIntimacyIsReachedAndCostsCoins() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        // Before any contact the icon is the locked one, and a tap only explains the intimacy
        // required.
        waitFor(() -> weChatIcon(profile) == R.mipmap.icon_person_wx_lock);
        tap(profile.findViewById(R.id.img_person_wx));
        waitFor(() -> dialogMessage().startsWith("亲密度达到10即可查看Ta的微信"));
        // The profile is closed so it can be opened anew after contact.
        profile.finish();

        // A hi from the home list makes them acquainted.
        RecyclerView list = pageList(main, 2, R.id.recycler_view_two);
        tap(waitForRow(list, R.id.nick_name_tv, "小美").findViewById(R.id.imgV_user_chat));
        // A stored message between the two users on the server shows that the hi arrived.
        waitFor(() -> !HomeCalls.messages(server, "10002", "10101").isEmpty());
        PersonalCenterActivity again = openProfileFromHome(main, "小美");
        waitFor(() -> weChatIcon(again) == R.mipmap.icon_person_wx_unlock);
        tap(again.findViewById(R.id.img_person_wx));
        waitFor(() -> dialogMessage().startsWith("亲密度已达标"));
        // Confirming spends the coins and the next dialog shows the account; the server's coin
        // count then reads 400.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
        waitFor(() -> dialogMessage().equals("微信号：xiaomei_2022"));
        assertEquals("400", server.user("10002").get("coin"));
    }

    @Test
    public void aProfilesChatMomentsAndCallButtonsLeadOn() {
        loggedInAs("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterActivity profile = openProfileFromHome(main, "小美");
        tap(profile.findViewById(R.id.right_rl));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(FriendChatActivity2.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the other user's id and nickname as extras.
        assertEquals("10101", chat.getStringExtra("toUid"));
        assertEquals("小美", chat.getStringExtra("to_nickname"));
        // The chat bar's follow reaches the stand-in.
        FriendChatActivity2 talk = Robolectric.buildActivity(FriendChatActivity2.class, chat).setup().get();
        tap(talk.findViewById(R.id.ll_chat_follow));
        waitFor(() -> HomeCalls.follows(server, "10002").contains("10101"));

        // The gift button opens the gift panel once the gift list is in.
        waitFor(() -> !ReflectionHelpers.<List<?>>getField(profile.giftUtil, "giftList").isEmpty());
        tap(profile.findViewById(R.id.img_person_gitfs));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftsDialog && ShadowDialog.getLatestDialog().isShowing());

        // The moments title shows only once moments have loaded, so it is waited for before the
        // tap.
        waitFor(() -> profile.findViewById(R.id.rlly_moment_title).getVisibility() == View.VISIBLE);
        tap(profile.findViewById(R.id.rlly_moment_title));
        Intent moments = shadowOf(profile).getNextStartedActivity();
        assertEquals(MomentActivity.class.getName(), moments.getComponent().getClassName());
        assertEquals("10101", moments.getStringExtra("uid"));

        // Camera and audio are granted before the call button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(profile.findViewById(R.id.expect_video_call_tv));
        // The call request sent to the server must name the profile's user as to_uid.
        waitFor(() -> server.calls().stream().anyMatch(c -> c.action.equals("Room.Live/call") && "10101".equals(c.param("to_uid"))));
    }
}
