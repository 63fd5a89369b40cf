package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.ValueConsumer;
import app.braremex.regions.UpdateStrategy;

import java.util.List;

/**
 * Reads the strategy's class name; nothing is logged or returned.
 */
public final class SimpleNameLogger implements ValueConsumer {
    public static final SimpleNameLogger INSTANCE = new SimpleNameLogger();

    @Override
    public final void accept(Object o) {
        UpdateStrategy strategy = (UpdateStrategy) o;
        // static read, the value is not used
        List<BrareMexTask.RegionScope> scopes = BrareMexController.PRIORITY_ORDER;
        // the name is computed but not used
        strategy.getClass().getSimpleName();
    }
}
