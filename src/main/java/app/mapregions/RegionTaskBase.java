package app.mapregions;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.UpdateInfo;

import java.util.EnumSet;
import java.util.List;

/**
 * Applies a batch of map regions through the map management task and reports the
 * result to the subscriber.
 */
public abstract class RegionTaskBase {
    /**
     * Products in these states make a batch count as failed.
     */
    public static final EnumSet<UpdateInfo.UpdateState> ERROR_STATES = EnumSet.of(UpdateInfo.UpdateState.UNKNOWN, UpdateInfo.UpdateState.QUERYING_ERROR);
    public final MapManagementTask mapManagementTask;

    /**
     * Takes the map management task; the subclass constructor starts the batch once its own
     * fields are set, so results cannot arrive before them.
     */
    public RegionTaskBase(TaskContext taskContext, List<Product> regions){
        mapManagementTask = taskContext.getService(MapManagementTask.class);
    }
}
