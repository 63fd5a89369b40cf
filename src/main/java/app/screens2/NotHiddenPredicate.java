/*
 * Kotlin one-argument predicate over MapRegionSelection that returns true when the region's
 * selected flag is false. The static instance is the shared object meant to be passed around, and
 * a null argument throws.
 */
package app.screens2;

import app.context.MapRegionSelection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotHiddenPredicate extends Lambda<Boolean> implements Function1<MapRegionSelection, Boolean> {

    public static final NotHiddenPredicate instance;

    static {
        instance = new NotHiddenPredicate();
    }

    public NotHiddenPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(final MapRegionSelection mapRegionSelection) {
        Intrinsics.checkParameterIsNotNull(mapRegionSelection, "it");
        return !mapRegionSelection.selected;
    }
}
