/*
 * Client-side wrapper that binds to the source manager service in its own package and calls it
 * with a Binder token unique to this instance. The constructor starts the binding. Until
 * onServiceConnected stores the interface, service is null and every call that goes through
 * validateSourceType throws IllegalStateException. startSource registers the shared
 * clientEventCallback and, on a result of 100, maps the source type to the listener. Service
 * events are then posted to the EventHandler and dispatched on its looper to the listener for that
 * source type. disconnect releases everything held under the token and unbinds.
 */
package app.audio.source;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import app.util.DebugFlags;

import java.util.HashMap;

public class SourceManager {
    public Context context = null;
    public final EventHandler handler = new EventHandler();
    public final SourceListener listener;
    /**
     * Guards listeners, which is written from calling threads and read on the handler's looper
     * thread.
     */
    public final Object listenersLock;
    /**
     * Identifies this client to the service on each call; because each instance creates its own
     * Binder, two SourceManagers count as separate clients.
     */
    public final IBinder token;
    public ISourceManager service = null;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
            SourceManager manager = SourceManager.this;
            int i = ISourceManager.ISourceManagerStub.NO_FLAGS;
            ISourceManager connectedService;
            if (binder == null) {
                connectedService = null;
            } else {
                // Use the local service object when in-process, otherwise wrap the remote binder
                IInterface localInterface = binder.queryLocalInterface("tomtom.navui.audio.source.ISourceManagerService");
                connectedService = localInterface instanceof ISourceManager ? (ISourceManager) localInterface : new ISourceManager.ISourceManagerStub.ISourceManagerProxy(binder);
            }
            manager.service = connectedService;
            // A null binder leaves service null and ends here, so the listener is not notified.
            if (SourceManager.this.service == null) {
                throw new IllegalStateException("onServiceConnected: unable to create service interface.");
            }
            SourceGroups.SourceKind nullKind = SourceGroups.SourceKind.SRC_NULL;
            SourceManager.this.listener.onSourceEvent(0, 205, 100);
            SourceManager.this.listener.onServiceConnected();
        }

        @Override
        public synchronized void onServiceDisconnected(ComponentName name) {
            SourceManager.this.listener.onServiceDisconnected();
            // Clearing the handle after notifying means any later call through validateSourceType
            // throws until the service connects again.
            SourceManager.this.service = null;
        }
    };
    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, SourceListener> listeners = new HashMap<>();
    /**
     * Forwarded to registerClientEvent as its pauseSupported argument.
     */
    public boolean receiveSourceSwitchEvent = false;
    /**
     * The service calls this object, possibly on a binder thread, so it only posts a message and
     * leaves the listener call to the handler's thread.
     */
    public final ClientEventCallback clientEventCallback = new ClientEventCallback.ClientEventCallbackStub() {
        @Override // app.audio.source.ClientEventCallback
        public void onSourceEvent(int eventType, int result, int sourceType) {
            EventHandler eventHandler = SourceManager.this.handler;
            Handler handler = eventHandler.handler;
            // sendMessage queues the message so it is handled on the handler's looper thread; what
            // carries the source type, arg1 the event type and arg2 the result.
            handler.sendMessage(handler.obtainMessage(sourceType, eventType, result));
        }
    };

    /**
     * Delivers service events on the looper of the thread that built the SourceManager, falling
     * back to the main looper; when neither exists, handler stays null.
     */
    public class EventHandler {
        public final Handler handler;

        public EventHandler() {
            final Looper looper = Looper.myLooper();
            Looper looper2 = looper;
            if (looper == null) {
                looper2 = Looper.getMainLooper();
            }
            if (looper2 != null) {
                this.handler = new Handler(looper2) {
                    @Override // android.os.Handler
                    public void handleMessage(Message msg) {
                        SourceListener listener;
                        // Only the lookup happens under listenersLock; the listener is called
                        // after the lock is released.
                        synchronized (SourceManager.this.listenersLock) {
                            listener = SourceManager.this.listeners.get(Integer.valueOf(msg.what));
                        }
                        if (listener != null) {
                            int eventType = msg.arg1;
                            if (eventType == 206) {
                                // A source switch event is reported without a specific source
                                SourceGroups.SourceKind nullKind = SourceGroups.SourceKind.SRC_NULL;
                                msg.what = 0;
                            }
                            listener.onSourceEvent(msg.what, eventType, msg.arg2);
                        }
                    }
                };
            } else {
                this.handler = null;
            }
        }
    }

    /**
     * Binding starts at once, so the context must be able to bind services when this object is
     * built; the connection arrives later on its callback.
     */
    public SourceManager(Context context_, SourceListener listener_, boolean receiveSourceSwitchEvent_) {
        this.token = new Binder();
        this.listenersLock = new Object();
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("SourceManager context ").append(context_).append(" listener ").append(listener_).append(" receiveSourceSwitchEvent ").append(receiveSourceSwitchEvent_);
        }
        this.context = context_;
        this.listener = listener_;
        this.receiveSourceSwitchEvent = receiveSourceSwitchEvent_;
        Intent bindIntent = new Intent("tomtom.navui.audio.source.ISourceManagerService");
        bindIntent.setPackage(this.context.getApplicationInfo().packageName);
        // BIND_AUTO_CREATE starts the service if it is not already running; the binding is
        // limited to this app's own package.
        context_.bindService(bindIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The first listener stored for a source type wins; a later call for the same key is ignored
     * until unregisterClientEventListener removes the entry.
     */
    public final void registerListener(Integer sourceType, SourceListener listener_) {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder().append("registerClientEventListener - sourceType ").append(sourceType);
        }
        synchronized (this.listenersLock) {
            if (!this.listeners.containsKey(sourceType)) {
                this.listeners.put(sourceType, listener_);
            }
        }
    }

    /**
     * After the first full run serviceConnection is null, so further calls return at once.
     * releaseAll sits in try so the unbind still happens if it throws; the RemoteException then
     * propagates after the unbind.
     */
    public synchronized void disconnect() throws RemoteException {
        if (this.serviceConnection == null) {
            return;
        }
        try {
            if (this.service != null) {
                this.service.releaseAll(this.token);
            }
        } finally {
            if (!(this.context == null || this.serviceConnection == null)) {
                this.context.unbindService(this.serviceConnection);
                this.context = null;
                this.serviceConnection = null;
            }
        }
    }

    /**
     * A service handle must exist first. The loop accepts only a value equal to some SourceKind
     * ordinal, which means 0 through values().length - 1. With five kinds, for example, 4 passes
     * while 5 or -1 throws IllegalArgumentException.
     */
    public final void validateSourceType(int sourceType) {
        if (this.service == null) {
            throw new IllegalStateException("Validate parameters: service handle is null!");
        } else if (this.token == null) {
            throw new IllegalStateException("SourceManager Binder token is null!");
        } else {
            boolean isTypeOk = false;
            SourceGroups.SourceKind[] sourceKinds = SourceGroups.SourceKind.values();
            int len = sourceKinds.length;
            int i = 0;
            while (true) {
                if (i >= len) {
                    break;
                } else if (sourceKinds[i].ordinal() == sourceType) {
                    isTypeOk = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!isTypeOk) {
                throw new IllegalArgumentException("sourceType (" + sourceType + ") is not valid!");
            }
        }
    }

    /**
     * Only a result of 100 maps the listener; any other result is returned to the caller and no
     * events are routed for that type.
     */
    public synchronized int startSource(int sourceType) throws RemoteException {
        int registerResult;
        validateSourceType(sourceType);
        registerResult = this.service.registerClientEvent(this.token, sourceType, this.clientEventCallback, this.receiveSourceSwitchEvent);
        if (100 == registerResult) {
            registerListener(Integer.valueOf(sourceType), this.listener);
        }
        return registerResult;
    }

    /**
     * Leaves the local listener mapping in place; only unregisterClientEventListener removes it.
     */
    public synchronized void stopSource(int sourceType) throws RemoteException {
        validateSourceType(sourceType);
        this.service.stopSource(this.token, sourceType);
    }

    public synchronized void requestChangeSource(int sourceType, boolean takeFocus) throws RemoteException {
        validateSourceType(sourceType);
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder().append("requestChangeSource - sourceType ").append(sourceType).append(", ").append(this.clientEventCallback);
        }
        this.service.requestChangeSource(this.token, sourceType, takeFocus);
    }

    /**
     * The service call comes first, so if it throws, the local mapping for that type is kept.
     */
    public synchronized void unregisterClientEventListener(int sourceType) throws RemoteException {
        validateSourceType(sourceType);
        this.service.unregisterListener(this.token, sourceType);
        Integer sourceTypeKey = Integer.valueOf(sourceType);
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder().append("unregisterClientEventListener - sourceType").append(sourceTypeKey);
        }
        synchronized (this.listenersLock) {
            this.listeners.remove(sourceTypeKey);
        }
    }

    /**
     * Skips validateSourceType, so it checks the service handle itself; the local listeners map is
     * left unchanged.
     */
    public synchronized void unregisterAll() throws RemoteException {
        if (this.service == null) {
            throw new IllegalStateException("unregisterAll: Service handle is null!");
        }
        this.service.unregisterAll(this.token);
    }
}
