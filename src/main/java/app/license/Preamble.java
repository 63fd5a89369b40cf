/*
 * Preamble text, appended paragraph by paragraph by XmlLicenseParser.
 */
package app.license;

public class Preamble implements LicenseEntry {
    public StringBuilder text = new StringBuilder();

    @Override
    public String getType() {
        return "LICENSE_PREAMBLE";
    }
}
