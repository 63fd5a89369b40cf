package app.navui.binding;

import app.text.quantity.QuantityDescriptor;
import app.navview.EntryPriceProvider;
import app.navview.TimelineItemData;

import o0.v.c.k;

/**
 * Fallback provider: always returns QuantityDescriptor.EMPTY, whatever the element or offset.
 */
public final class DefaultElementProvider implements EntryPriceProvider {
    @Override
    public QuantityDescriptor getPriceEntry(TimelineItemData timelineItemData,
            int i) {
        k.e(timelineItemData, "element");
        return QuantityDescriptor.EMPTY;
    }
}
