/*
 * Lets a listener learn when a synthetic or realistic view moves among the shown, should-hide and
 * hidden states.
 */
package app.mapview;

public interface VisibilityCallbacks {
    public enum ViewType {
        SYNTHETIC_VIEW,
        REALISTIC_VIEW
    }

    public enum VisibilityState {
        SHOWN,
        SHOULD_HIDE,
        HIDDEN
    }

    public interface VisibilityListener {
        void onVisibilityChanged(ViewType viewType, VisibilityState visibilityState);
    }
}
