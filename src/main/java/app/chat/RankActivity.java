package app.chat;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.ShareUtils;

/**
 * Rank list: opens the web rank page (ShareUtils.startBillboardWeb) in place of this screen.
 */
public class RankActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.screens_title_bar;
    }

    @Override
    public void initData() {
        super.initData();
        new ShareUtils(this).startBillboardWeb();
        finish();
    }
}
