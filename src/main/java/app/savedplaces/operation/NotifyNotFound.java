package app.savedplaces.operation;

/**
 * A result handler that notify the listener that the place was not found.
 */
public final class NotifyNotFound implements Runnable {

        public final SavePlaceTask.CreateCallback owner;

		public NotifyNotFound(SavePlaceTask.CreateCallback owner) {
            this.owner = owner;
		}

		@Override
		public void run() {
            // Reports failure with a null place, so listeners must accept null.
            owner.task.listener.onResult(false, null);
		}
}
