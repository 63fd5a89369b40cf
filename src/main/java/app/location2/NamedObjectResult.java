/*
 * Immutable page of named-object hits as CityStreetPair entries, with a count and a flag for
 * further results.
 */
package app.location2;

public final class NamedObjectResult
{
    public final CityStreetPair[] namedObjects;
    /**
     * Held apart from the array; nothing here ties it to namedObjects.length.
     */
    public final int resultCount;
    public final boolean moreResultsAvailable;

    public NamedObjectResult(CityStreetPair[] namedObjects, int resultCount,
            boolean moreResultsAvailable)
    {
        this.namedObjects = namedObjects;
        this.resultCount = resultCount;
        this.moreResultsAvailable = moreResultsAvailable;
    }
}
