/*
 * Content service for voice items. It wires a Volley request queue and a disk cache into the
 * sample cache used for previews, and keeps voice prompt paths in step with the entitlement store
 * and the prompt engine. Two flags coordinate the listeners: started follows onActive and
 * onInactive, and paused records a store change so that paths are rebuilt once the engine is
 * active. Adding or removing a voice refreshes either the TTS search path or the canned voice
 * paths, and removing the last voice clears the selected-voice settings. download returns a Single
 * that, for content not yet entitled, loads and plays its preview sample.
 */
package app.voice.audio;

import static app.util.Preconditions.checkArgument;
import static app.util.Preconditions.requireNonNullWithMessage;

import android.content.Context;

import app.content.ContentService;
import app.content.repo.EntitlementStore;
import app.content.request.ContentManagerModule;
import app.context.ObservableContext;
import app.core.model.Content;
import app.nav.base.voice.VoiceEngine;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.DebugFlags;
import app.util.Preconditions;
import d.a.a.q3.audio.AudioFocusHandler;
import app.voice.cache.VoiceSampleCache;
import app.voice.cache.request.key.UrlCacheKeyBuilder;
import app.voice.item.Voice2;
import app.voice.sample.VoiceCacheDelegate;
import app.voice.sample.VoiceDiskCache;
import app.voice.sample.VoiceSampleRequest;
import app.voice.tts.VoicePathSetup;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Single;

public class VoiceDataLoader implements ContentService, EntitlementStore.StoreListener, ObservableContext.ObservableContextListener {
    public final VoiceCacheDelegate genericLoader;
    public final EntitlementStore contentRepository;
    public final VoiceContentFinder contentFinder;
    public final VoicePathSetup contentScanner;
    public final ContentManagerModule requestContext;
    public final PreferenceStore preferences;
    public final SettingsStore settings;
    public final AudioFocusHandler soundPlayer;
    public final VoiceEngine promptContext;
    /**
     * Set by onActive and cleared by onInactive; onStoreChanged rebuilds paths immediately only
     * while this is true.
     */
    public boolean started;
    /**
     * Set on every store change and cleared only by onStoreError; it stays true after onActive
     * rebuilds, so every later onActive rebuilds again.
     */
    public boolean paused;

    public VoiceDataLoader(Context context,
                           VoiceEngine promptContext,
                           PreferenceStore preferences,
                           SettingsStore settings,
                           ContentManagerModule requestContext) {
        this.started = false;
        this.paused = false;
        // Root of the content location paths; the VoiceDiskCache below is built on this directory.
        String diskCacheUri = requestContext.contentLocationManager.paths.root.getAbsolutePath();
        Preconditions.requireNonNullWithMessage(context, "Cannot create VoiceDataLoader with null AppContext.");
        Preconditions.requireNonNullWithMessage(diskCacheUri, "Cannot create VoiceDataLoader with null diskCacheUri.");
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // Volley's HTTP cache lives in a volley subdirectory of the app cache, separate from the
        // voice disk cache at the content root.
        File cacheDir = new File(context.getCacheDir(), "volley");
        DiskBasedCache diskCache = new DiskBasedCache(cacheDir);
        RequestQueue requestQueue = new RequestQueue(diskCache, network);
        // start the cache dispatcher, then one network dispatcher per slot, all sharing the
        // queues and delivery of the request queue
        requestQueue.start();

        Preconditions.requireNonNullWithMessage(diskCacheUri, "Cannot create VoiceDiskCache with a null diskUri.");
        VoiceDiskCache diskCache2 = new VoiceDiskCache(new File(diskCacheUri));

        VoiceSampleRequest.SampleRequestParams params = new VoiceSampleRequest.SampleRequestParams();
        Preconditions.requireNonNullWithMessage(requestQueue, "Cannot create instance of GenericDataLoader with a null queue.");
        Preconditions.requireNonNullWithMessage(diskCache2, "Cannot create instance of GenericDataLoader with a null cache.");
        Preconditions.requireNonNullWithMessage(params, "Cannot create instance of GenericDataLoader with null requests.");

        // VoiceSampleSubscription loads previews through this cache via the delegate, and shutdown
        // shuts it down.
        VoiceSampleCache sampleCache = new VoiceSampleCache<>
                (requestQueue, diskCache2, params, new UrlCacheKeyBuilder());

        this.genericLoader = new VoiceCacheDelegate(sampleCache);

        this.requestContext = requestContext;
        this.preferences = preferences;
        this.settings = settings;
        this.soundPlayer = new AudioFocusHandler(context);

        Preconditions.requireNonNullWithMessage(promptContext, "Cannot create a ContentScanner with a null PromptContext.");
        Preconditions.requireNonNullWithMessage(requestContext, "Cannot create a ContentScanner with a null ContentRequestExecutionContext.");
        // The scanner gets its own VoiceContentFinder over the same local repository that
        // contentFinder uses below.
        this.contentScanner =
                new VoicePathSetup(promptContext, preferences, requestContext, new VoiceContentFinder(requestContext.localRepository));
        this.contentRepository = requestContext.localRepository;
        // Registers for store changes; onStoreError removes this listener again.
        this.contentRepository.addListener(this);

        this.contentFinder = new VoiceContentFinder(contentRepository);

        this.promptContext = promptContext;
        // Registers for engine activity changes; onInactive removes this listener again.
        promptContext.addListener(this);
    }

