package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;

/**
 * A result handler that notify the listener that a place has been saved.
 */
public final class NotifySavedPlace implements Runnable {

        /**
         * The listener that is told of the saved place.
         */
        public final SavePlaceTask.SaveListener owner;
		public final SavedPlace place;

		public NotifySavedPlace(SavePlaceTask.SaveListener owner, final SavedPlace place) {
            this.owner = owner;
            this.place = place;
		}

		@Override
		public void run() {
            // Reports success with the saved place.
            owner.onSaved(true, place);
		}
}
