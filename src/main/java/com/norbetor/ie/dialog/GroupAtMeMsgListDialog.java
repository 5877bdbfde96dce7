/*
 * Shows a centered dialog that lists the given group messages in a vertical RecyclerView, with a
 * close button. Each call to showInviteDialog inflates and builds a new Dialog, sized from the
 * screen width and a fixed height.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbetor.ie.utils.DpPxConversion;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GroupAtMeMsgAdapter;
import com.norbetor.ie.bean.MessageSocketBean;

import java.util.List;

public class GroupAtMeMsgListDialog {

    private Dialog dialog;
    private Context context;

    public GroupAtMeMsgListDialog(Context context) {
        this.context = context;
    }

    public void showInviteDialog(List<MessageSocketBean> mList) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_atme_group_list, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);

        // The cast depends on setContentView having attached the view first; an inflated view with
        // no parent has no layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The width is the screen width minus 80dp. For example, if 80dp converts to 240px, a
        // 1080px-wide screen gives 840px; the height is a fixed 360dp however many messages there
        // are.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DpPxConversion.getInstance().dp2px(context, 80.0F);
        layoutParams.height = DpPxConversion.getInstance().dp2px(context, 360.0F);
        view.setLayoutParams(layoutParams);

        RecyclerView group_chat_rv = view.findViewById(R.id.group_chat_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        group_chat_rv.setLayoutManager(linearLayoutManager);
        GroupAtMeMsgAdapter groupAtMsgAdapter = new GroupAtMeMsgAdapter();
        // The caller's list is handed to the adapter as given.
        groupAtMsgAdapter.setNewData(mList);
        groupAtMsgAdapter.bindToRecyclerView(group_chat_rv);
        group_chat_rv.setAdapter(groupAtMsgAdapter);

        view.findViewById(R.id.imgV_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Centered gravity together with the computed size keeps the popup inset from the screen
        // edges.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }
}
