/*
 * Implements the HierarchicalSearchTask API on top of one HierarchicalSearchManager and relays its
 * events to the task's own client listeners through forwarder. startSearch attaches forwarder and
 * opens a fresh session. setSelectedIndices instead attaches stepListener and restarts; that
 * listener replays the stored indices one per step or path event, then swaps itself for forwarder.
 * The query, suggestion and result getters read the manager's latest state. cancelSearch,
 * clearSearch and execute each detach both listeners and drop pending indices without deleting the
 * session.
 */
package app.search.hierarchical;

import com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi;
import com.obsatro.welnenix.search.hierarchical.SearchSession;
import com.obsatro.welnenix.search.hierarchical.SearchState;
import com.obsatro.welnenix.search.hierarchical.SearchStepDescription;
import com.obsatro.welnenix.search.hierarchical.SearchStepType;
import com.obsatro.welnenix.settings.Locale;
import com.obsatro.navui.hierarchicalsearchkit.HierarchicalSearchTask;

import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.features.FeatureToggles;
import app.nav.NavClientManager;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HierarchicalSearchTaskImpl implements HierarchicalSearchTask {
    /**
     * Each task builds its own manager in the constructor.
     */
    public final HierarchicalSearchManager manager;


    /**
     * The only route from manager events to this task's client listeners.
     */
    public final ForwardingListener forwarder = new ForwardingListener();
    /**
     * The manager's items list last passed to forwarder.onSteps; it is the same instance, so it
     * changes with later steps.
     */
    public List<SearchItem> resultItems;


    // Replays the pending option indices, then hands the session over to the forwarder.
    public final SearchListener stepListener = new SearchListener() {
        @Override
        public void onCoordinateResult(PlaceResult place) {

        }

        @Override
        public void onSteps(List<SearchItem> stepItems) {
            // Each step event consumes the head index. For example, with [2, 0] the first step
            // selects option 2, the second selects 0, and the third step event hands over to
            // forwarder.
            if (!pendingOptions.isEmpty()) {
                manager.selectOption(pendingOptions.remove(0));
            } else {
                pendingOptions.clear();
                // Removing itself inside the manager's notification loop works with the
                // copy-on-write set. Adding forwarder again has no effect if it is already there,
                // because the set holds it once.
                manager.listeners.remove(stepListener);
                manager.listeners.add(forwarder);
            }
        }

        @Override
        public void onError(final SearchErrorCode error) {
            if (DebugFlags.DEBUG_ERRORS) {
                error.name();
            }
            pendingOptions.clear();
            manager.listeners.remove(stepListener);
            manager.listeners.add(forwarder);
            // Called directly because forwarder, added during the manager's loop, is not in the
            // snapshot being iterated.
            forwarder.onError(error);
        }

        @Override
        public void onPaths(final List<PathGroup> paths) {
            // Path delivery also consumes an index; when none remain, the forwarder takes over
            // and the paths are passed on to client listeners.
            if (!pendingOptions.isEmpty()) {
                manager.selectOption(pendingOptions.remove(0));
            } else {
                manager.listeners.remove(stepListener);
                manager.listeners.add(forwarder);
                // Direct call for the same snapshot reason as in onError.
                forwarder.onPaths(paths);
            }
        }
    };


    /**
     * Client listeners, reached only through forwarder; copy-on-write so clients may add or remove
     * listeners during a callback.
     */
    public final Set<SearchListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Option indices still to replay, in selection order; the element at position 0 is consumed
     * first.
     */
    public final List<Integer> pendingOptions = new ArrayList<>();

    public HierarchicalSearchTaskImpl(final TaskContext taskContext, FeatureToggles features) {
        // features must be a NavClientManager or the cast throws ClassCastException; a null search
        // API throws IllegalStateException, so no task exists without a manager.
        final HierarchicalSearchApi api = ((NavClientManager) features).hierarchicalSearchApi;
        if (api != null) {
            manager = new HierarchicalSearchManager(api, taskContext);
        } else {
            throw new IllegalStateException("Can't get the hierarchical search API when it is not enabled.");
        }
    }

    /**
     * Detaches both listeners so clients stop receiving events; the session stays open and
     * selectItem can still drive it.
     */
    @Override
    public void cancelSearch() {
        manager.listeners.remove(forwarder);
        manager.listeners.remove(stepListener);
        pendingOptions.clear();
    }

    @Override
    public boolean hasMoreResults() {
        SearchState state = manager.state;
        return state != null && state.getCurrentStep().getType() == SearchStepType.DESTINATION;
    }

    /**
     * Throws IllegalStateException while the manager has no session.
     */
    public void c6() {
        SearchSession session = manager.session;
        if (session == null) {
            throw new IllegalStateException("Should start search first.");
        }
        session.getCurrentSelectionAsPlace();
    }

    @Override
    public void startSearch() {
        manager.listeners.add(forwarder);
        manager.restartSession();
    }

    @Override
    public void setSelectedIndices(final List<Integer> list) {
        pendingOptions.clear();
        pendingOptions.addAll(list);
        manager.listeners.add(stepListener);
        manager.restartSession();
    }

    @Override
    public void loadMore() {
        SearchSession session = manager.session;
        if (session == null) {
            throw new IllegalStateException("Should start search first.");
        }
        session.back();
    }

    @Override
    public void clearSearch() {
        manager.listeners.remove(forwarder);
        manager.listeners.remove(stepListener);
        pendingOptions.clear();
    }

    @Override
    public String getQuery() {
        SearchState state = manager.state;
        return state != null ? state.getCurrentStep().getLocalizedName() : null;
    }

    @Override
    public void setQuery(final String sQuery) {
        // The locale string is split on '-' into language, country and an optional variant.
        if (sQuery.contains("-")) {
            // For example, "ja-JP" gives language and country, and "a-b-c" gives all three. Four
            // or more parts also take the two-argument form, using only the first two.
            String[] parts = sQuery.split("-");
            if (parts.length == 3) {
                manager.locale = new Locale(parts[0], parts[1], parts[2]);
            } else {
                manager.locale = new Locale(parts[0], parts[1]);
            }
        } else {
            manager.locale = new Locale(sQuery);
        }
        // The locale is stored on the manager before this check, so it is kept even when the call
        // throws for lack of a session.
        SearchSession session = manager.session;
        if (session == null) {
            throw new IllegalStateException("Should start search first.");
        }
        Locale locale = manager.locale;
        if (locale != null) {
            session.setSessionLocale(locale);
        }
    }

    @Override
    public List<String> getSuggestions() {
        ArrayList<String> list = new ArrayList<>();
        SearchState state = manager.state;
        if (state != null) {
            Iterator<SearchStepDescription> iterator = state.getSelections().iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().getSelectionLocalizedName());
            }
        }
        return list;
    }

    @Override
    public List<String> getResults() {
        ArrayList<String> list = new ArrayList<>();
        SearchState state = manager.state;
        if (state != null) {
            Iterator<SearchStepDescription> iterator = state.getSelections().iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().getLocalizedName());
            }
        }
        return list;
    }

    @Override
    public void selectItem(final int index) {
        manager.selectOption(index);
    }

    @Override
    public void addListener(final SearchListener sSearchListener) {
        listeners.add(sSearchListener);
    }

    @Override
    public void removeListener(final SearchListener sSearchListener) {
        if (listeners.contains(sSearchListener)) {
            listeners.remove(sSearchListener);
        }
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // The tag name is fixed for this task; no message sequence chart is recorded.
    }

    @Override
    public String getMscTagName() {
        return "HierarchicalSearchTask";
    }

    @Override
    public void execute() {
        // Releasing detaches the forwarder, so client listeners get no further manager events.
        manager.listeners.remove(forwarder);
        manager.listeners.remove(stepListener);
        pendingOptions.clear();
    }


    /**
     * Relays each manager event unchanged to the task's client listeners; inside this class,
     * listeners refers to the outer task's set.
     */
    public final class ForwardingListener implements SearchListener {

        @Override
        public void onCoordinateResult(final PlaceResult place) {
            for (final SearchListener listener : HierarchicalSearchTaskImpl.this.listeners) {
                listener.onCoordinateResult(place);
            }
        }

        @Override
        public void onSteps(final List<SearchItem> steps) {
            // Kept so the task holds the most recent step list.
            resultItems = steps;
            for (final SearchListener l: listeners) {
                l.onSteps(steps);
            }
        }

        @Override
        public void onError(final SearchErrorCode error) {
            for (final SearchListener l: listeners) {
                l.onError(error);
            }
        }

        @Override
        public void onPaths(final List<PathGroup> paths) {
            for (SearchListener l: listeners) {
                l.onPaths(paths);
            }
        }
    }
}
