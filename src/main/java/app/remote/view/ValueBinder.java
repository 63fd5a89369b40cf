/*
 * Adds the host's inputBridge back as a handler on a ViewStateListener; RemoteViewHost.onDestroy
 * applies it when a listener is present.
 */
package app.remote.view;

import app.ui.callbacks.ViewStateListener;
import app.data.ValueConsumer;

public final class ValueBinder implements ValueConsumer {
    public final RemoteViewHost host;

    public ValueBinder(RemoteViewHost remoteViewHost) {
        this.host = remoteViewHost;
    }

    @Override
    public final void accept(Object viewStateListener) {
        ((ViewStateListener) viewStateListener).addHandler(this.host.inputBridge);
    }
}
