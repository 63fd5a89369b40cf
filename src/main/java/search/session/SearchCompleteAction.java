/*
 * Completion step of the POI detail stream: delivers the cached results, reports the match
 * outcome, settles status and state, then finishes and resets the task.
 */
package search.session;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;
import app.screen.NavUtils;
import app.search.model2.SearchResultBase;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Action;

final class SearchCompleteAction implements Action {
    private final LocationSearchSession session;

    public SearchCompleteAction(final LocationSearchSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        // Locks searchTask then resultCache, the same nesting as refreshSearch, keeping lock order
        // consistent.
        synchronized (session.searchTask) {

            final List<SearchResultBase> resultList;

            synchronized (session.resultCache) {
                // Copied under the cache lock so addResults works on a stable list.
                resultList = new ArrayList<>(session.resultCache.items);
            }

            session.addResults(resultList);

            // No more results - finish
            session.cancelSubscription();

            LocationSearchTask.MatchResult searchResult;
            // An active task counts as a map code match.
            if (session.searchTask.isActive()) {
                searchResult = LocationSearchTask.MatchResult.MAP_CODE_MATCHED;
            } else {
                searchResult = LocationSearchTask.MatchResult.MAP_CODE_UNMATCHED;
            }

            session.listener.onMatch(session.query, searchResult, null, null);

            // status might already be set if an error occurred (e. g. no results)
            if (session.status == null)
                session.status = LocationSearchTask.SearchStatus.SEARCH_COMPLETE;

            // State is COMPLETE before finishSearch tells the manager the query ended.
            session.state = BaseSearchSession.State.COMPLETE;

            // if the query is not done, this means that house number was not matched
            if (!session.searchTask.isDone()) {
                // The extra UNMATCHED_HOUSE_NUMBER report is sent only when the task's category
                // has text.
                String category = session.searchTask.getCategory();
                PlaceResult place = session.searchTask.getHouseNumberResult();
                if (NavUtils.hasText(category)) {
                    LocationSearchTask.MatchResult result = LocationSearchTask.MatchResult.UNMATCHED_HOUSE_NUMBER;
                    session.listener.onMatch(session.query, result, category, place);
                }
            }
            // Finishing reports status to the listener before the task is reset.
            session.finishSearch();
            session.searchTask.reset();
        }
    }
}
