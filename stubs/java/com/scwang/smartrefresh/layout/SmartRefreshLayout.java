// Stand-in for SmartRefreshLayout 1.x (not served): wraps one content view; pull down refreshes, pull up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.RefreshHeader;
import cn.norbetor.ie.RefreshKernel;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.RefreshState;
import cn.norbetor.ie.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final RefreshKernel kernel = new RefreshKernel() { };
    private final int touchSlop;
    private final int defaultHeight;
    private View content;
    private RefreshHeader header, footer;
    private OnRefreshListener2 refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean enableLoadMore, manualLoadMore;
    private RefreshState state = RefreshState.None;
    private int offset;
    private float downY, startY;
    private boolean dragging, pullDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener2 listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            // Passing null turns load-more off here, while SmartRefreshLayout only ever turns it
            // on in this call.
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    close(header != null ? header.onFinish(SmartRefreshLayout.this, true) : 0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    close(footer != null ? footer.onFinish(SmartRefreshLayout.this, true) : 0);
                }
            }
        });
        return this;
    }

    private void close(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateTo(0);
            }
        }, delay);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null && content == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshHeader && footer == null) {
                footer = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, child == content ? heightMeasureSpec : unspecified);
        }
        int w = content != null ? content.getMeasuredWidth() : 0;
        int h = content != null ? content.getMeasuredHeight() : 0;
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == header ? -child.getMeasuredHeight() : child == footer ? height : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            child.setTranslationY(offset);
        }
        if (changed && header != null) {
            header.onInitialized(kernel, size(header), maxDrag(header));
        }
        if (changed && footer != null) {
            footer.onInitialized(kernel, size(footer), maxDrag(footer));
        }
    }

    private int size(RefreshHeader part) {
        int h = part instanceof View ? ((View) part).getMeasuredHeight() : 0;
        return h > 0 ? h : defaultHeight;
    }

    private int maxDrag(RefreshHeader part) {
        return size(part) * 5 / 2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        float y = e.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = y;
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = y - downY;
            if (canScroll(dy > 0 ? -1 : 1)) {
                downY = y;
            } else if (Math.abs(dy) > touchSlop && canPull(dy > 0)) {
                dragging = true;
                pullDown = dy > 0;
                startY = y;
                if (animator != null) {
                    animator.cancel();
                }
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (pullDown) {
                    setState(RefreshState.PullDownToRefresh);
                }
            }
        }
        if (!dragging) {
            return super.dispatchTouchEvent(e) || action == MotionEvent.ACTION_DOWN;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Offset is half the finger travel, linear up to the 2.5-height cap, where
            // SmartRefreshLayout also halves it but damps it past the header height.
            int off = (int) ((y - startY) / 2);
            if (pullDown) {
                moveTo(Math.max(0, Math.min(off, maxDrag(header))), true);
                setState(offset >= size(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else {
                moveTo(Math.min(0, Math.max(off, -maxDrag(footer))), true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (pullDown && state == RefreshState.ReleaseToRefresh) {
                setState(RefreshState.RefreshReleased);
                if (header != null) {
                    header.onReleased(this, size(header), maxDrag(header));
                }
                animateTo(size(header));
                setState(RefreshState.Refreshing);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                } else {
                    // Without a listener this stub closes after 500 ms, where SmartRefreshLayout
                    // waits 3000 ms unless a multi-purpose listener is set.
                    finishRefresh(500);
                }
            } else if (!pullDown && -offset >= size(footer) / 2) {
                if (footer != null) {
                    footer.onReleased(this, size(footer), maxDrag(footer));
                }
                animateTo(-size(footer));
                setState(RefreshState.Loading);
                // Without a listener the layout stays in Loading here, where SmartRefreshLayout
                // finishes after 2000 ms unless a multi-purpose listener is set.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(this);
                }
            } else {
                setState(RefreshState.None);
                animateTo(0);
            }
        }
        return true;
    }

    private boolean canPull(boolean down) {
        if (state != RefreshState.None) {
            return false;
        }
        return down || enableLoadMore;
    }

    private boolean canScroll(int direction) {
        View target = scrollTarget(content);
        return target != null && target.canScrollVertically(direction);
    }

    private static View scrollTarget(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the header and footer hear state changes here, where SmartRefreshLayout also tells the
     * multi-purpose listener.
     */
    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    private void moveTo(int newOffset, boolean isDragging) {
        int old = offset;
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(newOffset);
        }
        if (newOffset > 0 || old > 0) {
            int h = size(header);
            if (header != null) {
                header.onMoving(isDragging, Math.max(newOffset, 0) / (float) h, Math.max(newOffset, 0), h, maxDrag(header));
            }
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderMoving(header, isDragging, Math.max(newOffset, 0) / (float) h,
                        Math.max(newOffset, 0), h, maxDrag(header));
            }
        }
        // Footer movement is not forwarded to the multi-purpose listener here, unlike header
        // movement, while SmartRefreshLayout reports both.
        if ((newOffset < 0 || old < 0) && footer != null) {
            int h = size(footer);
            footer.onMoving(isDragging, Math.max(-newOffset, 0) / (float) h, Math.max(-newOffset, 0), h, maxDrag(footer));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
