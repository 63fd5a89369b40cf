/*
 * Click callback for the map mode button: each click calls onAction on every
 * MAP_MODE_SWITCH_LISTENER callback held by the bound model, in the order the model returns them.
 */
package app.passenger.home;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPassengerHomeView;

import app.navview.ActionListener;
import app.text.ClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class RecentreClickListener implements ClickListener {
    public final Model model;

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        Iterable<?> modelCallbacks = this.model.getModelCallbacks(NavPassengerHomeView.PassengerHomeAttribute.MAP_MODE_SWITCH_LISTENER);
        // A null callback list fails here with a NullPointerException, and an empty one does
        // nothing.
        Intrinsics.checkNotNullExpressionValue(modelCallbacks, "model.getModelCallbacks<…MAP_MODE_SWITCH_LISTENER)");
        for (Object action : modelCallbacks) {
            ((ActionListener) action).onAction();
        }
    }

    public RecentreClickListener(Model model) {
        this.model = model;
    }
}
