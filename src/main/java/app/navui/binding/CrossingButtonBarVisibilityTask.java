/*
 * Runnable that sets the crossing search view's button bar to GONE or VISIBLE from the hidden flag
 * fixed at construction, so the change can be posted and applied later.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigCrossingSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class CrossingButtonBarVisibilityTask implements Runnable {
    public final boolean hidden;
    public final SigCrossingSearchView view;

    public CrossingButtonBarVisibilityTask(final SigCrossingSearchView view, final boolean hidden) {
        this.view = view;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        View buttonBar = view.buttonBar.getView();
        // Kotlin's intrinsic check throws if the button bar view is null, before visibility is
        // touched.
        Intrinsics.checkNotNullExpressionValue(buttonBar, "buttonBarView.view");
        buttonBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
