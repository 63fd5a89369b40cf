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
import android.widget.ScrollView;
import android.widget.Scroller;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavVerticalScrollView;

import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.util.GradientPaint;
import app.navview.ViewHost;
import app.navview.TouchListener;
import app.navview.LayoutDirectionHelper;

/**
 * A vertical {@link ScrollView} that reports scroll, fling and scroll settled events to the scroll listeners of its
 * model and keeps the scroll position of the model in sync with the view.
 */
@SuppressLint("ViewConstructor")
public class SigVerticalScrollView extends ScrollView implements NavVerticalScrollView {
    /**
     * Null until setModel or the first getModel call, so code that runs before then and
     * dereferences it directly throws a NullPointerException.
     */
    public Model<VerticalScrollViewProperty> model = null;
    public ViewHost viewContext = null;
    // scroll position at the last settled scroll, and the saved scroll position
    public int lastScrollY = 0, lastScrollX = 0, savedScrollY = 0;
    public int flingDuration = 0;
    /**
     * Starts at Integer.MAX_VALUE and is replaced only when the model's PAGE_SIZE changes. The
     * shown code stores it but never reads it.
     */
    public int pageSize = Integer.MAX_VALUE;
    public Scroller scroller = null;
    public final GradientPaint fadingEdge = new GradientPaint(0, 0.0f);
    public boolean handleTouchEvent = true;
    // when false, the SCROLL_Y attribute is left out of the saved instance state
    public boolean restoreScrollX = true;
    // scroll position applied on the next layout
    public Integer pendingScrollY;

