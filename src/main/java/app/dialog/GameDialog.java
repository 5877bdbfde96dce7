/*
 * Overrides show to rebuild the dialog on every call. It fills the title and a message chosen by
 * userType, then adds one row per game, first list then second. Each row sends that game's id to
 * the listener.
 */
package app.dialog;

import android.content.Context;

import com.norbetor.ie.bean.GameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the games that can be sent to the other side; a tap sends that game.
 */
public class GameDialog extends ConfirmDialog {

    public interface OnSendGameListener { void onSendGame(String gameId); }

    private OnSendGameListener sendListener;
    /**
     * Both lists start empty, so show with nothing set lists no games. The setters store the
     * caller's list object itself.
     */
    private List<GameBean> games = new ArrayList<>(), secondGames = new ArrayList<>();
    private String userType = "1";

    public GameDialog(Context context) {
        super(context);
    }

    public void setOnSendGameListener(OnSendGameListener listener) { sendListener = listener; }

    public void setUserType(String userType) { this.userType = userType; }

    public void setGameList(List<GameBean> list) { games = list; }

    public void setSecondGameList(List<GameBean> list) { secondGames = list; }

    @Override
    public void show() {
        // userType "2" picks the first message; any other value, including the default "1", picks
        // the second.
        fill("发起游戏", "2".equals(userType) ? "对方接受将消耗对方金币" : "对方接受将消耗你的金币", null, "取消", null);
        // The games are merged into a new list, so the stored lists are left unchanged.
        List<GameBean> all = new ArrayList<>(games);
        all.addAll(secondGames);
        for (GameBean game : all) {
            // A row tap sends the id but does not dismiss; with no listener set, it does nothing.
            addRow(game.getContent() + "（" + game.getCoin() + "金币）", v -> { if (sendListener != null) sendListener.onSendGame(game.getId()); });
        }
        super.show();
    }
}
