/*
 * ConfirmDialog set up as a game invitation with the inviter's avatar; accept and refuse each
 * close it, then pass the game from setGameData to the matching listener method.
 */
package app.dialog;

import android.content.Context;

import com.norbetor.ie.bean.SendGameBean;

/**
 * A game invitation from the other side, to agree to or refuse.
 */
public class SendGameDialog extends ConfirmDialog {

    public interface OnGameActionListener {
        void onAgree(SendGameBean bean);

        void onRefuse(SendGameBean bean);
    }

    private OnGameActionListener actionListener;
    /**
     * Null until setGameData is called, and passed on as null in that case.
     */
    private SendGameBean game;

    public SendGameDialog(Context context, String avatarUrl) {
        super(context);
        fill("游戏邀请", "对方向你发起了游戏邀请", "接受", "拒绝", v -> {
            dismiss();
            if (actionListener != null) actionListener.onAgree(game);
        });
        // Refuse dismisses first, then reports.
        cancelListener = v -> {
            dismiss();
            if (actionListener != null) actionListener.onRefuse(game);
        };
        image(avatarUrl);
        setCanceledOnTouchOutside(false);
    }

    public void setUserType(String userType) {
        // User type "2" gets the short message; any other type, including null, gets the longer
        // one.
        text(messageView, "2".equals(userType) ? "对方向你发起了游戏邀请" : "对方向你发起了游戏邀请，接受将消耗金币");
    }

    public void setGameData(SendGameBean game) { this.game = game; }

    public void setOnGameActionListener(OnGameActionListener listener) { actionListener = listener; }
}
