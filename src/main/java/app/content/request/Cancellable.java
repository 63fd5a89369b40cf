/*
 * Declares a single query that reports whether some operation has been cancelled.
 */
package app.content.request;

public interface Cancellable
{

    boolean isCancelled();
}
