/*
 * A pull-to-refresh header showing a male image, a female image and two hearts. During the None,
 * PullDownToRefresh and ReleaseToRefresh states, onMoving moves the male image by setting its end
 * margin from the drag offset. On Refreshing, startAnimations builds new animators: the male image
 * slides, then two hearts start looping rise-and-grow animations 400 ms apart. onFinish cancels
 * those animators, drops the pending heart-two post and hides both hearts. The offset field
 * carries the last drag margin from onMoving into the slide's start value.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.RefreshHeader;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.RefreshState;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LogUtil;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class HeartRefreshHeader extends InternalAbstract implements RefreshHeader {

    private Context context;
    private View contentView;
    private TextView titleText;
    private ImageView maleImage, femaleImage, heartOne, heartTwo;
    private ValueAnimator maleSlideAnimator, heartOneMoveAnimator, heartOneScaleAnimator,
            heartTwoScaleAnimator, heartTwoMoveAnimator;
    private AnimatorSet heartTwoSet, heartOneSet;
    /**
     * Used only to delay heart two's start. onFinish clears it.
     */
    private Handler handler = new Handler();
    /**
     * The last end margin written by onMoving. It is the starting value of the male image's slide.
     */
    private int offset;
    /**
     * Set by onStateChanged. onMoving moves the image only while one of them is true.
     */
    private boolean pullingDown, releasing;


    public HeartRefreshHeader(Context context) {
        this(context, null);
    }

    public HeartRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added with full width and wrapped height.
        contentView = LayoutInflater.from(context).inflate(R.layout.my_refresh_header_old, null);
        heartOne = contentView.findViewById(R.id.heart_01);
        heartTwo = contentView.findViewById(R.id.heart_02);
        maleImage = contentView.findViewById(R.id.male_img);
        femaleImage = contentView.findViewById(R.id.female_img);
        titleText = contentView.findViewById(R.id.text_view);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Builds new animator objects on every call. The fields are assigned only here, and onFinish
     * calls cancel on them.
     */
    private void startAnimations() {
        final int distance = DpPxConversion.getInstance().dp2px(context, 15);

        // Heart one drifts up and to the left. For a distance of 30, it goes from (0,0) to
        // (-15,-30), then jumps back every 800 ms.
        heartOneMoveAnimator = ValueAnimator.ofFloat(0, distance);
        heartOneMoveAnimator.setDuration(800);
        heartOneMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                heartOne.setTranslationX(- value / 2);
                heartOne.setTranslationY(-value);
            }
        });
        heartOneMoveAnimator.setRepeatMode(ValueAnimator.RESTART);
        heartOneMoveAnimator.setInterpolator(new LinearInterpolator());
        heartOneMoveAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // The value runs from 0.3 to 2, but only values up to 1 are applied. The heart grows to
        // full size over about the first 0.7/1.7 of each cycle, roughly 330 of 800 ms, then holds.
        heartOneScaleAnimator = ValueAnimator.ofFloat(0.3f, 2f);
        heartOneScaleAnimator.setDuration(800);
        heartOneScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (value <= 1f) {
                    heartOne.setScaleType(ImageView.ScaleType.CENTER);
                    heartOne.setScaleX(value);
                    heartOne.setScaleY(value);
                }
            }
        });
        heartOneScaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        heartOneScaleAnimator.setInterpolator(new LinearInterpolator());
        heartOneScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        heartOneSet = new AnimatorSet();
        // Both animators repeat without end, so the set runs until it is cancelled.
        heartOneSet.playTogether(heartOneScaleAnimator, heartOneMoveAnimator);

        // Mirrors heart one, but drifts up and to the right.
        heartTwoMoveAnimator = ValueAnimator.ofFloat(0, distance);
        heartTwoMoveAnimator.setDuration(800);
        heartTwoMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                heartTwo.setTranslationY(- value);
                heartTwo.setTranslationX(value / 2);
            }
        });
        heartTwoMoveAnimator.setRepeatMode(ValueAnimator.RESTART);
        heartTwoMoveAnimator.setInterpolator(new LinearInterpolator());
        heartTwoMoveAnimator.setRepeatCount(ValueAnimator.INFINITE);

        heartTwoScaleAnimator = ValueAnimator.ofFloat(0.3f, 2f);
        heartTwoScaleAnimator.setDuration(800);
        heartTwoScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                if (value <= 1f) {
                    heartTwo.setScaleType(ImageView.ScaleType.CENTER);
                    heartTwo.setScaleX(value);
                    heartTwo.setScaleY(value);
                }
            }
        });
        heartTwoScaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        heartTwoScaleAnimator.setInterpolator(new LinearInterpolator());
        heartTwoScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        heartTwoSet = new AnimatorSet();
        heartTwoSet.playTogether(heartTwoMoveAnimator, heartTwoScaleAnimator);

        // The male image's end margin goes from the drag offset to -2·distance, then back to
        // -distance, over 500 ms. With an offset of 40 and a distance of 30, the margin goes 40 →
        // -60 → -30.
        maleSlideAnimator = ValueAnimator.ofInt(offset, - distance * 2 , - distance);
        maleSlideAnimator.setDuration(500);
        maleSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) maleImage.
                        getLayoutParams();
                layoutParams.setMarginEnd(value);
                maleImage.setLayoutParams(layoutParams);
                // When the margin reaches -distance, the end value, heart one appears and starts.
                // Heart two follows 400 ms later, half of the 800 ms cycle, so the two loops
                // alternate.
                if (value == - distance) {
                    heartOne.setVisibility(View.VISIBLE);
                    heartOneSet.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            heartTwo.setVisibility(View.VISIBLE);
                            heartTwoSet.start();
                        }
                    }, 400);

                }
            }
        });
        maleSlideAnimator.start();
    }

    /**
     * Stops the view animations and the animators, then hides the hearts. The framework still gets
     * super.onFinish's result.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout,boolean success) {
        maleImage.clearAnimation();
        femaleImage.clearAnimation();
        heartOne.clearAnimation();
        heartTwo.clearAnimation();
        maleSlideAnimator.cancel();
        // Drops a pending heart-two post, so heart two cannot start after the refresh has
        // finished.
        handler.removeCallbacksAndMessages(null);
        heartOneSet.cancel();
        heartTwoSet.cancel();
        heartOneScaleAnimator.cancel();
        heartOneMoveAnimator.cancel();
        heartTwoScaleAnimator.cancel();
        heartOneMoveAnimator.cancel();
        heartOne.setVisibility(View.INVISIBLE);
        heartTwo.setVisibility(View.INVISIBLE);
        LogUtil.error("DX","onFinish");
        return super.onFinish( layout, success);
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Both flags are cleared first, so onMoving is active only in the states that set a flag
        // again.
        pullingDown = false;
        releasing = false;

        switch (newState) {
            // None falls into the PullDownToRefresh branch, so an idle header also follows drags.
            case None:
            case PullDownToRefresh:
                pullingDown = true;
                titleText.setText("下拉刷新");
                titleText.setVisibility(View.VISIBLE);
                break;
            case Refreshing:
                // The slide starts from the offset left by the last onMoving call.
                startAnimations();
                titleText.setText("正在刷新");
                titleText.setVisibility(View.INVISIBLE);
                // falls through
            case RefreshReleased:
                LogUtil.error("DX","RefreshReleased");
                break;
            case ReleaseToRefresh:
                releasing = true;
                titleText.setText("松开刷新");
                titleText.setVisibility(View.VISIBLE);
                break;
            case ReleaseToTwoLevel:
                LogUtil.error("DX","ReleaseToTwoLevel");
                break;
            case Loading:
                LogUtil.error("DX","Loading");
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight,
                         int maxDragHeight) {
        // Skipped during Refreshing, so drag updates do not fight the slide animator over the
        // margin.
        if (pullingDown || releasing) {
            // This uses 20 for the margin, while startAnimations uses 15 for its distance.
            int distance = DpPxConversion.getInstance().dp2px(context, 20);

            // The margin is capped at the header height minus distance. With a header of 100 and a
            // distance of 40, an offset of 70 gives 30, and an offset of 150 gives 60.
            this.offset = offset - distance;

            if (offset > headerHeight) {
                this.offset = headerHeight - distance;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) maleImage.
                    getLayoutParams();

            layoutParams.setMarginEnd(this.offset);
            maleImage.setLayoutParams(layoutParams);
            this.invalidate();
        }
    }
}
