/*
 * Holds a comparator's results for the argument orders (a, b) and (b, a), with equality by field,
 * a 31-based hash and a readable string.
 */
package app.search.ordering;

/**
 * ReflexivityViolationDetails identifies an instance where shuffling arguments
 * of a sort comparator resulted with different outcome than swapped value.
 */
public final class ReflexivityViolation {
    public final int aVersusB;
    public final int bVersusA;

    public ReflexivityViolation(int aVersusB, int bVersusA) {
        this.aVersusB = aVersusB;
        this.bVersusA = bVersusA;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReflexivityViolation) {
                ReflexivityViolation that = (ReflexivityViolation) other;
                if (aVersusB == that.aVersusB && bVersusA == that.bVersusA) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: aVersusB 1 and bVersusA 1 hash to 1 * 31 + 1 = 32.
        return aVersusB * 31 + bVersusA;
    }

    public String toString() {
        // The label reads ReflexivityViolationDetails rather than the class name, so logged output
        // shows that text.
        StringBuilder builder = new StringBuilder("ReflexivityViolationDetails(aVersusB=").append(aVersusB).append(", bVersusA=");
        return builder.append(bVersusA).append(")").toString();
    }
}
