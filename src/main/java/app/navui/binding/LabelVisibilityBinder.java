/*
 * On model change, shows the map view's zoom control when the map-moved flag is set and makes it
 * invisible otherwise.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;

public final class LabelVisibilityBinder implements Model.Listener {

    public final AbstractMapView host;

    public LabelVisibilityBinder(AbstractMapView host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        // Skips when there is no reader or no key; a missing flag counts as false and hides the
        // zoom view.
        if (host.modelReader != null && host.getMapMoveKey() != null) {
            boolean isMapMoved = host.modelReader.getBoolean(host.getMapMoveKey(), false);
            host.zoomView.getView().setVisibility(isMapMoved ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
