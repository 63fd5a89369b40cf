/*
 * Receives the Throwable from NavigationTask's onError step. accept only casts the value and then
 * returns.
 */
package app.navigation.fragments;

import app.data.ValueConsumer;

public final class ErrorLoggingConsumer implements ValueConsumer {

    public final NavigationTask navigator;

    public ErrorLoggingConsumer(NavigationTask navigator) {
        this.navigator = navigator;
    }

    @Override
    public void accept(Object data) {
        // the error is ignored
        Throwable error = (Throwable) data;
    }
}
