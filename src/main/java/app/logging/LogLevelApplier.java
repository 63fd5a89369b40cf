/*
 * accept receives Properties, reads the stored level as an int and picks the first LogLevel whose
 * range contains it. It builds a LogConfigurator with that level and either starts or stops it,
 * according to the startLogging flag fixed at construction.
 */
package app.logging;

import app.settings.PreferenceStore;
import app.data.ValueConsumer;
import app.util.LogLevel;
import app.util.DebugFlags;

import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * Maps the stored WelneNix log level to a LogLevel and starts or stops logging with it.
 */
public final class LogLevelApplier implements ValueConsumer {
    public final LoggingFeatureController loggingController;
    public final boolean startLogging;

    public LogLevelApplier(final LoggingFeatureController loggingController, final PreferenceStore settings, final String settingName, final boolean startLogging) {
        super();

        this.loggingController = loggingController;
        this.settings = settings;
        this.settingName = settingName;
        this.startLogging = startLogging;
    }

    @Override
    public final void accept(final Object object) {
        final LoggingFeatureController loggingController = this.loggingController;
        final PreferenceStore settings = this.settings;
        final boolean startLogging = this.startLogging;
        final Properties properties = (Properties) object;
        int i = 0;
        int storedLevel;
        try {
            // A non-numeric value makes parseInt throw NumberFormatException, which is not a
            // PreferenceException and so is rethrown below.
            storedLevel = Integer.parseInt(settings.getString("com.obsatro.navui.setting.NAVUI_SETTING_WELNENIX_LOG_LEVEL"));
        }
        catch (Exception ex) {
            // the store's exception is not declared, so it is caught generically
            if (!(ex instanceof PreferenceStore.PreferenceException)) {
                // Any exception other than the store's own propagates to the caller unchanged.
                throw ex;
            }
            // When the setting cannot be read, level 0 is used.
            storedLevel = 0;
        }
        // Levels are checked in declaration order, so if ranges overlap the earlier level wins.
        while (i < LogLevel.values().length) {
            final LogLevel logLevel = LogLevel.values()[i];
            if (logLevel.range.contains(storedLevel)) {
                if (DebugFlags.DEBUG_UI) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("welnenix log level set to: ");
                    sb.append(logLevel);
                }
                // the last two arguments let the configurator use its default for the remaining value
                final LogConfigurator configurator = new LogConfigurator(loggingController.componentManager, properties, loggingController.logsConfig, logLevel, 0, 16);
                // A new configurator is built on every call, so start and stop act on separate
                // instances.
                if (startLogging) {
                    configurator.start();
                    return;
                }
                configurator.stop();
                return;
            }
            else {
                ++i;
            }
        }
        // Reached only when no LogLevel range contains the stored value.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    public final String settingName;
    public final PreferenceStore settings;
}
