/*
 * Shows a bottom sheet that lists group members so the user can pick one to mention. A header row
 * picks everyone, and a search box filters the list. showInviteDialog builds the dialog and its
 * views once and keeps them in fields. On every call it refreshes the adapter with the given
 * members. searchResult narrows the shown list to matches and drops the header. doInitEmptyUI
 * switches between the empty image and the list; when it shows the list, it restores the full
 * member list and the header. Each choice goes out through OnSelListener as a display name plus a
 * uid.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GroupAtMeUserAdapter;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.ArrayList;
import java.util.List;

public class GroupAtMeUserListDialog {

    private Dialog dialog;

    RecyclerView recyclerView;
    GroupAtMeUserAdapter groupAtMeUserAdapter;
    String myUid;
    View atMeAllHead;
    /**
     * 搜索结果为空的时候显示
     */
    ImageView imgV_empty;
    /**
     * 不搜索的时候数据
     */
    private List<GroupUserInfo> userInfoList;
    private Context context;
    /**
     * Reads the current user's uid from preferences once, or an empty string when none is stored.
     */
    public GroupAtMeUserListDialog(Context context) {
        this.context = context;
        myUid= UserPrefs.getInstance().getString("user_uid", "");
    }

    public void showInviteDialog(List<GroupUserInfo> userInfoList,OnSelListener onSelListener) {

        this.userInfoList = userInfoList;
        // The views and listeners are built only on the first call and reused afterwards. So every
        // listener keeps the onSelListener passed on that first call, and later listeners are not
        // wired in.
        if (dialog == null) {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_atme_group_user_list, null);
            dialog = new Dialog(context, R.style.BottomDialog_vest);
            dialog.setContentView(view);
            // The cast assumes setContentView gave the root view MarginLayoutParams. The sheet
            // spans the full screen width and is 550dp tall, converted to pixels for the device.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height= DpPxConversion.getInstance().dp2px(context,550);
            view.setLayoutParams(lp);
            recyclerView=view.findViewById(R.id.rcy_list);
            EditText edtSearchText=view.findViewById(R.id.edt_search_text);// 搜索内容
            imgV_empty=view.findViewById(R.id.imgV_list_empty);
            ImageView closeEditView = view.findViewById(R.id.imgV_close_edit);
            ImageView closeView = view.findViewById(R.id.imgV_close);
            edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Searches only on the keyboard's search action and only when the text is not
                    // empty. Both branches return false, so the editor's default handling of the
                    // action still runs.
                    if (actionId== EditorInfo.IME_ACTION_SEARCH){
                        // 开始查询
                        if(!TextUtils.isEmpty(edtSearchText.getText().toString())){
                            searchResult(edtSearchText.getText().toString());
                        }
                        return false;
                    };
                    return false;
                }
            });
            atMeAllHead=LayoutInflater.from(context).inflate(R.layout.item_atme_user_head,null);
            // The header row selects everyone and reports a fixed label with uid "0" instead of a
            // member's name.
            atMeAllHead.setOnClickListener(view1 -> {
                    onSelListener.doSel("所有人","0");
            });
            groupAtMeUserAdapter=new GroupAtMeUserAdapter();
            groupAtMeUserAdapter.bindToRecyclerView(recyclerView);
            groupAtMeUserAdapter.setHeaderView(atMeAllHead);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(groupAtMeUserAdapter);
            groupAtMeUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GroupUserInfo groupUserInfo=(GroupUserInfo)adapter.getData().get(position);
                    groupUserInfo.getUid();
                    edtSearchText.setText("");
                    // The group nickname wins when it is set; otherwise the account nickname is
                    // sent. For example, an empty member nickname and nickname "abc" report "abc".
                    // The search box is cleared first.
                    if(TextUtils.isEmpty(groupUserInfo.getMember_nickname())){
                        onSelListener.doSel(groupUserInfo.getNickname(),groupUserInfo.getUid());
                    }else {
                        onSelListener.doSel(groupUserInfo.getMember_nickname(),groupUserInfo.getUid());
                    }
                }
            });
            // Clearing the search returns to the full member list with the header, through
            // doInitEmptyUI(false).
            closeEditView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edtSearchText.setText("");
                    doInitEmptyUI(false);
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);


        }
        // Resets the list to the members passed in on every call, so an open dialog is refreshed
        // in place. show is called only when the dialog is not already visible.
        groupAtMeUserAdapter.setNewData(userInfoList);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 搜索内容
     * @param content
     */
    public void searchResult(String content){
        // Does nothing before a member list has been set, or for empty text, so the current view
        // stays as it is.
        if(userInfoList==null || TextUtils.isEmpty(content)){
            return;
        }

       List<GroupUserInfo> tempList=new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++) {
            // A member matches when the text equals its uid exactly or appears anywhere in its
            // group nickname or nickname. For "12", uid "12" and nickname "a12b" match, but uid
            // "123" alone does not.
            if (content.equals(userInfoList.get(i).getUid()) // 全文匹配ID
                    || (!TextUtils.isEmpty(userInfoList.get(i).getMember_nickname()) && userInfoList.get(i).getMember_nickname().contains(content)) // 部分包含群昵称
                    || (!TextUtils.isEmpty(userInfoList.get(i).getNickname()) && userInfoList.get(i).getNickname().contains(content)) // 部分包含昵称
            ){
                tempList.add(userInfoList.get(i));
            }
        }
        // With matches, the header row is removed so only members show. With no matches, the empty
        // image replaces the list and the adapter keeps its previous data.
        if(tempList.size()>0){
            groupAtMeUserAdapter.setNewData(tempList);
            imgV_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            groupAtMeUserAdapter.removeHeaderView(atMeAllHead);
        }else{
            doInitEmptyUI(true);
        }
    }

    /**
     *
     * @param showEmpty true 空的  false：列表
     */
    public void  doInitEmptyUI(boolean showEmpty){
            if(showEmpty){
                imgV_empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                imgV_empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                groupAtMeUserAdapter.setNewData(userInfoList);
                // The header is added back only when it has no parent, so it is not added a second
                // time while it is still attached.
                if (atMeAllHead.getParent() == null) {
                    groupAtMeUserAdapter.addHeaderView(atMeAllHead);
                }
            }
    }
    public void disMissDialgo(){
        if(dialog.isShowing()){
            // dismiss() keeps the dialog instance, so the next showInviteDialog reuses it without
            // rebuilding.
            dialog.dismiss();
        }
    }

    /**
     * Callback for the chosen mention: a member's display name and uid, or the everyone label with
     * uid "0".
     */
    public interface OnSelListener {
        /**
         * 选中
         * @param nickName 被@人的昵称
         * @param uid 被@人的ID
         */
        void doSel(String nickName,String uid);
    }
}
