/*
 * Shows three prices for the uid saved under "user_uid": video and voice calls per minute, and
 * text per message. initView sets up the title bar and back button, and initData posts to
 * api/User.Info/getInfo and writes the parsed values through formatted string resources. Nothing
 * is filled in until the reply arrives.
 */
package app.chat;

import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;

import java.util.HashMap;

/**
 * The anchor's prices: video call, voice call and text message coins, from api/User.Info/getInfo.
 */
public class QuoteActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_quote;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_quote_title);
    }

    @Override
    public void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        // With no "user_uid" stored, to_uid is sent as an empty string.
        params.put("to_uid", UserPrefs.getInstance().getString("user_uid", ""));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The TypeToken subclass keeps the BaseBean<UserInfoBean> argument, so getData()
                // returns a typed UserInfoBean rather than a map.
                BaseBean<UserInfoBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
                // Only code "0" fills the three texts; any other code leaves them as the layout
                // has them.
                if ("0".equals(bean.getCode())) {
                    UserInfoBean info = bean.getData();
                    ((TextView) findViewById(R.id.tv_video_coin)).setText(getString(R.string.screens_coin_per_minute, info.getVideo_coin()));
                    ((TextView) findViewById(R.id.tv_voice_coin)).setText(getString(R.string.screens_coin_per_minute, info.getVoice_coin()));
                    ((TextView) findViewById(R.id.tv_text_coin)).setText(getString(R.string.screens_coin_per_message, info.getText_coin()));
                }
            }

            // A failed request is dropped without any message, and the prices stay unfilled.
            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Info/getInfo");
    }
}
