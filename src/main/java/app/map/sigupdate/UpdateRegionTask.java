/*
 * Reports a marker together with its update result to one MapRegionListener. The constructor
 * stores both and binds the listener and owner set through the superclass, taking the owner set
 * between the marker and the result, and execute forwards the marker and the result to
 * onRegionResult.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import app.map.update.Marker2;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class UpdateRegionTask extends ListenerSet.ListenerEvent<MapManagementTask.MapRegionListener> {
    public final Marker2 marker;
    public final MapManagementTask.MapUpdateResult result;

    public UpdateRegionTask(MapManagementTask.MapRegionListener listener, Marker2 marker,
                     ListenerSet<MapManagementTask.MapRegionListener> ownerSet,
                     MapManagementTask.MapUpdateResult result) {
        super(ownerSet, listener);
        this.marker = marker;
        this.result = result;
    }

    @Override
    public void execute() {
        item.onRegionResult(marker, result);
    }
}
