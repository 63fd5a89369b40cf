/*
 * Callback that receives either a result of type A or the throwable of a failure.
 */
package app.util;

public interface ResultCallback<A> {
    void onError(Throwable t);

    void onSuccess(A result);
}
