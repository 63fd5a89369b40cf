/*
 * A consumer that forwards a received status map to the task held by a MapTaskWrapper target.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.route.manager.MapTaskWrapper;
import app.task.listener.MapUpdateListener;

import java.util.Map;

public final class MapConsumerAdapter implements ValueConsumer {
    public final MapUpdateListener.PositionsCallback target;

    public MapConsumerAdapter(MapUpdateListener.PositionsCallback updateTarget) {
        this.target = updateTarget;
    }

    @Override
    public final void accept(Object value) {
        MapUpdateListener.PositionsCallback updateTarget = this.target;
        Map map = (Map) value;
        ((MapTaskWrapper) updateTarget).task.onStatusMap(map);
    }
}
