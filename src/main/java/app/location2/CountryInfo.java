/*
 * Immutable summary of one country: numeric id, ISO code and display name, stored without any
 * checks.
 */
package app.location2;

public final class CountryInfo
{
    public final int countryId;
    public final String ISOCode;
    public final String displayName;

    public CountryInfo(int countryId, String ISOCode, String displayName)
    {
        this.countryId = countryId;
        this.ISOCode = ISOCode;
        this.displayName = displayName;
    }
}
