/*
 * Declares gesture callbacks. MapGestureListener receives start, end, double tap and tilt with no
 * data, and receives pan, fling, rotate, scroll and zoom with two ints. NodeListener receives a
 * MapItem list, and OverlayListener and PinListener declare nothing.
 */
package app.mapview;

import app.route.overlay.MapItem;

import java.util.List;

public interface MapGestures {
    interface MapGestureListener {
        void onDoubleTap();

        void onFling(int x, int y);

        void onGestureEnd();

        void onGestureStart();

        void onPan(int x, int y);

        void onRotate(int x, int y);

        void onScroll(int x, int y);

        void onTilt();

        void onZoom(int x, int y);
    }

    interface OverlayListener {
    }

    interface NodeListener {
        void onNodesChanged(List<MapItem> list);
    }

    interface PinListener {
    }
}
