package app.savedplaces.operation;

import app.tasks.LocationSaveCallback;

/**
 * A result handler that reports a failed result for the task's index.
 */
public final class SetIndexFalse implements Runnable {

        public final UpdatePlaceTask.Callback owner;

		public SetIndexFalse(UpdatePlaceTask.Callback owner) {
            this.owner = owner;
		}

		/**
		 * The task listener must be a LocationSaveCallback; failure is reported for the task's
		 * index.
		 */
		@Override
		public void run() {
            ((LocationSaveCallback) owner.task.listener).onResult(owner.task.index, false);
		}
}
