/*
 * Saves the route being planned as a named itinerary and reports the outcome to observers. execute
 * takes the proposed route for this app context, or the current route request when there is none.
 * It hands that route to the itinerary storage task with this object as callback. onDeleted then
 * records SUCCESS or FAILED, notifies observers and releases the storage task. isSaved reads that
 * state, which stays INCOMPLETE until the callback arrives.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.SaveRouteAction;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.util.DebugFlags;
import app.core.value.NamedItem;
import app.core.value.RoutePlanner;
import app.screens.AppContext;
import app.support.Log2;

public class SaveRouteAction2 extends ObservableRouteAction implements SaveRouteAction, ItineraryStorageTask.ItineraryDeleteListener {

	/**
	 * INCOMPLETE from construction; only onDeleted moves it to SUCCESS or FAILED.
	 */
	public SaveState saveState;
	/**
	 * Set by execute and released in one of two places: in execute itself when no route exists, or
	 * in onDeleted after a save attempt.
	 */
	public ItineraryStorageTask storageTask = null;
	public final String itineraryName;

	public enum SaveState {
		INCOMPLETE,
		FAILED,
		SUCCESS
	}

	/**
	 * Creates instance of action by a provided uri.
	 *
	 * @param appContext application context
	 * @param uri uri of the action
	 */
	public SaveRouteAction2(AppContext appContext, Uri uri) {
		super(appContext, uri);
		saveState = SaveState.INCOMPLETE;
		// The itinerary name comes from the URI query, so "...?name=Commute" saves under
		// "Commute"; a missing name rejects the action at construction.
		itineraryName = uri.getQueryParameter("name");
		if(itineraryName == null) {
			throw new IllegalArgumentException("Action created without specifying 'name' parameter");
		}
	}


	@Override
	public void onDeleted(ItineraryStorageTask.StorageStatus result, NamedItem description) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onItineraryStoreComplete() result=" + result + ", description: " + description;
		}

		// Status ordinal 1 means the itinerary was stored, 0 and 2 mean failure.
		switch (result.ordinal()) {
			case 1: {
				saveState = SaveState.SUCCESS;
				break;
			}
			case 0:
			case 2: {
				saveState = SaveState.FAILED;
				break;
			}

			default: {
				throw new IllegalStateException("Unknown Result. Got " + result);
			}
		}

		// Observers are notified after the state is set, so isSaved already gives them the final
		// answer.
		notifyObservers();

		storageTask.release();
	}

	/**
	 * Check if save was successful
	 * 
	 * @return true if save was successful, false otherwise
	 */
	@Override
	public boolean isSaved() {
		if (DebugFlags.DEBUG_LOGGING) {
			Log2.newBuilder("saveSuccess(), mSaveState: ").append(saveState).toString();
		}
		return (saveState == SaveState.SUCCESS);
	}
	

	@Override
	public boolean execute() {
		boolean debug = DebugFlags.DEBUG_LOGGING;

		storageTask = this.appContext.getStorage().getTask(ItineraryStorageTask.class);
		ProposedRoutePlanningTask proposedRoutePlanningTask = appContext.getStorage()
				.getTask(ProposedRoutePlanningTask.class);
		RoutePlanner route = proposedRoutePlanningTask.getProposedRoute(
                appContext.getIdentifier().name);

		if (route == null) {
			RoutePlanningTask routePlanningTask = appContext.getStorage().getTask(RoutePlanningTask.class);
			route = routePlanningTask.getRouteRequest();
			// The fallback planning task is released as soon as its route request has been read.
			routePlanningTask.release();
		}
		proposedRoutePlanningTask.release();

		if (route != null) {
			storageTask.saveItinerary(itineraryName, route, this);
		} else {
			boolean debugRoutePlanning = DebugFlags.DEBUG_ROUTE_PLANNING;
			// With no route there is no save and no callback, so the storage task is released here
			// and saveState stays INCOMPLETE.
			storageTask.release();
		}
		// Returns true even when nothing was saved; the outcome is reported only through isSaved.
		return true;
	}

}
