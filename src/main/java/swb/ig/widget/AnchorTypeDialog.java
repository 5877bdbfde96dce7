package swb.ig.widget;

import android.content.Context;

import cn.norbetor.ie.UserPrefs;

import app.dialog.ConfirmDialog;

/**
 * Picks which anchors a match looks for; the choice is stored as "match_anchor_type".
 */
public class AnchorTypeDialog extends ConfirmDialog {

    public AnchorTypeDialog(Context context) {
        super(context);
        fill("选择匹配主播", null, null, "取消", null);
        addRow("国内主播", v -> { UserPrefs.getInstance().put("match_anchor_type", "0"); dismiss(); });
        addRow("海外主播", v -> { UserPrefs.getInstance().put("match_anchor_type", "1"); dismiss(); });
    }
}
