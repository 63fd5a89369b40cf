package app.savedplaces.operation;

import app.route.manager.LocationInfoManager;
import app.tasks.LocationSaveCallback;

/**
 * A result handler that reports a failed result for the task's index.
 */
public final class SetIndexFalse implements Runnable {

        public final LocationInfoManager.RouteObserverM owner;
        public final int index;

		public SetIndexFalse(LocationInfoManager.RouteObserverM owner, int index) {
            this.owner = owner;
            this.index = index;
		}

		/**
		 * The observer must be a LocationSaveCallback; failure is reported for the task's
		 * index.
		 */
		@Override
		public void run() {
            ((LocationSaveCallback) owner).onResult(index, false);
		}
}
