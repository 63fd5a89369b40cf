/*
 * Handles one product's entry from a map of product id to region-product pairs: it extracts the
 * region ids and submits a MapInfoTask for that product and those regions, reporting back to the
 * aggregate task. The aggregate also supplies the handler the task is sent to.
 */
package app.mapinfo.query;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RegionEntryConsumer implements ValueConsumer {

    public final MapInfoAggregateTask handler;
    public final Map regionMap;

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(final Object value) {
        MapInfoAggregateTask aggregate = handler;
        Map regions = regionMap;
        Map.Entry entry = (Map.Entry) value;
        // Fails fast with NullPointerException if no aggregate was given.
        Objects.requireNonNull(aggregate);
        List list = Lists.map((List<?>) entry.getValue(), ItemIdExtractor.INSTANCE);
        // With an empty id list the task's query stays empty.
        MapInfoTask infoTask = new MapInfoTask(regions, aggregate, (Integer) entry.getKey(), list);
        ((MapInfoHandler)aggregate.handler).submitRequest(infoTask);
    }

    public RegionEntryConsumer(final MapInfoAggregateTask handler, final Map regionMap) {
        this.handler = handler;
        this.regionMap = regionMap;
    }
}
