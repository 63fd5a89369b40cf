/*
 * Caps how many results of each category a ResultList keeps. The constructor builds a limit for
 * each category from the request extras, bounded by the overall count from getIndex. accept walks
 * the list in order and counts each result against every category its type falls into. It removes
 * the result as soon as one of those counts goes over its limit, so earlier results win.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.Destination;
import app.core.result.DestinationInfo;
import app.core.result.PoiResult;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.core.result.TypedDestination;
import app.data.ValueConsumer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * Filter for removing results over maximum result count by category.
 */
public final class ResultTypeLimitFilter implements ValueConsumer {

    public ResultTypeLimitFilter(RouteRequest searchQuery) {
        super();
        // The overall count also bounds every category; e.g. an index of 10 with a POI limit of 25
        // gives 10, and with no POI key (MAX_VALUE) it also gives 10.
        int maxCount = searchQuery.getIndex();
        result = new EnumMap<>(ResultTypeLimit.class);
        ResultTypeLimit[] limits = ResultTypeLimit.values();
        int index = 0;
        for (int count = limits.length; index < count; ++index) {
            ResultTypeLimit limit = limits[index];
            int limitCount = searchQuery.getExtras().getInt(limit.key, Integer.MAX_VALUE);
            // Every enum constant gets an entry here, so accept finds a limit for each category of
            // a map built by this constructor.
            result.put(limit, Math.min(limitCount, maxCount));
        }
    }

    @Override
    public void accept(Object o) {
        LocationSearchTask.ResultList searchAdapter = (LocationSearchTask.ResultList) o;
        // Counts are local to the call, so each accept starts from zero.
        EnumMap<ResultTypeLimit, Integer> map = new EnumMap<>(ResultTypeLimit.class);

        int index = 0;
        while (index < searchAdapter.getCount()) {
            PlaceResult place = searchAdapter.get(index);
            EnumSet<ResultTypeLimit> flags = EnumSet.noneOf(ResultTypeLimit.class);

            // A Destination is both a POI suggestion and POI-like, so one entry can be limited by
            // two categories.
            if (place instanceof Destination) {
                flags.add(ResultTypeLimit.POI_SUGGESTION);
            }

            if (place instanceof DestinationInfo || place instanceof TypedDestination) {
                flags.add(ResultTypeLimit.ADDRESS_LIKE);
            }

            if ((place instanceof PoiResult) || place instanceof Destination) {
                flags.add(ResultTypeLimit.POI_LIKE);
            }

            // A result that matches no category has no flags and is always kept.
            boolean toBeRemoved = false;
            Iterator<ResultTypeLimit> flagIterator = flags.iterator();

            // EnumSet iterates in declaration order (POI_SUGGESTION, POI_LIKE, ADDRESS_LIKE);
            // counts already raised for earlier categories stay raised when a later category
            // removes the result.
            while (flagIterator.hasNext()) {
                ResultTypeLimit flag = flagIterator.next();
                Integer limit = result.get(flag);
                if (limit == null) {
                    continue;
                }
                if (!map.containsKey(flag)) {
                    map.put(flag, 0);
                }
                int count = map.get(flag) + 1;
                map.put(flag, count);
                // Example: with a POI_LIKE limit of 2, the third POI-like result raises the count
                // to 3 and is removed; a limit of 0 removes every result in that category.
                if (count > limit) {
                    toBeRemoved = true;
                    break;
                }
            }

            if (toBeRemoved) {
                // The index stays where it is on removal because the next result shifts into this
                // slot.
                searchAdapter.remove(index);
            } else {
                index++;
            }
        }
    }

    /**
     * Limits for each category, fixed at construction and read on every accept.
     */
    public final EnumMap<ResultTypeLimit, Integer> result;

    public enum ResultTypeLimit {
        POI_SUGGESTION("com.obsatro.navui.taskkit.search.LocationSearchTask.POI_SUGGESTION_MAXIMUM_COUNT_KEY"),
        POI_LIKE("com.obsatro.navui.taskkit.search.LocationSearchTask.POI_MAXIMUM_COUNT_KEY"),
        ADDRESS_LIKE("com.obsatro.navui.taskkit.search.LocationSearchTask.ADDRESS_MAXIMUM_COUNT_KEY");

        /**
         * Key looked up in the request extras to get this category's limit.
         */
        public final String key;

        private ResultTypeLimit(String key) {
            this.key = key;
        }
    }
}
