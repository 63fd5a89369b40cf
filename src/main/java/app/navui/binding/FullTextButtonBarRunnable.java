package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigFullTextSearchView;

import kotlin.jvm.internal.Intrinsics;

public final class FullTextButtonBarRunnable implements Runnable {

    public final SigFullTextSearchView view;
    public final boolean visible;


    /**
     * Constructs a new {@link app.navui.binding.FullTextButtonBarRunnable} instance.
     */
    public FullTextButtonBarRunnable(SigFullTextSearchView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        View button = view.buttonBarView.getView();
        // Throws with this name if the view is null.
        Intrinsics.checkNotNullExpressionValue(button, "buttonBarView.view");
        // The bar is shown when visible is false and hidden when it is true.
        button.setVisibility(!this.visible ? View.VISIBLE : View.GONE);
    }
}
