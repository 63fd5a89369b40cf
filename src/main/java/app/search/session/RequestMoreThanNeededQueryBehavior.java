/*
 * Query behavior with a fixed limit. It always requests resultsToBeQueried results and never asks
 * for a repeat. expectedResultsCount is not used in these methods; it only takes part in equals,
 * hashCode and toString.
 */
package app.search.session;

public final class RequestMoreThanNeededQueryBehavior implements QueryBehavior {
    public final int expectedResultsCount;
    public final int resultsToBeQueried;

    @Override
    public int getResultsLimit() {
        return this.resultsToBeQueried;
    }

    @Override
    public boolean adjustLimit(int resultsCount) {
        // Whatever the count, the answer is false, so the limit returned by getResultsLimit stays
        // the same for the object's whole life.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RequestMoreThanNeededQueryBehavior) {
                RequestMoreThanNeededQueryBehavior requestMoreThanNeededQueryBehavior = (RequestMoreThanNeededQueryBehavior) obj;
                // Both integers must match. This matches hashCode, which combines them as
                // expectedResultsCount * 31 + resultsToBeQueried, so (1, 2) hashes to 33.
                if (this.expectedResultsCount == requestMoreThanNeededQueryBehavior.expectedResultsCount && this.resultsToBeQueried == requestMoreThanNeededQueryBehavior.resultsToBeQueried) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.expectedResultsCount * 31) + this.resultsToBeQueried;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RequestMoreThanNeededQueryBehavior(expectedResultsCount=");
        builder.append(this.expectedResultsCount);
        builder.append(", resultsToBeQueried=");
        builder.append(this.resultsToBeQueried);
        builder.append(")");
        return builder.toString();
    }

    public RequestMoreThanNeededQueryBehavior(int expectedResultsCount, int resultsToBeQueried) {
        this.expectedResultsCount = expectedResultsCount;
        this.resultsToBeQueried = resultsToBeQueried;
    }
}
