/*
 * Shows the signed-in user's block list from the server in a swipeable list. initData starts
 * loadBlackList and then initRecycler builds the adapter, so the list callback relies on arriving
 * after the adapter exists. Swiping a row reveals a single remove button that calls removeBlack,
 * which on success reloads the whole list instead of editing rows locally. Tapping a row opens
 * that user's profile, and the back icon finishes the screen.
 */
package app.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BlackListRvAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.BlackListBean;
import com.norbetor.ie.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     des    黑名单*
 * </pre>
 */

public class BlackListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.black_list_rv)
    SwipeMenuRecyclerView blackListRv;
    @BindView(R.id.img_blank_no_data)
    ImageView img_blank_no_data;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    public String CTAG = "BlackListActivity"+ "0";
    /**
     * Sent as _request_id and _rows; neither value changes in this class, so each load asks for
     * the same first page of up to 20 entries.
     */
    String pageNo = "0";
    String pageSize = "20";
    JsonParser gson = new JsonParser();
    BlackListRvAdapter adapter;
    @Override
    public int initContentView() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        setShowDanmu(false);
        loadBlackList();
        initRecycler();
        ivBack.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    //侧滑删除监听
    SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the request starts, so the row snaps back even if removal
            // later fails.
            menuBridge.closeMenu();
            // The adapter position indexes adapter.getData(). getPosition is the index of the
            // tapped item within its menu.
            int menuPosition = menuBridge.getAdapterPosition();
            int direction = menuBridge.getPosition();
            BlackListBean task = adapter.getData().get(menuPosition);
            // Index 0 is the only item swipeMenuCreator adds to the right menu, so every tap on
            // that button lands here.
            if(direction ==0){//移除
                removeBlack(task.getId());
            }
        }
    };

    private void removeBlack(String id){//移除黑名单

        HashMap<String,String> map = new HashMap<>();
        map.put("to_uid",id);
        // A failed request does nothing here, so the list and the row stay as they were.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                // Code "0" marks success; the list is then reloaded from the server so it matches
                // the server's state.
                if("0".equals(baseBean.getCode())){
                    loadBlackList();
                }else{
                    ToastUtils.showToast(BlackListActivity.this,baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        },"post",map, "api/User.Black/del");
    }
    private void loadBlackList(){
        HashMap<String,String> map = new HashMap<>();
        // The same paging pair is sent on every load, so the reply replaces the adapter data
        // rather than being appended to it.
        map.put("_request_id",pageNo);
        map.put("_rows",pageSize);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                // A TypeToken keeps the generic element type, so the parser can build
                // BlackListBean items instead of untyped maps.
                Type type = new TypeToken<BaseListBean<BlackListBean>>(){}.getType();
                BaseListBean<BlackListBean> bean = (BaseListBean<BlackListBean>) gson.fromJsonType(response.toString(),type);
                if("0".equals(bean.getCode())){
                    List<BlackListBean> dataList = bean.getData().getList();
                    adapter.setNewData(dataList);
                    // An empty list swaps the list for the blank placeholder image; a non-empty
                    // one does the opposite.
                    if (dataList.size()>0){
                        img_blank_no_data.setVisibility(View.GONE);
                        blackListRv.setVisibility(View.VISIBLE);
                    }else {
                        img_blank_no_data.setVisibility(View.VISIBLE);
                        blackListRv.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.showToast(BlackListActivity.this,bean.getMsg());
                }
            }
        },"post",map, "api/User.Black/lists");
    }

    private void initRecycler() {
        blackListRv.setSwipeMenuCreator(swipeMenuCreator);//侧滑菜单按钮
        blackListRv.setSwipeMenuItemClickListener(itemClickListener);//菜单监听
        blackListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListRvAdapter();
        blackListRv.setAdapter(adapter);
        // Row taps go to openUserDetail; swipe-menu taps go through itemClickListener instead.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            openUserDetail(baseQuickAdapter, view, position);
        });
    }

    /**
     * 打开用户详情
     */
    private void openUserDetail(BaseQuickAdapter baseQuickAdapter, View view, int position){
        BlackListBean blackListBean = (BlackListBean) baseQuickAdapter.getData().get(position);
        //黑名单用户
        Intent mIntent02 = new Intent(BlackListActivity.this, PersonalCenterActivity.class);
        // The blocked entry's id is passed as the profile screen's target uid.
        mIntent02.putExtra("toUid",blackListBean.getId());
        startActivity(mIntent02);
        // Both animation resources are 0, so the profile screen opens with no transition.
        overridePendingTransition(0, 0);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The button width comes from a dimension resource, so it scales with screen density.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_92);
            SwipeMenuItem deleteItem = new SwipeMenuItem(BlackListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.color_FA5151))
                    .setText("移除").setTextColor(getResources().getColor(com.common.sns.R.color.white))
                    .setTextSize(18).setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Added to the right menu, so the button is revealed by swiping a row toward the left.
            rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
