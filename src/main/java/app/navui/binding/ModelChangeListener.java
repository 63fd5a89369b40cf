package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigZoomedInTrafficIncidentView;
import com.obsatro.navui.viewkit.NavZoomedInTrafficIncidentView.ZoomedInTrafficIncidentProperty;

/**
 * Lays the incident tube of a zoomed-in traffic incident view out again when its element or the
 * distance to the next incident changes.
 */
public final class ModelChangeListener implements Model.Listener {

    public final SigZoomedInTrafficIncidentView view;

    public ModelChangeListener(SigZoomedInTrafficIncidentView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        if (view.model == null) {
            return;
        }
        Integer distance = view.model.getInt(ZoomedInTrafficIncidentProperty.DISTANCE_TO_NEXT_INCIDENT);
        // The layout divides by the measured height, so it waits for a measure pass, an element and
        // a distance.
        if (distance == null || view.measuredHeight == 0
                || view.model.getObject(ZoomedInTrafficIncidentProperty.ELEMENT) == null) {
            return;
        }
        view.updateTubeLayout(distance);
    }
}
