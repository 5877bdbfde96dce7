/*
 * Shows a group's member list in a mode chosen by the "type" extra. In the selecting modes, the
 * user ticks members and the chosen uids go to the server or back to the caller. initData reads
 * the extras and stored user details, sets the adapter, title, margins and confirm label for the
 * mode, and installs the item-click and search listeners. The selection lives in the adapter's
 * select list of uid strings, which onClick, the item listener and updateConfirmButton all read or
 * change. The invite, remove and unmute calls post the ids for groupId and close the screen when
 * the server answers code "0".
 */
package app.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GroupUserAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.ToastUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ConfirmDialog;

public class GroupUserListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.imgV_check)
    ImageView imgVCheck;
    @BindView(R.id.rlly_checkUser_bottom)
    RelativeLayout rllyCheckUserBottom;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.edt_search_text)
    EditText edtSearchText;
    @BindView(R.id.imgV_close_edit)
    ImageView imgVCloseEdit;
    @BindView(R.id.lnly_search)
    LinearLayout lnlySearch;
    @BindView(R.id.imgV_list_empty)
    ImageView imgVEmpty;
    @BindView(R.id.tv_userCount)
    TextView tvUserCount;

    /**
     * Created once in initView and reused by the unmute confirmation in onClick.
     */
    private ConfirmDialog confirmDialog;


    GroupUserAdapter adapter;

    /**
     * Mirrors the select-all icon. It is set by the select-all toggle and by item clicks that
     * reach or leave the full eligible count.
     */
    boolean allChecked = false;

    private String type = "0";  //0:群成员  1:邀请群成员  2:移除群成员  3、5:禁言成员  4:选择成员
    /**
     * Both defaults are overwritten from the intent in initData.
     */
    private String groupId = "0";
    /**
     * Prefix for the confirm button label. initData picks it per mode, and updateConfirmButton
     * appends the selection count.
     */
    private String confirmText = "确认";

    /**
     * The full member list passed in by the caller. Search results are built from it, and
     * select-all and the eligible count look at it rather than at the rows currently shown.
     */
    List<GroupUserInfo> userList;

    String myUid="",mySex="";

    @Override
    public void initView() {
        super.initView();
        // Keeps the keyboard hidden when the screen opens, even though a search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        imgVCheck.setOnClickListener(this);
        imgVCloseEdit.setOnClickListener(this);

        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_chat_group_user_list;
    }

    @Override
    public void initData() {
        super.initData();

        type = getIntent().getStringExtra("type");
        groupId = getIntent().getStringExtra("groupId");
        // Unchecked cast: the extra is expected to hold a serializable list of GroupUserInfo.
        userList = (List<GroupUserInfo>) getIntent().getSerializableExtra("userList");
        myUid = UserPrefs.getInstance().getString("user_uid","");
        mySex = UserPrefs.getInstance().getString("gender","");

        adapter = new GroupUserAdapter();
        adapter.setType(type);

        // The margins are edited here and applied below with setLayoutParams, once the mode is
        // known.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rcyList.getLayoutParams();
        // Mode "0" and mode "5" hide the bottom selection bar and show the member count; for
        // example, 12 members gives "12人". Other modes keep the bar and get a 50dp bottom margin
        // instead of 0.
        if ("0".equals(type) || "5".equals(type)){
            adapter.setIsShowCheck(false);
            rllyCheckUserBottom.setVisibility(View.GONE);
            tvUserCount.setVisibility(View.VISIBLE);
            tvUserCount.setText(userList.size()+"人");
            tvTitle.setText("群聊成员");
            lp.setMargins(DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 10),DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 0));
        }else{
            lp.setMargins(DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 10),DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 50));
        }
        if ("1".equals(type)){
            tvTitle.setText("邀请群成员");
            confirmText = "邀请";
        }else if ("2".equals(type)){
            tvTitle.setText("移除群成员");
            confirmText = "移除";
        }else if ("3".equals(type) || "5".equals(type)){
            tvTitle.setText("禁言成员");
            confirmText = "解除";
            tvUserCount.setVisibility(View.GONE);
        }else if ("4".equals(type)){
            tvTitle.setText("成员成员");
            confirmText = "确认";
        }
        if (userList != null){
            adapter.setNewData(userList);
        }

        rcyList.setLayoutParams(lp);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(adapter);
        //item点击选中
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The bean comes from the adapter's current data, which is the filtered list
                // during a search, so position matches the row on screen.
                GroupUserInfo bean = (GroupUserInfo) quickAdapter.getData().get(position);
                String uid = bean.getUid();
                // In mode "0", a click opens the profile of anyone but the current user. The
                // exception is a member whose sex is "1" or "2" and equals the viewer's stored
                // gender, where the click does nothing.
                if ("0".equals(type)){
                    if (!myUid.equals(uid)) {
                        if (TextUtils.equals(bean.getSex(), "1") && bean.getSex().equals(mySex)) {
                            return;
                        }
                        if (TextUtils.equals(bean.getSex(), "2") && bean.getSex().equals(mySex)) {
                            return;
                        }
                        Intent intent = new Intent(GroupUserListActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("toUid", uid);
                        startActivity(intent);
                        GroupUserListActivity.this.overridePendingTransition(0, 0);
                    }
                }else{
                    // In selecting modes, isSelectable first rejects ineligible members. A tap
                    // then toggles the uid in the select list and redraws only that row.
                    if (!isSelectable(bean)) return;
                    if (adapter.getSelectList().contains(bean.getUid())) {
                        adapter.getSelectList().remove(bean.getUid());
                    } else {
                        adapter.getSelectList().add(bean.getUid());
                    }
                    adapter.notifyItemChanged(position);
                    updateConfirmButton(adapter.getSelectList().size()); //更新确定按钮数字
                    // The count is compared against the eligible members of the full userList, not
                    // the filtered list.
                    int eligibleCount = 0;
                    for (GroupUserInfo u : userList) {
                        if (isSelectable(u)) eligibleCount++;
                    }
                    // Example: five members with one ineligible give an eligible count of 4. The
                    // fourth tick turns the select-all icon to checked, and unticking any one
                    // turns it back.
                    if (adapter.getSelectList().size() == eligibleCount) {  //全部选中
                        allChecked = true;
                        imgVCheck.setImageResource(R.mipmap.icon_group_checked);
                    } else {
                        allChecked = false;
                        imgVCheck.setImageResource(R.mipmap.icon_group_check);
                    }
                }
            }
        });
        edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. An empty field is not filtered, and returning
                // false leaves the action to the default handling.
                if (actionId == 3){   //点击手机的软键盘搜索按钮
                    if (!TextUtils.isEmpty(edtSearchText.getText().toString())) {
                        filterUsers(edtSearchText.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }else if (view.getId() == R.id.imgV_check){
            // Any active search is cleared first, so the adapter shows the full list that
            // select-all is about to tick.
            if (!TextUtils.isEmpty(edtSearchText.getText().toString())) {
                edtSearchText.setText("");
                adapter.setNewData(userList);
                imgVEmpty.setVisibility(View.GONE);
                rcyList.setVisibility(View.VISIBLE);
            }
            allChecked = !allChecked;
            // The list is emptied before refilling, so repeated toggles never add a uid twice.
            // Toggling off leaves it empty with the icon unchecked.
            adapter.getSelectList().clear();
            imgVCheck.setImageResource(R.mipmap.icon_group_check);
            if (allChecked) {   //全选按钮
                for (int i = 0; i < userList.size(); i++) {
                    if (!isSelectable(userList.get(i))) continue;
                    adapter.getSelectList().add(userList.get(i).getUid());
                }
                imgVCheck.setImageResource(R.mipmap.icon_group_checked);
            }
            adapter.notifyDataSetChanged();
            updateConfirmButton(adapter.getSelectList().size()); //更新确定按钮数字
        }else if (view.getId() == R.id.tv_ok){
            // Each sending branch checks for a non-empty selection itself, since tvOk only becomes
            // unclickable after updateConfirmButton has run with 0.
            if (type.equals("1")){   //邀请
                if (adapter.getSelectList().size() > 0) {
                    // Each uid is followed by a comma, so ["12", "34"] is sent as "12,34,".
                    String ids = "";
                    for (int i = 0; i < adapter.getSelectList().size(); i++) {
                        ids += adapter.getSelectList().get(i) + ",";
                    }
                    inviteMembers(ids);
                }
            }else if (type.equals("2")){ //移除
                if (adapter.getSelectList().size() > 0) {
                    String ids = "";
                    for (int i = 0; i < adapter.getSelectList().size(); i++) {
                        ids += adapter.getSelectList().get(i) + ",";
                    }
                    removeMembers(ids);
                }
            }else if (type.equals("3")){ //解除禁言
                // The ids are built only when the dialog's confirm button is pressed. That button
                // dismisses the dialog whether or not anything was sent.
                confirmDialog.show("温馨提示", "是否解除该成员群内禁言功能", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter.getSelectList().size() > 0) {
                            String ids = "";
                            for (int i = 0; i < adapter.getSelectList().size(); i++) {
                                ids += adapter.getSelectList().get(i) + ",";
                            }
                            unmuteMembers(ids);
                        }
                        confirmDialog.dismiss();
                    }
                });
            }else if (type.equals("4")){  //返回选中的成员
                // Mode "4" hands the selected uid strings back under "selList" with RESULT_OK
                // instead of calling the server.
                Intent intent = new Intent();
                intent.putExtra("selList", (Serializable) adapter.getSelectList());
                setResult(RESULT_OK,intent);
                finish();
            }
        }else if (view.getId() == R.id.imgV_close_edit){
            // Restores the full list and undoes the empty-result view that filterUsers may have
            // shown.
            edtSearchText.setText("");
            adapter.setNewData(userList);
            imgVEmpty.setVisibility(View.GONE);
            rcyList.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSelectable(GroupUserInfo member) {
        // Inviting allows only members whose is_inroom is "0", and removing excludes members whose
        // member_type is "0"; in every other mode each member is selectable. For example, a member
        // with member_type "0" and is_inroom "0" can be picked when inviting but never when
        // removing.
        if (type.equals("1") && !member.getIs_inroom().equals("0")) return false;
        return !(type.equals("2") && member.getMember_type().equals("0"));
    }

    private void updateConfirmButton(int size) {
        // With confirmText "移除" and two selections, the label becomes "移除(2)". At zero, the button
        // switches to the unselected image and stops taking clicks.
        tvOk.setText(confirmText + "(" + size + ")");
        if (size > 0) {
            tvOk.setBackgroundResource(R.mipmap.icon_group_btn);
            tvOk.setClickable(true);
        } else {
            tvOk.setBackgroundResource(R.mipmap.icon_group_btn_un);
            tvOk.setClickable(false);
        }
    }

    public void filterUsers(String searchText){
        // A null list or empty text returns at once, leaving the current rows shown.
        if (userList==null || TextUtils.isEmpty(searchText)) return;
        List<GroupUserInfo> shuList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            // A member matches on an exact uid, or when the text appears inside the group nickname
            // or the nickname; String.contains is case-sensitive. Searching "12" matches uid "12"
            // but not uid "123", unless one of its nicknames contains "12".
            if (searchText.equals(userList.get(i).getUid()) || (!TextUtils.isEmpty(userList.get(i).getMember_nickname()) && userList.get(i).getMember_nickname().contains(searchText))
                    || (!TextUtils.isEmpty(userList.get(i).getNickname()) && userList.get(i).getNickname().contains(searchText))) {
                shuList.add(userList.get(i));
            }
        }
        // When nothing matches, the adapter keeps its previous rows, but the list is hidden behind
        // the empty image.
        if (shuList.size() > 0) {
            adapter.setNewData(shuList);
            imgVEmpty.setVisibility(View.GONE);
            rcyList.setVisibility(View.VISIBLE);
        } else {
            imgVEmpty.setVisibility(View.VISIBLE);
            rcyList.setVisibility(View.GONE);
        }
    }

    /**
     * 邀请群成员
     */
    private void inviteMembers(String ids){
        // room_id carries groupId, and to_uid carries the comma-terminated id string built in
        // onClick.
        HashMap param = new HashMap<>();
        param.put("room_id", groupId);
        param.put("to_uid", ids);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {

                }.getType();
                // The response string is parsed as a BaseBean. Code "0" shows the server's message
                // and closes the screen; any other code shows the message and keeps the selection
                // on screen.
                BaseBean<UserInfoBean> sendCode = (BaseBean<UserInfoBean>) new JsonParser().fromJson((String) result, type);
                if ("0".equals(sendCode.getCode())) {
                    ToastUtils.showToast(GroupUserListActivity.this, sendCode.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(GroupUserListActivity.this, sendCode.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", param, "api/multichat.Message/inviteGroupMember");
    }

    /**
     * 移除群成员
     */
    private void removeMembers(String ids){
        HashMap param = new HashMap<>();
        param.put("room_id", groupId);
        param.put("to_uid", ids);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {

                }.getType();
                // Same outcome rule as inviteMembers: the screen closes only on code "0".
                BaseBean<UserInfoBean> sendCode = (BaseBean<UserInfoBean>) new JsonParser().fromJson((String) result, type);
                if ("0".equals(sendCode.getCode())) {
                    ToastUtils.showToast(GroupUserListActivity.this, sendCode.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(GroupUserListActivity.this, sendCode.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", param, "api/multichat.Message/removeMember");
    }

    /**
     * 解除群禁言
     */
    private void unmuteMembers(String ids){
        // Posts the selected ids to the mute-release endpoint for this group.
        HashMap param = new HashMap<>();
        param.put("room_id", groupId);
        param.put("to_uid", ids);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {

                }.getType();
                // Same outcome rule as inviteMembers: the screen closes only on code "0".
                BaseBean<UserInfoBean> sendCode = (BaseBean<UserInfoBean>) new JsonParser().fromJson((String) result, type);
                if ("0".equals(sendCode.getCode())) {
                    ToastUtils.showToast(GroupUserListActivity.this, sendCode.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(GroupUserListActivity.this, sendCode.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", param, "api/multichat.Message/removeEstoppel");
    }
}
