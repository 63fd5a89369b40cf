package app.route.plan;

/**
 * Observer of location changes.
 */
@Deprecated
public interface LocationObserver {

    /** Collects callback methods. */
    interface Callbacks {
        /**
         * Called with the observer and an index.
         */
        void onLocationAdded(LocationObserver observer, int index);

        /**
         * Called with the observer.
         */
        void onLocationRemoved(LocationObserver observer);
    }
}
