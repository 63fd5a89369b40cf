package app.savedplaces.operation;

import java.util.Collections;

/**
 * A result handler that indicated that no results are expected.
 */
public final class NotifyEmptyOperation implements Runnable {

    public final SearchPlacesTask.SearchListener owner;

    public NotifyEmptyOperation(SearchPlacesTask.SearchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Success with an empty list, not null.
        owner.onSearchComplete(true, Collections.emptyList());
    }
}
