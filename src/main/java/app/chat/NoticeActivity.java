/*
 * Lists system notice categories in a two-line ListView. initView wires a SimpleAdapter to the
 * rows list, and initData posts one request, refills that same list from the response and tells
 * the adapter to redraw. When the screen was opened from a push, getBundleData registers it with
 * the web socket. finish then unregisters it and starts MainActivity, so the two calls stay
 * paired.
 */
package app.chat;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.refoctbean.SystemMessageBean;
import com.norbetor.ie.socket.RxWebSocketUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * System notices by category (api/System.Msg/categoryv2): title, last message and time. Opened
 * from a push ("isStartByPush") it keeps the socket and returns to MainActivity when closed.
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Read once from "isStartByPush". It decides both the socket registration and where finish
     * leads.
     */
    private boolean startByPush;
    /**
     * The SimpleAdapter reads this list object directly, so it is only ever changed in place; that
     * is why the field is final.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_notice;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        startByPush = getIntent().getBooleanExtra("isStartByPush", false);
        if (startByPush) {
            RxWebSocketUtils.getInstance().register(this);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_notice_title);
        // Maps the "title" key to text1 and the "text" key to text2 of the platform's two-line row
        // layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.lv_notice)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        // Only this one request is made, with _request_id "0" and _rows "20". No later page is
        // ever requested.
        params.put("_rows", "20");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseListBean<SystemMessageBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseListBean<SystemMessageBean>>() {
                }.getType());
                // A non-zero code or a null list returns before rows.clear, so whatever was shown
                // before stays.
                if (!"0".equals(bean.getCode()) || bean.getData().getList() == null) {
                    return;
                }
                rows.clear();
                for (SystemMessageBean message : bean.getData().getList()) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", message.getTitle());
                    // Example: last_msg "Hello" and create_at "12:30" give "Hello  12:30", with
                    // two spaces between.
                    row.put("text", message.getLast_msg() + "  " + message.getCreate_at());
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/System.Msg/categoryv2");
    }

    @Override
    public void finish() {
        // Only a push-started screen registered the socket, so only it unregisters and opens
        // MainActivity. NEW_TASK with CLEAR_TOP closes any activities stacked above an existing
        // MainActivity.
        if (startByPush) {
            RxWebSocketUtils.getInstance().unregister();
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Runs after the MainActivity start, so that start is issued while this activity is still
        // alive.
        super.finish();
    }
}
