/*
 * Immutable pairing of a street id with its name string, stored without checks.
 */
package app.location2;

public final class StreetName
{
    public final int streetId;
    public final String streetName;

    public StreetName(int streetId, String streetName)
    {
        this.streetId = streetId;
        this.streetName = streetName;
    }
}
