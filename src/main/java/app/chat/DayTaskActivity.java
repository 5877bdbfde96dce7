/*
 * Shows two task lists, daily and growth, filled from the same taskcenter endpoint with different
 * cate values, and lets the user claim rewards or go to where a task is done. initData starts
 * loadDayTasks, and both of its callbacks go on to loadGrowTasks, so the two requests run one
 * after the other. Tapping a row's tv_go button does one of two things. It either calls
 * giveTaskReward, which reloads both lists on success, or it sends the user elsewhere by posting
 * an EventBus string or starting an activity, then closes this screen.
 */
package app.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.DayTaskAdapter;
import com.norbetor.ie.adapter.DayTaskGrowAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.TaskCenterBean;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.dialog.ConfirmDialog;

public class DayTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;
    @BindView(R.id.recyclerView_grow)
    RecyclerView recyclerViewGrow;
    private DayTaskAdapter dayTaskAdapter;//每日任务
    private DayTaskGrowAdapter growTaskAdapter;//成长任务
    private ConfirmDialog taskPresenter;
    private boolean dataLoaded = false;

    @Override
    public int initContentView() {
        return R.layout.activity_day_task;
    }

    /**
     * The request callbacks write into the adapters built in initView, so those adapters must
     * exist by the time a response arrives.
     */
    @Override
    public void initData() {
        super.initData();
        taskPresenter = new ConfirmDialog(this);
        loadDayTasks();
    }

    /**
     * Fetches daily tasks (cate "1") with GET. If the code is "0" and the list is non-empty, the
     * list replaces the adapter's rows. An empty or missing list leaves the current rows in place.
     * Any other code shows the server's msg as a toast. Whatever the outcome, the growth list is
     * requested next.
     */
    private void loadDayTasks() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                // A failed daily request still goes on to load the growth tasks.
                loadGrowTasks();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                if (result != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> dataBase = parser.fromJson((String)result, type);
                    // The code is compared as a string, so only "0" counts as success and a null
                    // code falls to the toast branch.
                    if ("0".equals(dataBase.getCode())) {
                        ListBean<TaskCenterBean> listBeanBaseListBean = dataBase.getData();
                        if (listBeanBaseListBean != null) {
                            List<TaskCenterBean> objList = listBeanBaseListBean.getList();
                            if (objList != null && !objList.isEmpty()) {
                                dayTaskAdapter.setNewData(objList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dataBase.getMsg());
                    }
                }
                // Runs after both the success and the error branch, which keeps the two list
                // requests in sequence.
                loadGrowTasks();
            }
        }, "get", buildTaskParams("1"), "api/user.info/taskcenter");
    }

    /**
     * Fetches growth tasks (cate "2") with the same parsing rules and fills growTaskAdapter. It
     * ends the chain and starts no further request.
     */
    private void loadGrowTasks() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                if (result != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> dataBase = parser.fromJson((String) result, type);
                    if ("0".equals(dataBase.getCode())) {
                        ListBean<TaskCenterBean> listBeanBaseListBean = dataBase.getData();
                        if (listBeanBaseListBean != null) {
                            List<TaskCenterBean> objList = listBeanBaseListBean.getList();
                            if (objList != null && !objList.isEmpty()) {
                                growTaskAdapter.setNewData(objList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dataBase.getMsg());
                    }
                }
            }
        }, "get", buildTaskParams("2"), "api/user.info/taskcenter");
    }

    /**
     * Claims the reward for the given task type by sending a GET to taskgive with only a type
     * parameter. On code "0" it reloads the daily list, and that reload in turn reloads the growth
     * list, so both lists show updated statuses. Any other code shows the server message.
     */
    private void giveTaskReward(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                if (result != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> dataBase = parser.fromJson((String) result, type);
                    if ("0".equals(dataBase.getCode())) {
                        loadDayTasks();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dataBase.getMsg());
                    }
                }
            }
        }, "get", params, "api/user.info/taskgive");
    }

    /**
     * Builds the query shared by both list requests: _request_id "0", _rows "20" and the category.
     * For example, buildTaskParams("2") gives {_request_id=0, _rows=20, cate=2}.
     */
    private HashMap<String, String> buildTaskParams(String cate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("cate", cate);
        return params;
    }

    @Override
    public void initView() {
        super.initView();
        imgBack.setOnClickListener(this);
        // 每日任务
        dayTaskAdapter = new DayTaskAdapter();
        dayTaskAdapter.setEnterType(1);
        // 成长任务
        growTaskAdapter = new DayTaskGrowAdapter();
        growTaskAdapter.setEnterType(1);
        recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDay.setAdapter(dayTaskAdapter);
        recyclerViewGrow.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGrow.setAdapter(growTaskAdapter);
        // Both handlers ignore every child view except the one with id tv_go.
        dayTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> onDayTaskChildClick(adapter, view, position));
        growTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> onGrowTaskChildClick(adapter, view, position));
    }

    /**
     * For a daily task, status "1" claims its reward, and status "0" routes the user by task type.
     * Any other status does nothing.
     */
    private void onDayTaskChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_go) {
            if (dayTaskAdapter.getData().get(position).getStatus().equals("1")) {
                giveTaskReward(dayTaskAdapter.getData().get(position).getType());
            } else if (dayTaskAdapter.getData().get(position).getStatus().equals("0")){
                String type = dayTaskAdapter.getData().get(position).getType();
                switch (type) {
                    case "msg":
                    case "gift":
                        // "msg" and "gift" both post "to_home_message" to EventBus and close this
                        // screen.
                        EventBus.getDefault().post("to_home_message");
                        finish();
                        break;
                    // "ad" tasks and unknown types do nothing and leave the screen open.
                    case "ad":
                        break;
                    case "live":
                        EventBus.getDefault().post("to_home_home");
                        finish();
                        break;
                    case "moments":
                        // Starts the publish screen and then finishes, so the user lands on the
                        // new screen and this one leaves the back stack.
                        startActivity(new Intent(this, PublishMomentActivity.class));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Follows the same status rule as the daily list, but for status "0" only "album" has its own
     * destination.
     */
    private void onGrowTaskChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_go) {
            if (growTaskAdapter.getData().get(position).getStatus().equals("1")){
                giveTaskReward(growTaskAdapter.getData().get(position).getType());
            } else if (growTaskAdapter.getData().get(position).getStatus().equals("0")){
                // Every "0" growth task closes this screen. "album" opens MyAlbumActivity, and any
                // other type posts "to_home_message" to EventBus.
                finish();
                String type = growTaskAdapter.getData().get(position).getType();
                if ("album".equals(type)) {
                    startActivity(new Intent(this, MyAlbumActivity.class));
                } else {
                    EventBus.getDefault().post("to_home_message");
                }
            }
        }
    }

    /**
     * Handles only the back icon, whose listener was set in initView, and closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
