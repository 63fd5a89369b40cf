/*
 * Renames one saved place. execute builds a SavedPlace from the item's savedPlace, sets the new
 * name on its metadata and sends it to the store chosen by the item's folder. The callback then
 * tells the observer through handler, posting SetIndexTrue on success or SetIndexFalse on failure,
 * each with the item's index, and calls finish().
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UpdateSavedPlaceCallbackErrorCode;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.TaskContext;
import app.route.manager.LocationInfoManager;
import app.savedplaces.PlaceStores;
import app.savedplaces.SavedPlaceItem;
import app.util.DebugFlags;

public final class UpdatePlaceTask extends Operation {
    public final String name;
    public final SavedPlaceItem item;
    public final LocationInfoManager.RouteObserverM observer;
    public final int index;

    public UpdatePlaceTask(String name, SavedPlaceItem item, UserProfileManager upm,
                           TaskContext.ContextServices cs, LocationInfoManager.RouteObserverM observer, int index) {
        super(upm, cs);
        this.observer = observer;
        this.index = index;
        this.name = name;
        this.item = item;
    }

    @Override
    public void execute(UserProfile userProfile) {
        // The name is set on this new SavedPlace, which is what the store receives; item itself is
        // never passed to the store.
        SavedPlace savedPlace = new SavedPlace(item.savedPlace);
        savedPlace.getMetadata().setName(name);

        // The item's folder picks the store; this task has no storeId field.
        SavedPlaceStore store = PlaceStores.storeFor(item.getFolder(), userProfile);
        openStores.add(store);

        store.updateSavedPlace(savedPlace, new SavedPlaceStore.UpdateSavedPlaceCallback() {
            @Override
            public void onSavedPlaceUpdated(SavedPlace updatedSavedPlace) {
                boolean debugUi = DebugFlags.DEBUG_UI;
                // The observer gets the index of the item that was renamed, on success or failure.
                handler.post(new SetIndexTrue(observer, index));
                finish();
            }

            @Override
            public void onUpdateSavedPlaceFailed(SavedPlace savedPlace, UpdateSavedPlaceCallbackErrorCode updateSavedPlaceCallbackErrorCode) {
                if (DebugFlags.DEBUG_ERRORS) {
                    updateSavedPlaceCallbackErrorCode.name();
                }
                // On failure the observer learns only that this index was not updated; the error
                // code is not forwarded.
                handler.post(new SetIndexFalse(observer, index));
                finish();
            }
        });
    }
}
