/*
 * Connects route setup to a voice selector and to the alert clients that play prompts. The
 * constructor builds the VoiceRegistry, the VoiceSelector and two alert clients. Once
 * setLocaleComponent has run, getService and createPrompt return controllers instead of null. The
 * host and its ForwardingEngine share the selector, the started flag and the host's monitor. Each
 * keeps its own volume listeners and its own context listener list, activeTasks for the host and
 * queuedTasks for the proxy. Both context lists get onActive on start and onInactive at shutdown.
 */
package app.audio.alerts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.a.a.u2.v.voice.MachineVoiceMap;
import d.a.a.u2.v.voice.VoiceRegistry;
import chunkdata.ChunkDirectory;
import voice.selection.ListenerNotifier;
import voice.selection.VoiceSelector;
import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.core.TaskContext;
import app.mapview.animation.ControllerFactory;
import app.settings.PreferenceStore;
import app.settings.SettingsTarget;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;
import app.nav.base.voice.VoiceEvents;
import app.nav.base.voice.VoiceLifecycle;
import app.speech2.ComponentProvider;
import app.guidance.instruction.WelneNixMapper;
import app.voice.settings.base.SettingMonitor;
import app.voice.settings.base.VoiceProviderBase;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hosts the audio alert prompts and the {@link VoiceSelector} behind them.
 *
 * <p>Prompts are only handed out once {@link #setLocaleComponent} has run. {@link #shutdown()}
 * stops the prompts, releases the selector and clears the voice registry's cache directory.
 */
public class PromptHost implements VoiceEngine {
    /**
     * Volume listeners added on the host itself; listeners added through the forwarding engine go
     * to externalListeners instead.
     */
    public final List<VolumeListener> listeners;
    public final List<VolumeListener> externalListeners;
    /**
     * Handed to the selector in the constructor, so the selector reports back through this host.
     */
    public final VolumeListener innerListener;
    public final Context context;
    /**
     * Engine given to the selector in setLocaleComponent; it calls back into this host but keeps
     * separate listener lists.
     */
    public final VoiceEngine proxy;
    /**
     * A copy-on-write list, so shutdown iterates a snapshot and a removePrompt during that loop
     * does not throw ConcurrentModificationException.
     */
    public final List<VoiceLifecycle> prompts;
    /**
     * Context listeners registered through the forwarding engine; on start they are notified
     * before activeTasks, at shutdown after them.
     */
    public final List<ObservableContext.ObservableContextListener> queuedTasks;
    public final List<ObservableContext.ObservableContextListener> activeTasks;
    public final PreferenceStore settings;
    public final ComponentProvider audioFocusGate;
    public final VoiceRegistry tokenStore;
    public final VoiceSelector engine;
    public final AudioAlertsClientSimple voiceController;
    public final AudioAlertsClientExtended prosodyController;
    /**
     * Replaced on every setLocaleComponent call, including calls made after the host has started.
     */
    public TaskContext session;
    public SettingsTarget voiceConfig;
    /**
     * Guarded by this object's monitor; it decides whether getService, createPrompt and
     * isPromptEnabled do anything.
     */
    public boolean started;

    /**
     * Constructs a PromptHost.
     *
     * @param context        the Android context
     * @param audioFocusGate provider checked before the selector is initialized
     * @param settings       preference store returned by {@link #getSettings()}
     */
    public PromptHost(Context context, ComponentProvider audioFocusGate, PreferenceStore settings) {
        this.listeners = new ArrayList<>();
        this.externalListeners = new ArrayList<>();
        this.innerListener = new MelroToSettingsListener(this);
        this.context = context;
        this.audioFocusGate = audioFocusGate;
        this.activeTasks = new ArrayList<>();
        this.queuedTasks = new ArrayList<>();
        // The argument is ignored by the ForwardingEngine constructor.
        this.proxy = new ForwardingEngine(null);
        this.prompts = new CopyOnWriteArrayList();
        this.settings = settings;
        this.tokenStore = new VoiceRegistry(new MachineVoiceMap("AAAAAAAAAA"));
        // Must follow the registry and innerListener assignments, since the selector receives
        // both.
        this.engine = new VoiceSelector(context, settings, this.tokenStore, this.innerListener);
        this.voiceController = new AudioAlertsClientSimple(this, context);
        this.prosodyController = new AudioAlertsClientExtended(this, context);
    }

    /**
     * Removes a handler that setEventListener registered.
     */
    @Override
    public void setListener(UtteranceHandler ttsCallback) {
        VoiceSelector selector = this.engine;
        // Both adding and removing selector listeners check the main thread, so the selector's
        // listener collection is only changed from there.
        Preconditions.assertMainThread();
        selector.listeners.remove(ttsCallback);
    }

    /**
     * Returns null until started. SpeechSynthesizer and VoiceEvents map to the same two client
     * instances on every call. Any other interface gets a new controller from createPrompt on each
     * call, which then also stops at shutdown. The nested lock on createPrompt is re-entrant, so
     * it does not block.
     */
    @Override
    public synchronized <T extends VoiceLifecycle> T getService(Class<T> cls) {
        if (!this.started) {
            return null;
        }
        if (cls.equals(SpeechSynthesizer.class)) {
            return (T) this.prosodyController;
        }
        if (cls.equals(VoiceEvents.class)) {
            return (T) this.voiceController;
        }
        return createPrompt(cls);
    }

    @Override
    public void removeVolumeListener(VolumeListener volumeListener) {
        this.listeners.remove(volumeListener);
    }

    @Override
    public void addVolumeListener(VolumeListener volumeListener) {
        this.listeners.add(volumeListener);
    }

    @Override
    public void setLanguages(List<String> list) {
        VoiceSelector selector = this.engine;
        // The provider is read under the selector's lock; when it is null the language list is
        // dropped.
        synchronized (selector) {
            VoiceProviderBase provider = selector.nonTtsProvider;
            if (provider != null) {
                provider.setCannedPaths(list);
            }
        }
    }

    /**
     * Undoes onStart: each attached monitor is removed from its setting key and marked
     * uninitialized so a later onStart can attach it again. Monitors already detached are skipped.
     */
    @Override
    public void release() {
        for (SettingMonitor binding : this.engine.selectionRules) {
            if (binding.initialized) {
                binding.settings.removeListener(binding, binding.settingKey);
                binding.initialized = false;
            }
        }
    }

    public synchronized <T extends VoiceLifecycle> T createPrompt(Class<T> cls) {
        // Checked again because this method is public and can be called without going through
        // getService.
        if (!this.started) {
            return null;
        }
        T t = ControllerFactory.createController(cls, this, this.context);
        Preconditions.requireNonNullWithMessage(t, "Failed to create prompt for provided interface: " + cls);
        // Added before start() so that shutdown stops the prompt even if it was never returned to
        // the caller.
        this.prompts.add(t);
        t.start();
        return t;
    }

    /**
     * Only stops tracking the prompt; it does not call stop() on it.
     */
    public void removePrompt(VoiceLifecycle voiceLifecycle) {
        if (voiceLifecycle != null) {
            this.prompts.remove(voiceLifecycle);
        }
    }

    @Override
    public List<VoiceDescriptor> getAvailableVoices() {
        VoiceSelector selector = this.engine;
        List<VoiceDescriptor> voices;
        synchronized (selector) {
            // The selector's own list reference is read under its lock and returned without a
            // copy.
            voices = selector.orderedVoices;
        }
        return voices;
    }

    @Override
    public boolean isPromptEnabled(VoiceEvents.PromptType promptType) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Before start, or while the voice client is not bound, this returns false and schedules
        // nothing; otherwise the prompt type is queued on the voice client and true is returned.
        if (!isReady() || !this.voiceController.bound) {
            return false;
        }
        this.voiceController.schedule(promptType);
        return true;
    }

    @Override
    public void reset() {
        this.engine.disable();
    }

    @Override
    public PreferenceStore getPreferences() {
        return this.settings;
    }

    @Override
    public void setLocaleComponent(RouteContext routeContext) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Whenever the audio focus gate is unavailable at first start, the selector is never
        // attached, yet both clients start and started still becomes true. A later call will not
        // retry the attach.
        synchronized (this) {
            this.session = routeContext.getPlanner();
            this.voiceConfig = routeContext.getMapProvider().getSettingsTarget();
            if (!this.started) {
                if (this.audioFocusGate.isAvailable()) {
                    this.engine.attach(this.proxy, routeContext.getMapProvider().getSettings(), routeContext.getSearchProvider());
                }
                this.prosodyController.start();
                this.voiceController.start();
                this.started = true;
            }
        }
        // Listeners are copied under the lock and notified outside it, so an onActive callback can
        // add or remove listeners without hitting a ConcurrentModificationException. This runs on
        // every call, so a second setLocaleComponent calls onActive again for every registered
        // listener.
        if (isReady()) {
            ArrayList<ObservableContext.ObservableContextListener> queuedListeners;
            synchronized (this) {
                queuedListeners = new ArrayList<>(this.queuedTasks);
            }
            for (ObservableContext.ObservableContextListener queuedListener : queuedListeners) {
                queuedListener.onActive();
            }
            ArrayList<ObservableContext.ObservableContextListener> activeListeners;
            synchronized (this) {
                activeListeners = new ArrayList<>(this.activeTasks);
            }
            for (ObservableContext.ObservableContextListener activeListener : activeListeners) {
                activeListener.onActive();
            }
        }
    }

    @Override
    public void onStart() {
        // Mirror of release: each monitor that is not yet attached is registered for its setting
        // key. Refresh runs right after, so it takes the current value without waiting for a
        // change.
        for (SettingMonitor binding : this.engine.selectionRules) {
            if (!binding.initialized) {
                binding.settings.addListener(binding, binding.settingKey);
                binding.initialized = true;
                binding.refresh();
            }
        }
    }

    @Override
    public void pause() {
        this.engine.resume();
    }

    @Override
    public boolean isMuted() {
        // Reports the selector's active flag.
        return this.engine.active;
    }

    @Override
    public synchronized boolean isReady() {
        return this.started;
    }

    @Override
    public List<VoiceDescriptor> filterVoices(List<VoiceDescriptor> list) {
        VoiceSelector selector = this.engine;
        // Rules are loaded before filtering so that the filter uses the selector's current rule
        // set.
        selector.loadRules();
        return WelneNixMapper.applyVoiceFilter(list, selector.ruleSet);
    }

    @Override
    public synchronized void shutdown() {
        // Cleared first so that getService and createPrompt return null while teardown runs.
        this.started = false;
        // Unlike setLocaleComponent, onInactive runs while this host's lock is held. Snapshots
        // still let a callback change the lists before they are cleared.
        ArrayList<ObservableContext.ObservableContextListener> activeListeners = new ArrayList<>(this.activeTasks);
        for (ObservableContext.ObservableContextListener activeListener : activeListeners) {
            activeListener.onInactive();
        }
        this.activeTasks.clear();
        ArrayList<ObservableContext.ObservableContextListener> queuedListeners = new ArrayList<>(this.queuedTasks);
        for (ObservableContext.ObservableContextListener queuedListener : queuedListeners) {
            queuedListener.onInactive();
        }
        this.queuedTasks.clear();
        this.voiceController.stopPromptNow();
        this.prosodyController.stopPromptNow();
        for (VoiceLifecycle voiceLifecycle : this.prompts) {
            if (voiceLifecycle != null) {
                voiceLifecycle.stop();
            }
        }
        this.audioFocusGate.shutdown();
        this.engine.release();
        VoiceRegistry tokenManager = this.tokenStore;
        tokenManager.clearSelection();
        ChunkDirectory fileCache = tokenManager.fileCache;
        // The registry may have no file cache, in which case no directory is cleared.
        if (fileCache != null) {
            ChunkDirectory.clearDirectory(fileCache.directory);
        }
    }

    @Override
    public void setAppContext(AppContext appContext) {
        ContextGuard.rejectAppContext(this, appContext);
    }

    /**
     * Must pass the thread check. When the selector is not active, the notifier is posted to the
     * main looper, so a newly registered callback is notified later rather than during this call
     * (a callback that registers itself again from its notice is not notified again).
     */
    @Override
    public void setEventListener(UtteranceHandler ttsCallback) {
        VoiceSelector selector = this.engine;
        Preconditions.assertMainThread();
        // Only a listener that was actually added, while the selector is not active, triggers a
        // posted notice.
        if (selector.listeners.add(ttsCallback) && !selector.active) {
            new Handler(Looper.getMainLooper()).post(new ListenerNotifier(selector));
        }
    }

    @Override
    public synchronized void removeListener(ObservableContext.ObservableContextListener observableContextListener) {
        // A null or unregistered listener is ignored.
        if (observableContextListener == null || !this.activeTasks.contains(observableContextListener)) {
            if (DebugFlags.DEBUG_TASKS) {
            }
        } else {
            this.activeTasks.remove(observableContextListener);
        }
    }

    @Override
    public synchronized void addListener(ObservableContext.ObservableContextListener observableContextListener) {
        // Null and duplicate listeners are ignored. A listener added after start gets onActive at
        // once, inside the host's lock; one added before start waits for setLocaleComponent.
        if (observableContextListener == null || this.activeTasks.contains(observableContextListener)) {
            if (DebugFlags.DEBUG_TASKS) {
            }
            return;
        }
        this.activeTasks.add(observableContextListener);
        if (isReady()) {
            observableContextListener.onActive();
        }
    }

    /**
     * Engine handed to the voice selector. Delegates to the host but keeps its own
     * volume listeners and context listeners.
     */
    public class ForwardingEngine implements VoiceEngine {
        /**
         * The argument is not stored or used.
         */
        public ForwardingEngine(Object obj) {
        }

        @Override
        public void setListener(UtteranceHandler ttsCallback) {
            VoiceSelector selector = PromptHost.this.engine;
            Preconditions.assertMainThread();
            selector.listeners.remove(ttsCallback);
        }

        @Override
        public <T extends VoiceLifecycle> T getService(Class<T> cls) {
            return PromptHost.this.getService(cls);
        }

        @Override
        public void removeVolumeListener(VolumeListener volumeListener) {
            // Volume listeners from the selector's side live in externalListeners, apart from the
            // host's own list.
            PromptHost.this.externalListeners.remove(volumeListener);
        }

        @Override
        public void addVolumeListener(VolumeListener volumeListener) {
            PromptHost.this.externalListeners.add(volumeListener);
        }

        @Override
        public void setLanguages(List<String> list) {
            VoiceSelector selector = PromptHost.this.engine;
            synchronized (selector) {
                VoiceProviderBase provider = selector.nonTtsProvider;
                if (provider != null) {
                    provider.setCannedPaths(list);
                }
            }
        }

        @Override
        public void release() {
            PromptHost.this.release();
        }

        @Override
        public List<VoiceDescriptor> getAvailableVoices() {
            return PromptHost.this.getAvailableVoices();
        }

        @Override
        public boolean isPromptEnabled(VoiceEvents.PromptType promptType) {
            return PromptHost.this.isPromptEnabled(promptType);
        }

        @Override
        public void reset() {
            // Acts on the shared selector directly, with the same effect as the host's reset.
            PromptHost.this.engine.disable();
        }

        @Override
        public PreferenceStore getPreferences() {
            return PromptHost.this.settings;
        }

        @Override
        public void setLocaleComponent(RouteContext routeContext) {
            PromptHost.this.setLocaleComponent(routeContext);
        }

        @Override
        public void onStart() {
            PromptHost.this.onStart();
        }

        @Override
        public void pause() {
            PromptHost.this.engine.resume();
        }

        @Override
        public boolean isMuted() {
            return PromptHost.this.engine.active;
        }

        @Override
        public boolean isReady() {
            return PromptHost.this.isReady();
        }

        @Override
        public List<VoiceDescriptor> filterVoices(List<VoiceDescriptor> list) {
            VoiceSelector selector = PromptHost.this.engine;
            selector.loadRules();
            return WelneNixMapper.applyVoiceFilter(list, selector.ruleSet);
        }

        @Override
        public void shutdown() {
            PromptHost.this.shutdown();
        }

        @Override
        public void setAppContext(AppContext appContext) {
            // Passes the proxy itself, not the host, to the guard.
            ContextGuard.rejectAppContext(this, appContext);
        }

        @Override
        public void setEventListener(UtteranceHandler ttsCallback) {
            PromptHost.this.setEventListener(ttsCallback);
        }

        @Override
        public void removeListener(ObservableContext.ObservableContextListener observableContextListener) {
            // Locks on the host because setLocaleComponent and shutdown read queuedTasks under
            // that same monitor.
            synchronized (PromptHost.this) {
                if (observableContextListener == null || !PromptHost.this.queuedTasks.contains(observableContextListener)) {
                    if (DebugFlags.DEBUG_TASKS) {
                    }
                } else {
                    PromptHost.this.queuedTasks.remove(observableContextListener);
                }
            }
        }

        @Override
        public void addListener(ObservableContext.ObservableContextListener observableContextListener) {
            // Same rules as the host's addListener, but for queuedTasks. Here isReady is the
            // proxy's, which takes the host's lock again and returns its started flag.
            synchronized (PromptHost.this) {
                if (observableContextListener == null || PromptHost.this.queuedTasks.contains(observableContextListener)) {
                    if (DebugFlags.DEBUG_TASKS) {
                    }
                    return;
                }
                PromptHost.this.queuedTasks.add(observableContextListener);
                if (isReady()) {
                    observableContextListener.onActive();
                }
            }
        }
    }
}
