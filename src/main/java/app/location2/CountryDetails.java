/*
 * Immutable description of one country as listed in a CountryList. It holds a handle and display
 * name, the language both as a number and as an ISO string, script and name ISO codes, a speech
 * string and a metadata type tag.
 */
package app.location2;

public final class CountryDetails
{
    public final int countryHandle;
    public final String countryName;
    /**
     * Numeric language code, held next to languageISOCode; the constructor does not check that the
     * two agree.
     */
    public final long languageCode;
    public final String countryISOCode;
    public final String languageISOCode;
    public final String scriptISOCode;
    public final String countryNameISOCode;
    public final String countryTtsString;
    public final short countryMetadataType;

    public CountryDetails(int countryHandle, String countryName, long languageCode,
            String countryISOCode, String languageISOCode, String scriptISOCode,
            String countryNameISOCode, String countryTtsString, short countryMetadataType)
    {
        this.countryHandle = countryHandle;
        this.countryName = countryName;
        this.languageCode = languageCode;
        this.countryISOCode = countryISOCode;
        this.languageISOCode = languageISOCode;
        this.scriptISOCode = scriptISOCode;
        this.countryNameISOCode = countryNameISOCode;
        this.countryTtsString = countryTtsString;
        this.countryMetadataType = countryMetadataType;
    }
}
