package app.mapupdate.job;

import app.data.ValueConsumer;
import app.route.manager.MapTaskWrapper;
import app.task.listener.MapUpdateListener;

import java.util.Map;

public final class MapConsumerAdapter implements ValueConsumer {
    public final MapUpdateListener.UpdateTarget target;

    public MapConsumerAdapter(MapUpdateListener.UpdateTarget updateTarget) {
        this.target = updateTarget;
    }

    @Override
    public final void accept(Object obj) {
        MapUpdateListener.UpdateTarget updateTarget = this.target;
        Map map = (Map) obj;
        ((MapTaskWrapper) updateTarget).task.update(map);
    }
}
