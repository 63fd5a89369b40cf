package app.savedplaces.operation;

import java.util.List;

import app.guidance.instruction.WelneNixMapper;

/**
 * A result handler that notifies the listener of the operation that the results are available.
 * This handler then releases the destinations and the results.
 */
public final class NotifyFoundResults implements Runnable {

        public final SingleFolderOperation owner;
		public final List results;

		public NotifyFoundResults(SingleFolderOperation owner, final List results) {
            this.owner = owner;
            this.results = results;
        }

		/**
		 * Results and destinations are released after the listener returns, so the listener must
		 * not hold them.
		 */
		@Override
		public void run() {
            owner.listener.onResult(true, results);
            WelneNixMapper.releaseAll(owner.destinations);
            WelneNixMapper.releaseAll(results);
		}
}
