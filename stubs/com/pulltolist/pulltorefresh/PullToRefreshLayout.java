/*
 * Stands in for the outside pull-to-list UI library (com.pulltolist.pulltorefresh), which no
 * registry serves: a layout around a Pullable content view (e.g. PullableListView, its child in
 * XML). Dragging the content down at its top (or up at its bottom) pulls a "refresh" head (or a
 * "load more" foot) into sight; a release past its height calls onRefresh (or onLoadMore) and keeps it shown
 * until refreshCompleted() (or loadmoreCompleted()). Own code, written from the app's callers.
 */
package com.pulltolist.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pulltolist.pulltorefresh.pullableview.Pullable;

public class PullToRefreshLayout extends ViewGroup {
    static final int INIT = 0;
    static final int PULLING = 1;
    static final int RELEASE_TO_ACT = 2;
    static final int WORKING = 3;

    private static final float FRICTION = 2f;

    private final TextView headView;
    private final TextView footView;
    private OnRefreshListener listener;
    private final int touchSlop;
    private int state = INIT;
    /** +1 pulling the head (down), -1 pulling the foot (up), 0 none. */
    private int direction = 0;
    private float downY;
    private float lastY;
    private boolean dragging = false;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = makeStateView(context);
        footView = makeStateView(context);
        addView(headView);
        addView(footView);
        showTexts();
    }

    private static TextView makeStateView(Context context) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: the head slides away. */
    public void refreshCompleted() {
        if (direction >= 0) {
            reset();
        }
    }

    /** Ends a load-more: the foot slides away. */
    public void loadmoreCompleted() {
        if (direction <= 0) {
            reset();
        }
    }

    private void reset() {
        state = INIT;
        direction = 0;
        showTexts();
        scrollTo(0, 0);
    }

    private void showTexts() {
        headView.setText(state == RELEASE_TO_ACT && direction > 0 ? "Release to refresh"
                : state == WORKING && direction > 0 ? "Refreshing…" : "Pull down to refresh");
        footView.setText(state == RELEASE_TO_ACT && direction < 0 ? "Release to load more"
                : state == WORKING && direction < 0 ? "Loading…" : "Pull up to load more");
    }

    /** The first child that can tell whether it may be pulled. */
    private Pullable content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int innerH = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView || child == footView) {
                child.measure(innerW, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(innerW, innerH);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == footView) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, right, bottom);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == WORKING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfReady(event.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDragIfReady(float y) {
        float dy = y - lastY;
        Pullable pullable = content();
        if (pullable != null && Math.abs(dy) > touchSlop) {
            if (dy > 0 && pullable.canPullDown()) {
                dragging = true;
                direction = 1;
            } else if (dy < 0 && pullable.canPullUp()) {
                dragging = true;
                direction = -1;
            }
            if (dragging) {
                downY = y;
                state = PULLING;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == WORKING) {
            return false;
        }
        // Events reach here without the intercept when no child took the touch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = event.getY();
            return true;
        }
        if (!dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfReady(event.getY());
        }
        if (!dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int distance = Math.round((event.getY() - downY) / FRICTION);
                if (direction > 0) {
                    distance = Math.max(0, distance);
                    scrollTo(0, -distance);
                    state = distance >= headView.getHeight() ? RELEASE_TO_ACT : PULLING;
                } else {
                    distance = Math.max(0, -distance);
                    scrollTo(0, distance);
                    state = distance >= footView.getHeight() ? RELEASE_TO_ACT : PULLING;
                }
                showTexts();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RELEASE_TO_ACT && listener != null) {
                    state = WORKING;
                    showTexts();
                    scrollTo(0, direction > 0 ? -headView.getHeight() : footView.getHeight());
                    if (direction > 0) {
                        listener.onRefresh(this);
                    } else {
                        listener.onLoadMore(this);
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }
}
