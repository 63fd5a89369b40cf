/*
 * A shared, stateless one-argument function for MapRegionSelection. Its invoke ignores the
 * argument and always returns false, so every selection is rejected.
 */
package app.screens2;

import app.context.MapRegionSelection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseFilter extends Lambda<Boolean> implements Function1<MapRegionSelection, Boolean> {
    public static final AlwaysFalseFilter INSTANCE = new AlwaysFalseFilter();

    public AlwaysFalseFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(MapRegionSelection mapRegionSelection) {
        return Boolean.FALSE;
    }
}
