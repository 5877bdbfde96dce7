package app.dialog;

import android.content.Context;

/**
 * Shows whether the user is on the blacklist.
 */
public class BlackListDialog extends ConfirmDialog {

    public BlackListDialog(Context context) {
        super(context);
        fill("黑名单", null, null, "关闭", null);
    }

    public void updateBlackState(boolean isBlack) {
        text(messageView, isBlack ? "已将Ta加入黑名单" : "已将Ta移出黑名单");
    }
}
