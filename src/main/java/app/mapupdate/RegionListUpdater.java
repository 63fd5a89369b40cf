/*
 * Applies a region list change to an UpdateQueue. Pending updates are filtered through
 * NotInListPredicate for the added list and then for the removed list. The current update is then
 * remapped with RegionUpdateFunction.
 */
package app.mapupdate;

import java.util.List;

import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;

public final class RegionListUpdater implements ValueConsumer {
    public final List regionsToAdd;
    public final List regionsToRemove;

    public RegionListUpdater(List regionsToAdd, List regionsToRemove) {
        this.regionsToAdd = regionsToAdd;
        this.regionsToRemove = regionsToRemove;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        List regionsToAdd = this.regionsToAdd;
        List regionsToRemove = this.regionsToRemove;
        UpdateQueue queue = (UpdateQueue) value;
        // The remapped current update is assigned back before ifEmpty runs, so processQueue sees
        // the new value when the mapping leaves nothing current.
        queue.pendingUpdates = Lists.filter(Lists.filter(queue.pendingUpdates, new NotInListPredicate(regionsToAdd)), new NotInListPredicate(regionsToRemove));
        (queue.currentUpdate = queue.currentUpdate.flatMap(new RegionUpdateFunction(queue, regionsToAdd))).ifEmpty(() -> queue.processQueue());
    }
}
