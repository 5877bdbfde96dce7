/*
 * A centered popup where the user picks one of four room types and then asks the server to create
 * a room of that type. The choice is kept as a string code under roomType in UserPrefs: tapping a
 * row marks it with its check icon and saves its code at once. The OK button dismisses the popup,
 * rereads the saved code and posts it to groupchat/Room/create. On success the chat room screen
 * opens; codes 1021 to 1024 show a TipsDialog that can lead to identity upload or VIP purchase,
 * and other codes show the server message.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.CreateBean;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import app.ui.chat.ChatRoomActivity;
import app.chat.IdCardUploadActivity;
import app.chat.MainActivity;
import app.chat.OpenVipActivity;
import swb.ig.dialog.TipsDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 开房间选择房间类型
 */
public class RoomTypePopup extends CenterPopupView {

    @BindView(R.id.iv_sing_song_select)
    ImageView ivSingSongSelect;
    @BindView(R.id.rl_sing_song_contain)
    RelativeLayout rlSingSongContain;
    @BindView(R.id.iv_love_select)
    ImageView ivLoveSelect;
    @BindView(R.id.rl_love_contain)
    RelativeLayout rlLoveContain;
    @BindView(R.id.iv_chat_select)
    ImageView ivChatSelect;
    @BindView(R.id.rl_chat_contain)
    RelativeLayout rlChatContain;
    @BindView(R.id.iv_tv_select)
    ImageView ivTvSelect;
    @BindView(R.id.rl_tv_contain)
    RelativeLayout rlTvContain;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Room type code as read from UserPrefs, one of 0, 1, 2 or 3, with 2 used when nothing is
     * saved.
     */
    private String status;
    private Context mCntext;
    /**
     * The same context cast to MainActivity, used to show and hide the loading dialog; the
     * constructor throws ClassCastException for any other context.
     */
    private MainActivity activity;
    /**
     * Created on the first auth error and reused afterwards, so text from an earlier code stays
     * unless a setter below overwrites it.
     */
    private TipsDialog tipsDialog;

