/*
 * Stands in for the outside pull-to-refresh UI library (com.pulltorefresh.library), which no
 * registry serves: the container shared by PTRListView and PTRGridView. It holds the scrolling
 * view with a loading header above it and a loading footer below it; when the scrolling view is
 * at its top (or bottom) a drag pulls the header (or footer) into sight, and a release past its
 * height calls the refresh listener (onPullDownToRefresh() for the top, onPullUpToRefresh() for
 * the bottom) until onRefreshComplete(). Own code, written from the app's callers.
 */
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshBase<T extends AbsListView> extends ViewGroup {
    /** The drag is halved so the header follows the finger at half speed. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean justScrolling = false;
    private OnRefreshListener<T> refreshListener;
    private final int touchSlop;

    private float lastMotionY;
    private float initialMotionY;
    private boolean beingDragged = false;
    /** +1 while pulling the header, -1 while pulling the footer, 0 otherwise. */
    private int pullDirection = 0;
    private boolean refreshing = false;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // The scrolling view takes the container's XML attributes (columns, dividers...) but not
        // its id, so findViewById finds the container and saved states don't collide.
        refreshableView.setId(View.NO_ID);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds the scrolling view this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /** When true the pull gestures are off and the view only scrolls. */
    public final void setJustScrolling(boolean justScrolling) {
        this.justScrolling = justScrolling;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh or load-more in progress: the header/footer slides away. */
    public final void onRefreshComplete() {
        refreshing = false;
        pullDirection = 0;
        headerLayout.setState(LoadingLayout.STATE_RESET);
        footerLayout.setState(LoadingLayout.STATE_RESET);
        scrollTo(0, 0);
    }

    /**
     * Returns a handle that changes the labels, text and icon of the header (start) and/or the
     * footer (end).
     */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean start, boolean end) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (start) {
            proxy.add(headerLayout);
        }
        if (end) {
            proxy.add(footerLayout);
        }
        return proxy;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        refreshableView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        int childWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(childWidth, childHeight);
        footerLayout.measure(childWidth, childHeight);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = refreshableView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        refreshableView.layout(left, top, right, bottom);
        // The header sits just above the content and the footer just below it, out of sight
        // until the container is scrolled by a pull.
        headerLayout.layout(left, top - headerLayout.getMeasuredHeight(), right, top);
        footerLayout.layout(left, bottom, right, bottom + footerLayout.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null;
    }

    private boolean pullEnabled() {
        return !justScrolling && mode != Mode.DISABLED && refreshListener != null;
    }

    /** True when the first row is fully shown (or the list is empty). */
    boolean isReadyForPullStart() {
        if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
            return true;
        }
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    /** True when the last row is fully shown (or the list is empty). */
    boolean isReadyForPullEnd() {
        int count = refreshableView.getCount();
        int children = refreshableView.getChildCount();
        if (count == 0 || children == 0) {
            return true;
        }
        return refreshableView.getLastVisiblePosition() == count - 1
                && refreshableView.getChildAt(children - 1).getBottom()
                <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = initialMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfReady(event.getY());
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = initialMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Events reach here without the intercept when no child took the touch.
                if (!beingDragged) {
                    startDragIfReady(event.getY());
                }
                if (beingDragged) {
                    lastMotionY = event.getY();
                    pullTo(initialMotionY, lastMotionY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Starts a pull once the finger moved past the slop toward an end that is ready. */
    private void startDragIfReady(float y) {
        float dy = y - lastMotionY;
        if (Math.abs(dy) > touchSlop) {
            if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
                beingDragged = true;
                pullDirection = 1;
                lastMotionY = y;
            } else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
                beingDragged = true;
                pullDirection = -1;
                lastMotionY = y;
            }
        }
    }

    private void pullTo(float fromY, float toY) {
        int distance = Math.round((toY - fromY) / FRICTION);
        if (pullDirection > 0) {
            distance = Math.max(0, distance);
            scrollTo(0, -distance);
            headerLayout.setState(distance >= headerLayout.getHeight()
                    ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
        } else if (pullDirection < 0) {
            distance = Math.max(0, -distance);
            scrollTo(0, distance);
            footerLayout.setState(distance >= footerLayout.getHeight()
                    ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
        }
    }

    private void release() {
        LoadingLayout layout = pullDirection > 0 ? headerLayout : footerLayout;
        if (pullDirection != 0 && layout.state == LoadingLayout.STATE_RELEASE) {
            refreshing = true;
            layout.setState(LoadingLayout.STATE_REFRESHING);
            // Keep the loading layout in sight while the listener works.
            scrollTo(0, pullDirection > 0 ? -headerLayout.getHeight() : footerLayout.getHeight());
            if (pullDirection > 0) {
                refreshListener.onPullDownToRefresh();
            } else {
                refreshListener.onPullUpToRefresh();
            }
        } else {
            onRefreshComplete();
        }
    }
}
