/*
 * Shows one user's moments in a list and lets the viewer like, unlike, comment on or delete them.
 * Extras are read in getBundleData before initView builds the title and adapter, and initData then
 * fetches up to 50 moments from the server. Like and delete requests start from the adapter's
 * child-click listener; on a success code each updates the row, which it finds again by moment id.
 * Comments are posted through a bottom popup and come back as an EventBus event that updates the
 * row at the given position.
 */
package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.MomentListAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.popup.CustomEditTextBottomPopup;
import com.norbetor.ie.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One user's moments ("uid"). "into_type" 1 is the user's own list, where moments can be deleted.
 */
public class MomentActivity extends BaseActivity {

    private String uid;
    private String nickname;
    /**
     * Defaults to 0 when the extra is absent; handed to the adapter in initView.
     */
    private int intoType;
    private MomentListAdapter adapter;
    private TextView tvEmpty;

    @Override
    public int initContentView() {
        return R.layout.activity_moment_list;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        intoType = getIntent().getIntExtra("into_type", 0);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_title_name);
        // An empty or missing nickname selects the own-moments title; otherwise the nickname fills
        // the user-moments title's format argument.
        title.setText(TextUtils.isEmpty(nickname) ? getString(R.string.screens_my_moments) : getString(R.string.screens_user_moments, nickname));
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_moments);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MomentListAdapter();
        adapter.setmIntoType(intoType);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            MomentsListBean.ListBean item = adapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.tv_love) {
                // is_love of "0" means not yet liked, so the tap likes; any other value, such as
                // "1", unlikes.
                setLove(item.getId(), "0".equals(item.getIs_love()));
            } else if (id == R.id.tv_comments) {
                // The popup gets the row position, which comes back in onCommentAdded to find the
                // row.
                new XPopup.Builder(this).asCustom(new CustomEditTextBottomPopup(this, item, position)).show();
            } else if (id == R.id.iv_del) {
                deleteMoment(item.getId());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadMoments();
    }

    private void loadMoments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        // One request for at most 50 rows; nothing in this class asks for more.
        params.put("_request_id", "0");
        params.put("_rows", "50");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<MomentsListBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType());
                // A code of "0" is success; any other code shows the server's message and leaves
                // the current rows in place.
                if ("0".equals(bean.getCode())) {
                    adapter.setNewData(bean.getData().getList());
                } else {
                    ToastUtils.showToast(MomentActivity.this, bean.getMsg());
                }
                // Runs after either branch, so the empty label matches whatever the adapter now
                // holds; onFail leaves it unchanged.
                tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Third.Moments/listMoments");
    }

    private void setLove(String momentsId, boolean love) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentsId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean<CountBean> bean = new JsonParser().fromJson((String) data, new TypeToken<BaseBean<CountBean>>() {
                }.getType());
                if ("0".equals(bean.getCode())) {
                    // The row is found again by id rather than by the clicked position, because a
                    // delete can shift rows while the request is in flight; a moment no longer
                    // listed is skipped.
                    int current = indexOfMoment(momentsId);
                    if (current >= 0) {
                        // Stores "1" after a like and "0" after an unlike, together with the count
                        // the server returns.
                        adapter.setIsLoveChange(adapter, current, love ? "1" : "0", bean.getData().getLove_count());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, love ? "api/Third.Moments/love" : "api/Third.Moments/cancellove");
    }

    private void deleteMoment(String momentsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentsId);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // Parsed as a raw BaseBean because only the code and message are read.
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // Looked up by id for the same reason as in setLove, so a row shifted by an
                    // earlier delete is still the one removed.
                    int current = indexOfMoment(momentsId);
                    if (current >= 0) {
                        adapter.remove(current);
                    }
                } else {
                    ToastUtils.showToast(MomentActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Third.Moments/delMoments");
    }

    /**
     * Linear search by moment id, null-safe through TextUtils.equals; returns -1 when no row
     * matches.
     */
    private int indexOfMoment(String momentsId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (TextUtils.equals(momentsId, adapter.getData().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentAdded(MomentsListBean.ListBean.CommentBean commentBean) {
        // The comment's id is read as the row position; a position at or past the list size is
        // ignored, so position 5 with 3 rows does nothing.
        int position = Integer.parseInt(commentBean.getId());
        if (position < adapter.getData().size()) {
            // Adds the comment to that row, then refreshes the row's comment count.
            adapter.setUpdateItemComment(position, commentBean);
            adapter.setUpdateItemCommentNum(adapter, position);
        }
    }
}
