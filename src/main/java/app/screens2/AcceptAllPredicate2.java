/*
 * Single-argument Kotlin function that answers true for every MapRegionSelection, including null,
 * so any filter using it keeps all selections.
 */
package app.screens2;

import app.context.MapRegionSelection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AcceptAllPredicate2 extends Lambda<Boolean> implements Function1<MapRegionSelection, Boolean> {
    public static final AcceptAllPredicate2 INSTANCE = new AcceptAllPredicate2();

    public AcceptAllPredicate2() {
        // Passes arity 1 to Lambda, matching the one-parameter invoke.
        super(1);
    }

    @Override
    public Boolean invoke(MapRegionSelection mapRegionSelection) {
        return Boolean.TRUE;
    }
}
