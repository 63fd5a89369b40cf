/*
 * Defines the binder contract between clients and the source manager service: six client
 * operations, each keyed by the caller's token binder, most also by an integer source type. The
 * nested proxy runs in the client. It packs arguments into a Parcel and sends them over a remote
 * IBinder under a fixed transaction code. The nested stub runs in the service. Its onTransact
 * unpacks each code and forwards it to the service binder. Proxy and stub must agree on every code
 * (1 register, 2 unregister listener, 3 change source, 4 stop, 5 unregister all, 6 release all)
 * and on the order of arguments. Codes 7 to 10 are handled only by the stub and report the
 * service's current source stacks.
 */
package app.audio.source;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obsatro.navui.audio.source.SourceManagerService;

import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;
import audio.focus.proxy.SourceFocusManager;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * The first argument of every method is the caller's token binder, which lets the service tell
 * clients apart.
 */
public interface ISourceManager extends IInterface {
    void releaseAll(IBinder iBinder) throws RemoteException;

    void requestChangeSource(IBinder iBinder, int sourceType, boolean fadeout) throws RemoteException;

    /**
     * Returns the service's result code for the registration; SourceManager only maps its listener
     * when this returns 100.
     */
    int registerClientEvent(IBinder iBinder, int sourceType, ClientEventCallback clientEventCallback, boolean pauseSupported) throws RemoteException;

    void stopSource(IBinder iBinder, int sourceType) throws RemoteException;

    void unregisterAll(IBinder iBinder) throws RemoteException;

    void unregisterListener(IBinder iBinder, int sourceType) throws RemoteException;

