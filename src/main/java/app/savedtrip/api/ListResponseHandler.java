package app.savedtrip.api;

import java.util.List;

import app.savedtrip.model.SavedTrip2;

/**
 * Callback interface to use with operations on the saved trip data store.
 */
public interface ListResponseHandler {
    /**
     * Receives the outcome and the trips found; the shown callers pass an empty list on failure.
     */
    public void onResult(ResultCode code, List<SavedTrip2> data);
}
