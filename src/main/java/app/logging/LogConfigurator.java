/*
 * Generates the WelneNix log configuration at start and, at stop, removes it together with the log
 * files. The constructor applies defaults from a bit mask and reads the log file names from the
 * given Properties once. start() then streams the raw template line by line through
 * replacePlaceholders into the file named by getConfigFile(). getConfigFile() builds the path
 * fresh on each call, so start() and stop() agree on it while properties and logsConfiguration
 * stay unchanged.
 */
package app.logging;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obsatro.gplay.navapp.nds.R;

import app.context.RouteContext;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.util.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

/*
 * Writes the WelneNix log configuration file from a raw template, filling in the log path,
 * the log file name and the log level placeholders.
 */
public final class LogConfigurator implements LogListener {
    public final RouteContext componentManager;
    public final Properties properties;
    public final LogConfiguration logsConfiguration;
    public final LogLevel logLevel;
    public final int logConfigResId;

    /**
     * Read once here and null if the key is missing; used both as the filename placeholder value
     * and as a file that stop() deletes.
     */
    public final String welneNixLogName;
    public final String personalDataLogName;
    public final PreferenceStore settings;
    public final Context context;

    public LogConfigurator(@NonNull RouteContext mGlobalComponentManager,
                    @NonNull Properties properties,
                    @NonNull LogConfiguration logsConfiguration,
                    LogLevel logLevel,
                    int logConfigResId,
                    int defaultsMask) {
        // bit 8 selects the default log level, bit 0x10 the default template resource
        if ((defaultsMask & 8) != 0) {
            logLevel = LogLevel.ERROR;
        }
        this.componentManager = mGlobalComponentManager;
        this.properties = properties;
        this.logsConfiguration = logsConfiguration;
        this.logLevel = logLevel;
        // Example: a mask of 0x18 selects ERROR and R.raw.logcfg whatever the arguments; a mask of
        // 0 keeps both arguments as given.
        this.logConfigResId = (defaultsMask & 0x10) != 0 ? R.raw.logcfg : logConfigResId;
        context = mGlobalComponentManager.getMapProvider().getContext();
        welneNixLogName = this.properties.getProperty( "welnenix_log_name" );
        personalDataLogName = this.properties.getProperty( "personal_data_log_name" );
        settings = mGlobalComponentManager.getMapProvider().getPreferences();
    }

    @Override
    public void start() {
        try {
            // mkdirs runs on the config file path itself, so its parent directories exist; the
            // same path then goes to NavUtils.deleteFiles before FileOutputStream opens it as a
            // file.
            getConfigFile().mkdirs();
            NavUtils.deleteFiles(getConfigFile());
            try(OutputStreamWriter outWriter = new OutputStreamWriter(new FileOutputStream(getConfigFile()), "UTF-8")) {
                try(InputStream inStream = context.getResources().openRawResource(logConfigResId);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"))) {
                    replacePlaceholders(bufferedReader, outWriter);
                }
            }
        } catch (IOException e) {
        }
    }

    @Override
    public void stop() {
        // Removes the generated configuration and, under logsPath, both log files and the entry
        // named by compressed_logs_relative_path.
        NavUtils.deleteFiles(getConfigFile(),
                new File(logsConfiguration.logsPath, welneNixLogName),
                new File(logsConfiguration.logsPath, personalDataLogName),
                new File(logsConfiguration.logsPath, properties.getProperty("compressed_logs_relative_path")));
    }

    public final void replacePlaceholders(BufferedReader bufferedReader, OutputStreamWriter outWriter) throws IOException {
        String currentLine;
        // Each line gets the three replacements in order and is written back with
        // System.lineSeparator(), so template line endings become the platform's. Example:
        // "dir=WELNENIX_LOG_PATH_PLACEHOLDER" with logsPath "/data/logs" is written as
        // "dir=/data/logs".
        while ((currentLine = bufferedReader.readLine()) != null) {
            currentLine = currentLine.replace("WELNENIX_LOG_PATH_PLACEHOLDER", logsConfiguration.logsPath);
            String filenameReplacedLine = currentLine.replace("WELNENIX_LOG_FIILENAME_PLACEHOLDER", welneNixLogName);
            // the level at ordinal 6 is written with its alternate WelneNix value
            String outLine = filenameReplacedLine.replace("WELNENIX_LOG_LEVEL_PLACEHOLDER",
                    String.valueOf(logLevel.ordinal() != 6 ? logLevel.welneNixLevel.value : logLevel.welneNixLevel.alternateValue));
            outWriter.append(outLine).append(System.lineSeparator());
        }
    }

    public final File getConfigFile() {
        // Joins welnenixLogConfigPath with the logcfg_relative_path property.
        return new File(logsConfiguration.welnenixLogConfigPath, properties.getProperty("logcfg_relative_path"));
    }
}
