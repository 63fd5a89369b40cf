/*
 * On any change the owner's store reports, passes that store and key to a SettingToggleConsumer
 * for the EventListener kit, if the kit is present.
 */
package app.feature.settings;

import app.event.EventListener;
import app.settings.PreferenceStore;

public final class SettingChangeDispatcher implements PreferenceStore.PreferenceChangeListener {

    public final UsageConsentComponent owner;

    public SettingChangeDispatcher(UsageConsentComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void onSettingChanged(PreferenceStore settings, String key) {
        this.owner.appContext.getTheme().getKitAsync(EventListener.class).ifPresent(new SettingToggleConsumer(settings, key));
    }
}
