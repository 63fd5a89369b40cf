/*
 * A HorizontalScrollView that tracks pages, draws its own page indicator and fading edges, and
 * keeps an observable Model in step with its scroll position and page settings. Touch handlers and
 * smoothScrollBy record where a gesture started, then scheduleScrollCheck re-checks 25 ms later on
 * a main-looper Handler until the scroller has stopped and the position holds still, and only then
 * are the model's scroll listeners sent onScrollSettled. onScrollChanged writes SCROLL_X back into
 * the model and derives currentPage from pageSize and newPageThreshold, while model listeners push
 * SCROLL_X, PAGE_SIZE, NEW_PAGE_THRESHOLD and TOTAL_PAGES changes into the view. onLayout places
 * the scroll position for right-to-left content, restored state and a resized child, and scrollTo
 * ignores calls during layout and child focus requests so the base class cannot undo those
 * positions.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPageIndicator;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHorizontalScrollView;

import app.ui.binding.StockViewFactory;
import app.screen.NavUtils;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.GradientPaint;
import app.util.DebugFlags;
import app.navview.ViewHost;
import app.navview.TouchListener;
import app.navview.LayoutDirectionHelper;

/**
 * Horizontal scroll view with paging, a page indicator and fading edges.
 */
@SuppressLint("ViewConstructor")
public class SigHorizontalScrollView extends HorizontalScrollView implements NavHorizontalScrollView {

    /**
     * The only message `what` the handler acts on; the message carries the scroll position at the
     * moment it was scheduled in arg1 and arg2.
     */
    private static final int MESSAGE_CHECK_DRAG_END = 1;

    /**
     * Bundle key for the RTL flag saved with the state, which the first layout after a restore
     * compares against the current direction.
     */
    private static final String IS_RTL_KEY = "IS_RTL_KEY";

    public Model<NavHorizontalScrollView.Attribute> model = null;

    public ViewHost viewContext = null;

    public NavPageIndicator pageIndicator;

    public boolean isPageIndicatorEnabled;

    public boolean isTouching;

    public boolean isHandleTouchEvent = true;

    /**
     * Scroll position at the start of the current gesture or smooth scroll, passed to listeners as
     * the "previous" position and used by onScrollChanged as the base for page detection.
     */
    public int lastScrollX = 0;

    public int lastScrollY = 0;

    /**
     * End position of the latest smoothScrollBy, returned by getEffectiveScrollX while that scroll
     * is still running.
     */
    public int targetScrollX = 0;

    public int scrollDuration;

    /**
     * -1 means no page count has been applied yet; dispatchDraw and awakenScrollBars only show the
     * indicator when this is above 1.
     */
    public int totalPages = -1;

    public int currentPage = -1;

    /**
     * Starts at Integer.MAX_VALUE, so until the model sets PAGE_SIZE every page index comes out as
     * 0, or 1 for a rightward move past the threshold.
     */
    public int pageSize = Integer.MAX_VALUE;

    public int pageIndicatorPaddingTop;

    /**
     * When false, onSaveInstanceState leaves SCROLL_X out of the bundle, so a restore starts from
     * the default position.
     */
    public boolean isRestoreScrollX = true;

    /** Is active right to left. */
    public boolean isRtl;

    /**
     * Max scroll offset from the last layout; onLayout compares it with the new one to see whether
     * the content width changed.
     */
    public int previousMaxScrollX;

    /**
     * Set again on each attach so that the next layout picks the start position from RTL and saved
     * state instead of keeping the current one.
     */
    public boolean isFirstLayout = true;

    /**
     * Held from onRestoreInstanceState until the first layout reads its RTL flag, then cleared.
     */
    public Bundle savedState;

    /**
     * One-shot scroll target that, when set, overrides all other positioning in the next onLayout.
     */
    public Integer pendingScrollX;

    /**
     * Holds the edge width (its alpha field), the strength (opacity), the paint and the shader
     * used for the fading edges in dispatchDraw.
     */
    public final GradientPaint fadingEdgeState = new GradientPaint(0, 0.0F);

