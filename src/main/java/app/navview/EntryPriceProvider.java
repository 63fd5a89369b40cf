/*
 * Supplies a price quantity for a timeline item and an integer argument.
 */
package app.navview;

import app.text.quantity.QuantityDescriptor;

public interface EntryPriceProvider {
    QuantityDescriptor getPriceEntry(TimelineItemData timelineItemData, int i);
}
