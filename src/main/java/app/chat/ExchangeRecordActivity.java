package app.chat;

import cn.norbetor.ie.BaseQuickAdapter;

import com.google.gson.reflect.TypeToken;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.InteDetailDhListItemAdapter;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.InteExchargeBean;

import java.lang.reflect.Type;

/**
 * The exchange list (兑换明细) of the points screen: the user's withdrawals, from
 * Wallet.Withdraw/withdrawLog, one row each (InteDetailDhListItemAdapter).
 */
public class ExchangeRecordActivity extends PointsRecordActivity {

    @Override
    protected int title() {
        return R.string.screens_exchange_record;
    }

    @Override
    protected BaseQuickAdapter adapter() {
        return new InteDetailDhListItemAdapter();
    }

    @Override
    protected Type rowsType() {
        return new TypeToken<BaseListBean<InteExchargeBean.ListBean>>() {}.getType();
    }

    @Override
    protected String path() {
        return "api/Wallet.Withdraw/withdrawLog";
    }
}
