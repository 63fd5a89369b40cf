package com.obsatro.navui.clientlibrarykit.userprofile;

import app.core.MscContext;
import app.data.Maybe;
import app.savedtrip.model.SavedTrip2;

/**
 * An interface to SavedTrip-related tasks
 */
public interface SavedTripTask extends MscContext {
    /**
     * This interface should be passed to {@link #loadTrip(String, TripCallback)} method in
     * order to be notified about the loaded trip.
     */
    public interface TripCallback {
        /**
         * Called with the result of loading the {@code {@link SavedTrip2}}.
         *
         * @param trip the loaded Saved Trip, if any.
         */
        void onResult(final Maybe<SavedTrip2> trip);

        /**
         * Invoked when loading completes without error, separately from the result delivered to
         * onResult.
         */
        void onSuccess();
    }

    /**
     * Loads the Saved Trip based on its id. The result is passed to the {@code tripCallback}.
     *
     * @param tripId Trip ID.
     * @param tripCallback Callback in which the result of load operation could be retrieved.
     */
    public void loadTrip(final String tripId, final TripCallback tripCallback);
}
