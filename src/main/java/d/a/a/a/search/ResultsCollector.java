package d.a.a.a.search;

import android.util.Pair;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.context.AppContext;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2;
import app.context.SearchOptions;
import app.data.LazySupplier;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.Preconditions;
import app.util.ResourcePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the registered search sessions and dispatches searches to them.
 */
public final class ResultsCollector {

    /**
     * Maps a session id to a stored query; each entry is used for one dispatch only, since
     * dispatchEntries removes it when read.
     */
    public final Map<String, String> replacements = new HashMap<>();
    public final Class<?> entryType;
    public final AppContext appContext;

    public <T> ResultsCollector(AppContext appContext, Class<T> targetType) {
        this.appContext = appContext;
        this.entryType = targetType;
    }

    public Collection<SearchSession2> loadEntries() {
        return appContext.getFeatureLoader().getAll(SearchSession2.class);
    }

    /**
     * Keeps only sessions whose modes include every flag asked for; sessions that report null
     * modes are always left out. An empty flag set matches every session with non-null modes.
     */
    public Collection<SearchSession2> entriesWithFlags(EnumSet<SearchSession2.SearchMode> flags) {
        Collection<SearchSession2> mapEntries = loadEntries();
        Collection<SearchSession2> result = new ArrayList<>();

        for (SearchSession2 next : mapEntries) {
            EnumSet<SearchSession2.SearchMode> entryFlags = next.getModes();
            if (entryFlags == null) {
                continue;
            }

            if (entryFlags.containsAll(flags)) {
                result.add(next);
            }
        }

        return Collections.unmodifiableCollection(result);
    }

    /**
     * Drops any session that has at least one of the given flags. An empty flag set returns every
     * session, wrapped read-only but not copied.
     */
    public Collection<SearchSession2> excludeFlags(
            EnumSet<SearchSession2.SearchMode> flags, Collection<SearchSession2> sessions) {
        if (flags.isEmpty()) {
            return Collections.unmodifiableCollection(sessions);
        }

        List<SearchSession2> result = new ArrayList<>();

        for (SearchSession2 session : sessions) {

            boolean include = true;

            for (SearchSession2.SearchMode flag : flags) {
                if (session.supports(flag)) {
                    include = false;
                    break;
                }
            }

            if (include) {
                result.add(session);
            }
        }

        return Collections.unmodifiableCollection(result);
    }

    /**
     * The selection listener passed in is not forwarded; entries are dispatched with a null
     * selection listener.
     */
    public void dispatchSession(RouteRequest token, GeoPoint mapLocation, ResourcePair config,
                                SessionData target, ItemSelectionListener selectionListener,
                                SearchSession2.SearchSessionListener listener) {
        // Fails fast on a null target before its entries are read.
        Preconditions.requireNonNullWithMessage(target, "session");
        dispatchEntries(token, mapLocation, config, target.entries, null, listener);
    }


    public final void dispatchEntries(RouteRequest token, GeoPoint mapLocation,
                                 ResourcePair config,
                                 List<Pair<SearchSession2, SearchAdapter>> sessions,
                                 ItemSelectionListener selectionListener,
                                 SearchSession2.SearchSessionListener listener) {

        // Entries with a stored query are searched with it right away and reported to the
        // listener; all others start a regular search.

        for (Pair<SearchSession2, SearchAdapter> next : sessions) {
            // Removing rather than reading means a stored query applies to the next dispatch of
            // that session only; later dispatches fall back to startSearch.
            String originQuery = replacements.remove(next.first.getId());
            if (originQuery == null) {
                next.first.startSearch(token, mapLocation, config, next.second, selectionListener,
                        listener);
                continue;
            }
            next.first.search(token, originQuery, next.second, selectionListener);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.SEARCH_COMPLETE);
            }
            // Only the stored-query path reports the start here; sessions that go through
            // startSearch get the listener passed in instead.
            listener.onSearchStarted(next.first, token);
        }
    }


    /** Handlers for selected result items, shared by every session this collector creates. */
    public final HandlerRegistry handlers = new HandlerRegistry();
    /** Results kept for each session id while its controller is stopped. */
    public final Map<String, List<SearchAdapter.ResultItem>> persisted = new HashMap<>();

    /**
     * Pairs the sessions with adapters whose list views read the query and the location modifier
     * from the given suppliers.
     */
    public SessionData createSession(Collection<SearchSession2> sessions, LazySupplier<String> queryProvider,
                                     LazySupplier<SearchOptions.SearchArea> modeProvider) {
        return new SessionData(sessions, handlers, new DefaultAdapterFactory(queryProvider, modeProvider));
    }

    /** Keeps a copy of each adapter's results, so that restore can put them back. */
    public void persist(SessionData session) {
        for (Pair<SearchSession2, SearchAdapter> next : session.entries) {
            persisted.put(next.first.getId(), new ArrayList<>(next.second.getItems()));
        }
    }

    /** Puts the results kept by persist back into the session's adapters, once. */
    public void restore(SessionData session) {
        for (Pair<SearchSession2, SearchAdapter> next : session.entries) {
            List<SearchAdapter.ResultItem> items = persisted.remove(next.first.getId());
            if (items != null) {
                next.second.setItems(items);
                next.second.notifyDataSetChanged();
            }
        }
    }

    /** Drops the results kept for the session's adapters. */
    public void cancelPersisted(SessionData session) {
        for (Pair<SearchSession2, SearchAdapter> next : session.entries) {
            persisted.remove(next.first.getId());
        }
    }


    /**
     * Takes the query that the saved state holds under a session's id into replacements, so that
     * the next dispatch searches that session with it again.
     */
    public void restoreState(android.os.Bundle savedState) {
        for (SearchSession2 session : loadEntries()) {
            String query = savedState.getString(session.getId());
            if (query != null) {
                replacements.put(session.getId(), query);
            }
        }
    }
}
