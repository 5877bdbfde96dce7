/*
 * Dialog with a single delete button that posts the stored comment id to the comment-delete
 * endpoint. A tap on tv_delete, wired by CommentDeleteDialog_ViewBinding, runs deleteComment. If
 * the response code is "0", the dialog closes and the OnRefreshListener, if one is set, is told to
 * refresh; any other code toasts the server's message. A failed request shows a toast and leaves
 * the dialog open.
 */
package app.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.listener.OnRefreshListener;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ig.AppContext;

/**
 * 评论删除
 */

public class CommentDeleteDialog extends AppCompatDialog {

    @BindView(R.id.tv_delete)
    Button tvDelete;

    /**
     * Id of the comment to delete. It is fixed at construction and sent as the "id" form field.
     */
    private String commentId;
    private OnRefreshListener refreshListener;


    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        deleteComment();
    }

    private void deleteComment(){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", commentId);

        HttpCallback2 callback = new HttpCallback2() {
            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(AppContext.getContext().getApplicationContext(), "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                // Only the code "0" counts as success; any other code shows the message returned
                // by the server.
                if ("0".equals(bean.getCode())) {
                    // The response can arrive after the dialog has already been closed, so it is
                    // dismissed only if it is still showing.
                    if (CommentDeleteDialog.this.isShowing()) {
                        CommentDeleteDialog.this.dismiss();
                    }
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                } else {
                    ToastUtils.showToast(AppContext.getContext().getApplicationContext(), bean.getMsg());
                }
            }
        };

        HttpClient2.getInstance().request(callback, "post", map, "api/home.Cityvideo/commentdel");
    }

    protected CommentDeleteDialog(Context context, String commentId) {
        super(context);
        this.commentId = commentId;
    }
}
