/*
 * Menu screen that opens the three greeting editors. The text, picture and voice entries each
 * start a separate activity with an intent carrying no extras. The back control only finishes this
 * screen.
 */
package app.chat.ui;

import android.content.Intent;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

import app.chat.AddSayHiPicActivity;
import app.chat.AddSayHiVoiceActivity;
import app.chat.ChatActivity;

/**
 * The anchor's custom-greeting task: sets up her own text, picture and voice greetings.
 */
public class CustomTaskActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_custom_task;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_custom_task);
        // The text greeting entry opens ChatActivity itself, not a dedicated editor screen.
        findViewById(R.id.tv_say_hi_text).setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)));
        findViewById(R.id.tv_say_hi_pic).setOnClickListener(v -> startActivity(new Intent(this, AddSayHiPicActivity.class)));
        findViewById(R.id.tv_say_hi_voice).setOnClickListener(v -> startActivity(new Intent(this, AddSayHiVoiceActivity.class)));
    }
}
