/*
 * Runs a bound Android service that keeps a registry of audio sources living in client processes
 * and sends their state changes through one request queue. onCreate builds the AudioRequestQueue,
 * loads the policy CSV into a 16x16 response matrix and a per-kind source configuration table, and
 * installs a system audio-focus listener that registers its own FocusProxy when another app takes
 * focus and stops and unregisters it when focus returns. Clients reach the service through
 * SourceManagerBinder, which checks token and source type and turns calls into requests on the
 * queue. A death recipient purges a dead client's proxies, and a stream-type change reloads the
 * policy.
 */
package com.obsatro.navui.audio.source;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import audio.focus.proxy.AudioRequest;
import audio.focus.proxy.AudioRequestQueue;
import audio.focus.proxy.AudioSource;
import audio.focus.proxy.AudioSourceStoppedRequest;
import audio.focus.proxy.ExternalAppRequest;
import app.nav.core.audio.focus.FocusProxy;
import audio.focus.proxy.PolicyMatrixHolder;
import audio.focus.proxy.PolicyTable;
import audio.focus.proxy.ProxyList;
import audio.focus.proxy.RequestChangeSource;
import audio.focus.proxy.SourceBinderTask;
import audio.focus.proxy.SourceFocusManager;
import audio.focus.proxy.SourceProxy;
import audio.focus.proxy.SourceResponse;
import audio.focus.proxy.UnregisterTask;
import app.util.AudioStreamManager;
import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;
import app.audio.source.ClientEventCallback;
import app.audio.source.ISourceManager;
import app.audio.source.SourceGroups;
import app.audio.source.SourceGroups.SourceKind;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A service that manages registered audio sources. The audio sources are
 * represented by their {@link SourceProxy proxies} that act as connections of
 * the Service to the actual sources that are running in client processes.<br/>
 * Clients can request source state changes from the Service. The policy
 * table used for the decisions is loaded from the audio configuration
 * provider or, as a fallback, from the raw "policy" resource.<br/><br/>
 * The requests are posted to the {@link AudioRequestQueue}.
 */
public class SourceManagerService extends Service {

    public static final int SOURCE_NONE = 0;
    // Store the Audio Source register here
    public final SourceFocusManager sourceRegistry = new SourceFocusManager();
    // AudioRequestQueue handling the incoming focus requests
    public volatile AudioRequestQueue sourceManager;
    /**
     * The service holds this holder strongly while the binder holds it only weakly, so the binder
     * alone does not keep the service instance reachable.
     */
    public ServiceRef serviceRef = new ServiceRef();
    public SourceManagerBinder binder = new SourceManagerBinder(serviceRef);

