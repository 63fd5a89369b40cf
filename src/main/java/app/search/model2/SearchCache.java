/*
 * Holds completed search results keyed by query and coordinate, kept in insertion order. A running
 * count of cached results is held to at most maxSize. SearchResultPipeline adds entries while
 * holding this object's monitor. evictUntilFits removes the oldest entries until a new list fits,
 * and clear removes everything; both call reset on each PlaceResult they drop. The expiry task
 * calls clear once its delayed post through the context services fires.
 */
package app.search.model2;

import app.core.GeoPoint;
import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SearchCache
{
    public static final class SearchTag
    {
        public final RouteRequest query;

        public final GeoPoint coordinate;

        public SearchTag(RouteRequest query, GeoPoint coordinate)
        {
            this.query = query;
            this.coordinate = coordinate;
        }

        @Override
        public boolean equals(Object o)
        {
            if(this == o)
            {
                return true;
            }
            if(o instanceof SearchTag)
            {
                SearchTag tag = (SearchTag) o;
                // Two tags are equal when both query and coordinate are equal, nulls included.
                return Objects.equals(this.query, tag.query) && Objects.equals(this.coordinate, tag.coordinate);
            }
            return false;
        }

        @Override
        public int hashCode()
        {
            RouteRequest query = this.query;
            // The hash is 31 times the query hash plus the coordinate hash, with null counting as
            // 0; hashes 2 and 5 give 67.
            int hashCode = (query != null ? query.hashCode() : 0) * 31;
            GeoPoint coordinate = this.coordinate;
            return hashCode + (coordinate != null ? coordinate.hashCode() : 0);
        }

        @Override
        public String toString()
        {
            StringBuilder k = new StringBuilder("SearchTag(query=");
            k.append(this.query);
            k.append(", coordinate=");
            k.append(this.coordinate);
            k.append(")");
            return k.toString();
        }
    }

    /**
     * The cap counts cached results across all entries, not entries.
     */
    public final int maxSize = 200;

    /**
     * A LinkedHashMap iterates in insertion order, so evictUntilFits removes the oldest searches
     * first.
     */
    public final Map<SearchTag, List<PlaceResult>> entries = new LinkedHashMap<>();

    /**
     * The sum of all cached list sizes. The pipeline adds to it on insert and the two removal
     * methods subtract or reset it.
     */
    public int cachedCount;

    public final Runnable expiryTask = new CacheExpiryTask(this);

    public final TaskContext.ContextServices systemAdaptation;

    public SearchCache(TaskContext.ContextServices systemAdaptation)
    {
        this.systemAdaptation = systemAdaptation;
    }

    public final synchronized void clear()
    {
        // Cancels any pending expiry so an already-cleared cache is not cleared again later.
        systemAdaptation.removeCallbacks(this.expiryTask);
        Iterator it1 = entries.entrySet().iterator();
        while(it1.hasNext())
        {
            Map.Entry entry = (Map.Entry) it1.next();
            Iterator it2 = ((Iterable) entry.getValue()).iterator();
            while(it2.hasNext())
            {
                ((PlaceResult) it2.next()).reset();
            }
        }
        this.entries.clear();
        this.cachedCount = 0;
    }

    /**
     * Not synchronized itself; the pipeline calls it inside synchronized(cache). newSize must not
     * exceed maxSize, or the iterator runs out of entries and next throws. E.g. with count 180 and
     * newSize 50, the sum 230 is over 200, so the oldest entry of 40 is removed, giving 140 + 50 =
     * 190, and the loop stops.
     */
    public final void evictUntilFits(int newSize)
    {
        Iterator<Map.Entry<SearchTag, List<PlaceResult>>> iterator = this.entries.entrySet().iterator();
        while(this.cachedCount + newSize > this.maxSize)
        {
            Map.Entry next = iterator.next();
            this.cachedCount -= ((List) next.getValue()).size();
            Iterator<PlaceResult> it = ((Iterable) next.getValue()).iterator();
            while(it.hasNext())
            {
                it.next().reset();
            }
            iterator.remove();
        }
    }
}
