/*
 * Calls onFinish on the EventListener when the named boolean setting is true, and onDetach when it
 * is false or missing, because the read defaults to false.
 */
package app.feature.settings;

import app.data.ValueConsumer;
import app.event.EventListener;
import app.settings.PreferenceStore;

public final class SettingToggleConsumer implements ValueConsumer<EventListener> {

    public final PreferenceStore settings;
    public final String settingName;

    public SettingToggleConsumer(PreferenceStore settings, String settingName) {
        this.settings = settings;
        this.settingName = settingName;
    }

    @Override
    public final void accept(final EventListener adapter) {
        boolean status = this.settings.getBoolean(this.settingName, false);
        if (status)
            adapter.onFinish();
        else adapter.onDetach();
    }
}
