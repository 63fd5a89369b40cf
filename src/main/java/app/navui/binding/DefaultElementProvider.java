/*
 * Fallback price provider: it checks that the element is non-null and returns
 * QuantityDescriptor.EMPTY for any element and any offset.
 */
package app.navui.binding;

import app.text.quantity.QuantityDescriptor;
import app.navview.EntryPriceProvider;
import app.navview.TimelineItemData;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultElementProvider implements EntryPriceProvider {
    @Override
    public QuantityDescriptor getPriceEntry(TimelineItemData timelineItemData,
            int i) {
        Intrinsics.checkNotNullParameter(timelineItemData, "element");
        return QuantityDescriptor.EMPTY;
    }
}
