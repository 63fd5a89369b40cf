/*
 * Formats one pending update for MapUpdateController.logPendingUpdates, which joins the whole
 * queue into one line with ", " separators.
 */
package app.nornelix;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** DEBUG Used for printing queue to a single line */
public final class RegionLabelFormatter extends Lambda implements Function1 {
    public static final RegionLabelFormatter INSTANCE = new RegionLabelFormatter();

    @Override
    public Object invoke(Object value) {
        PendingUpdate update = (PendingUpdate) value;
        // A queue holding regions a and b becomes "[a], [b]".
        return "[" + update.getMapRegionId() + "]";
    }

    public RegionLabelFormatter() {
        super(1);
    }
}
