package app.logging;

import app.data.ValueConsumer;

import java.util.List;

/**
 * Consumer that ignores its value; reading loggingSettingKeys has no further effect.
 */
public final class NoOpExportErrorHandler implements ValueConsumer {
    public static final NoOpExportErrorHandler INSTANCE;

    static {
        INSTANCE = new NoOpExportErrorHandler();
    }

    @Override
    public final void accept(final Object t) {
        final List<String> logTags = LoggingFeatureController.loggingSettingKeys;
    }
}
