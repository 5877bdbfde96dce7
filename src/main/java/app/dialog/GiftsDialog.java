/*
 * Shows a bottom sheet whose grid lists one of three gift lists, chosen by tab, and sends the
 * picked gift with a picked count. The tab index in type picks the entry of lists, and selected is
 * a position in that list; selectTab resets selected so a position never carries over to another
 * list. On send, a coin-priced gift (tab 0) is checked against the coin balance kept in UserPrefs,
 * multiplied by the count and, in a group, by the number of chosen receivers; a short balance goes
 * to onChargeTvClick instead. The group constructor adds a receivers line that opens the member
 * picker, and setSelectUsers feeds the result back.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GiftNumsAdapter;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.bean.GroupUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.GroupUserListActivity;

/**
 * Bottom gift panel with three tabs: gifts (type 0), package (1) and integral gifts (2).
 * A row of counts picks how many; send hands the selected gift and count to the click listener, or
 * asks for a recharge when the coins don't reach. The group version picks the receivers among the
 * members (GroupUserListActivity, type 4, result 101 to the group chat).
 */
public class GiftsDialog extends Dialog {

    /**
     * Callbacks for the host; type is the tab the gift came from (0 coin gifts, 1 package, 2
     * integral).
     */
    public interface GiftClickListener {
        void onGiftClick(GiftBean gift, String gitNum, String gitNumGroup, int type);

        void onChargeTvClick();
    }

    /**
     * Indexed by tab: 0 gifts, 1 package, 2 integral; an entry may be null, which the grid shows
     * as empty.
     */
    private final List<List<GiftBean>> lists = new ArrayList<>();
    private final TextView[] tabs;
    private final TextView goldView, usersView;
    private final GiftAdapter adapter = new GiftAdapter();
    private GiftClickListener clickListener;
    private int type;
    /**
     * Grid position of the picked gift in the current tab's list, or -1 for none.
     */
    private int selected = -1;
    /**
     * Chosen count as text, "1" until a count is tapped.
     */
    private String num = "1";
    private List<GroupUserInfo> groupUsers;
    private String roomId;

