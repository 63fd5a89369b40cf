package app.search.controller;

/**
 * Runs the search again with the controller's current query text; posted with a delay after each
 * text change, so that fast typing starts only one search.
 */
public final class DeferredRefresh implements Runnable {
    public final BaseSearchController controller;

    public DeferredRefresh(final BaseSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // search throws before onCreateTasks, and a post from onStop runs after tasksCreated is reset.
        if (controller.tasksCreated && controller.getLocationSearchTask() != null) {
            controller.search(controller.getQueryText(), null);
        }
    }
}
