/*
 * Pull-to-refresh header that inflates a layout with a loading icon and a status label and reacts
 * to the refresh layout's state changes. Pull-down and release-ready states set and show the
 * label, while entering Refreshing hides it and starts one 1500 ms turn of the icon. onFinish puts
 * the icon back at zero and cancels that animator, so it expects a Refreshing transition to have
 * created one first.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.RefreshHeader;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.RefreshState;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/*自定义头部刷新控件 **/

public class RotatingRefreshHeader extends InternalAbstract implements RefreshHeader {  //自定义头部刷新控件
    private View headerView;
    private ImageView loadingIcon;
    private TextView statusText;  //状态描述文字

    private boolean pendingPullDown;  //正在下拉刷新
    private boolean releaseReady;  //准备释放
    private ValueAnimator rotateAnimator;  //旋转动画
    private Handler handler = new Handler();
    private Context context;

    public RotatingRefreshHeader(Context context) {
        this(context, null);
    }

    public RotatingRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Context is saved before initView because inflation uses it; the other constructors reach
     * here with null attributes and style 0.
     */
    public RotatingRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {  //初始化视图
        // No parent is passed, so the layout params set below decide the header's full width and
        // wrapped height.
        headerView = LayoutInflater.from(context).inflate(R.layout.my_refresh_header, null);
        loadingIcon = headerView.findViewById(R.id.iv_loading);
        statusText = headerView.findViewById(R.id.text_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(headerView, params);
    }

    private void startRotation() { //开始旋转
        DpPxConversion.getInstance().dp2px(context, 15.0F);
        // A new animator is built on every Refreshing transition and the field keeps only the
        // newest, which is the one onFinish cancels.
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(1500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame maps the interpolated fraction onto 0 to 360, so a fraction of 0.25
                // gives 90 degrees.
                float rotateAngle = (float) rotateAnimator.getAnimatedValue();
//                显示图片的方式为CENTER，center方式显示图片不会做缩放处理，如果比容器大就会截取图片的中间部分显示，如果比容器小就在中间显示。
                loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
                loadingIcon.setRotation(rotateAngle);
            }
        });
        rotateAnimator.start();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
        loadingIcon.setRotation(0);  //图标旋转角度
        // The spin comes from the ValueAnimator rather than a view Animation, which is why cancel
        // follows.
        loadingIcon.clearAnimation();  //清空动画
        rotateAnimator.cancel();  //取消动画
        LogUtil.error("DX","onFinish");
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Both flags are cleared on every change, so each is true only while its matching state
        // below is current.
        pendingPullDown = false;  //是否正在下拉
        releaseReady = false;   //是否准备松开

        // States without a case leave the label and icon as they were.
        switch (newState) {
            // None shares the pull-down branch, so the None state also shows the pull hint.
            case None:
            case PullDownToRefresh:
                pendingPullDown = true;
                statusText.setText("下拉刷新");
                statusText.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                releaseReady = true;
                statusText.setText("松开刷新");
                statusText.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                startRotation();
                statusText.setText("正在刷新");
                // The label text changes but is hidden while refreshing, leaving only the spinning
                // icon in view.
                statusText.setVisibility(View.INVISIBLE);
            case RefreshReleased:
                LogUtil.error("DX","RefreshReleased");
                break;
            case ReleaseToTwoLevel:
                LogUtil.error("DX","ReleaseToTwoLevel");
                break;
            case Loading:
                LogUtil.error("DX","Loading");
                break;

        }
    }

}
