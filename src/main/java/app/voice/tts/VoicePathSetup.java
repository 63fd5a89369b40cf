/*
 * Points the voice engine at where voice content lives on disk. storeTtsSearchPath saves the voice
 * content root under a preference key. prepareCannedVoicePaths passes the directories of installed
 * non-default voices to the engine through setLanguages. Both methods reset the engine and pause
 * it afterwards.
 */
package app.voice.tts;

import app.core.model.Content.ContentType;
import app.voice.item.Voice2;
import app.settings.PreferenceStore;
import app.nav.base.voice.VoiceEngine;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.voice.audio.VoiceContentFinder;
import app.content.request.ContentManagerModule;
import app.cache.storage.ContentStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoicePathSetup {

    public final ContentStorage pathResolver;

    public final PreferenceStore storage;

    public final VoiceEngine settings;

    public final VoiceContentFinder cannedVoices;

    public VoicePathSetup(VoiceEngine settings, PreferenceStore storage,
                          ContentManagerModule contentModule, VoiceContentFinder cannedVoices) {
        this.settings = settings;
        this.pathResolver = contentModule.contentLocationManager;
        this.storage = storage;
        this.cannedVoices = cannedVoices;
    }

    public void storeTtsSearchPath() {
        File contentLocationPath = pathResolver.getRoot(ContentType.VOICE);
        // A missing or nonexistent root leaves the stored path unchanged, but the engine is still
        // reset and paused.
        if (contentLocationPath != null && contentLocationPath.exists()) {
            storage.putString("com.obsatro.navui.setting.VoiceTTSSearchPath",
                    contentLocationPath.getAbsolutePath());
        }
        settings.reset();
        settings.pause();
    }

    public void prepareCannedVoicePaths() {
        List<Voice2> cannedVoicesContents = cannedVoices.findVoiceContents();
        List<String> searchPaths = new ArrayList<String>();
        if (!cannedVoicesContents.isEmpty()) {
            for (Voice2 voice : cannedVoicesContents) {
                // Default voices need no path and are skipped.
                if (!voice.isDefault()) {
                    File cannedVoicesPath = pathResolver.getFile(voice);
                    // Voices whose file cannot be resolved or does not exist are left out of the
                    // search paths.
                    if (cannedVoicesPath != null && cannedVoicesPath.exists()) {
                        Preconditions.requireNonNullWithMessage(cannedVoicesPath,
                                "Cannot prepare canned voices path with null location.");
                        Preconditions.checkArgument(cannedVoicesPath.exists(),
                                "Cannot create canned voices path with not existing location.");
                        String cannedVoicesDirectoryPath = cannedVoicesPath.getAbsolutePath();
                        // Prefers a "voices" subdirectory when one exists, so /x/en_voice becomes
                        // /x/en_voice/voices. The test is on the path string, so a path already
                        // ending in "voices" is kept as it is.
                        if (!cannedVoicesDirectoryPath.endsWith("voices")) {
                            File voicesDirectoryPath = new File(cannedVoicesDirectoryPath, "voices");
                            if (voicesDirectoryPath.exists()) {
                                cannedVoicesDirectoryPath = voicesDirectoryPath.getAbsolutePath();
                            }
                        }
                        searchPaths.add(cannedVoicesDirectoryPath);
                    } else {
                        if (DebugFlags.DEBUG_LOG) {
                            voice.getName();
                        }
                    }
                }
            }
        }
        // An empty list is still passed when no canned voice qualifies.
        settings.reset();
        settings.setLanguages(searchPaths);
        settings.pause();
        // Both lists are emptied after use, so findVoiceContents must return a mutable list;
        // searchPaths is emptied after it has been handed to setLanguages.
        searchPaths.clear();
        cannedVoicesContents.clear();
    }
}
