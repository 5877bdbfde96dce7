/*
 * Shows the user's video call records in a pull-to-refresh list that can be filtered by keyword,
 * cleared, or used to start a call. Every reload goes through loadRecords, which posts the shared
 * keyword field as a filter and then switches the list, the no-data image and the delete icon
 * according to the result. The keyword is set in three ways: debounced typing, the keyboard search
 * action and the clear button. A successful delete also resets it. Tapping a row's avatar opens
 * that user's profile, and tapping any other child view asks for video permission before placing a
 * call.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import cn.norbetor.ie.BaseQuickAdapter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.RefreshLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.VideoRecordAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CallRecordBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.SoftInputUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CallRecordsActivity extends BaseActivity {

  private ConfirmDialog confirmDialog;
  private VideoRecordAdapter recordAdapter;
  public String CTAG = "CallRecordsV2Activity0";

  @BindView(R.id.iv_delete) ImageView ivDelete;
  @BindView(R.id.recycler_view_two) RecyclerView recyclerViewTwo;
  @BindView(R.id.img_video_no_data) ImageView imgVideoNoData;
  @BindView(R.id.swipeLayout_two) SmartRefreshLayout swipeLayoutTwo;
  @BindView(R.id.edt_search_text) EditText edtSearchText;
  @BindView(R.id.imgV_close_edit) ImageView imgVCloseEdit;
  private PermissionUtils permissionUtils;
  /**
   * Search filter shared by every load path. Null and empty both mean no filter, because
   * loadRecords sends keywords only when this has text.
   */
  private String keyword;
  /**
   * Held so onDestroy can end the typing subscription.
   */
  private Disposable searchDisposable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    confirmDialog = new ConfirmDialog(this);
    permissionUtils = new PermissionUtils(this);
  }

  @Override protected void onDestroy() {
    // Disposing stops a pending debounced keystroke from starting loadRecords after the activity
    // is gone.
    if (searchDisposable != null) {
      searchDisposable.dispose();
    }
    super.onDestroy();
  }




  @Override protected void getBundleData() {
    super.getBundleData();
  }

  @Override public void initData() {
    super.initData();
    // The first load runs with keyword still unset, so it fetches the unfiltered list.
    loadRecords();
  }

  @Override public void initView() {
    super.initView();
    setupRecyclerView();
    setupSearch();
  }

  @OnClick(R.id.iv_delete) public void deletGreetPeople() {
    // Only the confirming listener is passed here, and deleteRecord is started before the dialog
    // is dismissed.
    confirmDialog.showDialog("清除通话记录", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
      @Override public void onClick(View v) {
        deleteRecord();
        confirmDialog.dismissDialog();
      }
    });
  }

  private void setupRecyclerView() {
    recordAdapter = new VideoRecordAdapter();
    // Starts the adapter with no rows until the first response arrives.
    recordAdapter.setNewData(null);
    recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's bean is read from the adapter's current data at the reported position.
        CallRecordBean item = (CallRecordBean) adapter.getData().get(position);
        // Avatar taps open the profile, and every other clickable child view falls through to the
        // call branch.
        if (view.getId() == R.id.iv_img) {
          Intent intent = new Intent(CallRecordsActivity.this, PersonalCenterActivity.class);
          intent.putExtra("toUid", item.getUid());
          startActivity(intent);
          // Zero animation resources turn off the activity transition animation.
          overridePendingTransition(0, 0);
        } else {
          // The call is placed only after the permission helper reports success; a refusal does
          // nothing.
          permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override public void success() {
              callUser(item.getUid());
            }

            @Override public void fail() {

            }
          });
        }
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    recyclerViewTwo.setLayoutManager(layoutManager);
    recyclerViewTwo.setAdapter(recordAdapter);

    swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener2() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadRecords();
      }
    });
    // Load-more stays off because loadRecords always asks for the first 100 rows and replaces the
    // whole list.
    swipeLayoutTwo.setEnableLoadMore(false);
  }

  //删除视频通话记录
  private void deleteRecord() {
    // No parameters are sent, so the request names no single record. On code "0" the keyword is
    // cleared and the unfiltered list is reloaded; any other code toasts the server message.
    HashMap<String, String> params = new HashMap<>();
    HttpClient2.getInstance().request(new HttpCallback2() {
      @Override public void onSuccess(Object data) {
        JsonParser parser = new JsonParser();
        if (data != null) {
          BaseBean bean = parser.fromJson((String) data, BaseBean.class);
          if ("0".equals(bean.getCode())) {
            ToastUtils.showToast(CallRecordsActivity.this, "删除视频记录成功");
            keyword = "";
            loadRecords();
          } else {
            ToastUtils.showToast(CallRecordsActivity.this, bean.getMsg());
          }
        }
      }

      @Override public void onFail(Object msg) {

      }
    }, "post", params, "api/Room.Live/del_record");
  }

  /**
   * Typing is debounced by 500 ms, so a burst of keystrokes ends in one request for the last text.
   * textChanges also emits the current text when subscribed, so an initial empty value reaches
   * search after the debounce.
   */
  private void setupSearch() {
    //搜索
    searchDisposable = RxTextView.textChanges(edtSearchText)
        .map(new Function<CharSequence, String>() {
          @Override public String apply(CharSequence charSequence) throws Exception {
            return charSequence.toString();
          }
        })
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          // debounce delivers on a background scheduler, so the observeOn step above brings this
          // back to the main thread before keyword changes and a request starts.
          @Override public void accept(String charSequence) throws Exception {
            search(charSequence);
          }
        });

    edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only a non-empty query is applied here, and an emptied box is left to the typing path.
        // Returning false keeps the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            && !TextUtils.isEmpty(edtSearchText.getText().toString())) {
          keyword = edtSearchText.getText().toString();
          loadRecords();
        }
        return false;
      }
    });
    imgVCloseEdit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Clearing the text also feeds the typing stream, so a second reload follows about 500 ms
        // after this immediate one.
        SoftInputUtil.hideSoftInput(imgVCloseEdit);
        edtSearchText.setText("");
        keyword = "";
        loadRecords();
      }
    });
  }

  private void search(String charSequence) {
    keyword = charSequence;
    loadRecords();
  }

  private void callUser(String toUid) {
    HashMap<String, String> params = new HashMap<>();
    // to_uid picks the callee, and room_type is always sent as "0". Only a code other than "0" is
    // reported, as a toast with the server message; success shows nothing here.
    params.put("room_type", "0");
    params.put("to_uid", toUid);
    HttpClient2.getInstance().request(new HttpCallback2() {
      @Override public void onSuccess(Object data) {
        JsonParser parser = new JsonParser();
        BaseBean bean = parser.fromJson((String) data, BaseBean.class);
        if (!"0".equals(bean.getCode())) {
          ToastUtils.showToast(CallRecordsActivity.this, bean.getMsg());
        }
      }

      @Override public void onFail(Object msg) {

      }
    }, "post", params, "api/Room.Live/call");
  }

  @Override public int initContentView() {
    return R.layout.call_records_v2_activity;
  }

  @OnClick(R.id.back_img) public void back() {
    finish();
  }

  /**
   * Always requests the first page (_request_id "0") of at most 100 rows. It adds keywords only
   * when keyword has text, and on success it replaces the whole list.
   */
  private void loadRecords() {
    HashMap<String, String> params = new HashMap<>();
    params.put("_request_id", "0");
    params.put("_rows", "100");
    if (!TextUtils.isEmpty(keyword)) {
      params.put("keywords", keyword);
    }
    HttpClient2.getInstance().request(new HttpCallback2() {
      @Override public void onSuccess(Object data) {
        // Ends the refresh indicator 1000 ms later on both success and failure, so a pull gesture
        // does not keep spinning.
        swipeLayoutTwo.finishRefresh(1000);
        JsonParser parser = new JsonParser();
        Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
        }.getType();
        BaseListBean<CallRecordBean> recordsBaseBean =
            parser.fromJson((String) data, type);
        // Code "0" marks success. Any other code toasts the server message and leaves the list,
        // the image and the delete icon as they were.
        if ("0".equals(recordsBaseBean.getCode())) {
          ListBean<CallRecordBean> listBean = recordsBaseBean.getData();

          if (listBean != null) {
            List<CallRecordBean> list = listBean.getList();
            // A null data block and a null or empty list both hide the list and the delete icon
            // and show the no-data image. The adapter's earlier rows are not replaced in these
            // cases.
            if (list != null && !list.isEmpty()) {
              recordAdapter.setNewData(list);
              recyclerViewTwo.setVisibility(View.VISIBLE);
              imgVideoNoData.setVisibility(View.GONE);
              ivDelete.setVisibility(View.VISIBLE);
            } else {
              recyclerViewTwo.setVisibility(View.GONE);
              imgVideoNoData.setVisibility(View.VISIBLE);
              ivDelete.setVisibility(View.GONE);
            }
          } else {
            recyclerViewTwo.setVisibility(View.GONE);
            imgVideoNoData.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
          }
        } else {
          ToastUtils.showToast(CallRecordsActivity.this, recordsBaseBean.getMsg());
        }
      }

      @Override public void onFail(Object msg) {
        swipeLayoutTwo.finishRefresh(1000);
      }
    }, "post", params, "api/Room.Live/record");
  }
}
