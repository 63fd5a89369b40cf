package app.route.proxy;

/**
 * A toll amount in one currency.
 */
public final class TollAmount {

    /**
     * Currency code.
     */
    public final String currencyCode;

    /**
     * Amount. (int32)
     */
    public final int amount;

    /**
     * Create a new instance with the given values.
     *
     * @param currencyCode
     *      Currency code.
     * @param amount
     *      Amount. (int32)
     */
    public TollAmount(String currencyCode, int amount) {
       // Amount is a signed int32 and the currency code is stored as given.
       this.currencyCode = currencyCode;
       this.amount   = amount;
    }

} // /TollAmount
