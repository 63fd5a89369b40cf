/*
 * One attribution entry from the license XML: a title, a homepage, and buffers that
 * XmlLicenseParser appends text to.
 */
package app.license;

public class LicenseRecord implements LicenseEntry {
    public String projectTitle;
    public String projectHomepage;
    public StringBuilder statement = new StringBuilder();
    public StringBuilder paragraphs = new StringBuilder();

    @Override
    public String getType() {
        return "LICENSE_RECORD";
    }
}
