/*
 * Shows the intimacy between two users: both avatars, a vertical list of privileges, a horizontal
 * row of level steps, and a gift panel. getBundleData reads the user id, avatar URLs and a heat
 * value from the intent. initData sets up both lists and calls loadIntimacy, which fills them from
 * the server. sendIntim loads the gift list and opens the gift dialog. Each coin update after that
 * reloads the intimacy data, so the shown values follow.
 */
package app.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.IntimImPrintListAdapter;
import com.norbetor.ie.adapter.IntimLoveAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.IntimImBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GiftListUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dialog.GiftItemView;
import app.dialog.GiftImageView;

public class IntimacyActivity extends BaseActivity {
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewLove)
    RecyclerView recyclerViewLove;
    @BindView(R.id.iv_head_left)
    CircleImageView iv_head_left;//左面用户头像
    @BindView(R.id.iv_head_right)
    CircleImageView iv_head_right;//右面用户头像
    @BindView(R.id.tv_intim)
    TextView tv_intim;//亲密度值
    @BindView(R.id.tv_d)
    TextView tv_d;//移动亲密度值
    @BindView(R.id.tv_center_hint)
    TextView tv_center_hint;//亲密度提示
    @BindView(R.id.gift_img)
    GiftImageView imgGift;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;
    /**
     * Drives the gift views bound in initView. It is built with an empty string and userId.
     */
    public GiftListUtils giftUtil;
    private IntimImPrintListAdapter printListAdapter;
    private IntimLoveAdapter loveAdapter;
    private String userId;//用户id
    private String meHeaderUrl;//我的头像
    private String otherHeaderUrl;//他人头像
    private String heatValue;//亲密度值
    private List<IntimImBean.EquityListBean> list;//亲密度印记权益
    private List<IntimImBean.LeverListBean> lever_list;//亲密度印记等级

    @Override
    public void initView() {
        super.initView();
        giftUtil = new GiftListUtils(this, "", userId);
        giftUtil.bindGiftView(giftItemView, imgGift, img_svga, img_gif);
        giftUtil.setGiftEventListener(giftEventListener);
    }

    /**
     * Both callbacks are empty, so a charge request or closing the gift dialog leaves this screen
     * unchanged.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
        }

        @Override
        public void giftDialogDismiss() {
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_intim_imprint;
    }

    /**
     * Reads four string extras; any extra missing from the intent stays null.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        userId = getIntent().getStringExtra("user_id");
        meHeaderUrl = getIntent().getStringExtra("user_me_header");
        otherHeaderUrl = getIntent().getStringExtra("user_other_header");
        heatValue = getIntent().getStringExtra("user_heat");
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader.with(this).load(meHeaderUrl).into(iv_head_left);
        ImageLoader.with(this).load(otherHeaderUrl).into(iv_head_right);
        //印记权益
        printListAdapter = new IntimImPrintListAdapter();
        printListAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(printListAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //亲密度等级
        loveAdapter = new IntimLoveAdapter();
        loveAdapter.bindToRecyclerView(recyclerViewLove);
        // The level row scrolls horizontally, unlike the vertical privilege list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLove.setLayoutManager(mLayoutManager);
        recyclerViewLove.setAdapter(loveAdapter);
        ((SimpleItemAnimator) recyclerViewLove.getItemAnimator()).setSupportsChangeAnimations(false);
        // Runs after both adapters exist, since the response writes into them.
        loadIntimacy(userId);
    }

    /**
     * 亲密度列表
     */
    public void loadIntimacy(String user_id) {
        // Requests intimacy data for user_id. On code "0" it fills the privilege list if that list
        // is non-empty. If the level list is also non-empty, it shifts the level data, sets both
        // value labels, positions tv_d and sets the hint. With an empty level list, the labels,
        // hint and level row stay unchanged, and any other code shows nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<IntimImBean>>() {
                }.getType();
                BaseBean<IntimImBean> dataBase = parser.fromJson((String) result, type);
                if ("0".equals(dataBase.getCode())) {
                    list = dataBase.getData().getEquityList();//特权列表
                    String differ = dataBase.getData().getDiffer();//需要多少度数
                    if (list != null && !list.isEmpty()) {
                        printListAdapter.setNewData(list);
                    }
                    lever_list = dataBase.getData().getLever_list();
                    if (lever_list != null && !lever_list.isEmpty()) {
                        // setSize gets the level count before the rows themselves are set.
                        loveAdapter.setSize(lever_list.size());
                        //进度逻辑
                        int txtLength = 0;
                        // Walks upward, so each item copies the check state and schedule of its
                        // next item while that item is still unchanged; the last item keeps its
                        // own values. The shifted schedules are summed into txtLength. Example:
                        // schedules 10, 20, 30 become 20, 30, 30, and txtLength is 80.
                        for (int i = 0; i < lever_list.size(); i++) {
                            if (i + 1 < lever_list.size()) {
                                lever_list.get(i).setIsLeverCheck(lever_list.get(i + 1).getIsLeverCheck());
                                lever_list.get(i).setSchedule(lever_list.get(i + 1).getSchedule());
                            } else {
                                lever_list.get(i).setIsLeverCheck(lever_list.get(i).getIsLeverCheck());
                                lever_list.get(i).setSchedule(lever_list.get(i).getSchedule());
                            }
                            // Each schedule must parse as an int, or parseInt throws
                            // NumberFormatException.
                            txtLength += Integer.parseInt(lever_list.get(i).getSchedule());
                        }
                        // Both labels show differ with a ℃ suffix; for differ "15" they read
                        // "15℃".
                        tv_d.setText(differ + "℃");
                        tv_intim.setText(differ + "℃");
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The new params replace tv_d's existing ones. They place it txtLength dp
                        // from the left, 55 dp from the top and 2 dp from the bottom, each
                        // converted to pixels; with txtLength 80 it starts 80 dp in.
                        layoutParams.setMargins(DpPxConversion.getInstance().dp2px(IntimacyActivity.this, txtLength), DpPxConversion.getInstance().dp2px(IntimacyActivity.this, 55), 0, DpPxConversion.getInstance().dp2px(IntimacyActivity.this, 2));
                        tv_d.setLayoutParams(layoutParams);
                        loveAdapter.setNewData(lever_list);
                        tv_center_hint.setText(dataBase.getData().getTitle());
                    }
                }
            }
        }, "get", params, "api/User.info/intimacyLevel");
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Fetches the gift list and shows the gift dialog once loading completes. Each coin update
     * then reloads intimacy for userId, ignoring the coin value, so the level row and labels
     * refresh after a gift.
     */
    public void sendIntim(View view) {
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftLoadCallBack(new GiftListUtils.OnGiftLoadCallBack() {
            @Override
            public void loadComplete() {
                giftUtil.showGiftsDialog();
            }
        });
        giftUtil.setCoinUpdateCallBack(new GiftListUtils.OnCoinUpdateCallBack() {
            @Override
            public void updateCoin(String coin) {
                loadIntimacy(userId);
            }
        });
    }
}
