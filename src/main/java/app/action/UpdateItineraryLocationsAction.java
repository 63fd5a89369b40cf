/*
 * Loads the named itinerary through the itinerary storage task and tells observers when the
 * storage callback arrives. The name comes from the URI's name query parameter and is required at
 * construction. execute gets the storage task and passes this object as listener; onSaved notifies
 * observers and releases that task.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.util.DebugFlags;
import app.core.value.NamedItem;
import app.screens.AppContext;

/**
 * Action to update locations on itinerary.
 */
public class UpdateItineraryLocationsAction extends ObservableRouteAction implements
		ObservableAction, ItineraryStorageTask.ItinerarySaveListener {
	public final String itineraryName;

	/**
	 * Held between execute and the onSaved callback, which releases it.
	 */
	public ItineraryStorageTask storageTask = null;

	/**
	 * Creates a new action instance.
	 *
	 * @param appContext the current application context
	 * @param uri the parameters of this particular activation
	 */
	public UpdateItineraryLocationsAction(AppContext appContext, Uri uri) {
		super(appContext, uri);
		itineraryName = uri.getQueryParameter("name");
		if(itineraryName == null) {
			throw new IllegalArgumentException("Action created without specifying 'name' parameter");
		}

	}


	@Override
	public void onSaved(ItineraryStorageTask.StorageStatus result, NamedItem description) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onItineraryUpdateLocationsComplete() result=" + result + ", description: "
                    + description;
		}

		try {
			// All three known statuses notify observers the same way; no outcome is stored for
			// later reading.
			switch (result.ordinal()) {
				case 0:
				case 1:
				case 2:
				{
					notifyObservers();
					break;
				}

				default: {
					throw new IllegalStateException("Unknown Result. Got " + result);
				}
			}
		} finally {
			// The finally block releases the task even when an unknown status throws.
			storageTask.release();
		}
	}

	@Override
	public boolean execute() {
		boolean debug = DebugFlags.DEBUG_LOGGING;

		storageTask = appContext.getStorage().getTask(ItineraryStorageTask.class);
		storageTask.loadItinerary(itineraryName, this);

		return true;
	}
}
