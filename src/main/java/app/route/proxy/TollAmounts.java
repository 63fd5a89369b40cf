package app.route.proxy;

/**
 * A list of toll amounts.
 */
public final class TollAmounts {

    /**
     * A list of toll amounts.
     */
    public final TollAmount[] tollAmounts;

    /**
     * Create a new instance with the given values.
     *
     * @param tollAmounts
     *      A list of toll amounts.
     */
    public TollAmounts(TollAmount[] tollAmounts) {
       // The array is kept by reference, without copy or null check.
       this.tollAmounts = tollAmounts;
    }

} // /TollAmounts
