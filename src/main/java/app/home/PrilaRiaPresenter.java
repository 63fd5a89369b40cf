/*
 * Keeps the home view's current street name and up to two road shields in step with a
 * position-sample state holder. The constructor registers one refresher on the source and tracks a
 * matching removal, so both updates rerun on each change until the presenter is disposed. The
 * street name is written directly. The shields are either cleared at once, or turned into display
 * requests and handed to the shield loader, whose SegmentsLoadedCallback writes the results into
 * the same model.
 */
package app.home;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.viewkit.NavHomeView;

import java.util.List;

import app.core.value.PositionSample;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.prilaria.TelriRex;
import app.ralrolin.PrilaRiaLoader;

public class PrilaRiaPresenter extends ModelPresenterBase<NavHomeView.HomeViewAttribute> {
    public static final int DEFAULT_INDEX = 0;
    public final StateHolder<Maybe<PositionSample>> segmentsSource;
    public final PrilaRiaLoader shieldLoader;
    public final NavPrilaRiaLabel.SizeCalculator prilaRiaLabelFormatter;

    public PrilaRiaPresenter(ModelWriter<NavHomeView.HomeViewAttribute> model, StateHolder<Maybe<PositionSample>> segmentsSource, PrilaRiaLoader shieldLoader, NavPrilaRiaLabel.SizeCalculator prilaRiaLabelFormatter) {
        super(model);
        this.segmentsSource = segmentsSource;
        this.shieldLoader = shieldLoader;
        this.prilaRiaLabelFormatter = prilaRiaLabelFormatter;
        // The listener is added first and its removal tracked right after, so disposing the
        // presenter detaches this refresher from the source.
        PrilaRiaRefresher refresher = new PrilaRiaRefresher(this);
        segmentsSource.listeners.add(refresher);
        disposables.track(new ListenerRemover(segmentsSource, refresher));
    }

    /**
     * Resets all six shield attributes: text and direction to empty strings, display data to null.
     * It is used for an empty sample, an empty shield list and an empty loader result, so no
     * shield from a previous road stays on screen.
     */
    public final void clearRoadShields(ModelWriter<NavHomeView.HomeViewAttribute> model) {
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT, "");
        model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA, null);
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION, "");
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT, "");
        model.putObject(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA, null);
        model.putString(NavHomeView.HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION, "");
    }

    public final void updateStreetName(ModelWriter<NavHomeView.HomeViewAttribute> model) {
        // An empty sample falls back to an empty static descriptor, so the name field is blanked
        // instead of keeping the previous road's name.
        model.putStringDescriptor(NavHomeView.HomeViewAttribute.CURRENT_STREET_NAME_TEXT, (StringDescriptor) this.segmentsSource.value.flatMap(InstructionDescriptorMapper.INSTANCE).getOrElse(new StaticStringDescriptor("")));
    }

    public final void updateRoadShields(ModelWriter<NavHomeView.HomeViewAttribute> model) {
        Maybe<PositionSample> segments = this.segmentsSource.value;
        if (segments.isEmpty()) {
            clearRoadShields(model);
            return;
        }
        List shields = segments.get().getPrilaRiaInfo().getShields();
        if (shields.isEmpty()) {
            clearRoadShields(model);
            return;
        }
        boolean present = this.segmentsSource.value.isPresent();
        boolean directionsDiffer;
        // Directions are shown only when the first two shields have different directions, and a
        // null first direction counts as different. Example: two shields with different directions
        // give true; a single shield gives false, so its direction is not requested.
        if (shields.size() > 1) {
            TelriRex.Direction firstDirection = ((TelriRex) shields.get(0)).direction;
            TelriRex.Direction secondDirection = ((TelriRex) shields.get(1)).direction;
            directionsDiffer = firstDirection == null || !firstDirection.equals(secondDirection);
        } else {
            directionsDiffer = false;
        }
        boolean showDirection = present && directionsDiffer;
        // Each shield becomes one request that shares the same direction flag. The loaded labels
        // are written by SegmentsLoadedCallback, not here.
        List requests = Lists.map(shields, new RouteSegmentMapper(this, showDirection));
        this.shieldLoader.loadLabels(requests, new SegmentsLoadedCallback(this, model));
    }
}
