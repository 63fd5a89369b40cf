/*
 * Shared state between VoiceProvider and the directory scanners: voices keyed by id, the
 * registered directories, the current selection and the temporary chunk directory. addDirectory
 * records a path both in the directory list and in the machine map's path table. clearSelection
 * releases the selected voice's samples.
 */
package d.a.a.u2.v.voice;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import chunkdata.ChunkDirectory;
import app.backend.NativeBackend;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceRegistry {
    public final Map<Integer, Voice2> voices = new HashMap<>();
    public final MachineVoiceMap machineMap;
    public final List<String> directories = new ArrayList<>();
    public NativeBackend settings;
    public Voice2 currentVoice;
    public VoiceDataHolder currentVoiceData;
    public ChunkDirectory fileCache;

    @SuppressLint("UseSparseArrays")
    public VoiceRegistry(MachineVoiceMap machineMap) {
        this.machineMap = machineMap;
    }

    public void addDirectory(String path) {
        // Every call appends to the list, including empty or null paths. Only the path table skips
        // empty paths and leaves an existing mapping untouched.
        directories.add(path);
        if (!TextUtils.isEmpty(path)) {
            if (machineMap.pathMap.containsKey(path)) {
                if (DebugFlags.DEBUG_WARNINGS) {
                    String.format("Directory '%s' already added", path);
                }
            } else {
                // New directories map to "NOT_AVAILABLE", the same string
                // MachineVoiceMap.lookupPath returns for unknown directories.
                machineMap.pathMap.put(path, "NOT_AVAILABLE");
            }
        }
    }

    /**
     * Clears the sample table under the holder's lock, the lock that selectVoice also takes. With
     * no current data, it only nulls currentVoice.
     */
    public void clearSelection() {
        currentVoice = null;
        if (currentVoiceData != null) {
            synchronized (currentVoiceData) {
                currentVoiceData.voiceSamples = null;
            }
            currentVoiceData = null;
        }
    }

}
