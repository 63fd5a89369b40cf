package app.savedplaces.operation;

import app.tasks.LocationSaveCallback;

/**
 * A result handler that reports a successful result for the task's index.
 */
public final class SetIndexTrue implements Runnable {

        public final UpdatePlaceTask.Callback owner;

		public SetIndexTrue(UpdatePlaceTask.Callback owner) {
            this.owner = owner;
        }

		/**
		 * The task listener must be a LocationSaveCallback, otherwise ClassCastException; success
		 * is reported for the task's index.
		 */
		@Override
		public void run() {
            ((LocationSaveCallback) owner.task.listener).onResult(owner.task.index, true);
		}
}
