/*
 * Deferred callback that reports a newly added category name and position to a category listener,
 * doing nothing when no listener was given.
 */
package app.kit;

import app.core.GeoPoint;
import app.screens.StreetViewImageProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotifyAction extends Lambda<Unit> implements Function0<Unit> {
    public final StreetViewImageProvider.CategoryListener callback;
    public final String name;
    public final GeoPoint position;

    @Override // o0.v.b.Function0
    public Unit invoke() {
        StreetViewImageProvider.CategoryListener categoryListener = this.callback;
        // A null listener makes the call a no-op, so the action can be queued without checking
        // first.
        if (categoryListener != null) {
            categoryListener.onCategoryAdded(this.name, this.position);
        }
        return Unit.INSTANCE;
    }

    public NotifyAction(StreetViewImageProvider.CategoryListener categoryListener, String name, GeoPoint geoPoint) {
        super(0);
        this.callback = categoryListener;
        this.name = name;
        this.position = geoPoint;
    }
}