    @Override public void onInactive() {
        boolean logEnabled = DebugFlags.DEBUG_UI;
        promptContext.removeListener(this);
        started = false;
    }

    /**
     * A store change marks paths as stale. They are rebuilt now only while started; otherwise
     * onActive rebuilds them.
     */
    @Override public void onStoreChanged() {
        paused = true;
        if (started) {
            contentScanner.storeTtsSearchPath();
            contentScanner.prepareCannedVoicePaths();
        }
    }

    @Override public void add(Content content) {
        requireNonNullWithMessage(content, "VoiceInternalHandler cannot register a null VoiceContent.");
        checkArgument(content instanceof Voice2,
                "VoiceInternalHandler cannot register content type other then VoiceContent.");
        // No paths are refreshed while the prompt engine is not ready.
        if (promptContext.isReady()) {
            Voice2 voiceContent = (Voice2) content;
            // A default voice affects the TTS search path; any other voice affects the canned
            // voice paths.
            if (voiceContent.isDefault()) {
                contentScanner.storeTtsSearchPath();
            } else {
                contentScanner.prepareCannedVoicePaths();
            }
        }
    }

    @Override public void onStoreError() {
        boolean logEnabled = DebugFlags.DEBUG_UI;
        contentRepository.removeListener(this);
        paused = false;
    }

    /**
     * Nothing runs until subscription; each subscriber triggers its own
     * VoiceSampleSubscription.subscribe call.
     */
    @Override public Single<Outcome> download(Content content) {
        VoiceSampleSubscription subscription = new VoiceSampleSubscription(this, content);
        return new io.reactivex.internal.operators.single.SingleCreate<>(subscription);
    }

    @Override public void remove(Content content) {
        requireNonNullWithMessage(content, "VoiceInternalHandler cannot unregister a null VoiceContent.");
        checkArgument(content instanceof Voice2,
                "VoiceInternalHandler cannot unregister content type other then VoiceContent.");
        // Same readiness check and path choice as add, applied before the remaining voices are
        // counted.
        if (promptContext.isReady()) {
            Voice2 voiceContent = (Voice2) content;
            if (voiceContent.isDefault()) {
                contentScanner.storeTtsSearchPath();
            } else {
                contentScanner.prepareCannedVoicePaths();
            }
        }
        // If no Voice2 entitlements remain after the removal, null is written to the primary voice
        // preference and an empty string to the selected-voice setting.
        if (((ArrayList) contentFinder.findVoiceContents()).isEmpty()) {
            this.preferences.putString("com.obsatro.navui.setting.PrimaryVoice", null);
            this.settings.putString("com.obsatro.navui.pubsub.audio.voice_selected", "");
        }
    }

    @Override public void shutdown() {
        // Shuts down the sample cache held by the delegate.
        this.genericLoader.delegate.shutdown();
    }

    @Override public void onActive() {
        // Rebuilds both path sets if the store has changed since construction or since the last
        // store error.
        started = true;
        if (paused) {
            contentScanner.storeTtsSearchPath();
            contentScanner.prepareCannedVoicePaths();
        }
    }
}