    /**
     * Service-side base class: it receives raw transactions and dispatches them by code.
     */
    public static abstract class ISourceManagerStub extends Binder implements ISourceManager {
        public ISourceManagerStub() {
            // Binding this object to the descriptor makes queryLocalInterface return it directly
            // in the same process, so in-process callers skip the proxy and Parcel round trip.
            attachInterface(this, "tomtom.navui.audio.source.ISourceManagerService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation for a binder in another process. Each method obtains two
         * pooled Parcels and writes the descriptor first, then the arguments in the order
         * onTransact reads them. It makes a blocking transact and calls readException to rethrow
         * any exception the service recorded. The finally block recycles both Parcels even when
         * transact throws.
         */
        public static class ISourceManagerProxy implements ISourceManager {
            public IBinder remote;

            public ISourceManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // app.audio.source.ISourceManager
            public void requestChangeSource(IBinder sourceClientTokenKey_, int sourceType, boolean fadeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tomtom.navui.audio.source.ISourceManagerService");
                    data.writeStrongBinder(sourceClientTokenKey_);
                    data.writeInt(sourceType);
                    // Booleans travel as 1 or 0; the stub treats any nonzero int as true.
                    data.writeInt(fadeout ? 1 : 0);
                    // Code 3 must match case 3 in onTransact.
                    if (!this.remote.transact(3, data, reply, ISourceManagerStub.NO_FLAGS)) {
                        int i = ISourceManagerStub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.audio.source.ISourceManager
            public void releaseAll(IBinder sourceClientTokenKey_) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tomtom.navui.audio.source.ISourceManagerService");
                    data.writeStrongBinder(sourceClientTokenKey_);
                    if (!this.remote.transact(6, data, reply, ISourceManagerStub.NO_FLAGS)) {
                        int i = ISourceManagerStub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.audio.source.ISourceManager
            public void unregisterAll(IBinder sourceClientTokenKey_) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tomtom.navui.audio.source.ISourceManagerService");
                    data.writeStrongBinder(sourceClientTokenKey_);
                    if (!this.remote.transact(5, data, reply, ISourceManagerStub.NO_FLAGS)) {
                        int i = ISourceManagerStub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.audio.source.ISourceManager
            public int registerClientEvent(IBinder sourceClientTokenKey_, int sourceType, ClientEventCallback callback, boolean pauseSupported) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tomtom.navui.audio.source.ISourceManagerService");
                    data.writeStrongBinder(sourceClientTokenKey_);
                    data.writeInt(sourceType);
                    // A null callback is sent as a null binder, which case 1 turns back into a
                    // null callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(pauseSupported ? 1 : 0);
                    if (!this.remote.transact(1, data, reply, ISourceManagerStub.NO_FLAGS)) {
                        int i = ISourceManagerStub.NO_FLAGS;
                    }
                    reply.readException();
                    // Reads the int that case 1 writes after writeNoException, so readException
                    // must come first to keep the two in step.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.audio.source.ISourceManager
            public void unregisterListener(IBinder sourceClientTokenKey_, int sourceType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tomtom.navui.audio.source.ISourceManagerService");
                    data.writeStrongBinder(sourceClientTokenKey_);
                    data.writeInt(sourceType);
                    if (!this.remote.transact(2, data, reply, ISourceManagerStub.NO_FLAGS)) {
                        int i = ISourceManagerStub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.audio.source.ISourceManager
            public void stopSource(IBinder sourceClientTokenKey_, int sourceType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tomtom.navui.audio.source.ISourceManagerService");
                    data.writeStrongBinder(sourceClientTokenKey_);
                    data.writeInt(sourceType);
                    if (!this.remote.transact(4, data, reply, ISourceManagerStub.NO_FLAGS)) {
                        int i = ISourceManagerStub.NO_FLAGS;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder means that passing this proxy through another binder
                // call sends the original service binder.
                return this.remote;
            }
        }

        /**
         * Zero flags make each transact a two-way call that waits for the reply, unlike
         * FLAG_ONEWAY.
         */
        public static final int NO_FLAGS = 0;

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    IBinder clientToken = data.readStrongBinder();
                    int clientSourceType = data.readInt();
                    IBinder callbackBinder = data.readStrongBinder();
                    ClientEventCallback callback;
                    if (callbackBinder == null) {
                        callback = null;
                    } else {
                        // Use the local callback object when in-process, otherwise wrap the remote binder
                        IInterface localInterface = callbackBinder.queryLocalInterface("tomtom.navui.audio.source.IClientEventCallback");
                        // Inside the same process the caller's callback object is used directly;
                        // otherwise calls on it go back through a proxy over the binder.
                        callback = localInterface instanceof ClientEventCallback ? (ClientEventCallback) localInterface : new ClientEventCallback.ClientEventCallbackStub.ClientEventCallbackProxy(callbackBinder);
                    }
                    boolean pauseSupported = data.readInt() != 0;
                    SourceManagerService.SourceManagerBinder binder = (SourceManagerService.SourceManagerBinder) this;
                    int _result = binder.registerClientEvent(clientToken, clientSourceType, callback, pauseSupported);
                    // writeNoException must precede the result so the proxy's readException and
                    // readInt line up.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    ((SourceManagerService.SourceManagerBinder) this).unregisterListener(data.readStrongBinder(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    ((SourceManagerService.SourceManagerBinder) this).requestChangeSource(data.readStrongBinder(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    ((SourceManagerService.SourceManagerBinder) this).stopSource(data.readStrongBinder(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    ((SourceManagerService.SourceManagerBinder) this).unregisterAll(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    ((SourceManagerService.SourceManagerBinder) this).releaseAll(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor and needs no enforceInterface.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("tomtom.navui.audio.source.ISourceManagerService");
                    return true;
                // Replies with the main stack's source kinds as ordinals, bottom to top. The copy
                // is made while holding the mainStack monitor.
                case 7:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    SourceManagerService.ServiceRef managerSvcRef = ((SourceManagerService.SourceManagerBinder) this).getServiceOrThrow();
                    SourceFocusManager sourceFocusManager = managerSvcRef.service.sourceRegistry;
                    Stack<Integer> currentMainStack = null;
                    synchronized (sourceFocusManager.mainStack) {
                        currentMainStack = new Stack<>();
                        // Walking from the last index down and inserting each entry at position 0
                        // keeps the stored order: for proxies [A, B, C] it adds C, then B in front
                        // of it, then A, giving [A, B, C].
                        for (int index = sourceFocusManager.mainStack.proxies.size() - 1; index >= 0; index--) {
                            currentMainStack.add(0, Integer.valueOf(sourceFocusManager.mainStack.proxies.elementAt(index).sourceType.ordinal()));
                        }
                    }
                    if (DebugFlags.DEBUG_UI) {
                        new StringBuilder().append("ISourceManagerService currentMainStack ").append(currentMainStack);
                    }
                    reply.writeNoException();
                    // writeList writes the Integers as a generic list, so the receiver must read
                    // it back with readList.
                    reply.writeList(currentMainStack);
                    return true;
                // Chooses the top proxy of the interrupt stack unless that stack is all dirty,
                // then the main stack's under the same test, and otherwise SRC_NULL. It replies
                // with the stream type of the screen mapped to that kind. For example, with an
                // all-dirty interrupt stack and a live main stack, the main stack's top source
                // decides the result.
                case 8:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    SourceManagerService.ServiceRef managerSvcRef2 = ((SourceManagerService.SourceManagerBinder) this).getServiceOrThrow();
                    SourceFocusManager focusManager = managerSvcRef2.service.sourceRegistry;
                    SourceGroups.SourceKind topSourceKind = SourceGroups.SourceKind.SRC_NULL;
                    if (!focusManager.interruptStack.isAllDirty()) {
                        topSourceKind = focusManager.interruptStack.getTopProxy().sourceType;
                    } else if (!focusManager.mainStack.isAllDirty()) {
                        topSourceKind = focusManager.mainStack.getTopProxy().sourceType;
                    }
                    int _result2 = ScreenUtilKt.getScreenFor(topSourceKind).streamType;
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                // Lists the interrupt source's ordinal first and the main source's second. A
                // getter that throws EmptyStackException leaves its entry out, so the list holds
                // zero, one or two items; when only the main stack has a source, it holds just the
                // main ordinal.
                case 9:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    SourceManagerService.ServiceRef managerSvcRef3 = ((SourceManagerService.SourceManagerBinder) this).getServiceOrThrow();
                    ArrayList<Integer> currentSourceKinds = new ArrayList<>();
                    try {
                        currentSourceKinds.add(Integer.valueOf(managerSvcRef3.service.sourceRegistry.getInterruptProxy().sourceType.ordinal()));
                    } catch (EmptyStackException e) {
                    }
                    try {
                        currentSourceKinds.add(Integer.valueOf(managerSvcRef3.service.sourceRegistry.getMainProxy().sourceType.ordinal()));
                    } catch (EmptyStackException e2) {
                    }
                    if (DebugFlags.DEBUG_UI) {
                        new StringBuilder().append("ICurrentAudioSourceInterface currentActiveSources ").append(currentSourceKinds);
                    }
                    reply.writeNoException();
                    reply.writeList(currentSourceKinds);
                    return true;
                // Consumes one int argument and replies with 0, whatever that argument was.
                case 10:
                    data.enforceInterface("tomtom.navui.audio.source.ISourceManagerService");
                    data.readInt();
                    ((SourceManagerService.SourceManagerBinder) this).getServiceOrThrow();
                    int defaultSourceType = SourceManagerService.SOURCE_NONE;
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
