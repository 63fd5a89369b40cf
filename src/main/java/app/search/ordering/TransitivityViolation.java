package app.search.ordering;

/**
 * TransitivityViolationDetails identifies an instance where
 * pairwise element comparison doesn't satisfy transitive property.
 *
 * In case of ascending sort order, transitive condition for numbers a <= b <= c implies a <= c.
 */
public final class TransitivityViolation {
    /**
     * These hold the comparator results for the three pairs of one triple.
     */
    public final int aVersusB;
    public final int bVersusC;
    public final int aVersusC;

    public TransitivityViolation(int aVersusB, int bVersusC, int aVersusC) {
        this.aVersusB = aVersusB;
        this.bVersusC = bVersusC;
        this.aVersusC = aVersusC;
    }

    /**
     * Two violations are equal only when all three results match in order.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransitivityViolation) {
                TransitivityViolation that = (TransitivityViolation) other;
                if (aVersusB == that.aVersusB && bVersusC == that.bVersusC && aVersusC == that.aVersusC) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * This chains the three fields with 31. For example, (1, 1, 1) gives (31 + 1) * 31 + 1 = 993.
     */
    public int hashCode() {
        return (aVersusB * 31 + bVersusC) * 31 + aVersusC;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("TransitivityViolationDetails(aVersusB=").append(aVersusB).append(", bVersusC=");
        builder.append(bVersusC).append(", aVersusC=");
        return builder.append(aVersusC).append(")").toString();
    }
}
