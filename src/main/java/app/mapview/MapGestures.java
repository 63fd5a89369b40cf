package app.mapview;

import app.route.overlay.MapItem;

import java.util.List;

/**
 * Listener types for gestures and map content on a map view.
 */
public interface MapGestures {
    interface MapGestureListener {
        void onDoubleTap();

        void onFling(int i, int i2);

        void onGestureEnd();

        void onGestureStart();

        void onPan(int i, int i2);

        void onRotate(int i, int i2);

        void onScroll(int i, int i2);

        void onTilt();

        void onZoom(int i, int i2);
    }

    /**
     * Marker interface with no methods.
     */
    interface OverlayListener {
    }

    interface NodeListener {
        void onNodesChanged(List<MapItem> list);
    }

    /**
     * Marker interface with no methods.
     */
    interface PinListener {
    }
}
