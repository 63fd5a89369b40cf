/*
 * Base type for comparator check results, with two nested variants. The first records two element
 * indices and both argument-order outcomes for that pair. The second records three indices and the
 * pairwise outcomes among them. Both compare by field, hash with 31-based folding and print every
 * field.
 */
package app.search.ordering;

public abstract class ViolationDetails {

    /**
     * Because the constructor is private, only classes nested in ViolationDetails can extend it.
     */
    private ViolationDetails() {
    }

    /**
     * NotReflexive identifies an instance where shuffling arguments of a sort comparator
     * resulted with different outcome than swapped value.
     */
    public final static class NotReflexiveViolation extends ViolationDetails {
        /**
         * The indices identify the two elements; aVersusB and bVersusA hold the comparator's
         * results for each argument order.
         */
        public final int aIndex;
        public final int bIndex;
        public final int aVersusB;
        public final int bVersusA;

        public NotReflexiveViolation(int aIndex, int bIndex, int aVersusB, int bVersusA) {
            super();
            this.aIndex = aIndex;
            this.bIndex = bIndex;
            this.aVersusB = aVersusB;
            this.bVersusA = bVersusA;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof NotReflexiveViolation) {
                    NotReflexiveViolation that = (NotReflexiveViolation) other;
                    // All four fields must match; the identity check before it returns true at
                    // once for the same object.
                    if (aIndex == that.aIndex && bIndex == that.bIndex && aVersusB == that.aVersusB && bVersusA == that.bVersusA) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            // Example: indices 0 and 1 with results 1 and 1 hash to ((0 * 31 + 1) * 31 + 1) * 31 +
            // 1 = 993.
            return ((aIndex * 31 + bIndex) * 31 + aVersusB) * 31 + bVersusA;
        }

        public String toString() {
            // The short label NotReflexive is printed, followed by every field in declaration
            // order.
            StringBuilder builder = new StringBuilder("NotReflexive(aIndex=").append(aIndex).append(", bIndex=");
            builder.append(bIndex).append(", aVersusB=").append(aVersusB).append(", bVersusA=");
            return builder.append(bVersusA).append(")").toString();
        }
    }

    /**
     * NotTransitive identifies an instance where pairwise element comparison
     * doesn't satisfy transitive property.
     * <p>
     * In case of ascending sort order, transitive condition for numbers a <= b <= c implies a <= c.
     */
    public final static class NotTransitiveViolation extends ViolationDetails {
        public final int aIndex;
        public final int bIndex;
        public final int cIndex;
        public final int aVersusB;
        public final int aVersusC;
        public final int bVersusC;

        /**
         * Unlike TransitivityViolation, this constructor takes aVersusC before bVersusC, so
         * callers must pass the outcomes in this order.
         */
        public NotTransitiveViolation(int aIndex, int bIndex, int cIndex, int aVersusB, int aVersusC, int bVersusC) {
            super();
            this.aIndex = aIndex;
            this.bIndex = bIndex;
            this.cIndex = cIndex;
            this.aVersusB = aVersusB;
            this.aVersusC = aVersusC;
            this.bVersusC = bVersusC;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof NotTransitiveViolation) {
                    NotTransitiveViolation that = (NotTransitiveViolation) other;
                    // All six fields must match; the identity check before it returns true at once
                    // for the same object.
                    if (aIndex == that.aIndex && bIndex == that.bIndex && cIndex == that.cIndex && aVersusB == that.aVersusB && aVersusC == that.aVersusC && bVersusC == that.bVersusC) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            // The fields are folded in declaration order, multiplying by 31 at each step; int
            // overflow simply wraps.
            return ((((aIndex * 31 + bIndex) * 31 + cIndex) * 31 + aVersusB) * 31 + aVersusC) * 31 + bVersusC;
        }

        public String toString() {
            // Output lists the fields in declaration order, e.g. NotTransitive(aIndex=0, bIndex=1,
            // cIndex=2, aVersusB=-1, aVersusC=1, bVersusC=-1).
            StringBuilder builder = new StringBuilder("NotTransitive(aIndex=").append(aIndex).append(", bIndex=");
            builder.append(bIndex).append(", cIndex=").append(cIndex).append(", aVersusB=");
            builder.append(aVersusB).append(", aVersusC=").append(aVersusC).append(", bVersusC=");
            return builder.append(bVersusC).append(")").toString();
        }
    }
}
