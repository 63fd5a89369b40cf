/*
 * Supplies the quantity shown beside a timeline item, formatted as an unsigned distance with the
 * configured formatter type.
 */
package route.overview;

import app.navview.EntryPriceProvider;
import app.navview.TimelineItemData;
import app.text.quantity.QuantityDescriptor;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class DistanceFormatterAdapter implements EntryPriceProvider {
    public final DistanceFormatter.DistanceFormatterType distanceFormatter;

    public DistanceFormatterAdapter(DistanceFormatter.DistanceFormatterType distanceFormatterType) {
        Intrinsics.checkNotNullParameter(distanceFormatterType, "distanceFormatter");
        this.distanceFormatter = distanceFormatterType;
    }

    @Override
    public QuantityDescriptor getPriceEntry(TimelineItemData timelineItemData, int offset) {
        Intrinsics.checkNotNullParameter(timelineItemData, "element");
        // An item at position 0 gets EMPTY. Any other item shows its position minus offset, so
        // position 500 with offset 120 is formatted as 380.
        return timelineItemData.getPosition() == 0 ? QuantityDescriptor.EMPTY : formatDistance(timelineItemData.getPosition() - offset);
    }

    public final QuantityDescriptor formatDistance(int distance) {
        // Creates a new DistanceUnitFormatter on each call and asks for the distance without a
        // sign. The two trailing flags are passed as false.
        QuantityDescriptor describeDistanceNoSign = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), distance, this.distanceFormatter, false, false);
        Intrinsics.checkNotNullExpressionValue(describeDistanceNoSign, "DistanceFormattingUtil.t\u2026          false\n        )");
        return describeDistanceNoSign;
    }
}
