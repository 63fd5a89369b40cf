/*
 * Represents one client registration for one SourceKind, holding the client's binder token and
 * ClientEventCallback. Each send method turns a focus event into an onSourceEvent call with two
 * fixed integer codes and the source's ordinal, and any RemoteException goes to the caller. Its
 * state, guarded by stateLock, tells SourceStack whether to skip the proxy when it picks a top
 * proxy or checks whether the stack is all Dirty.
 */
package audio.focus.proxy;

import android.os.IBinder;
import android.os.RemoteException;

import app.util.DebugFlags;
import app.support.Log2;

import app.audio.source.ClientEventCallback;
import app.audio.source.SourceGroups.SourceKind;

/** Basic abstraction for proxies */
public class SourceProxy {

    /**
     * SourceStack skips Dirty proxies when finding or popping the top and counts them in
     * isAllDirty. evaluateSourceSwitch skips the main policy check for an AutoRestored top proxy
     * that is the requester itself.
     */
    public static enum ProxyState {
        Default,
        Dirty,
        AutoRestored;
    }

    /** Callback proxy interface */
    public final ClientEventCallback callback;

    /** Corresponding Source ID for this proxy */
    public final SourceKind sourceType;

    /** Binder token of the registering client */
    public final IBinder token;

    /**
     * Affects only sendAudioSourceSwitch; the focus gain and loss events are sent regardless.
     */
    public final boolean mReceiveSourceSwitchEvent;

    /**
     * getState reads state under this monitor, and SourceStack.pushProxy writes it under the same
     * monitor when resetting it to Default.
     */
    public final Object stateLock = new Object();

    /** State of the proxy to keep the stack dirty if needed */
    public ProxyState state = ProxyState.Default;

    public SourceProxy(final IBinder token, final ClientEventCallback callback, final SourceKind sourceType,
            final boolean receiveSourceSwitchEvent, final ProxyState state) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "SourceProxy - token=" + token + ". callback=" + callback + ", sourceType=" + sourceType
                    + ", receiveSourceSwitchEvent=" + receiveSourceSwitchEvent + ", status=" + state;
        }
        this.callback = callback;
        this.sourceType = sourceType;
        this.token = token;
        mReceiveSourceSwitchEvent = receiveSourceSwitchEvent;
        this.state = state;
    }

    public ProxyState getState() {
        synchronized(stateLock) {
            return state;
        }
    }

    /** Internal helpers */
    public void sendAudioFocusGain() throws RemoteException {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("sendAudioFocusGain - sourceType ").append(sourceType).append(", mToken ").append(token).toString();
        }
        // Every send method passes sourceType.ordinal() as the last argument, so events for
        // different sources of one client differ there.
        callback.onSourceEvent(201, 101, sourceType.ordinal());
    }

    public void sendAudioFocusGainDenied() throws RemoteException {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("sendAudioFocusGainDenied - sourceType ").append(sourceType).toString();
        }
        callback.onSourceEvent(201, 102, sourceType.ordinal());
    }

    public void sendAudioFocusGainDeniedTransient() throws RemoteException {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("sendAudioFocusGainDenied - sourceType ").append(sourceType).toString();
        }
        // Sent when a denied source is queued on the main stack; its debug label matches the non-transient denial.
        callback.onSourceEvent(201, 103, sourceType.ordinal());
    }

    public void sendAudioFocusLoss() throws RemoteException {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("sendAudioFocusLoss - sourceType ").append(sourceType).toString();
        }
        callback.onSourceEvent(202, 101, sourceType.ordinal());
    }

    public void sendAudioFocusLossTransient() throws RemoteException {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("sendAudioFocusLossTransient - sourceType ").append(sourceType).toString();
        }
        callback.onSourceEvent(203, 101, sourceType.ordinal());
    }

    public void sendAudioSourceSwitch() throws RemoteException {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("sendAudioSourceSwitch - iBinder ").append(token)
            .append(", mReceiveSourceSwitchEvent ").append(mReceiveSourceSwitchEvent).toString();
        }
        // When the flag is false nothing is sent and no error is raised, so notifyAllProxies
        // cannot tell whether the client was reached.
        if (mReceiveSourceSwitchEvent) {
            callback.onSourceEvent(206, 100, sourceType.ordinal());
        }
    }

}
