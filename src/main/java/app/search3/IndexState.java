/*
 * Enumerates the indexing states an item can report, including failure and rejection by the user.
 */
package app.search3;

public enum IndexState {
    NOT_INDEXED,
    COMPLETE,
    IN_PROGRESS,
    PARTIALLY_INDEXED,
    FAILED,
    REJECTED_BY_USER
}
