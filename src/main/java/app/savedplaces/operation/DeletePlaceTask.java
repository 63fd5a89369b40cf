/*
 * Deletes one saved place from the store named by storeId. execute looks up that store for the
 * given profile and records it in openStores. It then asks the store to delete a single id, the
 * location's folder name. Both delete callbacks end the operation with finish(), and neither
 * passes the outcome to any listener, so callers get no success or failure report from this task.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.navcl.api.StringList;
import com.obsatro.welnenix.userprofile.DeleteSavedPlaceFailedReasonList;
import com.obsatro.welnenix.userprofile.DeleteSavedPlacesCallbackErrorCode;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.Location2;
import app.core.TaskContext;
import app.poi.detail.SigLocation;
import app.savedplaces.PlaceStores;
import app.util.DebugFlags;

public final class DeletePlaceTask extends Operation {
    public final SigLocation location;
    public final String storeId;

    public DeletePlaceTask(UserProfileManager upm, TaskContext.ContextServices cs, Location2 location, String storeId) {
        super(upm, cs);
        // Any Location2 passed in must be a SigLocation, or this cast throws ClassCastException;
        // execute needs its getFolderName().
        this.location = (SigLocation) location;
        this.storeId = storeId;
    }

    @Override
    public void execute(UserProfile userProfile) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        SavedPlaceStore store = PlaceStores.storeFor(storeId, userProfile);
        openStores.add(store);
        StringList ids = new StringList();

        // The folder name serves as the saved place id, so the list always holds exactly one
        // entry.
        ids.add(location.getFolderName());

        store.deleteSavedPlaces(ids, new DeleteCallback());
    }

    private class DeleteCallback implements SavedPlaceStore.DeleteSavedPlacesCallback {
        @Override
        public void onSavedPlacesDeleted() {
            if (DebugFlags.DEBUG_UI) {
                location.getFolderName();
            }
            finish();
        }

        @Override
        public void onDeleteSavedPlacesFailed(DeleteSavedPlaceFailedReasonList deleteSavedPlaceFailedReasonList) {
            deleteSavedPlaceFailedReasonList.get(0).getFirst();
            DeleteSavedPlacesCallbackErrorCode errorCode = deleteSavedPlaceFailedReasonList.get(0).getSecond();
            if (DebugFlags.DEBUG_UI) {
                errorCode.name();
            }
            finish();
        }
    }
}
