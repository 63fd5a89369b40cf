package app.mapregion.descriptor;

import app.context.AppContext;
import app.screen.NavUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the active map id as the map version, or an empty string if there is none.
 */
public final class MapVersionProvider extends Lambda<String> implements Function0<String> {
    public final AppContext context;

    public MapVersionProvider(final AppContext context) {
        super(0);
        this.context = context;

    }

    /**
     * An empty result never matches a loaded key, because the loader drops entries with an empty
     * version.
     */
    @Override public String invoke() {
        final Integer activeMapId = NavUtils.getActiveMapId(context.getStorage());

        // String.valueOf never returns null here, so only the null map id leads to the empty
        // string.
        if (activeMapId != null) {
            final String activeMapIdString = String.valueOf(activeMapId);

            if (activeMapIdString != null) {
                return activeMapIdString;
            }
        }

        return "";
    }
}
