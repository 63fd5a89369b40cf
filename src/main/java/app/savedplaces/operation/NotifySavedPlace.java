package app.savedplaces.operation;

import com.obsatro.welnenix.userprofile.SavedPlace;

/**
 * A result handler that notify the listener that a place has been saved.
 */
public final class NotifySavedPlace implements Runnable {

        /**
         * The listener is reached through the callback's task.
         */
        public final SavePlaceTask.CreateCallback owner;
		public final SavedPlace place;

		public NotifySavedPlace(SavePlaceTask.CreateCallback owner, final SavedPlace place) {
            this.owner = owner;
            this.place = place;
		}

		@Override
		public void run() {
            // Reports success with the saved place.
            owner.task.listener.onResult(true, place);
		}
}
