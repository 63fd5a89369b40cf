/*
 * Reports through the stored consumer, as true or false, whether a changed list of items still
 * holds every expected item.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.data.ValueConsumer;

import java.util.List;
import java.util.Set;

public final class ItineraryCompletionHandler implements MapSelectionController.ProposalListener {
    public final Set expectedItems;
    public final ValueConsumer consumer;

    public ItineraryCompletionHandler(Set set, ValueConsumer consumerVar) {
        this.expectedItems = set;
        this.consumer = consumerVar;
    }

    @Override
    public void onItemsChanged(List list) {
        // Expected items are mapped through ValueExtractor before the comparison, so the check
        // compares extracted values against the names collected from the list; an empty expected
        // set always yields true.
        List expectedIds = kotlin.collections.CollectionsKt.map(this.expectedItems, ValueExtractor.INSTANCE);
        this.consumer.accept(ItineraryManagerImpl.collectItineraryNames(list).containsAll(expectedIds));
    }

}
