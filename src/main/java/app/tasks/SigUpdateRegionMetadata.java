/*
 * Serializable, immutable value that describes one region: a country handle, the country's name,
 * several ISO codes and a numeric language code. All fields are final and set only by the
 * constructor. toString is the only behavior.
 */
package app.tasks;

import java.io.Serializable;

public final class SigUpdateRegionMetadata implements Serializable {
    public final long countryHandle;
    public final String countryName;
    public final String countryNameIsoCode;
    /**
     * A long, kept separate from the string languageIsoCode. The two are stored side by side, and
     * nothing here converts one into the other.
     */
    public final long languageCode;
    public final String countryIsoCode;
    public final String languageIsoCode;
    public final String scriptIsoCode;

    public SigUpdateRegionMetadata(long countryHandle, String countryName, String countryNameIsoCode, long languageCode, String countryIsoCode, String languageIsoCode, String scriptIsoCode) {

        this.countryHandle = countryHandle;
        this.countryName = countryName;
        this.countryNameIsoCode = countryNameIsoCode;
        this.languageCode = languageCode;
        this.countryIsoCode = countryIsoCode;
        this.languageIsoCode = languageIsoCode;
        this.scriptIsoCode = scriptIsoCode;
    }

    @Override
    public String toString() {
        // String fields are printed unquoted, and null ones print as the word null. For example,
        // handle 5 with no name gives "SigUpdateRegionMetadata{countryHandle=5, countryName=null,
        // ...}".
        return "SigUpdateRegionMetadata{" +
                "countryHandle=" + countryHandle +
                ", countryName=" + countryName +
                ", countryNameIsoCode=" + countryNameIsoCode +
                ", languageCode=" + languageCode +
                ", countryIsoCode=" + countryIsoCode +
                ", languageIsoCode=" + languageIsoCode +
                ", scriptIsoCode=" + scriptIsoCode +
                '}';
    }
}
