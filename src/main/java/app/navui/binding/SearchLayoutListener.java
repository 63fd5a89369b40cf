/*
 * On each global layout pass, marks the search recycler view as having results and notifies every
 * registered completion callback.
 */
package app.navui.binding;

import android.view.ViewTreeObserver;

import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;

import app.navview.CompletionCallback;

public final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SigSearchRecyclerView view;

    public SearchLayoutListener(SigSearchRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.hasResults = true;
        // Callbacks are not removed here, so every later layout pass notifies them again.
        for (CompletionCallback listener : view.listeners) {
            listener.onComplete();
        }
    }
}
