package app.kit;

import app.core.GeoPoint;
import app.screens.StreetViewImageProvider;

import o0.Unit;
import o0.v.b.Function0;
import o0.v.c.Lambda;

/**
 * Deferred call that reports a newly added category. A null callback makes the action a no-op.
 */
public final class NotifyAction extends Lambda implements Function0<Unit> {
    public final StreetViewImageProvider.CategoryListener callback;
    public final String name;
    public final GeoPoint position;

    @Override // o0.v.b.Function0
    public Unit m() {
        StreetViewImageProvider.CategoryListener categoryListener = this.callback;
        if (categoryListener != null) {
            categoryListener.onCategoryAdded(this.name, this.position);
        }
        return Unit.a;
    }

    public NotifyAction(StreetViewImageProvider.CategoryListener categoryListener, String str, GeoPoint geoPoint) {
        super(0);
        this.callback = categoryListener;
        this.name = str;
        this.position = geoPoint;
    }
}
