package app.nav.ui;

import app.data.ValueConsumer;
import app.braremex.ui.BrareMexScreen;

import java.util.Objects;

/**
 * Takes the BrareMexScreen handed in and stores its controller as the host's asrController.
 */
public final class SettingsUpdater implements ValueConsumer {

    public final AlternativeRouteController settingsHost;

    public SettingsUpdater(AlternativeRouteController settingsUpdater) {

        this.settingsHost = settingsUpdater;
    }

    @Override
    public final void accept(Object brareMexScreen) {

        AlternativeRouteController settings = this.settingsHost;
        Objects.requireNonNull(settings);
        // The value must be an BrareMexScreen or the cast fails.
        settings.asrController = ((BrareMexScreen) brareMexScreen).getController();
    }
}
