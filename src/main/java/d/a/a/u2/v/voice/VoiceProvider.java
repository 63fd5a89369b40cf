/*
 * Supplies voices found in canned-voice directories to a VoiceSelector owner. load() takes the
 * owner's settings, sets up a temporary chunk directory under the app cache and calls refresh().
 * refresh() collects directories from settings, rescans them into the shared VoiceRegistry and
 * reports availability to the owner. Because settingsStore is only assigned in load(), refresh(),
 * reload() and setCannedPaths() require load() to have run first.
 */
package d.a.a.u2.v.voice;

import android.os.Environment;

import app.support.Log2;
import app.tts.rules.CelebrityVoice;
import voice.selection.VoiceSelector;
import app.voice.settings.base.ProviderHost;
import app.voice.settings.base.VoiceProviderBase;
import chunkdata.ChunkDirectory;
import app.data.Result2;
import app.settings.PreferenceStore;
import app.nav.base.voice.VoiceDescriptor;
import app.util.DebugFlags;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class VoiceProvider extends VoiceProviderBase {

    public final VoiceRegistry registry;

    public PreferenceStore settingsStore;

    /**
     * Holds only paths that were existing directories when filtered. It stays null until
     * filterCannedPaths first runs.
     */
    public List<String> cannedPaths;

    /**
     * Stays UNKNOWN until the first refresh() sets it to AVAILABLE or UNAVAILABLE.
     */
    public VoiceProviderBase.ProviderState availability = VoiceProviderBase.ProviderState.UNKNOWN;

    public VoiceProvider(ProviderHost host, VoiceRegistry registry) {
        super(host);
        providerId = VoiceProviderBase.ProviderId.LEGACY_PROVIDER_ID;
        this.registry = registry;
    }

    /**
     * Returns false for null, for missing paths and for paths that are regular files.
     */
    public static boolean isValidDirectory(String path) {
        if (path != null) {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void reset() {
        registry.clearSelection();
    }

    @Override
    public List<VoiceDescriptor> getVoices() {
        // Works on a copy of the registry's voices. When there are none it returns null rather
        // than an empty list, so callers must handle null.
        List<Voice2> voices = new ArrayList<>(registry.voices.values());
        if (voices.isEmpty()) {
            return null;
        }
        List<VoiceDescriptor> voiceDescriptors = new ArrayList<>();
        for(Voice2 voice: voices){
            voiceDescriptors.add(new CelebrityVoice(voice));
        }
        return voiceDescriptors;
    }

    @Override
    public void load() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The owner must be a VoiceSelector, or the cast throws ClassCastException.
        settingsStore = ((VoiceSelector) this.owner).settings;

        File androidCacheDir = ((VoiceSelector) owner).context.getCacheDir();
        // The temporary directory name comes from the settings through SettingsTempDirSupplier.
        // The error goes to a consumer that ignores it, and recover supplies
        // CannedVoicesTempPath's fixed path. map then places the name under the cache directory,
        // so a setting of "tmp" gives cacheDir/tmp, and an absolute fallback is also nested under
        // cacheDir.
        File tempPath = (File) Result2.of(new SettingsTempDirSupplier(this)).onError(NoOpErrorConsumer.INSTANCE)
                .recover(CannedVoicesTempPath.INSTANCE)
                .map(value -> new File(androidCacheDir, (String) value))
                .get();

        // Must be set before refresh(), because each scanner receives registry.fileCache.
        this.registry.fileCache = new ChunkDirectory(tempPath);
        refresh();
    }

    @Override
    public void unload() {
        registry.clearSelection();
        // The null check covers unload() being called before load() ever set the cache.
        if (registry.fileCache != null) {
            ChunkDirectory.clearDirectory(registry.fileCache.directory);
        }
    }

    @Override
    public void reload() {
        // Drops the selection first, since refresh() rebuilds the voice map.
        registry.clearSelection();
        refresh();
    }

    @Override
    public void selectVoice(VoiceDescriptor voice) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "selectVoice: " + voice;
        }
        int voiceId = voice.getId();
        if (DebugFlags.DEBUG_LOGGING) {
            Integer.toString(voiceId);
        }
        // Voices are looked up by the id assigned during scanning. An id not in the registry
        // throws IllegalArgumentException.
        Voice2 selected = registry.voices.get(voiceId);
        if (selected == null) {
            throw new IllegalArgumentException(Log2.newBuilder("Unknown voice id: ").append(Integer.toString(voiceId)).toString());
        }
        if (DebugFlags.DEBUG_NAMES) {
            selected.getName();
        }

        // Deselect current voice if different than select.
        if (!selected.equals(registry.currentVoice)) {
            // Selecting the voice that is already current keeps its loaded samples. Any other
            // choice frees the previous voice's samples before switching.
            registry.clearSelection();

            // Select the voice.
            registry.currentVoice = selected;
            VoiceDataHolder voiceData = selected.getVoiceData();
            registry.currentVoiceData = voiceData;
            // Locks the same holder that clearSelection locks, so loading and clearing the sample
            // table do not interleave.
            synchronized (voiceData) {
                voiceData.voiceSamples = voiceData.source.readChunks();
            }
        }
    }

    /**
     * Set canned voice paths
     *
     * @param paths candidate directories; only existing ones are kept
     */
    @Override
    public void setCannedPaths(List<String> paths) {
        // Filter the list.
        filterCannedPaths(paths);

        // Only the paths that survived filtering are counted and stored. Input ["/a", "/missing",
        // "/b"] stores a count of 2, with "/a" at index 1 and "/b" at index 2. Entries stored
        // earlier at higher indexes remain, but refresh() reads only up to the count.
        int numPaths = cannedPaths.size();

        // Save in settings.
        settingsStore.putInt("com.obsatro.navui.settings.private.VoiceNumCannedPaths", numPaths);
        int i = 1;
        for (String path : cannedPaths) {
            String settingName = Log2.newBuilder("com.obsatro.navui.settings.private.VoiceCannedPath").append(Integer.toString(i)).toString();
            settingsStore.putString(settingName, path);
            i++;
        }
    }

    public final void refresh() {
        // Get canned paths from settings and filter the list.
        int numPaths = settingsStore.getIntOrDefault("com.obsatro.navui.settings.private.VoiceNumCannedPaths", 0);
        if (numPaths != 0) {
            List<String> paths = new ArrayList<String>(numPaths);
            for (int i = 1; i <= numPaths; i++) {
                String settingName = Log2.newBuilder("com.obsatro.navui.settings.private.VoiceCannedPath").append(Integer.toString(i)).toString();
                // A missing indexed entry yields null, and filterCannedPaths then drops it because
                // isValidDirectory(null) is false.
                paths.add(settingsStore.getStringOrDefault(settingName, null));
            }
            filterCannedPaths(paths);
        }

        // Get default voice path.
        String defaultPath = Environment.getExternalStorageDirectory().getPath() + "/ttndata/files/canned_voices";
        // Get voice path from settings.
        String personalizedPath = settingsStore.getStringOrDefault("com.obsatro.navui.setting.VoiceCannedSearchPath", defaultPath);
        String validPersonalizedPath = null;

        // The configured search path wins if it exists; otherwise the default external-storage
        // path is used. If neither exists, no personalized path is added.
        if (isValidDirectory(personalizedPath)) {
            validPersonalizedPath = personalizedPath;
        } else if (isValidDirectory(defaultPath)) {
            validPersonalizedPath = defaultPath;
        }

        defaultPath.equalsIgnoreCase(validPersonalizedPath);
        boolean anyPathProcessed = false;

        // Process the personalized path.
        if (validPersonalizedPath != null) {
            // Add path
            registry.addDirectory(validPersonalizedPath);
            // The provider counts as available once any directory is registered, even if that
            // directory holds no voices.
            anyPathProcessed = true;
        }


        // Process the canned paths.
        if (cannedPaths != null && !cannedPaths.isEmpty()) {
            // Canned paths are registered after the personalized path.
            for (String path : cannedPaths) {
                // Add path
                registry.addDirectory(path);
                anyPathProcessed = true;
            }
        }

        // If we processed any path then we are available.
        if (anyPathProcessed) {
            availability = VoiceProviderBase.ProviderState.AVAILABLE;
        } else {
            availability = VoiceProviderBase.ProviderState.UNAVAILABLE;
        }

        // Clear existing selection and rescan all registered directories.
        registry.clearSelection();
        // The voice map is emptied before rescanning, so voices from directories no longer present
        // drop out.
        registry.voices.clear();

        // Scans every registered directory. A directory that has vanished makes the scanner throw
        // FileNotFoundException and is skipped. Afterwards the owner is told the new availability.
        for (String directory : registry.directories) {
            try {
                VoiceDirectoryScanner scanner = new VoiceDirectoryScanner(directory, registry.settings, registry.fileCache, registry.machineMap);
                for (Voice2 entry : scanner.scan()) {
                    // A voice whose id is already in the map replaces the earlier one.
                    registry.voices.put(entry.getId(), entry);
                }
            } catch (FileNotFoundException e) {
                /* skip directories that do not exist */

            }
        }

        ((VoiceSelector) owner).onProviderAvailabilityChanged(providerId, availability);
    }

    public final void filterCannedPaths(List<String> paths) {
        // Always assigns a fresh list, so null or empty input leaves an empty list rather than
        // null.
        cannedPaths = new ArrayList<>();
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                if (isValidDirectory(path)) {
                    cannedPaths.add(path);
                }
            }
        }
    }
}
