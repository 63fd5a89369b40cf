package app.screens.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.AddMyPlaceAction;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.action.ActionHandlerBase;
import app.core.Location2;
import app.core.TaskContext;
import app.core.GeoPoint;

/**
 * Debug action: moves the simulated position to the given location (the same job as
 * MapContextPopup.debugSetPosition). Takes the persisted location under
 * AddMyPlaceAction.locationPersistKey; a name under locationNameKey is ignored.
 */
public class SetCurrentPositionAction extends ActionHandlerBase {

    public SetCurrentPositionAction(final app.screens.AppContext context, final Uri uri) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        final String id = AddMyPlaceAction.locationPersistKey.resolve(parameters).orNull();
        if (id == null) {
            return false;
        }
        final TaskContext storage = appContext.getStorage();
        final Location2 location = storage.getTask(id);
        if (location == null) {
            return false;
        }
        final BelleRioTask simulation = storage.getService(BelleRioTask.class);
        final GeoPoint coordinate = location.getCoordinate();
        simulation.setCoordinates(coordinate.getLatitudeE6(), coordinate.getLongitudeE6());
        location.release();
        simulation.release();
        return true;
    }
}
