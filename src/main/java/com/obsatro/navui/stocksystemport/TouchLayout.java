/*
 * Enlarges the touch targets of small descendant views. collectHitAreas walks the view tree,
 * following only the current child of a ViewAnimator, and stores window-coordinate hit areas for
 * shown HitAreaProvider views. Each area holds the view's own bounds and its extended bounds. For
 * single-pointer touches, dispatchTouchEvent filters these areas at the touch point and picks the
 * nearest by mapped distance. It then shifts the event to just inside that view's own bounds
 * before normal dispatch. invalidate() empties the list and schedules a LayoutUpdateRunnable 750
 * ms later. dispatchDraw draws the extra drawables and, when enabled, outlines every stored area.
 */
package com.obsatro.navui.stocksystemport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.obsatro.gplay.navapp.nds.R;

import d.a.a.q0.functional.Lists;
import app.navview.ViewHost;
import app.screen.DistanceComparator;
import app.screen.LayoutUpdateRunnable;
import app.screen.TouchDistanceMapper;
import app.screen.TouchPointPredicate;
import app.screen.NavUtils;
import app.text.HitAreaProvider;
import app.util.TouchHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TouchLayout extends FrameLayout implements TouchHost {

    /**
     * Hit area paint.
     */
    public static final Paint hitAreaPaint = new Paint();

    /**
     * Hit area stroke paint.
     */
    public static final Paint hitAreaStrokePaint = new Paint();

    /**
     * Touch area paint.
     */
    public static final Paint touchAreaPaint = new Paint();

    static {
        // An alpha of 80 out of 255 keeps the filled touch areas translucent, so the views beneath
        // stay visible.
        hitAreaPaint.setColor(Color.RED);
        hitAreaPaint.setAlpha(80);
        hitAreaPaint.setStyle(Paint.Style.FILL);

        hitAreaStrokePaint.setColor(Color.RED);
        hitAreaStrokePaint.setStyle(Paint.Style.STROKE);
        hitAreaStrokePaint.setStrokeWidth(2);

        touchAreaPaint.setColor(Color.BLUE);
        touchAreaPaint.setStyle(Paint.Style.STROKE);
        touchAreaPaint.setStrokeWidth(1);
    }

    /**
     * Represents a hit area for access in this class.
     *
     */
    public static class HitArea {

        /**
         * The view's own bounds in window coordinates; redirected touches are moved to just inside
         * this rectangle.
         */
        public final Rect hitRect;

        /**
         * The extended bounds, which grow the view's own bounds outward by the provider's
         * extension on each side.
         */
        public final Rect touchRect;

        public HitArea(final int hitLeft, final int hitTop, final int hitRight, final int hitBottom, final int touchLeft, final int touchTop, final int touchRight,
                final int touchBottom) {
            hitRect = new Rect(hitLeft, hitTop, hitRight, hitBottom);
            touchRect = new Rect(touchLeft, touchTop, touchRight, touchBottom);
        }
    }

    /**
     * Window loaction.
     */
    public final int[] windowLocation = new int[2];

    /**
     * Drawables.
     */
    public final HashMap<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();

    /**
     * Hit areas.
     */
    public final List<HitArea> hitAreas = new ArrayList<HitArea>();

    /**
     * Handler.
     */
    public final Handler handler;

    /**
     * The minimum size of hit areas.
     */
    public final int hitAreaMinSize;

    /**
     * Flag indicating if hit areas should be drawn
     */
    public boolean hitAreaVisible;

    /**
     * Whether hit areas are extended up to the minimum hit area size.
     */
    public boolean extendedHitAreasEnabled;

    /**
     * interface for the navapp to listen on to intercepted touch events.
     */
    public ViewHost.TouchListener interceptListener;

    /**
     * Constructor.
     *
     * @param context The context.
     * @param attrs the attributes.
     */
    public TouchLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     *
     * @param context The context.
     * @param attrs the attributes.
     * @param defStyleAttr the default style attribute.
     */
    public TouchLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        // With the default of 0, enabling extended hit areas yields an extension of max(0, (0 -
        // size) / 2) = 0, so no enlargement takes place.
        hitAreaMinSize = NavUtils.getDimensionAttr(getContext(), R.attr.navui_hitAreaMinSize, 0);
    }

    public final void collectHitAreas(final ViewGroup parent, final View shownChildView) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // When shownChildView is given, every other child is skipped, so only the visible page
            // of an animator contributes areas.
            if (shownChildView != null && child != shownChildView) {
                continue;
            }
            if (child instanceof HitAreaProvider) {
                final HitAreaProvider hitAreaProvider = (HitAreaProvider) child;
                if (child.isShown()) {
                    final Rect extendedHitArea = hitAreaProvider.getExtendedHitArea();
                    if (extendedHitAreasEnabled) {
                        // Pads each side by half the shortfall to the minimum size. For example, a
                        // minimum of 48 and a width of 20 give 14 on each side, 48 in total. A
                        // width of 21 gives (27) / 2 = 13, so the total is 47 because of integer
                        // division.
                        final int hdiff = Math.max(0, (hitAreaMinSize - child.getWidth()) / 2);
                        final int vdiff = Math.max(0, (hitAreaMinSize - child.getHeight()) / 2);
                        extendedHitArea.set(new Rect(hdiff, vdiff, hdiff, vdiff));
                    }

                    // A view with no extension on any side gets no entry, so touches near it are
                    // left unchanged.
                    if (extendedHitArea.left != 0 || extendedHitArea.top != 0 || extendedHitArea.right != 0 || extendedHitArea.bottom != 0) {
                        final int[] location = {0, 0};
                        child.getLocationInWindow(location);

                        final int l = location[0];
                        final int t = location[1];
                        final int r = location[0] + child.getWidth();
                        final int b = location[1] + child.getHeight();
                        final int l2 = l - extendedHitArea.left;
                        final int t2 = t - extendedHitArea.top;
                        final int r2 = r + extendedHitArea.right;
                        final int b2 = b + extendedHitArea.bottom;
                        // what about scrollX and scrollY?

                        if (r - l == 0 || b - t == 0) {
                            continue; // widgets with 0 width or height get no hit area
                        }
                        hitAreas.add(new HitArea(l, t, r, b, l2, t2, r2, b2));
                    }

                }
            } else if (child instanceof ViewAnimator) {
                // Only the animator's current view is searched.
                this.collectHitAreas((ViewGroup) child, ((ViewAnimator) child).getCurrentView());
            } else if (child instanceof ViewGroup) {
                this.collectHitAreas((ViewGroup) child, null);
            }
        }
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // Iterates a copy of the values, so changes to drawables made during drawing do not
        // disturb this loop.
        for (final Drawable drawable : new ArrayList<Drawable>(drawables.values())) {
            drawable.draw(canvas);
        }
        if (hitAreaVisible) {
            for (final HitArea hitArea : hitAreas) {
                canvas.drawRect(hitArea.touchRect.left, hitArea.touchRect.top, hitArea.touchRect.right,
                        hitArea.touchRect.bottom, hitAreaPaint);
                canvas.drawRect(hitArea.touchRect.left, hitArea.touchRect.top, hitArea.touchRect.right,
                        hitArea.touchRect.bottom, hitAreaStrokePaint);

                canvas.drawRect(hitArea.hitRect.left, hitArea.hitRect.top, hitArea.hitRect.right,
                        hitArea.hitRect.bottom, touchAreaPaint);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Multi-touch events pass through unchanged.
        if (event.getPointerCount() == 1) {
            getLocationInWindow(windowLocation);
            final int x = (int) (windowLocation[0] + event.getX());
            final int y = (int) (windowLocation[1] + event.getY());

            // The touch point is converted to window coordinates, the same space as the hit areas.
            final List<HitArea> nearbyHitAreas = Lists.filter(hitAreas, new TouchPointPredicate(x, y));

            if (nearbyHitAreas.isEmpty()) {
                return super.dispatchTouchEvent(event);
            }

            final List<Pair<Long, HitArea>> mappedAreas = Lists.map(nearbyHitAreas, new TouchDistanceMapper(x, y));
            // When several extended areas overlap the touch, the one with the smallest mapped
            // distance wins.
            final Pair<Long, HitArea> mostNearbyHitArea = Collections.min(mappedAreas, DistanceComparator.INSTANCE);
            final Rect nearestHitRect = mostNearbyHitArea.second.hitRect;

            final int newX;

            // Clamps the touch to one pixel inside the view's own bounds. For example, with left
            // 100 and right 120, x = 125 becomes 119, x = 95 becomes 101, and x = 110 stays 110.
            if (x >= nearestHitRect.right) {
                // Right
                newX = nearestHitRect.right - 1;
            } else if (x <= nearestHitRect.left) {
                // Left
                newX = nearestHitRect.left + 1;
            } else {
                newX = x;
            }

            final int newY;

            if (y >= nearestHitRect.bottom) {
                // Bottom
                newY = nearestHitRect.bottom - 1;
            } else if (y <= nearestHitRect.top) {
                // Top
                newY = nearestHitRect.top + 1;
            } else {
                newY = y;
            }

            // Moves the event by the clamp delta. For the example above, (119 - 125) = -6 on x.
            // The event keeps its own coordinate space.
            event.offsetLocation(newX - x, newY - y);

        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Fields are still null while the superclass constructor runs, before the field
        // initializers and constructor body. This check lets invalidate() calls made during that
        // phase return after the plain invalidation.
        if (hitAreas != null && handler != null) {
            hitAreas.clear();
            // Dropping every pending message on this handler means a burst of invalidations yields
            // a single run, 750 ms after the last one. Until then hitAreas stays empty, so no
            // touch is redirected.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new LayoutUpdateRunnable(this, this), 750);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // The listener sees every intercepted event but cannot change whether this layout
        // intercepts it.
        if (this.interceptListener != null) {
            this.interceptListener.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sets whether hit areas are extended in the hierarchy of this view.
     *
     * @param extendedHitAreasEnabled The flag.
     */
    public void setExtendedHitAreasEnabled(final boolean extendedHitAreasEnabled) {
        this.extendedHitAreasEnabled = extendedHitAreasEnabled;
        // Goes through invalidate() so the stored areas are cleared and rebuilding is scheduled
        // under the new setting.
        this.invalidate();
    }

    /**
     * Flag to draw the hit areas
     * @param visible Whether or not the hit areas are visible.
     */
    public void setHitAreaVisible(final boolean visible) {
        hitAreaVisible = visible;
        invalidate();
    }

    public void setOnInterceptedTouchEventListener(final ViewHost.TouchListener listener) {
        this.interceptListener = listener;
    }
}
