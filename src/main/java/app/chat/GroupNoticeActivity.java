/*
 * Shows one group notice from values passed in the launching Intent. onCreate reads the poster's
 * nickname, avatar URL, notice text, time and member type as string extras, then fills the bound
 * views. The member type chooses a role badge, and the back icon closes the screen.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupNoticeActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;

    /**
     * Raw intent extras, copied once in onCreate and then only used to fill the views below.
     */
    String nickname,avatarUrl,noticeContent,time,memberType;

    @Override
    public int initContentView() {
        return R.layout.activity_chat_group_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(this);
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        avatarUrl = intent.getStringExtra("avatar");
        noticeContent = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        memberType = intent.getStringExtra("member_type");

        // The default head image fills the avatar view until the loader delivers the image from
        // avatarUrl.
        ImageLoader.with(this).load(avatarUrl).placeholder(R.mipmap.default_head).into(headImg);
        tvUserName.setText(nickname);
        tvTime.setText(time);
        // The badge is first made visible, then hidden again for any member type other than "0" or
        // "1". For example, "2" ends in GONE, so the badge takes no space in the layout.
        tvUserType.setVisibility(View.VISIBLE);
        if (memberType.equals("0")){
            tvUserType.setText("群主");
            tvUserType.setBackgroundResource(R.drawable.bg_group_user_admin);
        }else if (memberType.equals("1")){
            tvUserType.setText("管理");
            tvUserType.setBackgroundResource(R.drawable.bg_group_user_manager);
        }else {
            tvUserType.setVisibility(View.GONE);
        }

        tvNoticeContent.setText(noticeContent);
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view given this listener in onCreate, and a click on it closes
        // the notice.
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }
}
