/*
 * A deferred task that sets the visibility of a POI categories search view's button bar from a
 * flag captured at construction.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigPoiCategoriesSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonBarVisibilityTask2 implements Runnable {

    public final SigPoiCategoriesSearchView barView;

    public final boolean hidden;

    public ButtonBarVisibilityTask2(SigPoiCategoriesSearchView barView, boolean hidden) {
        this.barView = barView;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        View view = barView.buttonBar.getView();
        Intrinsics.checkNotNullExpressionValue(view, "buttonBarView.view");
        // GONE rather than INVISIBLE, so a hidden bar frees its layout space; true gives GONE,
        // false gives VISIBLE.
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
