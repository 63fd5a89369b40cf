package d.a.a.u2.v.voice;

import app.data.DeferredValue;

/**
 * A DeferredValue implementation that supplies a String read lazily from the
 * "com.obsatro.navui.setting.AudioassetsTemporaryFilesDirectory" setting
 * within the settings store.
 */
public final class SettingsTempDirSupplier implements DeferredValue {

    public final VoiceProvider provider;

    /**
     * Holds the provider so the setting is read only when get is called, not at construction.
     */
    public SettingsTempDirSupplier(final VoiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // May fail before the store is set; load sets settingsStore before building this supplier.
        return provider.settingsStore
                .getString("com.obsatro.navui.setting.AudioassetsTemporaryFilesDirectory");
    }

}
