package app.nav.core.audio.focus;

import android.os.Binder;

import app.audio.source.ClientEventCallback;
import app.audio.source.SourceGroups.SourceKind;
import audio.focus.proxy.SourceProxy;

/**
 * Stands for another app that holds the system audio focus, so the source manager can rank it
 * against the app's own sources. That app is no client of the service: the events sent to this
 * proxy go nowhere.
 */
public class FocusProxy extends SourceProxy {

    public FocusProxy() {
        super(new Binder(), new ClientEventCallback.ClientEventCallbackStub() {
            @Override
            public void onSourceEvent(final int eventType, final int result, final int sourceType) {
            }
        }, SourceKind.SRC_EXTERNAL_APP, false, ProxyState.Default);
    }
}