    @Override
    public void attachBaseContext(final Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        if (DebugFlags.DEBUG_UI) {
        }

        // Only an intent with exactly this action receives the binder; a bind with any other
        // action gets null and no interface.
        if ("tomtom.navui.audio.source.ISourceManagerService".equals(intent.getAction())) {
            if (DebugFlags.DEBUG_UI) {
            }
            return binder;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (DebugFlags.DEBUG_UI) {
        }

        // The queue exists before the focus listener is installed, so focus callbacks find it set
        // and do not skip their requests.
        sourceManager = new AudioRequestQueue();
        loadPolicyTable();

        // The registry receives the system AudioManager and this listener; the listener itself
        // acts on the same registry and queue.
        sourceRegistry.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sourceRegistry.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

            // One proxy per listener, reused for every focus change, so the object registered on
            // loss is the same one stopped and unregistered on gain.
            public final FocusProxy focusProxy = new FocusProxy();

            @Override
            public synchronized void onAudioFocusChange(final int focusChange) {
                if (DebugFlags.DEBUG_UI) {
                }

                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                        // Any kind of loss registers the focus proxy as a source, letting the
                        // queue weigh the other app against registered sources through a
                        // change-source request.
                        sourceRegistry.registerProxy(focusProxy);
                        if (sourceManager != null) {
                            final AudioRequest request = new ExternalAppRequest(
                                    AudioRequest.RequestType.REQUEST_CHANGE_SOURCE,
                                    focusProxy, sourceRegistry);
                            sourceManager.submit(request);
                            // Blocks the focus callback until the queue has processed the request.
                            request.waitForCompletion();
                        }
                        break;
                    }

                    case AudioManager.AUDIOFOCUS_GAIN: {
                        if (sourceManager != null) {
                            // The stop is submitted and awaited before the proxy is unregistered
                            // below, so the stop still finds the proxy in the registry.
                            final AudioRequest request = new AudioSourceStoppedRequest(focusProxy, sourceRegistry);
                            sourceManager.submit(request);

                            // Block and wait for stop request completion.
                            request.waitForCompletion();
                        }
                        sourceRegistry.unregisterProxy(focusProxy);
                        break;
                    }
                }
                // Stores the raw constant for every change, including values the switch does not
                // handle, such as AUDIOFOCUS_GAIN_TRANSIENT.
                sourceRegistry.focusState = focusChange;
            }
        };

        final AudioStreamManager streamManager = AudioStreamManager.getInstance();
        // The same listener instance is removed in onDestroy. It is non-null here although
        // declared further down, because field initializers run at construction, before onCreate.
        streamManager.listeners.add(policyListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (DebugFlags.DEBUG_UI) {
        }

        final AudioStreamManager streamManager = AudioStreamManager.getInstance();
        streamManager.listeners.remove(policyListener);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);

        if (DebugFlags.DEBUG_UI) {
        }

        // START_STICKY makes the system recreate the service after it is killed, which runs
        // onCreate and loads the policy again.
        return Service.START_STICKY;
    }

    /**
     * Reacts to stream-type changes from AudioStreamManager by clearing the stored focus state and
     * rebuilding the policy table.
     */
    public final class PolicyReloadListener implements AudioStreamManager.AudioStreamListener {

        @Override
        public void onStreamTypeChanged(final int streamType) {
            // Reset the stored focus state and reload the policy
            sourceRegistry.focusState = -1;
            // Reloading replaces the globally published matrix and source configurations as a
            // whole.
            loadPolicyTable();
        }

    }

    public final AudioStreamManager.AudioStreamListener policyListener = new PolicyReloadListener();

    /**
     * Accepts only SourceKind ordinals, from 0 to values().length - 1; with five kinds, 5 and -1
     * are rejected. Each value is checked in turn.
     */
    public static boolean isValidSourceType(final int sourceType) {
        for (final SourceKind value : SourceKind.values()) {
            if (value.ordinal() == sourceType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the policy from the configuration URI and, only on FileNotFoundException, falls back
     * to the raw resource named "policy". It fills default tables, parses the CSV over them, and
     * publishes the result to static holders.
     */
    public final void loadPolicyTable() {
        // Initialize an empty policy table
        final PolicyTable policy = new PolicyTable();
        InputStream inputStream;
        final ContentResolver resolver = getContentResolver();

        try {
            inputStream = resolver.openInputStream(ScreenUtilKt.buildAudioConfigUri(this));
        } catch (final FileNotFoundException ex) {
            if (DebugFlags.DEBUG_TRACE) {
                getClass().getSimpleName();
            }

            if (DebugFlags.DEBUG_TRACE) {
                getClass().getSimpleName();
                final String message = "Trying to obtain policy table from the caller context: " + this;
            }

            // If no raw resource named policy exists, getIdentifier returns 0 and openRawResource
            // throws Resources.NotFoundException, which is not caught in this method.
            final int resId = getResources().getIdentifier("policy", "raw", getPackageName());
            inputStream = getResources().openRawResource(resId);
        }

        // The matrix is 16x16 whatever the number of kinds; every cell starts as RESP_INVALID, so
        // any pair the file does not set stays invalid.
        final int nRows = 16;
        final int nCols = 16;

        policy.policyMatrix = new SourceResponse[nRows][nCols];
        for (int i = 0; i < nRows; i++) {
            for (int j = 0; j < nCols; j++) {
                policy.policyMatrix[i][j] = SourceResponse.RESP_INVALID;
            }
        }

        // Initialize an empty table of source configurations
        policy.sourceConfigs = new AudioSource[SourceKind.values().length];
        for (int i = 0; i < SourceKind.values().length; i++) {
            // Every kind gets the same default configuration before parsing, so kinds absent from
            // the file keep these values.
            policy.sourceConfigs[i] = new AudioSource(Integer.MIN_VALUE, false, 1);
        }

        // Read in the contents of the file and initialize if non-null
        if (inputStream != null) {
            try {
                try {
                    final int count = SourceKind.values().length;
                    for (int index = 0; index < count; index++) {
                        final SourceKind key = SourceKind.values()[index];
                        // Keys drop the first four characters of the constant name, so a constant
                        // named KIND_NAV would be stored as "NAV". A name shorter than four
                        // characters throws StringIndexOutOfBoundsException, which the catch below
                        // swallows.
                        PolicyTable.sourceTypes.put(key.toString().substring(4), key);
                    }

                    // The first line is the header naming the source types; every remaining line
                    // feeds both the action-row parser and the source-config parser.
                    final List<String> lines = policy.readLines(inputStream);
                    if (lines.size() != 0) {
                        policy.sourceTypeArray = policy.parseSourceTypes(lines.remove(0));

                        final int actionCount = SourceResponse.values().length;
                        for (int index = 0; index < actionCount; index++) {
                            final SourceResponse key = SourceResponse.values()[index];
                            // Drops the five-character prefix, so RESP_INVALID is keyed as
                            // "INVALID".
                            PolicyTable.policyActions.put(key.toString().substring(5), key);
                        }

                        // An IOException or IndexOutOfBoundsException on any line stops parsing
                        // there; rows already parsed and the defaults for the rest are kept.
                        for (final String line : lines) {
                            policy.parseActionRow(line, policy.policyMatrix);
                            policy.parseSourceConfig(line, policy.sourceConfigs);
                        }
                    }
                } catch (final IOException | IndexOutOfBoundsException ignored) {
                } finally {
                    try {
                        // Runs in the finally block, so the stream is closed whether parsing
                        // finished or stopped early.
                        inputStream.close();
                    } catch (final IOException ignored) {
                    }
                }
            } catch (final Throwable ex) {
                // Any other throwable is swallowed as well, and the partly filled table is still
                // published below.
                if (DebugFlags.DEBUG_ERRORS) {
                    ex.getMessage();
                }
            }
        }

        // Reached on every path that does not throw, so an empty or partial table still replaces
        // the previous one.
        PolicyMatrixHolder.matrix = policy.policyMatrix;
        ScreenUtilKt.screenTable = policy.sourceConfigs;

    }

    /**
     * Binder implementation of the source manager interface. Requests that
     * change source state are posted to the service's request queue.
     */
    public static class SourceManagerBinder extends ISourceManager.ISourceManagerStub {

        /**
         * Weak, so a cleared reference makes binder calls fail with DeadObjectException instead of
         * reaching a stale service.
         */
        public WeakReference<ServiceRef> serviceRef = null;

        public SourceManagerBinder(final ServiceRef server) {
            serviceRef = new WeakReference<ServiceRef>(server);
        }

        /**
         * Called first in each binder method; the remote caller sees a dead-object error once the
         * service holder is gone.
         */
        public final ServiceRef getServiceOrThrow() throws DeadObjectException {
            final ServiceRef server = serviceRef.get();
            if (server == null) {
                throw new DeadObjectException();
            }
            return server;
        }

        /**
         * Checks token, then source type, then callback. It returns -100 when this token already
         * has a proxy of that type and 100 after a new registration.
         */
        @Override
        public int registerClientEvent(final IBinder clientToken, final int sourceType,
                                       final ClientEventCallback callback, final boolean isInterruptSource) throws
                                                                                                            DeadObjectException {
            int returnCode;
            final ServiceRef server = getServiceOrThrow();

            if (DebugFlags.DEBUG_TRACE) {
                final String message = "register - sourceType " + sourceType + ", " + callback + ", " + isInterruptSource;
            }
            if (clientToken == null) {
                throw new IllegalArgumentException("Binder token is null!");
            } else if (!isValidSourceType(sourceType)) {
                throw new IllegalArgumentException("sourceType (" + sourceType
                        + ") is not valid!");
            } else if (callback == null) {
                throw new IllegalArgumentException("ClientEvent callback is null!");
            } else {
                if (server.service.sourceRegistry.getRegisteredProxy(sourceType,
                                                                     clientToken) != null) {
                    // Source already registered for this client
                    returnCode = -100;
                } else {

                    // The index is in range because isValidSourceType has already confirmed the
                    // ordinal.
                    final SourceKind kind = SourceGroups.SourceKind.values()[sourceType];
                    final SourceProxy proxy = new SourceProxy(clientToken,
                                                              callback, kind, isInterruptSource, SourceProxy.ProxyState.Default);
                    server.service.sourceRegistry.registerProxy(proxy);
                    // The recipient keeps the registry and token, so on client death it removes
                    // every proxy of that token, not only this one.
                    final ClientDeathRecipient clientDeathRecipient;
                    clientDeathRecipient = new ClientDeathRecipient(server.service.sourceRegistry,
                                                                    clientToken);
                    try {
                        // If linking fails the proxy is removed again and the call fails.
                        clientToken.linkToDeath(clientDeathRecipient, 0);
                    } catch (final RemoteException ex) {
                        // Could not link to death.
                        if (DebugFlags.DEBUG_BINDER) {
                            final String message = "Could not link to " + clientToken + " binder death";

                        }
                        // Undoes the registration made above before failing, so no proxy stays
                        // registered without a death link.
                        server.service.sourceRegistry.unregisterProxy(proxy);
                        throw new DeadObjectException();
                    }
                    returnCode = 100;
                }
            }
            return returnCode;
        }

        /**
         * Queues a stop and then an unregister for the proxy, in that order, without waiting, so
         * the call returns before either runs.
         */
        @Override
        public void unregisterListener(final IBinder clientToken, final int sourceType) throws
                                                                                         DeadObjectException {
            final ServiceRef server = getServiceOrThrow();

            if (clientToken == null) {
                throw new IllegalArgumentException("Binder token is null!");
            } else if (!isValidSourceType(sourceType)) {
                throw new IllegalArgumentException("sourceType (" + sourceType
                        + ") is not valid!");
            } else {

                final SourceProxy proxy;
                proxy = server.service.sourceRegistry.getRegisteredProxy(sourceType,
                                                                         clientToken);

                if (proxy == null) {
                    throw new IllegalArgumentException("Source not registered for this client");
                }
                if (server.service.sourceManager != null) {

                    final AudioRequest request;
                    request = new AudioSourceStoppedRequest(proxy, server.service.sourceRegistry);

                    server.service.sourceManager.submit(request);

                    final UnregisterTask unregisterTask = new UnregisterTask(proxy,
                                                                             server.service.sourceRegistry);
                    server.service.sourceManager.submit(unregisterTask);
                }
            }

        }

        /**
         * Runs SourceBinderTask on a new thread named "SMS-Release", so the binder call returns at
         * once and does not check that the token has any proxies.
         */
        @Override
        public void releaseAll(final IBinder clientToken) throws DeadObjectException {
            final ServiceRef serviceWrapper = getServiceOrThrow();

            if (DebugFlags.DEBUG_TRACE) {
                final String message = "release " + clientToken;
            }

            if (clientToken == null) {
                throw new IllegalArgumentException("Binder token is null!");
            } else {
                final SourceBinderTask task = new SourceBinderTask(serviceWrapper, clientToken);
                (new Thread(task, "SMS-Release")).start();
            }
        }

        /**
         * Queues the change request without waiting; an unregistered source type for this token
         * throws instead.
         */
        @Override
        public void requestChangeSource(final IBinder clientToken, final int sourceType, final
                                        boolean isInterruptSource) throws DeadObjectException {
            final ServiceRef server = getServiceOrThrow();

            if (DebugFlags.DEBUG_TRACE) {
                final String message = "requestChangeSource - " + sourceType + ", " + clientToken;
            }
            if (clientToken == null) {
                throw new IllegalArgumentException("Binder token is null!");
            } else if (!isValidSourceType(sourceType)) {
                throw new IllegalArgumentException("sourceType (" + sourceType
                        + ") is not valid!");
            } else {

                final SourceProxy proxy;
                proxy = server.service.sourceRegistry.getRegisteredProxy(sourceType,
                                                                         clientToken);

                if (proxy == null) {
                    throw new IllegalArgumentException("Source not registered for this client");
                } else if (server.service.sourceManager != null) {
                    final AudioRequest request;
                    request = new RequestChangeSource(proxy, server.service.sourceRegistry,
                                                      isInterruptSource);
                    server.service.sourceManager.submit(request);
                }
            }
        }

        /**
         * Only the token is checked here; refreshProxies finds and queues removal of all its
         * proxies.
         */
        @Override
        public void unregisterAll(final IBinder clientToken) throws DeadObjectException {
            final ServiceRef server = getServiceOrThrow();

            if (DebugFlags.DEBUG_TRACE) {
                final String message = "unregisterAll " + clientToken;
            }

            if (clientToken == null) {
                throw new IllegalArgumentException("Binder token is null!");
            } else {

                refreshProxies(server.service, clientToken);

            }
        }

        /**
         * Queues only a stop, so the proxy stays registered and can request a change again.
         */
        @Override
        public void stopSource(final IBinder clientToken, final int sourceType) throws
                                                                                 DeadObjectException {
            final ServiceRef server = getServiceOrThrow();

            if (clientToken == null) {
                throw new IllegalArgumentException("Binder token is null!");
            } else if (!isValidSourceType(sourceType)) {
                throw new IllegalArgumentException("sourceType (" + sourceType
                        + ") is not valid!");
            } else {

                final SourceProxy proxy;
                proxy = server.service.sourceRegistry.getRegisteredProxy(sourceType,
                                                                         clientToken);

                if (proxy == null) {
                    throw new IllegalArgumentException("Source not registered for this client");
                }
                if (server.service.sourceManager != null) {

                    final AudioRequest request;
                    request = new AudioSourceStoppedRequest(proxy, server.service.sourceRegistry);

                    server.service.sourceManager.submit(request);
                }
            }
        }
    }

    /**
     * Copies this token's proxies while holding the list lock, then submits requests outside it.
     * Proxies are walked in reverse with a stop before each unregister: proxies A then B give stop
     * B, unregister B, stop A, unregister A. It does nothing while the queue is unset.
     */
    public static void refreshProxies(final SourceManagerService service, final IBinder token) {
        final List<SourceProxy> data;
        ProxyList proxies;
        if (service.sourceManager == null) {
            return;
        }

        proxies = service.sourceRegistry.proxies;
        synchronized (proxies) {
            if (DebugFlags.DEBUG_UI) {
                final String message = "getRegisteredProxies, for source manager id " + token;
            }

            data = new ArrayList<SourceProxy>();

            if (!proxies.proxies.isEmpty()) {
                int i = 0;
                for (final SourceProxy entry : proxies.proxies) {
                    if (DebugFlags.DEBUG_UI) {
                        final String message = "getRegisteredProxies - list(" + i + ") - data= "
                                + entry.sourceType.ordinal() + ", " + entry.token;
                    }

                    if (token.equals(entry.token)) {
                        if (DebugFlags.DEBUG_UI) {
                            final String message = "getRegisteredProxies - found - " + entry.sourceType;
                        }

                        data.add(entry);
                    }
                    i++;
                }
            }
        }

        int i = data.size();
        for (; --i >= 0;) {
            final AudioRequest stopRequest;
            stopRequest = new AudioSourceStoppedRequest(data.get(i), service.sourceRegistry);
            service.sourceManager.submit(stopRequest);

            final UnregisterTask task = new UnregisterTask(data.get(i), service.sourceRegistry);
            service.sourceManager.submit(task);

        }

    }

    public static class ClientDeathRecipient implements IBinder.DeathRecipient {
        public final IBinder binder;
        public final SourceFocusManager registry;

        public ClientDeathRecipient(final SourceFocusManager sourceRegistry, final IBinder clientToken) {
            binder = clientToken;
            registry = sourceRegistry;
        }

        /**
         * Holds the registry lock and then the list lock while removing every proxy of the dead
         * token from the list and from both stacks, directly rather than through queued stop
         * requests.
         */
        @Override
        public void binderDied() {
            if (DebugFlags.DEBUG_BINDER) {
            }

            final SourceFocusManager currentRegistry = registry;
            final IBinder token = binder;
            synchronized (currentRegistry.lock) {
                final ProxyList proxies;
                proxies = currentRegistry.proxies;
                synchronized (proxies) {
                    final Iterator<SourceProxy> iterator = proxies.proxies.iterator();
                    while (iterator.hasNext()) {
                        final SourceProxy entry = iterator.next();
                        if (token.equals(entry.token)) {
                            iterator.remove();
                        }
                    }
                }
                currentRegistry.interruptStack.removeProxiesByToken(token);
                currentRegistry.mainStack.removeProxiesByToken(token);
            }
        }

    }

    /**
     * Non-static inner holder that lets the static binder reach the outer service through its weak
     * reference.
     */
    public class ServiceRef {
        // Outer service instance, reachable from the static binder
        public final SourceManagerService service = SourceManagerService.this;
    }
}