    public RoomTypePopup(@NonNull Context context) {
        super(context);
        this.mCntext = context;
        activity = (MainActivity) mCntext;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Restores the last choice, and with nothing saved the default 2 marks the chat row. A
        // saved value outside 0 to 3 leaves all four icons as the layout set them.
        status = UserPrefs.getInstance().getString("roomType", "2");
        if ("2".equals(status)) {
            ivChatSelect.setVisibility(View.VISIBLE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.GONE);
        } else if ("0".equals(status)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.VISIBLE);
            ivTvSelect.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.VISIBLE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each row tap writes its code at once, so the choice persists even if the popup closes
     * without OK. The codes are: sing song 0, love 1, chat 2, tv 3.
     */
    @OnClick({R.id.rl_sing_song_contain, R.id.rl_love_contain, R.id.rl_chat_contain, R.id.rl_tv_contain, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sing_song_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.VISIBLE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType", "0");
                break;
            case R.id.rl_love_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.VISIBLE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType", "1");
                break;
            case R.id.rl_chat_contain:
                ivChatSelect.setVisibility(View.VISIBLE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType", "2");
                break;
            case R.id.rl_tv_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.VISIBLE);
                UserPrefs.getInstance().putString("roomType", "3");
                break;
            case R.id.tv_ok:
                dismiss();
                // Reads the code back from UserPrefs, since row taps update only the prefs and not
                // the field. Example: tapping the love row, then OK, sends room_type 1.
                status = UserPrefs.getInstance().getString("roomType", "2");
                LogUtil.debug("status:==============", status);
                setCreateRoom(status);
                break;
        }
    }


    private void setCreateRoom(String roomType) {
        // The loading dialog stays up until one of the callbacks below hides it.
        activity.showLoadingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("room_type", roomType);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object flag) {
                // On failure the loading dialog is hidden and no message is shown.
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                activity.hideLoadingDialog();
                JsonParser json = new JsonParser();
                Type type = new TypeToken<BaseBean<CreateBean>>() {
                }.getType();
                // Parses the response, cast to String, as BaseBean<CreateBean>.
                BaseBean<CreateBean> createBeanBaseBean = json.fromJson((String) obj, type);
                // Code 0 carries the new room's push URL and room id. For the auth dialogs, 1021
                // and 1023 pass true as TipsDialog's cancel argument, and 1022 and 1024 pass
                // false.
                if (createBeanBaseBean.getCode().equals("0")) {
                    String push_url = createBeanBaseBean.getData().getPush_url();
                    String room_id = createBeanBaseBean.getData().getRoom_id();
                    floatWindow(push_url, room_id);
                } else if (createBeanBaseBean.getCode().equals("1021")) {//尚未实名认证
                    setAuthDialog(mCntext, mCntext.getString(R.string.house_owner_tips_text), true, "1021");
                } else if (createBeanBaseBean.getCode().equals("1022")) {//认证中
                    setAuthDialog(mCntext, mCntext.getString(R.string.gtoup_auth_ing_text), false, "1022");
                } else if (createBeanBaseBean.getCode().equals("1023")) {//认证失败
                    setAuthDialog(mCntext, mCntext.getString(R.string.auth_fail_tips_text), true, "1023");
                } else if (createBeanBaseBean.getCode().equals("1024")) {//不是vip
                    setAuthDialog(mCntext, mCntext.getString(R.string.group_auth_not_vip_text), false, "1024");
                } else {
                    ToastUtils.showToast(mCntext, createBeanBaseBean.getMsg());
                }
            }
        }, "post", params, "groupchat/Room/create");
    }

    /**
     * 启动房间页面
     */
    private void floatWindow(String push_url, String room_id) {
        // Opens the chat room, putting the push URL under chat_room, the room id under
        // chat_room_id, and 1 under chat_room_crole.
        Intent intent = new Intent(getContext(), ChatRoomActivity.class);
        intent.putExtra("chat_room", push_url);
        LogUtil.debug("floatWindow()", "pushUrl=" + push_url);
        intent.putExtra("chat_room_id", room_id);
        intent.putExtra("chat_room_crole", 1);
        mCntext.startActivity(intent);
    }

    /**
     * 认证提示弹框
     */
    private void setAuthDialog(Context context, String content, boolean cancel, final String code) {
        // Because the dialog is reused, the content and cancel flag passed on later calls never
        // reach the constructor; only the setters below update it.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(context, content, cancel);
        }
        tipsDialog.setCancelText(context.getString(R.string.cancel));
        // 1021 and 1023 set the message text. 1024 and 1022 instead set the confirm text, a tip or
        // hint text, and the confirm color.
        if (code.equals("1021") || code.equals("1023")) {
            tipsDialog.setMessage(content);
        } else if (code.equals("1024")) {//不是vip
            tipsDialog.setConfirmText(context.getString(R.string.become_vip));
            tipsDialog.setTipText(context.getString(R.string.group_pass_the_audit_text));
            tipsDialog.setConfirmColor(getResources().getColor(R.color.color_cff218e));
        } else if (code.equals("1022")) {//正在认证中
            tipsDialog.setConfirmText(context.getString(R.string.i_got_it_text));
            tipsDialog.setHintText(context.getString(R.string.gtoup_auth_ing_text));
            tipsDialog.setConfirmColor(getResources().getColor(R.color.color_c333333));
        }
        // The listener is replaced on each call, so it acts on the latest code: 1021 or 1023 opens
        // identity upload, 1024 opens the VIP screen, and 1022 only closes the dialog.
        tipsDialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (code.equals("1021") || code.equals("1023")) {
                    tipsDialog.dismiss();
                    mCntext.startActivity(new Intent(getContext(), IdCardUploadActivity.class));
                } else if (code.equals("1022")) {
                    tipsDialog.dismiss();
                } else if (code.equals("1024")) {
                    tipsDialog.dismiss();
                    mCntext.startActivity(new Intent(getContext(), OpenVipActivity.class));

                }
            }
        });
        tipsDialog.show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_room_type;
    }
}
