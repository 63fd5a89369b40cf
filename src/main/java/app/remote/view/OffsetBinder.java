/*
 * Detaches the host's inputBridge handler from a ViewStateListener; RemoteViewHost.onCreate
 * applies it only when a listener is present.
 */
package app.remote.view;

import app.ui.callbacks.ViewStateListener;
import app.data.ValueConsumer;

public final class OffsetBinder implements ValueConsumer {
    public final RemoteViewHost host;

    public OffsetBinder(RemoteViewHost remoteViewHost) {
        this.host = remoteViewHost;
    }

    @Override
    public final void accept(Object viewStateListener) {
        ((ViewStateListener) viewStateListener).removeHandler(this.host.inputBridge);
    }
}
