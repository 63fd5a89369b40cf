/*
 * Receives loaded road-shield labels, hands them to the presenter as an array and then records
 * them in lastLanes with the item list given at construction.
 */
package app.nav.ui;

import android.util.Pair;

import app.telrirex.ShieldLabel;
import app.prilaria.PrilaRiaLabelLoader;

import java.util.List;
import java.util.Objects;

/**
 * Util object for PrilaRia update callbacks.
 */
public final class RouteArrayCallback implements PrilaRiaLabelLoader.LabelsCallback {

    public final NextInstructionPresenter target;

    public final List items;

    public RouteArrayCallback(NextInstructionPresenter target, List items) {
        this.target = target;
        this.items = items;
    }

    @Override
    public final void onLabelsLoaded(List<ShieldLabel> labels) {
        Objects.requireNonNull(target);
        ShieldLabel[] array = new ShieldLabel[labels.size()];
        labels.toArray(array);
        target.updateRoadShields(array);
        // The pair keeps the same array that was just displayed.
        this.target.lastLanes = new Pair<>(items, array);
    }
}
