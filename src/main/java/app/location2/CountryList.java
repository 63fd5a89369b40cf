/*
 * Immutable pairing of a country URI string with an array of CountryDetails entries.
 */
package app.location2;

public final class CountryList
{
    public final String countryURI;
    public final CountryDetails[] countryItems;

    public CountryList(String countryURI, CountryDetails[] countryItems)
    {
        this.countryURI = countryURI;
        // Keeps the caller's array reference, so later writes to that array show through here.
        this.countryItems = countryItems;
    }
}
