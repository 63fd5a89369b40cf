package app.savedplaces.operation;

import java.util.List;

import app.ui.search.AppUtilsKt;

/**
 * A result handler that notifies the listener of the latch that the results are ready,
 * then deletes the results and the task's destinations.
 */
public final class NotifyResultsAndRelease implements Runnable {

        public final SearchPlacesTask owner;
		public final List results;

		public NotifyResultsAndRelease(SearchPlacesTask owner, final List results) {
            this.owner = owner;
            this.results = results;
		}

		/**
		 * The listener is notified before results and destinations are deleted, so it must not
		 * keep them after onSearchComplete returns.
		 */
		@Override
		public void run() {
            owner.listener.onSearchComplete(true, results);
            AppUtilsKt.forEach(results, CancelAction.instance);
            AppUtilsKt.forEach(owner.points, CancelAction.instance);
		}
}
