/*
 * Connection states reported by ConnectionManager and passed to StateListener callbacks.
 */
package app.connection;

public enum ConnectionState {

    DISCONNECTED,
    CONNECTING,
    FULL,
    LIMITED,
    BACKGROUND,
    NONE;

}
