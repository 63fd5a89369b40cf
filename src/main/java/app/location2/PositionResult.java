/*
 * Immutable page of AddressPosition entries with a result count and a flag for further results,
 * shaped like NamedObjectResult.
 */
package app.location2;

public final class PositionResult
{
    public final AddressPosition[] positions;
    public final int resultCount;
    public final boolean moreResultsAvailable;

    public PositionResult(AddressPosition[] positions, int resultCount, boolean moreResultsAvailable)
    {
        this.positions = positions;
        this.resultCount = resultCount;
        this.moreResultsAvailable = moreResultsAvailable;
    }
}
