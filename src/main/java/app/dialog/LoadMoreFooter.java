/*
 * Loading footer for a pull-to-refresh layout that shows an inflated layout holding one icon and
 * spins it while loading. The layout's callbacks drive it: onReleased creates and starts one turn
 * of the icon, and onFinish resets the icon and cancels that animator, so onReleased must run
 * before onFinish. onMoving only records the height it is given.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.RefreshHeader;
import cn.norbetor.ie.RefreshKernel;
import cn.norbetor.ie.RefreshLayout;

import com.norbetor.ie.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

//自定义加载更多
public class LoadMoreFooter extends InternalAbstract implements RefreshHeader {
    private View contentView;
    private Context context;
    private ImageView loadingIcon;  //加载图标
    private ValueAnimator rotateAnimator; //旋转动画
    private int footerHeight;

    /**
     * Both shorter constructors end in the three-argument one with null attributes and style 0, so
     * initView runs once on every construction path.
     */
    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView, which inflates through this context.
        this.context = context;
        initView();
    }

    private void initView() {
         // Inflated without a parent, so the root's own layout attributes are dropped and the
         // params below give full width and wrapped height.
         contentView = LayoutInflater.from(context).inflate(R.layout.my_load_more, null);
         loadingIcon = contentView.findViewById(R.id.iv_loading);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT);
         addView(contentView, params);
    }

    private void startRotation() { //开始旋转
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        // No repeat count is set, so this is one turn in 1500 ms; with the default
        // accelerate-decelerate interpolator the angle is 180 degrees at 750 ms.
        rotateAnimator.setDuration(1500);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotateAngle = (float) rotateAnimator.getAnimatedValue();
//                显示图片的方式为CENTER，center方式显示图片不会做缩放处理，如果比容器大就会截取图片的中间部分显示，如果比容器小就在中间显示。
                loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
                loadingIcon.setRotation(rotateAngle);
            }
        });
        rotateAnimator.start();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.footerHeight = height;
    }


    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // 释放刷新时开始旋转
        startRotation();
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingIcon.setScaleType(ImageView.ScaleType.CENTER);
        loadingIcon.setRotation(0);
        // clearAnimation only affects view Animation objects, so the ValueAnimator still has to be
        // cancelled separately.
        loadingIcon.clearAnimation();
        rotateAnimator.cancel();
        return 0;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }
}
