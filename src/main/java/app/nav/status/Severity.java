package app.nav.status;

/**
 * Simple enum for specifying status severity.
 */
public enum Severity {
    /**
     * Three severity levels, in the order NORMAL, WARNING, INVALID.
     */
    NORMAL, WARNING, INVALID;
}
