/*
 * Passes the country flag and the shared CrossingFormatter lambda to its base.
 */
package app.util;

public final class CrossingList extends AddressFormatter {

    public CrossingList(boolean includeCountryInSummary) {
        super(includeCountryInSummary, CrossingFormatter.INSTANCE);
    }
}
