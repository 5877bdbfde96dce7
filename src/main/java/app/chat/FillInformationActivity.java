/*
 * Shows the fill-information layout as a BaseActivity screen, with no data loading or handlers of
 * its own.
 */
package app.chat;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

public class FillInformationActivity extends BaseActivity {


    @Override
    public void initView() {
        super.initView();

    }



    @Override
    public int initContentView() {
        return R.layout.activity_fill_information_page;
    }
}
