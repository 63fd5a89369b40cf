/*
 * Query behavior that starts at initialResultsCountToBeRequested and grows or shrinks the limit in
 * steps of that size. It asks for a repeat while too few results come back, up to
 * maxResultsCountMultiplier steps. currentResultsLimit is the only mutable state. It is left out
 * of equals, hashCode and toString, so instances compare by configuration alone.
 */
package app.search.session;

public final class RepeatWithExtendedResultsLimit implements QueryBehavior {
    public final int expectedResultsCount;
    public final int initialResultsCountToBeRequested;
    public final int maxResultsCountMultiplier;
    /**
     * Always a whole multiple of initialResultsCountToBeRequested, between one step and multiplier
     * steps when the inputs are positive.
     */
    public int currentResultsLimit;

    @Override
    public int getResultsLimit() {
        return this.currentResultsLimit;
    }

    // Raises the limit by one step while too few results arrive (up to the multiplier cap)
    // and lowers it again once there are plenty; true means the query should be repeated.
    @Override
    public boolean adjustLimit(int resultsCount) {
        // Take expected 10, initial 20 and multiplier 3, starting at a limit of 20. A count of 5
        // raises the limit to 40, which is at most 60, so the method returns true. A second count
        // of 5 raises it to 60 and returns true. A third raises it to 80, which is over 60, so it
        // reverts to 60 and returns false.
        if (resultsCount < this.expectedResultsCount) {
            this.currentResultsLimit += this.initialResultsCountToBeRequested;
            if (this.currentResultsLimit <= this.maxResultsCountMultiplier * this.initialResultsCountToBeRequested) {
                return true;
            }
            // The step is undone, so the limit stays at the cap rather than going past it.
            this.currentResultsLimit -= this.initialResultsCountToBeRequested;
            return false;
        } else if (resultsCount >= this.initialResultsCountToBeRequested * 2) {
            // With initial 20, a count of 40 or more drops the limit by one step but never below
            // 20, so 60 becomes 40. Counts from 10 to 39 leave the limit unchanged.
            this.currentResultsLimit = Integer.max(this.currentResultsLimit - this.initialResultsCountToBeRequested, this.initialResultsCountToBeRequested);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RepeatWithExtendedResultsLimit) {
                RepeatWithExtendedResultsLimit repeatWithExtendedResultsLimit = (RepeatWithExtendedResultsLimit) obj;
                if (this.expectedResultsCount == repeatWithExtendedResultsLimit.expectedResultsCount && this.initialResultsCountToBeRequested == repeatWithExtendedResultsLimit.initialResultsCountToBeRequested && this.maxResultsCountMultiplier == repeatWithExtendedResultsLimit.maxResultsCountMultiplier) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((this.expectedResultsCount * 31) + this.initialResultsCountToBeRequested) * 31) + this.maxResultsCountMultiplier;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RepeatWithExtendedResultsLimit(expectedResultsCount=");
        builder.append(this.expectedResultsCount);
        builder.append(", initialResultsCountToBeRequested=");
        builder.append(this.initialResultsCountToBeRequested);
        builder.append(", maxResultsCountMultiplier=");
        builder.append(this.maxResultsCountMultiplier);
        builder.append(")");
        return builder.toString();
    }

    public RepeatWithExtendedResultsLimit(int expectedResultsCount, int initialResultsCountToBeRequested, int maxResultsCountMultiplier) {
        this.expectedResultsCount = expectedResultsCount;
        this.initialResultsCountToBeRequested = initialResultsCountToBeRequested;
        this.maxResultsCountMultiplier = maxResultsCountMultiplier;
        // Every instance starts at one step, whatever later adjustments a previous instance made.
        this.currentResultsLimit = initialResultsCountToBeRequested;
    }
}