    public GiftsDialog(Context context, List<GiftBean> gifts, List<GiftBean> packageGifts, List<GiftBean> integralGifts) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gifts);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lists.add(gifts);
        lists.add(packageGifts);
        lists.add(integralGifts);
        // Order must match lists, since the tab index picks the list.
        tabs = new TextView[]{findViewById(R.id.gifts_tab_gift), findViewById(R.id.gifts_tab_pack), findViewById(R.id.gifts_tab_integral)};
        for (int i = 0; i < tabs.length; i++) {
            int tab = i;
            tabs[i].setOnClickListener(v -> selectTab(tab));
        }
        goldView = findViewById(R.id.gifts_gold);
        usersView = findViewById(R.id.gifts_users);
        GridView grid = findViewById(R.id.gifts_grid);
        grid.setAdapter(adapter);
        // Only records the position; this code draws no highlight for it.
        grid.setOnItemClickListener((parent, view, position, id) -> selected = position);
        findViewById(R.id.gifts_charge).setOnClickListener(v -> { if (clickListener != null) clickListener.onChargeTvClick(); });
        GiftNumsAdapter numsAdapter = new GiftNumsAdapter();
        RecyclerView nums = findViewById(R.id.gifts_nums);
        nums.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        nums.setAdapter(numsAdapter);
        // Fixed count choices; the tapped one becomes num and is passed to setSelTag before the
        // row redraws.
        numsAdapter.setNewData(new ArrayList<>(Arrays.asList("1", "10", "30", "66", "188", "520")));
        numsAdapter.setOnItemClickListener((adapter, view, position) -> {
            num = numsAdapter.getItem(position);
            numsAdapter.setSelTag(num);
            numsAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.gifts_send).setOnClickListener(v -> {
            List<GiftBean> list = lists.get(type);
            // Sends nothing until a gift in range is picked, so a tap right after a tab switch or
            // list refresh (selected back to -1) is ignored.
            if (clickListener != null && list != null && selected >= 0 && selected < list.size()) {
                GiftBean gift = list.get(selected);
                // Only tab 0 is priced in coins. Example: coin "20", count "10" and three chosen
                // receivers need 600; with 500 coins in UserPrefs the charge callback runs
                // instead. Outside a group the receiver factor is 1, and in a group with no one
                // chosen Math.max keeps it at 1.
                if (type == 0 && coins() < parse(gift.getCoin()) * parse(num) * (groupUsers == null ? 1 : Math.max(1, chosen))) {
                    clickListener.onChargeTvClick();
                } else {
                    // Both count arguments get the same chosen count.
                    clickListener.onGiftClick(gift, num, num, type);
                }
            }
        });
        // Runs last, after every view and list is in place.
        refreshGoldNum();
        selectTab(0);
    }

    /** Group chat version: no integral tab; a tap on the receivers line picks them among the members. */
    public GiftsDialog(Context context, List<GiftBean> gifts, List<GiftBean> packageGifts, boolean isGroup, String roomId, List<GroupUserInfo> users) {
        // Passes null for the integral list, so tab 2 would show an empty grid; the next line also
        // hides that tab.
        this(context, gifts, packageGifts, null);
        tabs[2].setVisibility(View.GONE);
        if (isGroup) {
            this.roomId = roomId;
            groupUsers = users;
            usersView.setText("选择送礼对象");
            usersView.setVisibility(View.VISIBLE);
            usersView.setOnClickListener(v -> {
                // The context must be an Activity for the cast below; the pick comes back to that
                // Activity's onActivityResult with request code 101.
                Intent intent = new Intent(context, GroupUserListActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("groupId", this.roomId);
                intent.putExtra("userList", (Serializable) groupUsers);
                ((Activity) context).startActivityForResult(intent, 101);
            });
        }
    }

    /**
     * Number of receivers from the last setSelectUsers call; 0 until then, and the price
     * multiplier in a group.
     */
    private int chosen;

    /**
     * Balance from the UserPrefs key coinNum, defaulting to "0".
     */
    private long coins() {
        return parse(UserPrefs.getInstance().getString("coinNum", "0"));
    }

    /**
     * Truncates decimals: "12.9" gives 12. Text that doesn't parse, and null, which makes
     * parseDouble throw, both give 0.
     */
    private static long parse(String number) {
        try {
            return (long) Double.parseDouble(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Switches the grid to another list: clears the pick so selected can't point into a different
     * list, recolours the tabs and reloads the grid.
     */
    private void selectTab(int tab) {
        type = tab;
        selected = -1;
        // Current tab pink, the others white.
        for (int i = 0; i < tabs.length; i++) tabs[i].setTextColor(i == tab ? 0xFFFF4081 : 0xFFFFFFFF);
        adapter.notifyDataSetChanged();
    }

    public void setGiftClickListener(GiftClickListener listener) { clickListener = listener; }

    public int getGiftType() { return type; }

    public void setPackageGiftList(List<GiftBean> list, int loadState) { setList(1, list); }

    public void setIntegralGiftList(List<GiftBean> list, int loadState) { setList(2, list); }

    /**
     * Re-runs selectTab only when that list is on screen, which clears the pick and redraws; a
     * hidden tab picks up the new list when it is selected.
     */
    private void setList(int tab, List<GiftBean> list) {
        lists.set(tab, list);
        if (type == tab) selectTab(tab);
    }

    public void setGoldNum(String gold) { goldView.setText("金币：" + gold); }

    public void refreshGoldNum() { setGoldNum(UserPrefs.getInstance().getString("coinNum", "0")); }

    /**
     * Shows the chosen receivers by nickname, joined with a separator; null counts as no one.
     */
    public void setSelectUsers(List<String> users) {
        chosen = users == null ? 0 : users.size();
        List<String> names = new ArrayList<>();
        for (String uid : users == null ? new ArrayList<String>() : users) {
            names.add(nickname(uid));
        }
        usersView.setText(names.isEmpty() ? "选择送礼对象" : "送给：" + TextUtils.join("、", names));
        // Outside a group the line is hidden when empty; in a group it stays visible with the
        // prompt.
        usersView.setVisibility(groupUsers == null && names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Linear search of the member list; falls back to the uid itself when it isn't found or there
     * are no members.
     */
    private String nickname(String uid) {
        if (groupUsers != null) {
            for (GroupUserInfo user : groupUsers) {
                if (uid.equals(user.getUid())) return user.getNickname();
            }
        }
        return uid;
    }

    /**
     * Reads lists.get(type) on every call, so notifyDataSetChanged after a tab switch is enough to
     * show the other list.
     */
    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() { return lists.get(type) == null ? 0 : lists.get(type).size(); }

        @Override
        public GiftBean getItem(int position) { return lists.get(type).get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells are the ones built below: image at child 0, name at 1, price line at 2.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(parent.getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                // Sizes and padding here are raw pixels, not dp.
                cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(120, 120));
                for (int i = 0; i < 2; i++) {
                    TextView text = new TextView(parent.getContext());
                    text.setTextColor(0xFFFFFFFF);
                    text.setTextSize(12);
                    cell.addView(text);
                }
            }
            // The third line shows the stock count for package gifts, points for integral gifts
            // and the coin price otherwise.
            GiftBean gift = getItem(position);
            ImageLoader.with(parent.getContext()).load(gift.getIcon()).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(gift.getName());
            ((TextView) cell.getChildAt(2)).setText(type == 1 ? "x" + gift.getGiftNum() : type == 2 ? gift.getIntegral() + "积分" : gift.getCoin() + "金币");
            return cell;
        }
    }
}
