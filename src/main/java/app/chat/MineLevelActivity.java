/*
 * Loads the user's level from the server and renders it. initData shows a loading dialog and calls
 * loadLevel, whose callback hides the dialog and, when the response code is "0", passes the parsed
 * LevelBean to updateLevel. updateLevel picks a logo by level range, fills the level and
 * experience texts, and builds a gradient progress drawable driven by the speed value. It also
 * loads the saved avatar and lists the level descriptions in a vertical RecyclerView. A failed
 * request or non-zero code only shows a toast, leaving the layout's default views.
 */
package app.chat;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.LevelAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.LevelBean;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineLevelActivity extends BaseActivity {
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.progress_level)
    ProgressBar progress_level;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_mine_level)
    TextView tv_mine_level;
    @BindView(R.id.tv_mine_next_level)
    TextView tv_mine_next_level;
    @BindView(R.id.img_level_logo)
    ImageView img_level_logo;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView mRecyclerView;
    public String CTAG = "MineLevelActivity0";

    @Override
    public int initContentView() {
        return R.layout.activity_mine_level;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog shown here is hidden in both loadLevel callbacks, so every request path
        // closes it.
        showLoadingDialog();
        loadLevel();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Expects getLevel to hold an integer string, since Integer.valueOf throws on anything else.
     * Each range includes its upper bound: 1–20 gives logo 1, 21–40 logo 2, 41–60 logo 3 and 61–80
     * logo 4. Every other value, including 0, negatives and 81 upward, falls to logo 5; for
     * example, level 45 shows logo 3.
     */
    private void updateLevel(LevelBean data) {
        int level = Integer.valueOf(data.getLevel());
        if (level > 0 && level <= 20) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_1);
        } else if (level > 20 && level <= 40) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_2);
        } else if (level > 40 && level <= 60) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_3);
        } else if (level > 60 && level <= 80) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_4);
        } else {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_5);
        }
        //进度条颜色集
        int[] mColors = new int[]{getResources().getColor(R.color.color_5A493A), getResources().getColor(R.color.color_E3C287)};

        tv_mine_level.setText("Lv." + data.getLevel());
        // The next level is always shown as level + 1 with no upper cap, e.g. level 7 labels the
        // target "Lv.8"; the experience text below appends the same value after the formatted
        // score.
        tv_mine_next_level.setText("Lv." + (level + 1));
        tv_exp.setText(getResources().getString(R.string.need_exp_upgrade_text, data.getScore()) + "Lv." + (level + 1));
        //背景
        GradientDrawable progressBg = new GradientDrawable();
        //左右圆角
        progressBg.setCornerRadius(24);
        progressBg.setColor(getResources().getColor(R.color.transparent));
        //前景进度
        GradientDrawable progress = new GradientDrawable();
        progress.setCornerRadius(24);
        //进度条颜色集
        progress.setColors(mColors);
        //设置进度条渐变方向为从左到右
        progress.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        progress.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The progress layer is a ScaleDrawable anchored at the start edge with full width
        // scaling, so its drawn width follows the drawable level the ProgressBar derives from
        // progress; e.g. progress 30 on a bar whose max is 100 draws 30% of the width.
        ScaleDrawable progressFront = new ScaleDrawable(progress, Gravity.START, 1, 0.4f);
        Drawable[] drawlist = new Drawable[2];//数组，两个对象，分别存储背景和前景
        drawlist[0] = progressBg;
        drawlist[1] = progressFront;
        LayerDrawable pgLayerDrawable = new LayerDrawable(drawlist);
        pgLayerDrawable.setDrawableByLayerId(android.R.id.background, progressBg);
        pgLayerDrawable.setDrawableByLayerId(android.R.id.progress, progressFront);

        progress_level.setProgressDrawable(pgLayerDrawable);
        // speed arrives as a decimal string and is truncated toward zero, e.g. "37.8" becomes
        // progress 37; a non-numeric string throws NumberFormatException.
        int speed = (int) Double.parseDouble(data.getSpeed());
        progress_level.setProgress(speed);

        tv_level.setText("我的财富等级Lv." + data.getLevel());
        // The avatar URL comes from UserPrefs, not from the response; an absent key yields an
        // empty string for the loader.
        String avatar = UserPrefs.getInstance().getString("user_avator", "");
        ImageLoader.with(this)
                .load(avatar)
                .into(img_head);
        // A new adapter is attached on every call and filled with the description list from the
        // response.
        LevelAdapter levelAdapter = new LevelAdapter();
        mRecyclerView.setAdapter(levelAdapter);
        levelAdapter.setNewData(data.getDesc());

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getApplicationContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    private void loadLevel() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                ToastUtils.showToast(MineLevelActivity.this, "加载失败");
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<LevelBean>>() {
                }.getType();
                // The body is read through o.toString(), so any callback object is accepted before
                // parsing.
                BaseBean<LevelBean> bean = parser.fromJson(o.toString(), jsonType);
                if ("0".equals(bean.getCode())) {
                    LevelBean data = bean.getData();
                    Log.e("TAG", "score = " + data.getScore());
                    Log.e("TAG", "speed = " + data.getSpeed());
                    updateLevel(data);
                } else {
                    ToastUtils.showToast(MineLevelActivity.this, bean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/getLevel");
    }
}
