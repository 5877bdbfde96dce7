/*
 * Shows and manages the settings of one group chat, identified by the "groupId" intent extra.
 * initView wires the rows and the member grid. Each onResume sends two independent requests:
 * roomMemberList fills the header, the mute switch and the grid through showRoom, and lists finds
 * the group notice. Both results are cached in fields. members feeds openMemberList and notice
 * feeds openNotice, so both reflect the last successful response. A success response carries code
 * "0", and every request sends the group id as "room_id".
 */
package app.chat;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GroupUserAvatorAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.GroupInfo;
import com.norbetor.ie.bean.GroupInfoBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ConfirmDialog;

/**
 * Group settings for "groupId": name, members, the own group nickname, mute state (owner and
 * managers see the muted list), clear the chat and leave the group.
 */
public class GroupSettingsActivity extends BaseActivity {

    @BindView(R.id.imgV_bg)
    ImageView imgVBg;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_user_nums)
    TextView tvUserNums;
    @BindView(R.id.rlly_group_user)
    RelativeLayout rllyGroupUser;
    @BindView(R.id.rcy_group_user)
    RecyclerView rcyGroupUser;
    @BindView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @BindView(R.id.rlly_group_nickname)
    RelativeLayout rllyGroupNickname;
    @BindView(R.id.rlly_group_notice)
    RelativeLayout rllyGroupNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.rlly_group_mute_list)
    RelativeLayout rllyGroupMuteList;
    @BindView(R.id.switch_mute)
    Switch switch_mute;
    @BindView(R.id.rlly_group_username)
    RelativeLayout rllyGroupUsername;
    @BindView(R.id.switch_nodisturb)
    Switch switch_nodisturb;
    @BindView(R.id.tv_clear_group)
    TextView tvClearGroup;
    @BindView(R.id.tv_exit_group)
    TextView tvExitGroup;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.tv_mute_tip)
    TextView tvMuteTip;
    @BindView(R.id.tv_group_user_nickname)
    TextView tvGroupUserNickname;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Read once in getBundleData, before initView. Every request sends it as "room_id" through
     * roomParams.
     */
    private String groupId;
    /**
     * Starts empty, so a member-list screen opened before the first response gets an empty list.
     * showRoom replaces it with the full list, not the 10-item grid.
     */
    private List<GroupUserInfo> members = new ArrayList<>();
    /**
     * Stays null until loadNotice finds a "notice" message. openNotice refuses to open while it is
     * null.
     */
    private MessageSocketBean notice;
    private GroupUserAvatorAdapter memberAdapter;
    private ConfirmDialog confirmDialog;

    @Override
    public int initContentView() {
        return R.layout.activity_group_settings_page;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void initView() {
        super.initView();
        // One dialog serves both the clear-chat and the leave-group confirmation.
        confirmDialog = new ConfirmDialog(this);
        tvTitle.setText(R.string.screens_group_settings);
        ivBack.setOnClickListener(v -> finish());
        rllyGroupNotice.setOnClickListener(v -> openNotice());
        findViewById(R.id.rlly_group_nodisturb).setVisibility(View.GONE);
        // The switch only mirrors the server's banned_post value; the user cannot toggle it here.
        switch_mute.setClickable(false);
        // The grid has 5 columns. At most 10 members plus 2 action tiles gives 12 cells, laid out
        // as rows of 5, 5 and 2.
        rcyGroupUser.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new GroupUserAvatorAdapter();
        rcyGroupUser.setAdapter(memberAdapter);
        // Only the action tiles react: type "100" opens the list in mode "1" and "101" in mode
        // "2". Member avatars ignore clicks.
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            String tile = memberAdapter.getData().get(position).getMember_type();
            if ("100".equals(tile)) {
                openMemberList("1");
            } else if ("101".equals(tile)) {
                openMemberList("2");
            }
        });
        rllyGroupUser.setOnClickListener(v -> openMemberList("0"));
        rllyGroupMuteList.setOnClickListener(v -> openMemberList("3"));
        // Both buttons go through confirm. The path alone decides whether the action clears the
        // chat or leaves the group.
        tvClearGroup.setOnClickListener(v -> confirm(getString(R.string.screens_group_clear_ask), "api/multichat.Message/clearChat"));
        tvExitGroup.setOnClickListener(v -> confirm(getString(R.string.screens_group_exit_ask), "api/multichat.Message/removeMember"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests do not depend on each other, so their callbacks may arrive in either
        // order.
        loadRoomInfo();
        loadNotice();
    }

    /**
     * A fresh map is built on each call, so callers can add their own keys without leaking them
     * into other requests.
     */
    private HashMap<String, String> roomParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", groupId);
        return params;
    }

    private void loadRoomInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<GroupInfoBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<GroupInfoBean>>() {
                }.getType());
                // On any other code the server's message is shown as a toast, and the screen keeps
                // its previous content.
                if ("0".equals(bean.getCode())) {
                    showRoom(bean.getData());
                } else {
                    ToastUtils.showToast(GroupSettingsActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", roomParams(), "api/multichat.Message/roomMemberList");
    }

    private void showRoom(GroupInfoBean data) {
        GroupInfo info = data.getInfo();
        // A null list becomes an empty one, so the loops and the grid below never see null.
        members = data.getList() == null ? new ArrayList<>() : data.getList();
        tvGroupName.setText(info.getRoom_name());
        // The nickname row shows the room name too, not the user's own group nickname; that goes
        // to tvGroupUserNickname.
        tvGroupNickname.setText(info.getRoom_name());
        tvUserNums.setText(getString(R.string.screens_group_count, info.getMember_num()));
        switch_mute.setChecked("1".equals(info.getBanned_post()));
        tvMuteTip.setText(info.getBanned_msg());
        // Member type "0" or "1" counts as managing the group. Only these users see the mute-list
        // row and the two action tiles.
        boolean manager = "0".equals(info.getMember_type()) || "1".equals(info.getMember_type());
        rllyGroupMuteList.setVisibility(manager ? View.VISIBLE : View.GONE);
        // If no member's uid matches the stored uid, the user's nickname label keeps whatever it
        // showed before.
        String myUid = UserPrefs.getInstance().getString("user_uid", "");
        for (GroupUserInfo member : members) {
            if (myUid.equals(member.getUid())) {
                tvGroupUserNickname.setText(member.getMember_nickname());
            }
            // The header and background avatars come from a member of type "0". If several match,
            // the last one in the list wins.
            if ("0".equals(member.getMember_type())) {
                ImageLoader.with(this).load(member.getAvatar()).into(headImg);
                ImageLoader.with(this).load(member.getAvatar()).into(imgVBg);
            }
        }
        // The copy matters: subList is a view of members, and adding the tiles to it would add
        // them to members as well. For example, 14 members give the first 10 plus 2 tiles, 12
        // cells in all.
        List<GroupUserInfo> tiles = new ArrayList<>(members.size() > 10 ? members.subList(0, 10) : members);
        if (manager) {
            tiles.add(tile("100", getString(R.string.chat_group_invite)));
            tiles.add(tile("101", getString(R.string.chat_group_remove)));
        }
        memberAdapter.setNewData(tiles);
    }

    /** The add ("100") or remove ("101") tile of the member grid. */
    private static GroupUserInfo tile(String type, String label) {
        // Parsing JSON sets only member_type and nickname on the tile. Every other field keeps the
        // default the parser leaves.
        return new JsonParser().fromJson("{\"member_type\":\"" + type + "\",\"nickname\":\"" + label + "\"}", GroupUserInfo.class);
    }

    /** The group's notice: its newest "notice" message, from multichat.Message/lists. */
    private void loadNotice() {
        HashMap<String, String> params = roomParams();
        // Only the messages in this single response are scanned. A notice that is not among them
        // is not found.
        params.put("_request_id", "0");
        params.put("_rows", "100");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<MessageSocketBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseListBean<MessageSocketBean>>() {
                }.getType());
                if ("0".equals(bean.getCode()) && bean.getData() != null && bean.getData().getList() != null) {
                    // Each matching message overwrites the previous one, so the last "notice" in
                    // list order is kept.
                    for (MessageSocketBean message : bean.getData().getList()) {
                        if ("notice".equals(message.getData().getType())) {
                            notice = message;
                        }
                    }
                }
                // notice is never reset before a load. If a later load finds no notice, the
                // earlier one stays cached and shown.
                tvNotice.setText(notice == null ? getString(R.string.chat_group_no_notice) : notice.getData().getMsg());
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/multichat.Message/lists");
    }

    private void openNotice() {
        // With no notice cached, a toast is shown and nothing is opened.
        if (notice == null) {
            ToastUtils.showToast(this, R.string.chat_group_no_notice);
            return;
        }
        UserBaseBean from = notice.getFromUser();
        // create_at must hold digits: Long.parseLong throws NumberFormatException on any other
        // text.
        startActivity(new Intent(this, GroupNoticeActivity.class)
                .putExtra("nickname", from.getNickname())
                .putExtra("avatar", from.getAvatar())
                .putExtra("content", notice.getData().getMsg())
                .putExtra("time", TimeUtils.getInstance().getFriendChatTime(Long.parseLong(notice.getData().getCreate_at())))
                .putExtra("member_type", from.getMember_type()));
    }

    /** The members, or for the mute list ("3") the muted ones. */
    private void openMemberList(String type) {
        // For every mode except "3" all cached members are passed. For "3" only members with
        // banned_post "1" are passed: members A (banned_post "1") and B ("0") give [A].
        ArrayList<GroupUserInfo> list = new ArrayList<>();
        for (GroupUserInfo member : members) {
            if (!"3".equals(type) || "1".equals(member.getBanned_post())) {
                list.add(member);
            }
        }
        startActivity(new Intent(this, GroupUserListActivity.class)
                .putExtra("type", type)
                .putExtra("groupId", groupId)
                .putExtra("userList", (Serializable) list));
    }

    /** Clears the chat, or leaves the group: removes the user's own membership. */
    private void confirm(String message, String path) {
        HashMap<String, String> params = roomParams();
        // The action is chosen by the path's suffix: only the leave request adds to_uid and
        // navigates away on success.
        boolean exit = path.endsWith("removeMember");
        if (exit) {
            // Leaving removes the user's own uid from the room.
            params.put("to_uid", UserPrefs.getInstance().getString("user_uid", ""));
        }
        // The params are built now, but the request is sent only from the confirm button's
        // callback, after the dialog is dismissed.
        confirmDialog.showConfirm(getString(R.string.screens_tip), message, getString(R.string.screens_ok), getString(R.string.screens_cancel), v -> {
            confirmDialog.dismissDialog();
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onSuccess(Object data) {
                    BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                    ToastUtils.showToast(GroupSettingsActivity.this, bean.getMsg());
                    // A successful clear only shows the toast. A successful leave returns to
                    // MainActivity: FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
                    // existing MainActivity in the task, and finish closes this screen.
                    if ("0".equals(bean.getCode()) && exit) {
                        startActivity(new Intent(GroupSettingsActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                }

                @Override
                public void onFail(Object error) {
                }
            }, "post", params, path);
        });
    }
}
