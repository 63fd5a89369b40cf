package app.navui.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import o0.o;
import o0.v.c.k;

/**
 * Turns horizontal flings on a view into left or right swipe callbacks.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public static final Companion Companion = new Companion(null);
    public final GestureDetector gestureDetector;
    public o0.v.b.a<o> onSwipeLeft;
    public o0.v.b.a<o> onSwipeRight;

    public SwipeTouchListener(Context context, o0.v.b.a<o> onSwipeLeft, o0.v.b.a<o> onSwipeRight) {
        k.e(onSwipeLeft, "onSwipeLeft");
        k.e(onSwipeRight, "onSwipeRight");
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true only when the detector consumed the event, letting other handlers see
        // unhandled touches.
        return this.gestureDetector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public SwipeGestureListener() {
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onDown(MotionEvent e) {
            k.e(e, "e");
            return true;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            k.e(e1, "e1");
            k.e(e2, "e2");
            boolean z = false;
            float y = e2.getY() - e1.getY();
            float x = e2.getX() - e1.getX();
            // A swipe needs mostly horizontal movement, over 100 px distance and over 100 px/s
            // speed; e.g. dx 150, dy 40, speed 300 fires.
            if (Math.abs(x) > Math.abs(y) && Math.abs(x) > ((float) 100) && Math.abs(velocityX) > ((float) 100)) {
                // Positive dx means the finger moved right.
                if (x > ((float) 0)) {
                    SwipeTouchListener.this.onSwipeRight.m();
                } else {
                    SwipeTouchListener.this.onSwipeLeft.m();
                }
                z = true;
            }
            return z;
        }
    }

    public static final class Companion {
        public Companion(o0.v.c.g constructorMarker) {
        }
    }
}
