/*
 * Shared stateless mapper that turns a MapManagementTask into a Maybe holding the task's current
 * region, built with Maybe.of.
 */
package app.mapupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.io.Serializable;

import app.data.Maybe;
import app.data.Mapper;

public final class TaskResultMapper implements Mapper, Serializable {
    public static final TaskResultMapper INSTANCE = new TaskResultMapper();

    @Override // app.data.Mapper
    public final Object apply(Object obj) {
        MapManagementTask task = (MapManagementTask) obj;
        int state = RegionUpdateManager.defaultIndex;
        return Maybe.of(task.getCurrentRegion());
    }
}
