/*
 * Unchecked exception that carries a message about a license failure.
 */
package app.license.error;

public class LicenseException extends RuntimeException {

    public LicenseException(final String detailMessage) {
        super(detailMessage);
    }

}
