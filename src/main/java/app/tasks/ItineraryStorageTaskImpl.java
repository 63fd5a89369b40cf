/*
 * Adapts the asynchronous operations of ItineraryStorageView to the ItineraryStorageTask API. Each
 * public operation wraps the caller's listener in an inner notifier and hands that notifier to the
 * storage view as its completion callback. The list, save and load operations also register the
 * notifier with addCallback before the storage call. When the storage view reports a result, the
 * notifier builds one job per held listener and passes each job to notifyListener. Each job, when
 * executed, calls removeCallback on its notifier and then gives the captured result to its
 * listener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.BaseController2.Callback2;
import app.core.BaseController2.ListenerHolder;
import app.core.ListenerSet;
import app.core.Location2;
import app.core.ListenerSet.ListenerEvent;
import app.core.value.NamedItem;
import app.core.value.RoutePlanner;
import app.route.manager.ItineraryStorageView;
import app.route.elements.ItineraryDescription;
import app.map.events.MapManagerCoordinator;

import java.util.List;

/******
 * Task API for managing storage of itineraries.
 *****
 */
public class ItineraryStorageTaskImpl extends BaseTask implements ItineraryStorageTask {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Every operation goes to this one manager, which the constructor fetches once from the
     * registry.
     */
    public final ItineraryStorageView storage;

    /*******
     * Initialise the task data.
     *
     * @param context Task context holding the manager registry.
     */
    public ItineraryStorageTaskImpl(TaskContext context) {
        super(context);
        // The task registry is cast to MapManagerCoordinator, so a context holding any other
        // registry type throws ClassCastException here.
        storage = ((MapManagerCoordinator)context.taskRegistry).getManager(ItineraryStorageView.class);
    }

    /**
     * There is nothing to start, because the storage manager is already resolved in the
     * constructor.
     */
    @Override
    public void onStart() {
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.ItineraryStorageTask";
    }

    @Override
    public void listItineraries(int options, ItineraryListListener listener) {
        // The notifier is registered before the storage call. It is therefore tracked even if the
        // storage view answers immediately, and the job's removeCallback can find it.
        final ResultNotifier notifier = new ResultNotifier(listener);
        addCallback(notifier);
        storage.listItineraries(options, notifier);
    }

    @Override
    public void saveItinerary(String name, RoutePlanner points, ItineraryDeleteListener listener) {
        final PointsNotifier notifier = new PointsNotifier(listener);
        addCallback(notifier);
        // Creates the itinerary from the name and the planner's points. The outcome comes back as
        // a status and an ItineraryDescription through PointsNotifier.dispatchToListeners.
        storage.createItinerary(name, points, notifier);
    }

    @Override
    public void loadItinerary(String name, ItinerarySaveListener listener) {
        final ItineraryListNotifier notifier = new ItineraryListNotifier(listener);
        addCallback(notifier);
        // The storage view reports the loaded locations as well, but ItineraryListNotifier passes
        // on only the status and the description.
        storage.loadItinerary(name, notifier);
    }

    @Override
    public void renameItinerary(String oldName, String newName, ItineraryLoadListener listener) {
        // Unlike the list, save and load operations, this wraps the listener without calling
        // addCallback first.
        storage.renameItinerary(oldName, newName, new StatusNotifier(listener));
    }

    @Override
    public void requestName(NamedItem items, ItineraryNameListener listener) {
        // Deletes the itinerary whose name comes from items.getName(). A null items throws
        // NullPointerException before storage is called. The result reaches the listener through
        // onNameResult.
        storage.deleteItinerary(items.getName(), new ErrorNotifier(listener));
    }

    /* completion message notifiers */

    public final class ResultNotifier extends ListenerHolder<ItineraryListListener>
            implements ItineraryListListener {

        public ResultNotifier(ItineraryListListener listener) {
            super(listener);
        }

        @Override
        public void onItineraries(final List<NamedItem> items) {
            // Captured so that every job built below can unregister this same notifier.
            final Callback2 parent = this;
            // With no listeners held, no job is built and the result is dropped.
            if (!listeners.isEmpty()) {
                for (final ItineraryListListener listener : listeners) {
                    // One job is built per listener, and all of them share the same items list
                    // instance.
                    notifyListener(new ResultJob(listener, parent, items, listeners));
                }
            }
        }
    }

    public final class ResultJob extends ListenerEvent<ItineraryListListener> {

        public final Callback2 results;
        /**
         * Despite its name, this field holds the itinerary list that is delivered to the listener,
         * while results holds the notifier.
         */
        public final List<NamedItem> parent;

        public ResultJob(ItineraryListListener listener, Callback2 results, List<NamedItem> parent, ListenerSet<ItineraryListListener> listeners) {
            super(listeners, listener);
            this.results = results;
            this.parent = parent;
        }

        @Override
        public void execute() {
            // The notifier is unregistered before the listener runs, so the task stops tracking it
            // even if the listener throws.
            removeCallback(results);
            final ItineraryListListener listener = this.item;
            listener.onItineraries(parent);

        }
    }

    public final class StatusNotifier extends ListenerHolder<ItineraryLoadListener> implements ItineraryLoadListener {

        public StatusNotifier(ItineraryLoadListener listener) {
            super(listener);
        }

