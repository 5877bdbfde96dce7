package app.chat;

import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * One exchange item of the points list: its money ("integral_money"), points ("integral_point")
 * and how it is paid out ("integral_receive_note"). "integral_id" and "EnterType" name the item
 * and the list it came from.
 */
public class IntegralRedeemActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_integral_redeem;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_redeem_title);
        ((TextView) findViewById(R.id.tv_money)).setText(getString(R.string.screens_money, getIntent().getStringExtra("integral_money")));
        ((TextView) findViewById(R.id.tv_points)).setText(getString(R.string.screens_points, getIntent().getStringExtra("integral_point")));
        ((TextView) findViewById(R.id.tv_note)).setText(getIntent().getStringExtra("integral_receive_note"));
    }
}
