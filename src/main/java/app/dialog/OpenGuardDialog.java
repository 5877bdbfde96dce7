/*
 * Centred XPopup confirmation that, on confirm, posts the anchor's uid to the guard endpoint. The
 * reply is parsed as JSON: its msg is always toasted, and on code "0" the listener gets the coin
 * value from data and the popup closes. Any other code leaves it open; a reply that can't be
 * parsed, or a failed request, shows a failure toast.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;

import com.lxj.xpopup.core.CenterPopupView;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.MatchSuccessInfo;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks to become the anchor's guard in this call room; on success reports the new coin balance.
 */
public class OpenGuardDialog extends CenterPopupView {

    /**
     * Receives, as text, the coin balance returned by a successful request.
     */
    public interface OnUpdateConnListener { void onUpdateConn(String coinNum); }

    private final MatchSuccessInfo matchInfo;
    private OnUpdateConnListener updateListener;

    public OpenGuardDialog(Context context, MatchSuccessInfo matchInfo) {
        super(context);
        this.matchInfo = matchInfo;
    }

    public void setOnUpdateConnListener(OnUpdateConnListener listener) { updateListener = listener; }

    @Override
    protected int getImplLayoutId() {
        // Reuses the confirm layout; onCreate then replaces its title, message and button texts.
        return R.layout.dialog_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dlg_title)).setText("开启守护");
        ((TextView) findViewById(R.id.dlg_message)).setText("成为Ta的守护，在房间中获得专属守护标识");
        TextView cancel = findViewById(R.id.dlg_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView ok = findViewById(R.id.dlg_ok);
        ok.setText("开启");
        ok.setOnClickListener(v -> open());
    }

    private void open() {
        // The guard is held over the anchor of the call: the side whose type is "2".
        UserBaseBean anchor = "2".equals(matchInfo.getFromUser().getUser_type()) ? matchInfo.getFromUser() : matchInfo.getToUser();
        // Only to_uid is sent; if neither side has type "2", the uid comes from toUser.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", anchor.getUid());
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // data must be the raw response string; anything else makes the cast throw,
                    // which lands in the catch.
                    JSONObject json = new JSONObject((String) data);
                    ToastUtils.showToast(getContext(), json.optString("msg"));
                    // Example: {"code":"0","msg":"ok","data":{"coin":"350"}} calls
                    // onUpdateConn("350") and closes; optString also turns a numeric code 0 into
                    // "0".
                    if ("0".equals(json.optString("code"))) {
                        JSONObject result = json.optJSONObject("data");
                        // A missing data object skips the callback but still dismisses.
                        if (updateListener != null && result != null) updateListener.onUpdateConn(result.optString("coin"));
                        dismiss();
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getContext(), "开启失败");
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(getContext(), "开启失败");
            }
        }, "post", params, "api/Room.Guard/compete");
    }
}