        @Override
        public void onLoaded(final StorageStatus status, final NamedItem trip) {
            // Same fan-out as ResultNotifier: with zero listeners nothing is posted, and otherwise
            // one StatusJob is posted per listener.
            final Callback2 parent = this;
            if (!listeners.isEmpty()) {
                for (final ItineraryLoadListener listener : listeners) {
                    notifyListener(new StatusJob(listener, parent, status, trip, listeners));
                }
            }
        }
    }

    public final class StatusJob extends ListenerEvent<ItineraryLoadListener> {

        public final StorageStatus options;
        public final NamedItem trip;
        public final Callback2 parent;

        public StatusJob(ItineraryLoadListener listener, Callback2 parent, StorageStatus options, NamedItem trip, ListenerSet<ItineraryLoadListener> listeners) {
            super(listeners, listener);
            this.parent = parent;
            this.options = options;
            this.trip = trip;
        }

        @Override
        public void execute() {
            // Unregisters the notifier first, then hands the status and the item to onLoaded.
            removeCallback(parent);
            final ItineraryLoadListener listener = this.item;
            listener.onLoaded(options, trip);

        }
    }

    public final class PointsNotifier extends ListenerHolder<ItineraryDeleteListener> implements ItineraryStorageView.ItineraryCreateListener {

        public PointsNotifier(ItineraryDeleteListener listener) {
            super(listener);
        }

        /**
         * Builds one PointsJob per held listener. The description is stored in the job's NamedItem
         * field, so it must be a NamedItem.
         */
        public void dispatchToListeners(final StorageStatus status, final ItineraryDescription description) {
            final Callback2 parent = this;
            if (!listeners.isEmpty()) {
                for (final ItineraryDeleteListener listener : listeners) {
                    notifyListener(new PointsJob(listener, parent, status, description, listeners));
                }
            }
        }
    }

    public final class PointsJob extends ListenerEvent<ItineraryDeleteListener> {

        public final StorageStatus options;
        public final NamedItem trip;
        public final Callback2 parent;

        public PointsJob(ItineraryDeleteListener listener, Callback2 parent, StorageStatus options, NamedItem trip, ListenerSet<ItineraryDeleteListener> listeners) {
            super(listeners, listener);
            this.parent = parent;
            this.options = options;
            this.trip = trip;
        }

        @Override
        public void execute() {
            // Delivers the result of createItinerary to the listener's onDeleted, after
            // unregistering the notifier.
            removeCallback(parent);
            final ItineraryDeleteListener listener = this.item;
            listener.onDeleted(options, trip);

        }
    }

    public final class ErrorNotifier extends ListenerHolder<ItineraryNameListener> implements ItineraryNameListener {

        public ErrorNotifier(ItineraryNameListener listener) {
            super(listener);
        }

        @Override
        public void onNameResult(final StorageStatus status, final String message) {
            // The status and message come straight from the storage view's delete call, and each
            // listener gets its own ErrorJob.
            final Callback2 parent = this;
            if (!listeners.isEmpty()) {
                for (final ItineraryNameListener listener : listeners) {
                    notifyListener(new ErrorJob(listener, parent, status, message, listeners));
                }
            }
        }
    }

    public final class ErrorJob extends ListenerEvent<ItineraryNameListener> {

        public final StorageStatus options;
        public final String message;
        public final Callback2 parent;

        public ErrorJob(ItineraryNameListener listener, Callback2 parent, StorageStatus options, String message, ListenerSet<ItineraryNameListener> listeners) {
            super(listeners, listener);
            this.parent = parent;
            this.options = options;
            this.message = message;
        }

        @Override
        public void execute() {
            // Unregisters the notifier, then passes the status and message to onNameResult.
            removeCallback(parent);
            final ItineraryNameListener listener = this.item;
            listener.onNameResult(options, message);

        }
    }

    public final class ItineraryListNotifier extends ListenerHolder<ItinerarySaveListener> implements ItineraryStorageView.ItineraryLoadListener {

        public ItineraryListNotifier(ItinerarySaveListener listener) {
            super(listener);
        }

        @Override
        public void onItineraryLoaded(final StorageStatus status, final ItineraryDescription description, final List<Location2> locations) {
            // The locations list is discarded here, so listeners never see it.
            dispatchToListeners(status, description);
        }

        public void dispatchToListeners(final StorageStatus status, final ItineraryDescription description) {
            final Callback2 parent = this;
            if (!listeners.isEmpty()) {
                for (final ItinerarySaveListener listener : listeners) {
                    notifyListener(new ItineraryListJob(listener, parent, status, description, listeners));
                }
            }
        }
    }

    public final class ItineraryListJob extends ListenerEvent<ItinerarySaveListener> {

        public final StorageStatus options;
        public final NamedItem trip;
        public final Callback2 parent;

        /**
         * The trip parameter receives the ItineraryDescription from dispatchToListeners.
         */
        public ItineraryListJob(ItinerarySaveListener listener, Callback2 parent, StorageStatus options, NamedItem trip, ListenerSet<ItinerarySaveListener> listeners) {
            super(listeners, listener);
            this.parent = parent;
            this.options = options;
            this.trip = trip;
        }

        @Override
        public void execute() {
            // Unregisters the notifier, then reports the load outcome through onSaved with the
            // status and the description.
            removeCallback(parent);
            final ItinerarySaveListener listener = this.item;
            listener.onSaved(options, trip);

        }
    }

}
