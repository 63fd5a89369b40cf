/*
 * Touch listener that detects horizontal flings with a GestureDetector and calls the left or right
 * swipe callback. The inner gesture listener reads the callbacks through the outer instance, so
 * callbacks replaced after construction apply to the next fling.
 */
package app.navui.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    public static final Companion Companion = new Companion(null);
    public final GestureDetector gestureDetector;
    /**
     * Mutable and invoked without a null check. The constructor rejects null, and later
     * assignments must not set null.
     */
    public kotlin.jvm.functions.Function0<Unit> onSwipeLeft;
    public kotlin.jvm.functions.Function0<Unit> onSwipeRight;

    public SwipeTouchListener(Context context, kotlin.jvm.functions.Function0<Unit> onSwipeLeft, kotlin.jvm.functions.Function0<Unit> onSwipeRight) {
        Intrinsics.checkNotNullParameter(onSwipeLeft, "onSwipeLeft");
        Intrinsics.checkNotNullParameter(onSwipeRight, "onSwipeRight");
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's verdict, which is true on the down event and true on a fling only
        // when a swipe fired.
        return this.gestureDetector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public SwipeGestureListener() {
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onDown(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            boolean swiped = false;
            // The deltas are taken from the first to the last event of the fling, in pixels.
            float y = e2.getY() - e1.getY();
            float x = e2.getX() - e1.getX();
            // A swipe needs horizontal movement larger than vertical, over 100 px, and horizontal
            // velocity over 100 px/s. dx -150, dy 40 and vx -500 give a left swipe, while dx 90 is
            // ignored.
            if (Math.abs(x) > Math.abs(y) && Math.abs(x) > ((float) 100) && Math.abs(velocityX) > ((float) 100)) {
                // Positive dx means the finger moved right.
                if (x > ((float) 0)) {
                    SwipeTouchListener.this.onSwipeRight.invoke();
                } else {
                    SwipeTouchListener.this.onSwipeLeft.invoke();
                }
                swiped = true;
            }
            // False leaves the fling unhandled when it was mostly vertical, too short or too slow.
            return swiped;
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
        }
    }
}
