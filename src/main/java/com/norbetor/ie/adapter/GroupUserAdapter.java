/*
 * Shows group members in rows that can double as a picker. Each row's content matches the plain
 * member row. The check icon then reflects selection: uids in selectList show as checked. The mode
 * from setType decides which unselected members get the alternate icon. getSelectList returns the
 * live list, so edits to it appear on the next rebind.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.utils.LevelUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupUserAdapter extends BaseQuickAdapter<GroupUserInfo, BaseViewHolder> {


    /**
     * Holds member uids rather than positions, so a selection follows the member if the data is
     * reordered.
     */
    private List<String> selectList = new ArrayList<>();

    /**
     * Defaults to showing the check icon. False hides it on every row.
     */
    private boolean isShowCheck = true;
    /**
     * Mode read in convert. Only "1" and "2" trigger the alternate icon; any other value,
     * including the default "0", never does.
     */
    private String mType = "0";

    public GroupUserAdapter() {
        super(R.layout.item_chat_group_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfo item) {
        ImageLoader.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        if(TextUtils.isEmpty(item.getMember_nickname())){
            helper.setText(R.id.tv_name,item.getNickname());
        }else {
            helper.setText(R.id.tv_name,item.getMember_nickname());
        }
        if(!TextUtils.isEmpty(item.getText_signature())){
            helper.setText(R.id.tv_sign,item.getText_signature());
        }else {
            // A null or empty signature shows the "no signature yet" placeholder text.
            helper.setText(R.id.tv_sign,"暂无个性签名");
        }
        if(TextUtils.equals(item.getSex(), "1")){
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        }else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        helper.setText(R.id.tv_age, item.getAge());
        helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(), item.getLevel()));
        helper.setText(R.id.tv_level, item.getLevel());
        // The tag is reset to visible before the role test, so a recycled row hidden earlier
        // reappears for owners and admins.
        helper.setVisible(R.id.tv_type,true);
        if ("0".equals(item.getMember_type())){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
            helper.setText(R.id.tv_type, "群主");
        }else if("1".equals(item.getMember_type())){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
            helper.setText(R.id.tv_type, "管理");
        }else {
            helper.setVisible(R.id.tv_type,false);
        }
        ImageView imgV_check = helper.getView(R.id.imgV_check);

        if(isShowCheck)
        {
            imgV_check.setVisibility(View.VISIBLE);

            // Selection is checked before the mode rule, so a selected member always shows the
            // checked icon.
            if(selectList.contains(item.getUid()))
            {
                imgV_check.setImageResource(R.mipmap.icon_group_checked);
            }
            else
            {
                // type "1": users already in the room, type "2": the group owner get the alternate check icon
                if(mType.equals("1")&&!item.getIs_inroom().equals("0")||mType.equals("2")&&item.getMember_type().equals("0"))
                {
                    // Because && binds tighter than ||, this icon applies in mode "1" when the
                    // in-room value is anything but "0". It also applies in mode "2" when the
                    // member type is "0". In those modes a null in-room or member type value
                    // throws on equals.
                    imgV_check.setImageResource(R.mipmap.icon_group_check2);
                }
                else
                {
                    imgV_check.setImageResource(R.mipmap.icon_group_check);
                }

            }
        }
        else
        {
            imgV_check.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the field itself, not a copy. Adding or removing uids changes what later binds mark
     * as checked, once the adapter is notified.
     */
    public List<String> getSelectList() {
        return selectList;
    }

    /**
     * Only affects rows bound afterwards. Visible rows change after the adapter is refreshed.
     */
    public void setIsShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    /**
     * Like the check flag, the new mode takes effect on the next bind of each row.
     */
    public void setType(String type) {
        mType = type;
    }
}
