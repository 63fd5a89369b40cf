/*
 * On each draw pass, reads the view's screen position and tells the TouchDrawableHelper when focus
 * is lost or the position has moved. attach registers this listener on the view tree and detach
 * removes it, so callbacks continue until detach is called.
 */
package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A little utility object to dispatch position updates for an arbitrary view.
 */
public final class DrawPositionTracker implements ViewTreeObserver.OnDrawListener {

    public final View view;
    public final TouchDrawableHelper outOfBoundsDrawer;
    public final int[] screenLocation = new int[2];
    /**
     * Starts at -1 so the first focused draw reports, unless the view sits exactly at (-1, -1).
     */
    public final int[] lastScreenLocation = { -1, -1 };

    public boolean needsUpdate = true;

    public DrawPositionTracker(View touchView, TouchDrawableHelper outOfBoundsDrawer) {
        this.view = touchView;
        this.outOfBoundsDrawer = outOfBoundsDrawer;
    }

    public final DrawPositionTracker attach() {
        view.getViewTreeObserver().addOnDrawListener(this);
        return this;
    }

    public final void detach() {
        view.getViewTreeObserver().removeOnDrawListener(this);
    }

    @Override public void onDraw() {
        boolean drawing = view.hasFocus();
        if (drawing) {
            needsUpdate = true;
        }
        if (needsUpdate) {
            view.getLocationOnScreen(screenLocation);
            // While focused, a report is sent only on movement; once focus is gone, one report is
            // sent regardless.
            if (!view.hasFocus() || lastScreenLocation[0] != screenLocation[0] || lastScreenLocation[1] != screenLocation[1]) {
                lastScreenLocation[0] = screenLocation[0];
                lastScreenLocation[1] = screenLocation[1];
                outOfBoundsDrawer.updateVisibility(view.hasFocus(), view.getWidth(), view.getHeight(), screenLocation);
            }
            // After focus is lost, this turns false, so later draws skip the position lookup until
            // the view is focused again.
            needsUpdate = view.hasFocus();
        }
    }
}
