/*
 * Two outcomes, accepted or rejected, with no data attached to either.
 */
package app.util;

public enum AcceptanceStatus {
    ACCEPTED,
    REJECTED;

    private AcceptanceStatus() {
    }
}
