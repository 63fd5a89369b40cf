/*
 * Deferred callback that reports an added category name, position and integer priority to an
 * indexed-category handler.
 */
package app.kit;

import app.core.GeoPoint;
import app.screens.StreetViewImageProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotifyWithArgsAction extends Lambda<Unit> implements Function0<Unit> {
    public final StreetViewImageProvider.IndexedCategoryListener handler;
    public final String name;
    public final GeoPoint position;
    public final int priority;

    @Override // o0.v.b.Function0
    public Unit invoke() {
        // The handler is called without a null check, so it must be non-null by the time the
        // action runs.
        this.handler.onIndexedCategoryAdded(this.name, this.position, this.priority);
        return Unit.INSTANCE;
    }

    public NotifyWithArgsAction(StreetViewImageProvider.IndexedCategoryListener indexedCategoryListener, String name, GeoPoint geoPoint, int priority) {
        super(0);
        this.handler = indexedCategoryListener;
        this.name = name;
        this.position = geoPoint;
        this.priority = priority;
    }
}
