/*
 * Writes every entry from the settings store as one "key : value" line into a UTF-8 file and
 * returns that file. LogEmailSender calls get through Result2 and adds the returned file to the
 * zip. An IOException from opening or writing the file propagates to that caller.
 */
package app.logging;

import app.data.DeferredValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

public final class LogPropertiesWriter implements DeferredValue {
    public final SettingsDump sessionConfig;

    public LogPropertiesWriter(final SettingsDump sessionConfig) {
        super();
        this.sessionConfig = sessionConfig;
    }

    @Override
    public final File get() throws IOException {
        final Map<String, ?> all = this.sessionConfig.settingsPrefs.getAll();
        // dumpName serves as the parent directory of the dump file.
        final File propFile = new File(this.sessionConfig.dumpName, this.sessionConfig.settingsDumpFileName);
        try (Writer outputStreamWriter = new OutputStreamWriter(new FileOutputStream(propFile), "UTF-8")) {
            for (final Map.Entry<String, ?> entry : all.entrySet()) {
                // For example, key "zoom" with value 3 is written as "zoom : 3" followed by a
                // newline.
                outputStreamWriter.append((CharSequence)entry.getKey()).append(" : ").append(entry.getValue().toString()).append("\n");
            }
        }
        return propFile;
    }
}
