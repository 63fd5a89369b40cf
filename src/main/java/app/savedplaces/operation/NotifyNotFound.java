package app.savedplaces.operation;

/**
 * A result handler that notify the listener that the place was not found.
 */
public final class NotifyNotFound implements Runnable {

        public final SavePlaceTask.SaveListener owner;

		public NotifyNotFound(SavePlaceTask.SaveListener owner) {
            this.owner = owner;
		}

		@Override
		public void run() {
            // Reports failure with a null place, so listeners must accept null.
            owner.onSaved(false, null);
		}
}
