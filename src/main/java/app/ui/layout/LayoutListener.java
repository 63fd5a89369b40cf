package app.ui.layout;

/**
 * Listener interface to be implemented by a client who wants to respond on the layout callback.
 */
public interface LayoutListener {

    /** Callback method to be invoked when the layout has changed. */
    void onResize(int widthPx, int heightPx);

    /**
     * Callback method to be invoked when the outer edges of the layout has changed.
     */
    void onLayoutChanged(boolean changed, int inLeftPx, int inBottomPx, int inRightPx, int inTopPx);

    /** Callback method to be invoked when the layout has become hidden. */
    void onHide();

    /** Callback method to be invoked when the layout has become visible. */
    void onShow();
}
