/*
 * Holds static dispatch methods, one per map gesture kind. Each takes the
 * MapGestures.MapGestureListener first and then, where the gesture carries data, two int values
 * such as a pan delta, tap coordinates, a fling velocity, or an angle or scale paired with a
 * direction.
 */
package app.mapview;

public final class GestureDispatcher {
    public static void dispatchTap(MapGestures.MapGestureListener listener) {
    }

    public static void dispatchPan(MapGestures.MapGestureListener listener, int deltaX, int deltaY) {
    }

    public static void dispatchScroll(MapGestures.MapGestureListener listener) {
    }

    public static void dispatchTilt(MapGestures.MapGestureListener listener) {
    }

    public static void dispatchDoubleTap(MapGestures.MapGestureListener listener, int x, int y) {
    }

    public static void dispatchFling(MapGestures.MapGestureListener listener, int velocityX, int velocityY) {
    }

    public static void dispatchRotate(MapGestures.MapGestureListener listener, int angle, int direction) {
    }

    public static void dispatchZoom(MapGestures.MapGestureListener listener, int scale, int direction) {
    }

    public static void dispatchGestureEnd(MapGestures.MapGestureListener listener) {
    }
}
