/*
 * Pairs each search session with a result adapter of its own, in reversed rank order, and keeps
 * the factory and selection listener that go with them. The entries list is fixed at construction
 * and cannot be modified; the other methods walk it to clear every adapter, find a session's
 * adapter, collect adapters or sessions, or tell each session that its search is ending.
 */
package d.a.a.a.search;

import android.util.Pair;

import app.search.provider.ModelListAdapter;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.util.RankComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SessionData {
    public final List<Pair<app.search.adapter.SearchSession2, SearchAdapter>> entries;
    public final ItemSelectionListener query;
    public final AdapterFactory adapterFactory;

    public SessionData(Collection<app.search.adapter.SearchSession2> sessions,
                                      ItemSelectionListener selectionListener,
                                      AdapterFactory factory) {
        query = selectionListener;
        adapterFactory = factory;
        List<Pair<app.search.adapter.SearchSession2, SearchAdapter>> mappedSessions =
                new ArrayList<>(sessions.size());
        // Sorting a copy leaves the caller's collection untouched; the reversed comparator turns
        // RankComparator's order around.
        List<app.search.adapter.SearchSession2> copyList = new ArrayList<>(sessions);
        Collections.sort(copyList, Collections.reverseOrder(new RankComparator()));
        for (app.search.adapter.SearchSession2 nextSession : copyList) {
            // Each session gets a new ModelListAdapter, so no adapter is shared between sessions.
            ModelListAdapter listAdapter = new ModelListAdapter();
            mappedSessions.add(new Pair<>(nextSession, listAdapter));
        }

        entries = Collections.unmodifiableList(mappedSessions);
    }

    public void clearAdapters() {
        for (Pair<app.search.adapter.SearchSession2, SearchAdapter> next : entries) {
            // Notifying right after clearing makes attached views show the emptied list.
            next.second.clear();
            next.second.notifyDataSetChanged();
        }
    }

    /**
     * Matches by identity, not equals; a session that is not in entries gives null.
     */
    public SearchAdapter adapterFor(app.search.adapter.SearchSession2 session) {
        for (Pair<app.search.adapter.SearchSession2, SearchAdapter> next : entries) {
            if (next.first != session) {
                continue;
            }

            return next.second;
        }

        return null;
    }

    public List<SearchAdapter> getAdapters() {
        List<SearchAdapter> result = new ArrayList<>(entries.size());

        for (Pair<app.search.adapter.SearchSession2, SearchAdapter> next : entries) {
            result.add(next.second);
        }

        return result;
    }

    public Set<app.search.adapter.SearchSession2> getEntries() {
        // Duplicate sessions collapse in the set, and its iteration order is not the rank order of
        // entries.
        Set<app.search.adapter.SearchSession2> sessions = new HashSet<>(entries.size());
        for (Pair<app.search.adapter.SearchSession2, SearchAdapter> next : entries) {
            sessions.add(next.first);
        }

        return sessions;
    }

    public void endSearch() {
        for (Pair<app.search.adapter.SearchSession2, SearchAdapter> next : entries) {
            next.first.setSessionListener(app.search.adapter.SearchSession2.SessionEvent.SEARCH_SESSION_ENDING);
        }
    }
}
