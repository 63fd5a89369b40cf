/*
 * Runs a logcat child process that records the system log into rotating text files under a logs
 * directory, driven through LogListener. start() replaces any running process, resolves the output
 * directory, builds the file name from the settings and launches the command; stop() destroys the
 * process. componentManager must be set, as the constructor does, before start() reads the
 * timestamp setting.
 */
package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.RouteContext;
import app.data.LazySupplier;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatRecorder implements LogListener {
    /**
     * May yield null, in which case start() returns without launching logcat.
     */
    public final LazySupplier<File> logDirectory = new LogsDirectoryProvider(this).memoized();
    public final LogFileSpec logFileSettings = new LogFileSpec("SystemLogs", "navui", ".txt", 50000, 10);
    public RouteContext componentManager;
    @Nullable
    public Process logcatProcess;

    @Override
    public void start() {
        // Destroying an earlier process first keeps at most one logcat from this recorder running.
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
        final String outputDirName = logFileSettings.prefix;
        final File logsDir = logDirectory.get();
        final File outputDir = logsDir != null? new File(logsDir, outputDirName) : null;

        if (outputDir == null || !NavUtils.ensureDirectory(outputDir.getAbsolutePath())) {
            if(DebugFlags.errorEnabled) {
                String exceptionMessage = "Can't create output directory: " + outputDir;
            }
            return;
        }
        boolean addTimestampToLogFileName = componentManager.getMapProvider().getSettings().
                getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_APPEND_TIMESTAMP_TO_LOG_FILE_ENABLED", false);

        // build the logcat command line
        final StringBuilder logFileNameStringBuilder = new StringBuilder();
        logFileNameStringBuilder.append(logFileSettings.name);
        // With the setting on, the name becomes base name, "_", a yyyyMMdd_HHmmss stamp and the
        // extension, so each start writes a new file.
        if (addTimestampToLogFileName){
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            logFileNameStringBuilder.append("_");
            logFileNameStringBuilder.append(df.format(new Date(System.currentTimeMillis())));
        }
        logFileNameStringBuilder.append(logFileSettings.extension);
        final String outputFileName = logFileNameStringBuilder.toString();
        final String outputFilePath = outputDir.getAbsolutePath() + "/" + outputFileName;
        // -v time prefixes each line with its time, -f names the output file, -r gives the
        // rotation size in kilobytes (index) and -n the number of rotated files (count).
        final String logcatCommand = String.format(Locale.US, "logcat -v time -f %s -r %d -n %d", outputFilePath, logFileSettings.index, logFileSettings.count);

        try {
            logcatProcess = Runtime.getRuntime().exec(logcatCommand);
        } catch (IOException ignore) {
        }
    }

    @Override
    public void stop() {
        // Nulling the field makes a repeated stop() skip the destroy.
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
    }

    public LogcatRecorder(@NonNull RouteContext mGlobalComponentManager) {
        this.componentManager = mGlobalComponentManager;
    }
}
