package app.audio.source;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the results of the proxy's calls: a completed call lets the next request start, a
 * failed call is reported to the client.
 */
public final class ProxyMessageHandler implements Handler.Callback {
    public final SourceManagerProxy proxy;

    public ProxyMessageHandler(SourceManagerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                proxy.finalizeRequest();
                return true;
            case 2:
                proxy.notifyResult((SourceManagerProxy.MethodCall) msg.obj, false);
                return true;
            default:
                return false;
        }
    }
}
