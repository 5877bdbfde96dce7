/*
 * Shows a centered card with a group member's nickname, group nickname, signature and avatar. A
 * button on the card opens the group chat for that member's room. Each call inflates and shows a
 * new dialog and replaces the stored reference to any earlier one.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import com.norbetor.ie.utils.DpPxConversion;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GroupUserInfo;

import app.chat.GroupChatActivity;
import de.hdodenhof.circleimageview.CircleImageView;

public class InviteGroupDialog {
    private Context context;
    private Dialog dialog;


    public InviteGroupDialog(Context context) {
        this.context = context;
    }

    public void showInviteDialog(GroupUserInfo groupUserInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_group, null);

        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The card is the screen width less 100dp, which leaves margins on both sides. The cast
        // assumes setContentView gave the root view MarginLayoutParams.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - DpPxConversion.getInstance().dp2px(context, 100.0f);
        view.setLayoutParams(lp);
        TextView nick_name=view.findViewById(R.id.tv_nick_name);
        TextView tv_group_name=view.findViewById(R.id.tv_group_name);
        TextView tv_msg_content=view.findViewById(R.id.tv_msg_content);
        TextView tv_into=view.findViewById(R.id.tv_into);
        CircleImageView imgV_group_avator=view.findViewById(R.id.imgV_group_avator);
        nick_name.setText(groupUserInfo.getNickname());
        tv_group_name.setText(groupUserInfo.getMember_nickname());
        tv_msg_content.setText(groupUserInfo.getText_signature());
        // Shows the default picture when the avatar fails to load.
        ImageLoader.with(context).load(groupUserInfo.getMember_avatar()).error(R.mipmap.default_pic).into(imgV_group_avator);
        tv_into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the room id under the "groupId" extra, starts the chat screen and then
                // closes the card.
                Intent intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("groupId",groupUserInfo.getRoom_id());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

    }
}
