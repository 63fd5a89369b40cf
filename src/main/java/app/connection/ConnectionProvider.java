/*
 * Gives callers a ConnectionManager without naming its implementation.
 */
package app.connection;

public interface ConnectionProvider {

    ConnectionManager getManager();
}
