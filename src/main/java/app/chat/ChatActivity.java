package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.ChatHelloLanguageAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CyyEvent;
import com.norbetor.ie.bean.OftenLanguageBean;
import com.norbetor.ie.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Greeting phrases: lists them and adds new ones; an added phrase makes the chat's phrase panel
 * reload (CyyEvent refresh 1).
 */
public class ChatActivity extends BaseActivity {

    private ChatHelloLanguageAdapter adapter;
    private EditText etPhrase;

    @Override
    public int initContentView() {
        return R.layout.activity_say_hi_text;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_say_hi_phrases);
        etPhrase = findViewById(R.id.et_phrase);
        findViewById(R.id.tv_add).setOnClickListener(v -> addPhrase());
        RecyclerView recyclerView = findViewById(R.id.rv_phrases);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatHelloLanguageAdapter(null, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadPhrases();
    }

    private void loadPhrases() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        params.put("type", 1);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<OftenLanguageBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType());
                if ("0".equals(bean.getCode())) {
                    adapter.setNewData(bean.getData().getList());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", params, "api/Room.Greet/listsText");
    }

    private void addPhrase() {
        String content = etPhrase.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, getString(R.string.screens_empty_content));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                ToastUtils.showToast(ChatActivity.this, bean.getMsg());
                if ("0".equals(bean.getCode())) {
                    etPhrase.setText("");
                    loadPhrases();
                    CyyEvent event = new CyyEvent();
                    event.setRefresh(1);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(ChatActivity.this, String.valueOf(error));
            }
        }, "get", params, "api/Room.Greet/addText");
    }
}
