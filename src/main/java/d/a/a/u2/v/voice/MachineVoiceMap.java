/*
 * Holds a per-machine table from directory path to a stored string and answers lookups for a file
 * by its parent directory. When the path is empty or its directory is not in the table, the lookup
 * returns "NOT_AVAILABLE".
 */
package d.a.a.u2.v.voice;

import android.text.TextUtils;

import app.util.DebugFlags;

import java.io.File;
import java.util.HashMap;

public class MachineVoiceMap {
    public final String machineId;
    public final String unavailableValue;
    /**
     * Keys are directory paths without a trailing separator. VoiceRegistry.addDirectory inserts
     * them with the value "NOT_AVAILABLE".
     */
    public final HashMap<String, String> pathMap = new HashMap<String, String>();

    /**
     * A null machine ID throws RuntimeException, so every instance has one.
     */
    public MachineVoiceMap(String machineID) {
        if (machineID == null) {
            if (DebugFlags.DEBUG_ERRORS) {
            }
            throw new RuntimeException("MachineId is null");
        }
        this.machineId = machineID;
        this.unavailableValue = "NOT_AVAILABLE";
    }

    public String lookupPath(String filePath) {
        final String defaultValue = unavailableValue;

        if (TextUtils.isEmpty(filePath)) {
            if (DebugFlags.DEBUG_ERRORS) {
            }
            return defaultValue;
        }

        // Get the directory.
        int index = filePath.lastIndexOf(File.separator);
        // "/voices/a/x.chk" gives the key "/voices/a". A bare name with no separator uses "" as
        // its key, and matching is exact and case-sensitive.
        String key = index == -1 ? "" : filePath.substring(0, index);

        if (pathMap.containsKey(key)) {
            return pathMap.get(key);
        }
        return defaultValue;
    }
}