    /**
     * Handles the delayed settle check; a scroll counts as settled only when the scroller has
     * finished and getScrollX still equals the value captured when the check was scheduled.
     */
    public final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            // Returning false for other messages or while no model is set lets the Handler fall
            // back to its own handleMessage.
            if (msg.what == MESSAGE_CHECK_DRAG_END && model != null) {
                // Example: a check scheduled at x=300 finds x=312 after 25 ms, so it is
                // rescheduled with 312; the next check finds 312 again and reports the scroll as
                // settled.
                if (scroller.isFinished() && msg.arg1 == getScrollX()) {

                    for (TouchListener listener : model.<TouchListener>getModelCallbacks(Attribute.SCROLL_LISTENER)) {
                        // The settled position and the position at the start of the gesture are
                        // passed to onScrollSettled, then the start position is reset for the next
                        // gesture.
                        listener.onScrollSettled(SigHorizontalScrollView.this, msg.arg1, msg.arg2, lastScrollX, lastScrollY);
                    }

                    lastScrollX = getScrollX();
                    lastScrollY = getScrollY();
                } else {
                    // Still moving, so poll again with the current position as the new reference.
                    scheduleScrollCheck();
                }

                return true;
            }

            return false;
        }
    };

    /**
     * Bound to the main looper because the callbacks touch view state and scroll the view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), messageCallback);

    /**
     * True only while super.requestChildFocus runs; scrollTo drops every call during that window.
     */
    public boolean isRequestingChildFocus;

    /**
     * While true, computeScroll skips the base class scroll computation; it is cleared 2500 ms
     * after the last child focus request.
     */
    public boolean isFocusHold;

    public final Runnable resetFocusRunnable = new Runnable() {
        @Override
        public void run() {
            isFocusHold = false;
        }
    };

    /**
     * Drives smoothScrollBy animations, separate from the base class's own scroller; computeScroll
     * reads it each frame.
     */
    public Scroller scroller;

    /**
     * Distance in pixels a drag must cover before onScrollChanged counts it toward a new page;
     * must not be negative.
     */
    public int newPageThreshold;

    /**
     * True only while super.onLayout runs, so scrollTo ignores the scroll requests the base layout
     * makes.
     */
    public boolean isLayouting = false;

    /**
     * Applies SCROLL_X written into the model from outside this view by scrolling to it.
     */
    public final Model.Listener scrollXListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Integer scrollX = getModel().getInt(Attribute.SCROLL_X);
            // The equality check stops a loop, since onScrollChanged writes SCROLL_X back into the
            // model after every scroll.
            if (scrollX != null && getScrollX() != scrollX) {
                scrollTo(scrollX, getScrollY());
            }
        }
    };

    /**
     * Reads PAGE_SIZE and recomputes the current page from the present offset.
     */
    public final Model.Listener pageSizeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            pageSize = model.getInt(Attribute.PAGE_SIZE);
            // The value is stored before this check, so a rejected value of zero or less is still
            // left in pageSize.
            if (pageSize <= 0) {
                throw new IllegalArgumentException("Page size need to be greater than zero!");
            }
            // Example: scrollX 450 with a page size of 200 gives page 2, by integer division.
            applyCurrentPage(SigHorizontalScrollView.this, getScrollX() / pageSize);
        }
    };

    /**
     * Stores NEW_PAGE_THRESHOLD and rejects negative values.
     */
    public final Model.Listener newPageThresholdListener = new Model.Listener() {
        @Override
        public void onChanged() {
            newPageThreshold = model.getInt(Attribute.NEW_PAGE_THRESHOLD);
            if (newPageThreshold < 0) {
                throw new IllegalArgumentException("New page threshold cannot be less than zero!");
            }
        }
    };

    /**
     * Passes TOTAL_PAGES on to the indicator through setTotalPages.
     */
    public final Model.Listener totalPagesListener = new Model.Listener() {
        @Override
        public void onChanged() {
            applyTotalPages(SigHorizontalScrollView.this, model.getInt(Attribute.TOTAL_PAGES));
        }
    };

    /**
     * Instantiates a new sig horizontal scroll view.
     * @param loader the viewcontext
     * @param context the context
     * @param attrs the attrs
     */
    public SigHorizontalScrollView(final ViewHost loader, final Context context, final AttributeSet attrs) {
        this(loader, context, attrs, R.attr.navui_horizontalScrollViewStyle);
    }

    /**
     * Instantiates a new sig horizontal scroll view.
     * @param loader the viewcontext
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public SigHorizontalScrollView(final ViewHost loader, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        viewContext = loader;
        scroller = new Scroller(context);
        // The indicator is built by the host's control context factory and is drawn by hand in
        // dispatchDraw.
        pageIndicator = (NavPageIndicator) ((StockViewFactory) loader.getControlContext()).createWidget(NavPageIndicator.class.getSimpleName(), context, null, 0);
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.horizontalScrollView, defStyle, 0);
        // Attribute index 2 gives the base scroll duration in ms, 1000 if unset; index 0 gives the
        // indicator's top padding.
        scrollDuration = styledAttributes.getInteger(2, 1000);
        pageIndicatorPaddingTop = (int) styledAttributes.getDimension(0, 0);
        setFocusable(false);

        styledAttributes.recycle();

        isFirstLayout = true;
    }

    /**
     * Static hooks used by the model listeners to reach the private page setters.
     */
    public static void applyCurrentPage(final SigHorizontalScrollView view, final int value) {
        view.setCurrentPage(value);
    }

    public static void applyTotalPages(final SigHorizontalScrollView view, final int value) {
        view.setTotalPages(value);
    }

    /**
     * Gets the current page.
     * @return the current page
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Calling abortScroll here has side effects: a running smooth scroll is stopped at once and
     * onDragEnd is sent, and the target of that scroll is returned instead of the position where
     * it stopped.
     */
    public int getEffectiveScrollX() {
        if (abortScroll()) {
            return targetScrollX;
        } else {
            return getScrollX();
        }
    }

    /**
     * Gets the scroll model, creating it when none is set.
     * @return the model
     */
    @Override
    public Model<NavHorizontalScrollView.Attribute> getModel() {
        // Goes through setModel so that a model created here also gets the four change listeners.
        if (model == null) {
            setModel(Model.getModel(NavHorizontalScrollView.Attribute.class));
        }

        return model;
    }

    /**
     * Gets the view.
     * @return the view
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * Gets the view context.
     * @return the view context
     */
    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * On detached from window.
     */
    @Override
    public void onDetachedFromWindow() {
        // Drops any pending settle check so it does not fire after the view leaves the window.
        handler.removeMessages(MESSAGE_CHECK_DRAG_END);
        super.onDetachedFromWindow();
    }

    /**
     * On attached to window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isFirstLayout = true;
        // Once isRtl is true, through setRtl or a restore, attaching never clears it; it only adds
        // the context's direction.
        isRtl = isRtl || NavUtils.isRtl(getContext());
    }

    /**
     * On restore instance state.
     * @param state the state
     */
    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Only bundles written by onSaveInstanceState are unpacked; any other state goes straight
        // to the base class.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            savedState = bundle;
            // The base class state was stored under the class name string, matching
            // onSaveInstanceState.
            final Parcelable superState = bundle.getParcelable(getClass().toString());
            super.onRestoreInstanceState(superState);
            // Hands the bundle and every Attribute to ViewHelpers.dispatchAttributes with the
            // model; savedState stays set for the first layout.
            ViewHelpers.dispatchAttributes(getModel(), bundle, Attribute.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Triggered when scroll event occurs
     * @param scrollX the curX
     * @param scrollY the curY
     * @param oldScrollX the oldX
     * @param oldScrollY the oldY
     */
    @Override
    public void onScrollChanged(final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Calls getModel, not the field, so a model exists for the listener loop below.
        getModel().putInt(Attribute.SCROLL_X, scrollX);

        final boolean isSwipeLeft = scrollX < lastScrollX;
        // The move is shortened by newPageThreshold before it counts. Example: lastScrollX 0,
        // scrollX 130, threshold 50, page size 100 gives 80, a rightward move, and ceil(80/100) =
        // page 1.
        final int threshold = Math.max(Math.abs(lastScrollX - scrollX) - newPageThreshold, 0);
        final int currentScreen = lastScrollX + (isSwipeLeft ? -threshold : threshold);

        if (isSwipeLeft) {
            // Moving left uses integer division, which rounds down. Example: from 200 to 170 with
            // threshold 50, the 30 px move counts as 0, so 200/100 keeps page 2.
            setCurrentPage(currentScreen / pageSize);
        } else {
            setCurrentPage((int) Math.ceil((double) currentScreen / pageSize));
        }

        // Every listener sees each scroll step, whatever its source: a drag, a fling, the scroller
        // or a model update.
        for (TouchListener listener : model.<TouchListener>getModelCallbacks(Attribute.SCROLL_LISTENER)) {
            listener.onDragMove(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /**
     * Handle touch event.
     * @param event the event
     * @return true, if successful
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // With touch handling off, the view neither scrolls nor consumes the touches.
        if (!isHandleTouchEvent) {
            return false;
        }

        final int action = event.getAction();
        // A finger lift or cancel starts the settle check, which later sends onScrollSettled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            scheduleScrollCheck();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Hold touch event for handling scroll.
     * @param event the event
     * @return true, if successful
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (!isHandleTouchEvent) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // If a settle check is still pending, the previous gesture has not settled, so its
                // start position is kept as the reference.
                if (!handler.hasMessages(MESSAGE_CHECK_DRAG_END)) {
                    lastScrollX = getScrollX();
                    lastScrollY = getScrollY();
                }
                // Touching stops a running smooth scroll and reports onDragEnd for it.
                abortScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                scheduleScrollCheck();
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Sets the model.
     * @param model the new model
     */
    @Override
    public void setModel(final Model<NavHorizontalScrollView.Attribute> model) {
        // Listeners are removed from the old model so it no longer drives this view.
        if (this.model != null) {
            this.model.removeModelChangedListener(Attribute.SCROLL_X, scrollXListener);
            this.model.removeModelChangedListener(Attribute.PAGE_SIZE, pageSizeListener);
            this.model.removeModelChangedListener(Attribute.NEW_PAGE_THRESHOLD, newPageThresholdListener);
            this.model.removeModelChangedListener(Attribute.TOTAL_PAGES, totalPagesListener);
        }
        this.model = model;
        // A null model detaches the view; getModel will later create a new one.
        if (this.model == null) {
            return;
        }

        model.addModelChangedListener(Attribute.SCROLL_X, scrollXListener);
        this.model.addModelChangedListener(Attribute.PAGE_SIZE, pageSizeListener);
        this.model.addModelChangedListener(Attribute.NEW_PAGE_THRESHOLD, newPageThresholdListener);
        this.model.addModelChangedListener(Attribute.TOTAL_PAGES, totalPagesListener);
    }

    /**
     * Stops a smooth scroll from smoothScrollBy if one is running, cancels the pending settle
     * check, sends onDragEnd with the start position, and makes the current position the new
     * gesture start; returns whether anything was stopped.
     */
    public final boolean abortScroll() {
        if (!scroller.isFinished()) {
            handler.removeMessages(MESSAGE_CHECK_DRAG_END);
            scroller.forceFinished(true);

            for (TouchListener listener : model.<TouchListener>getModelCallbacks(Attribute.SCROLL_LISTENER)) {
                listener.onDragEnd(SigHorizontalScrollView.this, getScrollX(), getScrollY(), lastScrollX, lastScrollY);
            }

            lastScrollX = getScrollX();
            lastScrollY = getScrollY();

            return true;
        }

        return false;
    }

    /**
     * Updates the indicator only when the page actually changes.
     */
    private void setCurrentPage(final int page) {
        try {
            if (currentPage != page) {
                if (model != null) {
                    // Refreshes the total page count from the model first, so the indicator
                    // already has its range when the new page is set.
                    final Integer pages = model.getInt(Attribute.TOTAL_PAGES);
                    if (pages != null) {
                        setTotalPages(pages);
                    }
                }

                // If the indicator throws IllegalArgumentException, currentPage keeps its old
                // value, so the same page is tried again on the next scroll.
                pageIndicator.setCurrentPage(page);
                currentPage = page;
            }
        } catch (final IllegalArgumentException e) {
            if (DebugFlags.enabled) {
                e.getMessage();
            }
        }
    }

    /**
     * Applies a new page count to the indicator and refreshes its size; a repeated value does
     * nothing.
     */
    private void setTotalPages(final int pages) {
        try {
            if (totalPages != pages) {
                pageIndicator.setTotalPages(pages);
                totalPages = pages;
                // The indicator is measured and laid out at the origin here so that dispatchDraw
                // can center it by its measured width.
                final View indicator = pageIndicator.getView();
                indicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
            }
        } catch (final IllegalArgumentException e) {
            if (DebugFlags.enabled) {
                e.getMessage();
            }
        }
    }

    /**
     * Replaces any pending check, so only one exists at a time, and captures the position for the
     * handler to compare with 25 ms later.
     */
    public final void scheduleScrollCheck() {
        handler.removeMessages(MESSAGE_CHECK_DRAG_END);
        final Message message = handler.obtainMessage(MESSAGE_CHECK_DRAG_END);
        message.arg1 = getScrollX();
        message.arg2 = getScrollY();
        handler.sendMessageDelayed(message, 25L);
    }

    /**
     * Show page indicator.
     */
    public void showPageIndicator() {
        // Only the first call does anything; awakenScrollBars then forces a redraw, which draws
        // the indicator.
        if (!isPageIndicatorEnabled) {
            isPageIndicatorEnabled = true;
            awakenScrollBars();
        }
    }

    /**
     * Smooth scroll by x.
     * @param x the value
     */
    public void smoothScrollBy(final int x) {
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }
        // Any smooth scroll still running is stopped first, so the new delta counts from where it
        // stopped.
        abortScroll();

        // Clamps the target to 0..max scroll. Example: width 400, no padding, child 1000 gives max
        // 600; from 500, x=+300 becomes a delta of +100.
        final int containerWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        final int scrollWidth = getChildAt(0).getWidth();
        final int maxScrollX = Math.max(0, scrollWidth - containerWidth);
        final int effectiveScrollX = getScrollX();
        final int newScrollX = Math.max(0, Math.min(effectiveScrollX + x, maxScrollX));
        final int deltaX = newScrollX - effectiveScrollX;
        targetScrollX = effectiveScrollX + deltaX;

        // Duration is whole pages times scrollDuration, at least half of it. Example: page size
        // 300, duration 1000: a delta of 650 takes 2 × 1000 = 2000 ms, and 100 takes 500 ms.
        final int duration = Math.max((Math.abs(deltaX) / pageSize) * scrollDuration, scrollDuration / 2);
        // The animation only starts once computeScroll runs, which invalidate triggers; the settle
        // check then waits for the scroller to finish.
        scroller.startScroll(effectiveScrollX, 0, deltaX, 0, duration);
        invalidate();
        scheduleScrollCheck();
    }

    /**
     * Compute scroll flow.
     */
    @Override
    public void computeScroll() {
        // While this view's own scroller runs, its position is applied each frame, and
        // postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }

            postInvalidate();
        } else if (!isFocusHold) {
            // For 2500 ms after a child focus request, the base class scroll animation is held
            // back.
            super.computeScroll();
        }
    }

    /**
     * On layout.
     * @param changed the changed
     * @param l the l
     * @param t the t
     * @param r the r
     * @param b the b
     */
    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // scrollTo is blocked during the base layout, so the base class's scroll choices are
        // dropped and the position is set below instead.
        isLayouting = true;
        super.onLayout(changed, l, t, r, b);
        isLayouting = false;

        // The old max scroll is kept locally for comparison before the field takes the new one.
        final int previousMaxScrollX = this.previousMaxScrollX;
        this.previousMaxScrollX = getMaxScrollX();

        // A pending position wins over every other rule, is not clamped, and is used once.
        if (pendingScrollX != null) {
            scrollTo(pendingScrollX, getScrollY());
            pendingScrollX = null;
            return;
        }

        final Integer scrollX = getModel().getInt(Attribute.SCROLL_X);
        int nextScrollX;

        if (isFirstLayout) {
            isFirstLayout = false;
            if (savedState == null) {
                // On first layout without saved state, RTL content starts at its right end, moved
                // back by SCROLL_X. Example: max 500, SCROLL_X 100 gives 400; LTR always starts at
                // 0.
                nextScrollX = isRtl ? this.previousMaxScrollX - (scrollX == null ? 0 : scrollX) : 0;
            } else {
                // After a restore, SCROLL_X is kept if the text direction is the same, and
                // mirrored to max minus SCROLL_X if it flipped. Example: max 500, saved 100,
                // direction changed gives 400.
                nextScrollX = isRtl == savedState.getBoolean(IS_RTL_KEY)
                        ? (scrollX == null ? 0 : scrollX)
                        : this.previousMaxScrollX - (scrollX == null ? 0 : scrollX);
                savedState = null;
            }
        } else {
            // On later layouts, an RTL view that was at the old right end follows the content when
            // its width changes. Example: old max 300, new max 500, position 300 gives 500.
            final int maxScrollXDelta = this.previousMaxScrollX - previousMaxScrollX;
            final int previousScrollX = scrollX != null ? scrollX : getScrollX();
            if (maxScrollXDelta != 0 && isRtl && previousScrollX == previousMaxScrollX) {
                nextScrollX = this.previousMaxScrollX;
            } else {
                nextScrollX = previousScrollX;
            }
        }

        // The result is clamped to 0..max, for example when the content shrank below the saved
        // offset.
        if (nextScrollX > this.previousMaxScrollX) {
            nextScrollX = this.previousMaxScrollX;
        } else if (nextScrollX < 0) {
            nextScrollX = 0;
        }

        scrollTo(nextScrollX, getScrollY());
    }

    /**
     * On save instance state.
     * @return the parcelable
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // The base state sits under the class name string, next to the RTL flag and the model
        // attributes.
        final Bundle bundle = new Bundle();
        bundle.putParcelable(getClass().toString(), super.onSaveInstanceState());
        bundle.putBoolean(IS_RTL_KEY, isRtl);
        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, bundle, Attribute.values());
            // SCROLL_X is removed again by its attribute name, so a restore does not bring the old
            // offset back.
            if (!isRestoreScrollX) {
                bundle.remove(Attribute.SCROLL_X.name());
            }
        }
        return bundle;
    }

    /**
     * Draws the children with fading edges, then the page indicator outside the clip.
     * @param canvas the canvas
     */
    @Override
    @SuppressLint("WrongConstant")
    public void dispatchDraw(final Canvas canvas) {
        // Every layer saved below is undone by restoring to this count after the edges are drawn.
        final int restoreCount = canvas.getSaveCount();
        final int fadingHeight = fadingEdgeState.alpha;
        final float fadingOpacity = fadingEdgeState.opacity;

        final int top = getScrollY();
        final int left = getScrollX();
        final int right = left + getMeasuredWidth();
        final int bottom = top + getMeasuredHeight();

        View child = getChildAt(0);
        // Edges are only drawn when the child is wider than the view; the left edge shows when
        // scrolled away from 0, and the right edge when not yet at the end.
        final boolean showHorizontalEdge = child != null && child.getMeasuredWidth() > getMeasuredWidth();

        final boolean showLeft = showHorizontalEdge && left > 0;
        final boolean showRight = showHorizontalEdge && left < (child.getMeasuredWidth() - getMeasuredWidth());

        // A zero width or zero strength turns the custom edges off completely.
        if (fadingHeight > 0 && fadingOpacity > 0) {
            // With no solid color, the edges are drawn into separate layers; with one, the
            // gradient is given that color and drawn straight onto the canvas.
            final int solidColor = getSolidColor();
            if (solidColor == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (showLeft) {
                        // Head
                        canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
                    }
                    if (showRight) {
                        // Foot
                        canvas.saveLayer(0, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
                    }
                } else {
                    if (showLeft) {
                        // Head
                        canvas.saveLayer(left, top, left + fadingHeight, bottom, null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
                    }
                    if (showRight) {
                        // Foot
                        canvas.saveLayer(right - fadingHeight, top, right, bottom, null, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
                    }
                }
            } else {
                fadingEdgeState.setColor(solidColor);
            }
        }

        // Children are drawn into the layers saved above, then the gradient rects are drawn over
        // them.
        super.dispatchDraw(canvas);

        if (fadingHeight > 0 && fadingOpacity > 0) {
            // The gradient is scaled to width times strength, turned to run sideways, and moved to
            // the edge. Example: width 40 at strength 0.5 gives a 20 px fade inside a 40 px rect.
            final Matrix matrix = fadingEdgeState.resetMatrix();
            final Paint paint = fadingEdgeState.paint;

            if (showLeft) {
                // Head
                matrix.setScale(1, fadingHeight * fadingOpacity);
                matrix.postRotate(-90);
                matrix.postTranslate(left, top);
                fadingEdgeState.shader.setLocalMatrix(matrix);
                canvas.drawRect(left, top, left + fadingHeight, bottom, paint);
            }

            if (showRight) {
                // Foot
                matrix.setScale(1, fadingHeight * fadingOpacity);
                matrix.postRotate(90);
                matrix.postTranslate(right, top);
                fadingEdgeState.shader.setLocalMatrix(matrix);
                canvas.drawRect(right - fadingHeight, top, right, bottom, paint);
            }
        }

        // Undoing the layers before drawing the indicator keeps it clear of the fade.
        canvas.restoreToCount(restoreCount);

        // The indicator is drawn only when enabled, there is more than one page, and a page has
        // been set.
        if (isPageIndicatorEnabled && totalPages > 1 && currentPage != -1) {
            final View indicator = pageIndicator.getView();
            final int restoreSnapshot = canvas.save();
            final View inner = getChildAt(0);
            if (inner != null) {
                final int horizontalOffset = indicator.getMeasuredWidth();
                final int y = getScrollY();
                // The canvas is in scrolled content coordinates, so the scroll offsets are added
                // to center the indicator in the visible window, just below the child plus the top
                // padding.
                final int x = getScrollX() + (getMeasuredWidth() - horizontalOffset) / 2;
                canvas.translate(x, inner.getBottom() + y + pageIndicatorPaddingTop);
                indicator.draw(canvas);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.PAGE_INDICATOR);
                }
                canvas.restoreToCount(restoreSnapshot);
            }
        }
    }

    /**
     * Fling.
     * @param velocityX the velX
     */
    @Override
    public void fling(final int velocityX) {
        // The model must be set here, since it is read directly rather than through getModel.
        boolean skipRest = false;
        for (final TouchListener listener : model.<TouchListener>getModelCallbacks(Attribute.SCROLL_LISTENER)) {
            // The |= still calls every listener after one has consumed the fling; any true result
            // stops the base class fling.
            skipRest |= listener.onTouch(this, velocityX, getScrollX(), getScrollY(), lastScrollX, lastScrollY);
        }

        if (!skipRest) {
            super.fling(velocityX);
        }
    }

    /**
     * Gets the max scroll x.
     * @return the max scroll x
     */
    public int getMaxScrollX() {
        // Example: width 400, padding 20 on each side gives 360 usable; a child of 1000 gives 640,
        // and a narrower child gives 0.
        int maxScrollX = 0;
        if (getChildCount() > 0) {

            final int containerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int scrollWidth = getChildAt(0).getWidth();
            maxScrollX = Math.max(0, scrollWidth - containerWidth);

        }
        return maxScrollX;
    }

    /**
     * Sets the fading edge length.
     * @param fadingHeight the new fading edge length
     */
    @Override
    public void setFadingEdgeLength(final int fadingHeight) {
        super.setFadingEdgeLength(fadingHeight);
        // dispatchDraw reads the edge width from this alpha field.
        fadingEdgeState.alpha = fadingHeight;
    }

    /**
     * Sets the fading opacity.
     * @param opacity the new fading opacity
     */
    public void setFadingEdgeStrength(final float opacity) {
        // Multiplies the gradient scale in dispatchDraw; 0 turns the custom edges off.
        fadingEdgeState.opacity = opacity;
    }

    /**
     * Set whether touch events are handled by this view.
     *
     * @param handleTouchEvent true to handle touch events and scroll.
     */
    public void setHandleTouchEvent(final boolean handleTouchEvent) {
        isHandleTouchEvent = handleTouchEvent;
    }

    /**
     * Sets the page indicator enabled/disabled.
     * @param isPageIndicatorEnabled true,  to have enabled page indicator
     */
    public void setPageIndicatorEnabled(final boolean isPageIndicatorEnabled) {
        this.isPageIndicatorEnabled = isPageIndicatorEnabled;
    }

    /**
     * Sets the page indicator padding top.
     * @param pageIndicatorPaddingTop the new page indicator padding top
     */
    public void setPageIndicatorPaddingTop(final int pageIndicatorPaddingTop) {
        this.pageIndicatorPaddingTop = pageIndicatorPaddingTop;
    }

    /**
     * Sets the restore scroll x behavior.
     * @param restore on restore bundle scrollX.
     */
    public void setRestoreScrollX(final boolean restore) {
        isRestoreScrollX = restore;
    }

    /**
     * Sets the rtl.
     * @param isRtl the new rtl
     */
    public void setRtl(final boolean isRtl) {
        this.isRtl = isRtl;
    }

    /**
     * Sets the scroller.
     * @param s the new scroller
     */
    public void setScroller(final Scroller s) {
        // Rejected because computeScroll, abortScroll and the settle check use the scroller
        // without checking for null.
        if (s == null) {
            throw new IllegalArgumentException("scroller cannot be null");
        }
        scroller = s;
    }

    /**
     * Awakens the scroll bars, also reporting them awake while the page indicator is shown.
     * @param startDelay the start delay
     * @param invalidate whether to invalidate
     * @return true if the view was invalidated or the page indicator is shown.
     */
    @Override
    public boolean awakenScrollBars(final int startDelay, final boolean invalidate) {
        // While the indicator is shown, the scrollbars are always reported as awake, and the view
        // redraws itself if the base call did not.
        boolean now = super.awakenScrollBars(startDelay, invalidate);

        // The page indicator needs to always be drawn, so if it is active consume all page scrollbar scroll calls.
        if (isPageIndicatorEnabled && totalPages > 1 && currentPage >= 0) {
            if (invalidate && !now) {
                invalidate();
            }
            now = true;
        }

        return now;
    }

    /**
     * Blocks scrolling while the child requests focus and holds back the default scroll
     * computation for a while afterwards.
     */
    @Override
    public void requestChildFocus(final View child, final View focused) {
        // Set hint if we are requesting the child focus in order that scrollTo can respond appropriately.
        isRequestingChildFocus = true;
        super.requestChildFocus(child, focused);
        isRequestingChildFocus = false;

        // Engage a timer to reset the focus hold.
        isFocusHold = true;
        // Removing the runnable first restarts the 2500 ms window on every new focus request.
        handler.removeCallbacks(resetFocusRunnable);
        handler.postDelayed(resetFocusRunnable, 2500);
    }

    /**
     * Ignore requests to scroll during layout or while a child requests focus.
     */
    @Override
    public void scrollTo(final int x, final int y) {
        // This covers the calls inside requestChildFocus and the base layout that would reveal a
        // focused child or reset the offset; onLayout positions the view itself afterwards.
        if (isLayouting || isRequestingChildFocus) {
            // Prevent system from requesting scroll during request focus or layouting.
            return;
        }

        super.scrollTo(x, y);
    }
}
