/*
 * Cancels work by raising a shared boolean flag and then updating the marker layer if one was
 * given; a callback holding the same BooleanRef, such as SavedTripRouteLabeler, checks that flag
 * before acting.
 */
package app.alerts;

import app.route.overlay.MarkerLayer;
import app.util.Action;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class CancelableTaskStopper implements Action {
    public final BooleanRef cancelFlag;
    public final MarkerLayer task;

    public CancelableTaskStopper(BooleanRef cancelFlag, MarkerLayer markerLayer) {
        this.cancelFlag = cancelFlag;
        this.task = markerLayer;
    }

    @Override
    public final void execute() {
        BooleanRef cancelFlag = this.cancelFlag;
        cancelFlag.element = true;
        MarkerLayer markerLayer = this.task;
        if (markerLayer != null) {
            markerLayer.update();
        }
    }
}
