/*
 * Renames a stored location through the LocationStorageTask, acting as that task's filter
 * callback. execute counts the two optional parameters, the persist id and the new name. It asks
 * for the rename only when both are present; otherwise it returns false and requests nothing.
 * getPrimaryRoute reports endLoc, and getSecondaryRoute is always null.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.RenameTrackAction;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.screens.AppContext;
import app.core.Location2;

public class TrackRenameAction extends RouteSelectionAction implements LocationStorageTask.LocationFilter
{
    public TrackRenameAction(final AppContext appContext, final Uri uri)
    {
        super(appContext, uri);

        storageTask = null;
        startLoc = null;
        endLoc = null;
        newName = null;
    }

    /**
     * Reports endLoc: the renamed location while the rename's completion tells the observers,
     * otherwise null.
     */
    @Override
    public Location2 getPrimaryRoute()
    {
        return endLoc;
    }

    @Override
    public Location2 getSecondaryRoute()
    {
        return null;
    }

    @Override
    public boolean execute()
    {
        // Example: with only the name present, validParams is 1, so no rename is requested,
        // although newName has already been stored.
        int validParams = 0;
        if (!parameters.isEmpty())
        {
            if (RenameTrackAction.locationPersistKey.resolve(parameters).isPresent())
            {
                startLoc = appContext.getStorage().getTask(
                        RenameTrackAction.locationPersistKey.resolve(parameters).get());
                ++validParams;
            }
            if (RenameTrackAction.locationNameKey.resolve(parameters).isPresent())
            {
                newName = RenameTrackAction.locationNameKey.resolve(parameters).get();
                ++validParams;
            }
        }

        // Exactly two means both keys were present, since each key can add at most one.
        boolean argCountOk = (validParams == 2) ? true : false;
        boolean success = false;
        if (argCountOk)
        {
            storageTask = appContext.getStorage().getService(LocationStorageTask.class);
            // This object is passed as the filter; success means the rename request was handed to
            // the storage task.
            storageTask.renameLocation(startLoc, newName, this);
            success = true;
        }

        return success;
    }

    public LocationStorageTask storageTask;

    /**
     * startLoc and newName keep the values from the last execute that found them.
     */
    public Location2 startLoc;
    public Location2 endLoc;
    public String newName;
}
