/*
 * Deprecated contract for delivering packets of type T and reporting queueing or dispatching
 * failures.
 */
package com.velrario.Dispatcher;

@Deprecated
public interface IDispatchingStrategy<T> {

    void dispatch(T packet);
    void handleQueueingError(String info, Exception ex);
    void handleDispatchingError(String info, Exception ex);
}
