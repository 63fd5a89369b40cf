/*
 * Handles a report that a scope has nothing to update. It moves the controller to its next
 * strategy only if the current strategy's tag passes UpdateTypePredicate for the reported scope.
 * With no current strategy, nothing happens.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask.RegionScope;

import app.data.ValueConsumer;
import app.braremex.regions.UpdateStrategy;
import app.util.DebugFlags;

import java.util.Objects;

final class NothingToUpdateHandler implements ValueConsumer<BrareMexController> {

    private final RegionScope strategy;

    NothingToUpdateHandler(RegionScope strategy) {
        this.strategy = strategy;
    }

    @Override
    public void accept(BrareMexController controller) {
        // A null controller throws here, before any state is read.
        Objects.requireNonNull(controller);
        if (DebugFlags.DEBUG_UI) {
            String message = "onNothingToUpdate for strategy " + strategy
                    + ", current was " + controller.currentStrategy.orNull();
        }
        if (controller.currentStrategy
                .map(UpdateStrategy::getStrategyTag)
                .filter(new UpdateTypePredicate(strategy))
                .isPresent()) {
            controller.selectNextStrategy();
        }
    }

}
