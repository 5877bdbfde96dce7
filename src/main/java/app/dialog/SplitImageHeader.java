/*
 * A refresh header with left, middle and right images. onMoving stores the header height in offset
 * and sets the left image's end margin from the drag offset. onReleased starts looping translate
 * animations: the left image slides right by offset and the right image slides left by the same
 * amount. onFinish clears both animations and returns 0 instead of deferring to super.
 * onInitialized does nothing.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.norbetor.ie.RefreshHeader;
import cn.norbetor.ie.RefreshKernel;
import cn.norbetor.ie.RefreshLayout;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class SplitImageHeader extends InternalAbstract implements RefreshHeader {

    private ImageView leftImage, rightImage, middleImage;
    private Context context;
    private View contentView;
    private TranslateAnimation leftAnimation, rightAnimation;
    /**
     * Holds the header height from the last onMoving call, not the drag offset. It sets how far
     * the images slide.
     */
    private int offset;

    public SplitImageHeader(Context context) {
        this(context, null);
    }

    public SplitImageHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitImageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.my_load_more_old, null);
        leftImage = contentView.findViewById(R.id.img_left);
        middleImage = contentView.findViewById(R.id.img_middle);
        rightImage = contentView.findViewById(R.id.img_right);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    private void startAnimations() {
        // With a header height of 200, the left image slides 200 px right every 500 ms, then jumps
        // back.
        leftAnimation = new TranslateAnimation(0f, offset, 0f, 0f);
        leftAnimation.setRepeatCount(2);
        // This later call replaces the count of 2, so the animation repeats without end.
        leftAnimation.setRepeatCount(Animation.INFINITE);
        // Keeps the translated position between repeats until clearAnimation is called.
        leftAnimation.setFillAfter(true);
        leftAnimation.setDuration(500);

        rightAnimation = new TranslateAnimation(0f, - offset, 0f, 0f);
        rightAnimation.setRepeatCount(2);
        rightAnimation.setRepeatCount(Animation.INFINITE);
        rightAnimation.setDuration(500);
        rightAnimation.setFillAfter(true);

        leftImage.startAnimation(leftAnimation);
        rightImage.startAnimation(rightAnimation);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight,
                         int maxDragHeight) {
        // The offset parameter hides the field here, so the field gets headerHeight while the
        // parameter sets the margin.
        this.offset = headerHeight;
        int distance = DpPxConversion.getInstance().dp2px(context, 15);
        // An offset of 80 and a distance of 45 give a margin of 35. Drags shorter than distance
        // give a negative margin.
        int margin = offset - distance;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftImage.
                getLayoutParams();
        layoutParams.setMarginEnd(margin);
        leftImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        startAnimations();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Removes the view animations, so both images draw at their layout positions again.
        leftImage.clearAnimation();
        rightImage.clearAnimation();
        return 0;
    }

    /**
     * The kernel and heights are not used.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }
}
