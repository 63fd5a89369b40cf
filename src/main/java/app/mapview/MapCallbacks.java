/*
 * Groups a completion callback and a junction image view visibility callback.
 */
package app.mapview;

public interface MapCallbacks {
    interface CompletionListener {
        void onComplete();
    }

    interface JunctionImageViewListener2 {
        void onJunctionImageViewChanged(boolean visible);
    }
}
