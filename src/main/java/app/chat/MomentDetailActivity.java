/*
 * Shows one moment, passed in the intent, as a one-item list and lets the user like, unlike and
 * comment on it. getBundleData reads the intent extras, and initView builds the title, the list
 * and the click handlers. setLove and sendComment post to the server and, when the reply code is
 * "0", patch position 0 of the shared adapter instead of reloading. Every adapter update targets
 * index 0 because the list never holds more than the one moment.
 */
package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.MomentsNewAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One moment ("moment") with its comments; it can be liked and commented on. "mType" "1" comes
 * from the profile of "mUid"/"mNickname", "0" from the moments tab.
 */
public class MomentDetailActivity extends BaseActivity {

    /**
     * Read from the "moment" extra and may be null. In that case the list stays empty and sending
     * a comment does nothing.
     */
    private MomentsListBean.ListBean moment;
    /**
     * The "mType" extra. Only the value "1" changes the title.
     */
    private String type;
    private String nickname;
    /**
     * Holds at most one item, the moment, at position 0. setLove and sendComment both update that
     * position.
     */
    private MomentsNewAdapter adapter;
    private EditText etComment;

    @Override
    public int initContentView() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // A missing extra yields null. An extra of another Serializable type makes this cast throw
        // ClassCastException.
        moment = (MomentsListBean.ListBean) getIntent().getSerializableExtra("moment");
        type = getIntent().getStringExtra("mType");
        nickname = getIntent().getStringExtra("mNickname");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_title_name);
        // Example: type "1" with nickname "abc" gives the user-moments string formatted with
        // "abc". Type "1" with an empty nickname, or type "0", falls back to the plain detail
        // title.
        title.setText("1".equals(type) && !TextUtils.isEmpty(nickname) ? getString(R.string.screens_user_moments, nickname) : getString(R.string.screens_moment_detail));
        etComment = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendComment());
        RecyclerView recyclerView = findViewById(R.id.rv_moment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MomentsNewAdapter();
        adapter.bindToRecyclerView(recyclerView);
        List<MomentsListBean.ListBean> data = new ArrayList<>();
        // Without a moment the list stays empty, so no item is shown, the like handler below can
        // never fire and its moment access never sees null.
        if (moment != null) {
            data.add(moment);
            // Called with the moment's id once, when the screen is built and before the data is
            // set.
            MomentsNewAdapter.addShowNum(moment.getId());
        }
        adapter.setNewData(data);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view.getId() == R.id.tv_love) {
                // An is_love of "0" means not yet liked, so a tap sends a like; any other value
                // sends a cancel. Example: "0" gives setLove(true), which posts to the love
                // endpoint.
                setLove("0".equals(moment.getIs_love()));
            }
        });
    }

    /**
     * Posts to love or cancellove depending on the flag. On code "0" it passes position 0, the new
     * is_love value ("1" after liking, "0" after cancelling) and the server's love_count to the
     * adapter. Failures and non-zero codes leave the screen as it was.
     */
    private void setLove(boolean love) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", moment.getId());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The anonymous TypeToken subclass carries the full generic type
                // BaseBean<CountBean> to the parser, so getData returns a CountBean.
                BaseBean<CountBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<CountBean>>() {
                }.getType());
                if ("0".equals(bean.getCode())) {
                    adapter.setIsLoveChange(adapter, 0, love ? "1" : "0", bean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, love ? "api/Third.Moments/love" : "api/Third.Moments/cancellove");
    }

    /**
     * Needs trimmed, non-empty text and a moment; otherwise it returns before any request. On code
     * "0" a comment is built locally from the stored user values rather than read back from the
     * server, then added to item 0. Any other code shows the server's msg as a toast.
     */
    private void sendComment() {
        String content = etComment.getText().toString().trim();
        if (moment == null || TextUtils.isEmpty(content)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", moment.getId());
        params.put("content", content);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    UserPrefs prefs = UserPrefs.getInstance();
                    MomentsListBean.ListBean.CommentBean comment = new MomentsListBean.ListBean.CommentBean();
                    comment.setContent(content);
                    comment.setUid(prefs.getString("user_uid", ""));
                    comment.setNickname(prefs.getString("nickName", ""));
                    comment.setAvatar(prefs.getString("user_avator", ""));
                    comment.setTime_format(getString(R.string.screens_just_now));
                    // The response is only checked for its code, so the local copy gets id "0".
                    comment.setId("0");
                    adapter.setUpdateItemComment(0, comment);
                    // Runs after the comment is inserted; both calls act on position 0.
                    adapter.setUpdateItemCommentNum(adapter, 0);
                    // Clearing only after success keeps the typed text on screen when the server
                    // rejects it.
                    etComment.setText("");
                } else {
                    ToastUtils.showToast(MomentDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Third.Moments/addComment");
    }
}
