/*
 * Looks up region metadata for the products from the previous stage and collects every region list
 * it receives. execute maps each product to its id and submits a RegionMetadataTask with this
 * stage as listener, which then calls onItemsChanged.
 */
package app.mapinfo.query;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import d.a.a.q0.functional.Lists;
import app.map.update.NamedTree;
import app.route.manager.MapSelectionController.ProposalListener;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.List;

public final class RegionAccumulator extends CallbackStage implements ProposalListener {

    public final List<NamedTree> regions;

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemsChanged(final List<NamedTree> list) {
        // regions keeps growing across calls, while only the newly received list is delivered; the
        // flag stays false until some call has added at least one region, so a first empty answer
        // gives false.
        regions.addAll(list);
        this.deliver(list, !NavUtils.isEmptyCollection(regions));
    }

    @Override
    public final boolean isRecoverable(final Object error) {
        return (Boolean) error;
    }

    @Override
    public void onCancel() {}

    @Override
    @SuppressWarnings("unchecked")
    public void execute() {
        MapInfoSink sink = handler;
        RegionMetadataTask task = new RegionMetadataTask(Lists.map(
                (List<?>) getResult(), ProductKeyExtractor.INSTANCE), this);
        ((MapInfoHandler)sink).submitRequest(task);
    }

    public RegionAccumulator(final MapInfoSink sink) {
        super(sink);
        regions = new ArrayList<NamedTree>();
    }
}
