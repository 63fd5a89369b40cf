/*
 * Runnable that recomputes the search view's viewable area each time it runs.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSearchView;

public final class SearchRefreshTask implements Runnable {
    public final SigSearchView view;

    public SearchRefreshTask(SigSearchView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.updateViewableArea();
    }
}
