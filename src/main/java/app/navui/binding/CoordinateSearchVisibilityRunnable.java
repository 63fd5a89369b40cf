/*
 * Runnable that, when run, shows or hides the coordinate search view's button bar according to the
 * hidden flag fixed at construction.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigCoordinateSearchView;

public final class CoordinateSearchVisibilityRunnable implements Runnable {
    public final SigCoordinateSearchView searchView;
    public final boolean hidden;

    public CoordinateSearchVisibilityRunnable(SigCoordinateSearchView sigCoordinateSearchView, boolean hidden) {
        this.searchView = sigCoordinateSearchView;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        // The bar's view is looked up when the runnable runs, not when it is built.
        View view = this.searchView.buttonBar.getView();
        // GONE when hidden, so the bar takes no layout space.
        view.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
    }
}