    /**
     * Handles message 1, posted by scheduleScrollSettled with the X position in arg1 and the Y
     * position in arg2. The settled event fires only when the scroller is done and Y has not moved
     * since the message was posted. Otherwise it re-posts itself, so it keeps polling every 25ms
     * until scrolling stops.
     */
    public final Handler.Callback scrollCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 1 || model == null) {
                return false;
            }
            // if the scroller has finished, dispatch the end event, unless the view has been scrolled
            if (scroller.isFinished() && msg.arg2 == getScrollY()) {
                for (TouchListener listener : model.<TouchListener>getModelCallbacks(VerticalScrollViewProperty.SCROLL_LISTENER)) {
                    listener.onScrollSettled(SigVerticalScrollView.this, msg.arg1, msg.arg2, lastScrollX, lastScrollY);
                }
                // Recorded after the listeners run, so each listener gets the previous settled
                // position as the old values.
                lastScrollX = getScrollX();
                lastScrollY = getScrollY();
            } else {
                // otherwise retry in a moment
                scheduleScrollSettled();
            }
            return true;
        }
    };
    /**
     * Bound to the main looper, so the settled check always runs on the UI thread whatever thread
     * posts the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), scrollCallback);
    public boolean inLayout = false;

    /**
     * Compares before scrolling, which stops a view-to-model-to-view loop. onScrollChanged writes
     * SCROLL_Y, this listener fires, and the positions already match. getInt can return null, and
     * a null value is ignored.
     */
    public final Model.Listener scrollYListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Integer modelScrollY = getModel().getInt(VerticalScrollViewProperty.SCROLL_Y);
            if (modelScrollY != null && getScrollY() != modelScrollY) {
                scrollTo(getScrollX(), modelScrollY);
            }
        }
    };
    /**
     * A PAGE_SIZE of zero or less throws from inside the model change notification. pageSize has
     * already been overwritten by then, so it keeps the invalid value.
     */
    public final Model.Listener pageSizeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            pageSize = model.getInt(VerticalScrollViewProperty.PAGE_SIZE);
            if (pageSize <= 0) {
                throw new IllegalArgumentException("Page size need to be greater than zero!");
            }
        }
    };

    /**
     * Constructs a new instance of the SigVerticalScrollView class.
     *
     * @param viewContext The view context the component is part of.
     * @param context The context of the current application interface.
     * @param attrs Interface to a collection of attributes.
     */
    public SigVerticalScrollView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_verticalScrollViewStyle);
    }

    /**
     * Constructs a new instance of the SigVerticalScrollView class.
     *
     * @param viewContext The view context the component is part of.
     * @param context The context of the current application interface.
     * @param attrs Interface to a collection of attributes.
     * @param defStyle Default style.
     */
    public SigVerticalScrollView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.viewContext = viewContext;
        scroller = new Scroller(context);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.VERTICAL_SCROLL_VIEW, defStyle, 0);

        // Style index 0 gives the fling duration, defaulting to 1000 when the style doesn't set
        // it. The value is stored here but not read in the shown code.
        flingDuration = a.getInteger(0, 1000);

        a.recycle();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void computeScroll() {
        // Drives this view's own Scroller, set through setScroller. Only when it is idle does the
        // platform ScrollView handle its own scrolling.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }

            // Keep on drawing until the animation has finished.
            postInvalidate();
        } else {
            super.computeScroll();
        }
    }

    @SuppressLint("WrongConstant") // raw save flags are used on older platforms
    @Override
    public void dispatchDraw(Canvas canvas) {
        int count = canvas.getSaveCount();
        final int alpha = fadingEdge.alpha;
        final float opacity = fadingEdge.opacity;
        final int top = getScrollY();
        final int left = getScrollX();
        final int bottom = top + getMeasuredHeight();
        final int right = left + getMeasuredWidth();
        final View child = getChildAt(0);
        // Fades appear only when the child is taller than the viewport. The top fade needs a
        // positive scroll, and the bottom fade needs remaining scroll below. For example, a child
        // 1000 high in a view 400 high shows the bottom fade while top is less than 600.
        final boolean verticalScroll = child != null && child.getMeasuredHeight() > getMeasuredHeight();
        final boolean topFadingEnabled = verticalScroll && top > 0;
        final boolean bottomFadingEnabled = verticalScroll && top < child.getMeasuredHeight() - getMeasuredHeight();


        if (alpha > 0 && opacity > 0.0f) {
            final int colour = getSolidColor();
            // A solid colour of 0 means a transparent background, so an offscreen layer is needed
            // for the fade. Any other colour is painted straight on as the gradient colour.
            if (colour == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    if (topFadingEnabled) {
                        canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
                    }

                    if (bottomFadingEnabled) {
                        canvas.saveLayer(left, 0, right, bottom, null, Canvas.ALL_SAVE_FLAG);
                    }

                } else {
                    // Older platforms accept the raw layer flag and can clip the layer to just the
                    // fade strip, which is alpha pixels high. From API 28 onward, only
                    // ALL_SAVE_FLAG is used and layers cover the wider area.
                    final int saveFlags = 4; // HAS_ALPHA_LAYER_SAVE_FLAG

                    if (topFadingEnabled) {
                        canvas.saveLayer(left, top, right, top + alpha, null, saveFlags);
                    }

                    if (bottomFadingEnabled) {
                        canvas.saveLayer(left, bottom - alpha, right, bottom, null, saveFlags);
                    }

                }
            } else {
                fadingEdge.setColor(colour);
            }
        }
        super.dispatchDraw(canvas);

        if (alpha > 0 && opacity > 0.0f) {

            final Matrix matrix = fadingEdge.resetMatrix();
            final Paint paint = fadingEdge.paint;

            float scaleY;

            if (topFadingEnabled) {
                // The gradient is scaled vertically to length times strength. For example, a
                // length of 40 at strength 0.5 gives a 20 pixel ramp inside a 40 pixel strip.
                scaleY = alpha * opacity;
                matrix.setScale(1.0f, scaleY);
                matrix.postTranslate(left, top);
                fadingEdge.shader.setLocalMatrix(matrix);

                canvas.drawRect(left, top, right, top + alpha, paint);
            }


            if (bottomFadingEnabled) {
                scaleY = alpha * opacity;
                matrix.setScale(1.0f, scaleY);
                // The matrix is rotated 180 degrees and moved to the bottom edge, so the same
                // gradient fades upward from the bottom.
                matrix.postRotate(180.0f);
                matrix.postTranslate(left, bottom);
                fadingEdge.shader.setLocalMatrix(matrix);

                canvas.drawRect(left, bottom - alpha, right, bottom, paint);
            }
        }

        // Pops every layer saved above, whether none, one or two were saved.
        canvas.restoreToCount(count);
    }

    @Override
    public void fling(int velocityY) {
        // make sure the scroll listeners get the fling start information
        boolean doIt = false;
        // model is read without a null check here, so flinging before any model exists throws.
        // Each listener's onTouch result is ORed together: once any listener returns true, the
        // fling is skipped.
        for (TouchListener listener : model.<TouchListener>getModelCallbacks(VerticalScrollViewProperty.SCROLL_LISTENER)) {
            boolean cancel = listener.onTouch(this, velocityY, getScrollX(), getScrollY(), lastScrollX, lastScrollY);
            // if any listener cancels the fling
            if (!doIt) {
                doIt = cancel;
            }
        }

        if (!doIt) {
            super.fling(velocityY);
        }
    }

    /**
     * Calculates the longest possible scroll distance.
     *
     * @return Longest possible scroll distance.
     */
    public int getMaxScrollY() {
        // The child's height minus the padded viewport height, never below 0. For example, a child
        // 900 high in a view 500 high with 20 padding on top and bottom gives 900 - 460 = 440.
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getHeight()
                - (getHeight() - getPaddingTop() - getPaddingBottom())) : 0;
    }

    @Override
    public Model<VerticalScrollViewProperty> getModel() {
        if (model == null) {
            setModel(Model.getModel(VerticalScrollViewProperty.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * Stops the current scroll operation if the scroller is currently running, and returns true if the scroller was
     * stopped
     *
     * @return True if the scroller was stopped, false if it was not currently running.
     */
    public final boolean stopFlingIfRunning() {
        if (!scroller.isFinished()) {
            // cancel any pending scroll settled notification first
            handler.removeMessages(1);
            scroller.forceFinished(true);
            for (TouchListener listener : model.<TouchListener>getModelCallbacks(VerticalScrollViewProperty.SCROLL_LISTENER)) {
                listener.onDragEnd(this, getScrollX(), getScrollY(), lastScrollX, lastScrollY);
            }
            lastScrollX = getScrollX();
            lastScrollY = getScrollY();
            return true;
        }
        return false;
    }

    /**
     * Halts any in-progress scrolling and returns a scroll position along the y axis.
     *
     * @return The saved scroll position if scrolling was halted, otherwise the current scroll position.
     */
    public int stopAndGetScrollY() {
        if (stopFlingIfRunning()) {
            // Returns savedScrollY, the end position of the halted smooth scroll, not the
            // position where scrolling stopped.
            return savedScrollY;
        } else {
            return getScrollY();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // A queued settled message would otherwise run against a detached view.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    // ======================================== Scroller control

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!handleTouchEvent) {
            return false;
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The baseline is reset only when no settled check is pending. This way a touch during
            // the settle window keeps the last settled position.
            if (!handler.hasMessages(1)) {
                lastScrollX = getScrollX();
                lastScrollY = getScrollY();
            }
            stopFlingIfRunning(); // stop the current fling if it was running
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scheduleScrollSettled();
            break;
        default:
            break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flag makes scrollTo ignore calls made by the super layout, so that only the position
        // chosen below is applied.
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;
        int maxScrollY = getMaxScrollY();
        if (pendingScrollY != null) {
            scrollTo(getScrollX(), pendingScrollY);
            pendingScrollY = null;
        } else {
            Integer modelScrollY = getModel().getInt(VerticalScrollViewProperty.SCROLL_Y);
            int y = modelScrollY != null? modelScrollY : getScrollY();
            // check the upper and lowerbounds of the scroll
            int newScrollY = y > maxScrollY ? maxScrollY : y < 0 ? 0 : y;
            scrollTo(getScrollX(), newScrollY);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The key must match the one used in onSaveInstanceState, which is the class's
            // toString.
            Parcelable superState = bundle.getParcelable(getClass().toString());
            super.onRestoreInstanceState(superState);

            // dispatch saved attribute values to model. Model is initialized lazy, so we make sure it exists.
            ViewHelpers.dispatchAttributes(getModel(), bundle, VerticalScrollViewProperty.values());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable(getClass().toString(), superState);

        if (model != null) {
            // save all attribute's values in a safe way - without initializing model, it may not have been set yet.
            ViewHelpers.dispatchAttributesQuiet(model, bundle, VerticalScrollViewProperty.values());
            // This flag controls the Y position in the saved state, despite its X-based name.
            if (!restoreScrollX) {
                bundle.remove(VerticalScrollViewProperty.SCROLL_Y.name());
            }
        }

        return bundle;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change is written back to SCROLL_Y, which triggers scrollYListener, whose
        // equality check stops the loop.
        getModel().putInt(VerticalScrollViewProperty.SCROLL_Y, t);
        // let the listener know about changes
        for (TouchListener listener : model.<TouchListener>getModelCallbacks(VerticalScrollViewProperty.SCROLL_LISTENER)) {
            listener.onDragMove(SigVerticalScrollView.this, l, t, oldl, oldt);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!handleTouchEvent) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scheduleScrollSettled();
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (inLayout) {
            // ignored during layout, layout will reposition the view
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public void setFadingEdgeLength(int length) {
        super.setFadingEdgeLength(length);
        this.fadingEdge.alpha = length;
    }

    public void setFadingEdgeStrength(float strength) {
        this.fadingEdge.opacity = strength;
    }

    public void setHandleTouchEvent(boolean shouldHandle) {
        this.handleTouchEvent = shouldHandle;
    }

    @Override
    public void setModel(Model<VerticalScrollViewProperty> model) {
        if (this.model != null) {
            this.model.removeModelChangedListener(VerticalScrollViewProperty.SCROLL_Y, scrollYListener);
            this.model.removeModelChangedListener(VerticalScrollViewProperty.PAGE_SIZE, pageSizeListener);
        }
        this.model = model;
        if (this.model == null) {
            return;
        }

        this.model.addModelChangedListener(VerticalScrollViewProperty.SCROLL_Y, scrollYListener);
        this.model.addModelChangedListener(VerticalScrollViewProperty.PAGE_SIZE, pageSizeListener);
    }

    public void setRestoreScrollX(boolean restoreScrollX) {
        this.restoreScrollX = restoreScrollX;
    }

    /**
     * Sets the scroller to use for handling scrolling.
     *
     * @param scroller The new scroller used.
     * @throws IllegalArgumentException Thrown when the new scroller is null.
     */
    public void setScroller(Scroller scroller) {
        // Null is rejected because computeScroll and the settle logic call the scroller without
        // checking for null.
        if (scroller == null) {
            throw new IllegalArgumentException("scroller cannot be null");
        }

        this.scroller = scroller;
    }

    /**
     * Schedules a scroll settled message, handled by {@link #scrollCallback}, to be delivered after 25ms. This call
     * cancels any such message which is still pending.
     */
    public final void scheduleScrollSettled() {
        // Cancelling first leaves at most one settled message pending, so repeated touch ends
        // restart the 25ms wait.
        handler.removeMessages(1);
        Message msg = handler.obtainMessage(1);
        msg.arg1 = getScrollX();
        msg.arg2 = getScrollY();
        handler.sendMessageDelayed(msg, 25); // wait 25ms before issuing
    }

    /**
     * Enables and shows the vertical scroll bars when they are currently disabled.
     */
    public void showScrollBarsIfHidden() {
        if (!isVerticalScrollBarEnabled()) {
            setVerticalScrollBarEnabled(true);
            awakenScrollBars();
        }
    }

    @Override
    public boolean isVisible() {
        // Returns the layout direction check, whatever the method name says.
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
