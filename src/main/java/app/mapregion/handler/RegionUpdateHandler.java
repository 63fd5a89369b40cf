package app.mapregion.handler;

import app.core.TaskContext;
import app.map.update.UpdateNode;

import java.util.List;

/**
 * Decides which map regions are shown to the user. It is started with the task kit, whose tasks
 * it needs, and cleared when the map screens are done with it.
 */
public interface RegionUpdateHandler {

    void clear();

    void start(TaskContext taskKit);

    /**
     * Whether the region is to be shown, given all the regions it is listed with.
     */
    boolean isRelevant(UpdateNode region, List<? extends UpdateNode> allRegions);
}
