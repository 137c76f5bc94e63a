/*
 * Lays out the content plus two added children, a spinner header and a footer container, and moves
 * them using two offsets. pullOffset moves the content down and brings the header in from the top;
 * pushOffset moves it up and brings the footer in from the bottom. A gesture picks a mode once it
 * passes the touch slop and changes the matching offset on each move. On release it either enters
 * the refreshing or loading state, keeping the offset, or resets it. While either state is on,
 * touches are ignored.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A layout around one scrolling child (its first child in XML) that supports both pull-down to
 * refresh, with a spinning circle above the child, and push-up to load more, with a footer view
 * below it. A pull past the spinner's height calls OnPullRefreshListener.onRefresh(); a push past
 * the footer's height calls OnPushLoadMoreListener.onLoadMore(). The owner ends each state with
 * setRefreshing(false) and setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * The offset follows half the finger's travel: a 200 px drag gives an offset of 100.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Converted to px in the constructor; header size plus margin is the pull distance that
     * triggers a refresh.
     */
    private static final int HEADER_SIZE_DP = 40;
    private static final int HEADER_MARGIN_DP = 8;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnabled(boolean enabled);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnabled(boolean enabled);
    }

    /**
     * Which drag the current gesture is; it stays NONE until startDragIfNeeded sees movement past
     * the slop.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_PULL = 1;
    private static final int MODE_PUSH = 2;

    /**
     * Cached by getTarget the first time it finds a child.
     */
    private View target;
    private final ImageView headerView;
    private final CircularProgressDrawable progress;
    private final FrameLayout footerContainer;
    private final int headerSize;
    private final int headerMargin;
    private final int touchSlop;

    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;

    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Distance in px from the top edge to the header's bottom edge; 0 hides the header above the
     * view.
     */
    private int pullOffset;
    /**
     * Height of footer shown from the bottom edge, in px.
     */
    private int pushOffset;
    /**
     * Reference Y of the gesture; it is moved by the slop when a drag starts so that the offset
     * begins near zero.
     */
    private float initialY;
    private int mode = MODE_NONE;
    /**
     * Last enabled value sent to the listener, so onPullEnabled fires only when the threshold is
     * crossed.
     */
    private boolean pullEnabledReported;
    private boolean pushEnabledReported;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the header is 120 px and the margin 24 px, so a refresh needs a 144 px
        // pull.
        headerSize = (int) (HEADER_SIZE_DP * density);
        headerMargin = (int) (HEADER_MARGIN_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setBackgroundColor(0xFFFAFAFA);
        headerView = new ImageView(context);
        headerView.setImageDrawable(progress);
        headerView.setVisibility(View.GONE);
        // The header and footer are added here, before any XML children, which is why getTarget
        // skips them by identity.
        addView(headerView, new LayoutParams(headerSize, headerSize));

        footerContainer = new FrameLayout(context);
        addView(footerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    /** Sets the colour of the spinning circle. */
    public void setDefaultCircleProgressColor(int color) {
        progress.setColorSchemeColors(color);
    }

    /** The view shown below the content while pushing up and loading more. */
    public void setFooterView(View footer) {
        footerContainer.removeAllViews();
        if (footer != null) {
            footerContainer.addView(footer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows (true) or hides (false) the spinner; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            // Header top is pullOffset − headerSize, so the spinner rests one margin below the top
            // edge.
            pullOffset = headerSize + headerMargin;
            headerView.setVisibility(View.VISIBLE);
            progress.start();
        } else {
            pullOffset = 0;
            progress.stop();
            headerView.setVisibility(View.GONE);
        }
        requestLayout();
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    /** Keeps the footer shown (true) or hides it (false); does not call the listener. */
    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        // Before the first measure the footer height is still 0; onMeasure sets the offset again
        // while loading.
        pushOffset = loadMore ? footerContainer.getMeasuredHeight() : 0;
        requestLayout();
    }

    private View getTarget() {
        if (target == null) {
            // The content is the first child that is neither the header nor the footer container;
            // if none exists, target stays null and each caller checks for that.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this layout's own size from the specs; the children are measured separately below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View child = getTarget();
        if (child != null) {
            // The content fills exactly the area inside the padding.
            child.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        headerView.measure(MeasureSpec.makeMeasureSpec(headerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerSize, MeasureSpec.EXACTLY));
        // The footer gets the full width and whatever height its content wants.
        footerContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Keeps a shown footer fully visible after its height changes or after setLoadMore ran
        // before measuring.
        if (loadingMore) {
            pushOffset = footerContainer.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View child = getTarget();
        // The content moves down while pulling and up while pushing.
        int shift = pullOffset > 0 ? Math.min(pullOffset, headerSize + headerMargin) : -pushOffset;
        if (child != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop() + shift;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int headerLeft = (width - headerSize) / 2;
        int headerTop = pullOffset - headerSize;
        headerView.layout(headerLeft, headerTop, headerLeft + headerSize, headerTop + headerSize);
        // With a pushOffset of 0 the footer sits just below the bottom edge, out of view.
        int footerTop = height - pushOffset;
        footerContainer.layout(0, footerTop, width, footerTop + footerContainer.getMeasuredHeight());
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        // True while the content can still scroll toward its top, which is when a pull must not
        // start.
        return child != null && child.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View child = getTarget();
        return child != null && child.canScrollVertically(1);
    }

    /** Starts a pull or a push once the finger has moved past the touch slop at an end of the list. */
    private void startDragIfNeeded(float y) {
        if (mode != MODE_NONE) {
            return;
        }
        float dy = y - initialY;
        // A pull needs the content at its top and a listener. Moving initialY by the slop keeps
        // the offset from jumping by the slop when the drag begins.
        if (dy > touchSlop && !canChildScrollUp() && pullRefreshListener != null) {
            mode = MODE_PULL;
            initialY += touchSlop;
        } else if (dy < -touchSlop && !canChildScrollDown() && pushLoadMoreListener != null
                && footerContainer.getChildCount() > 0) {
            mode = MODE_PUSH;
            initialY -= touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading, every gesture goes to the content.
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Once a mode is set, intercepting takes the gesture from the child, which ViewGroup then
        // sends ACTION_CANCEL.
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Returning true on DOWN keeps the later MOVE and UP events coming to this view
                // when no child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                startDragIfNeeded(ev.getY());
                // Positive when the finger moves down, negative when it moves up.
                int distance = (int) ((ev.getY() - initialY) * DRAG_RATE);
                if (mode == MODE_PULL) {
                    // Capped at three header sizes: with a 120 px header, at most 360.
                    pullOffset = Math.max(0, Math.min(distance, headerSize * 3));
                    headerView.setVisibility(pullOffset > 0 ? View.VISIBLE : View.GONE);
                    progress.setArrowEnabled(true);
                    // The arc grows to 0.8 at the threshold: a pullOffset of 72 against a
                    // threshold of 144 gives a trim of 0.4.
                    progress.setStartEndTrim(0f, Math.min(0.8f, pullOffset / (float) (headerSize + headerMargin) * 0.8f));
                    pullRefreshListener.onPullDistance(pullOffset);
                    boolean enabled = pullOffset >= headerSize + headerMargin;
                    if (enabled != pullEnabledReported) {
                        pullEnabledReported = enabled;
                        pullRefreshListener.onPullEnabled(enabled);
                    }
                    requestLayout();
                } else if (mode == MODE_PUSH) {
                    int footerHeight = footerContainer.getMeasuredHeight();
                    // The push distance is upward, so the sign is flipped before clamping to three
                    // footer heights.
                    pushOffset = Math.max(0, Math.min(-distance, footerHeight * 3));
                    pushLoadMoreListener.onPushDistance(pushOffset);
                    boolean enabled = pushOffset >= footerHeight;
                    if (enabled != pushEnabledReported) {
                        pushEnabledReported = enabled;
                        pushLoadMoreListener.onPushEnabled(enabled);
                    }
                    requestLayout();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The mode is saved before resetting so the branch below knows which drag ended.
                int released = mode;
                mode = MODE_NONE;
                pullEnabledReported = false;
                pushEnabledReported = false;
                if (released == MODE_PULL) {
                    // Only an ACTION_UP past the threshold starts a refresh; a cancelled gesture
                    // always springs back.
                    if (pullOffset >= headerSize + headerMargin && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        progress.setArrowEnabled(false);
                        // The state is set before the callback, so isRefreshing() is already true
                        // inside onRefresh.
                        setRefreshing(true);
                        pullRefreshListener.onRefresh();
                    } else {
                        setRefreshing(false);
                    }
                } else if (released == MODE_PUSH) {
                    // Same rule for a push: the whole footer must be shown and the finger lifted.
                    if (pushOffset >= footerContainer.getMeasuredHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setLoadMore(true);
                        pushLoadMoreListener.onLoadMore();
                    } else {
                        setLoadMore(false);
                    }
                }
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spinner animation once the view leaves the window.
        progress.stop();
    }
}
