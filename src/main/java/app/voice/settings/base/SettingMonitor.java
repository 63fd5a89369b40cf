package app.voice.settings.base;

import app.settings.PreferenceStore;

/**
 * A utility class for settings management
 * This class provides a structure for monitoring changes to a specific preference setting.
 * It implements the PreferenceChangeListener interface to respond to changes in the
 * associated setting. Subclasses should implement the onValueChanged method to handle the changes.
 */
public abstract class SettingMonitor implements PreferenceStore.PreferenceChangeListener {
	public final String settingKey;
    public final String tag;
    public final SettingsHost owner;
    public final PreferenceStore settings;
    public String lastValue = null;
    public boolean initialized = false;
    
    public abstract void onValueChanged(String newValue);

    /**
     * Constructor for the settings monitor.
     *
     * @param settings The preference store where settings are managed.
     * @param owner The host of the settings, which will receive notifications of changes.
     * @param settingKey The key of the setting to monitor.
     * @param progenitor A name identifying the monitor.
     */
    public SettingMonitor(PreferenceStore settings, SettingsHost owner, final String settingKey, final String progenitor) {
        this.owner=owner;
        this.settings = settings;
        this.settingKey = settingKey;
        this.tag = progenitor;
        // Registers while the object is still being constructed, so a callback may reach a
        // subclass before its own fields are set.
        settings.addListener(this, settingKey);
        initialized = true;
    }
    
    public void refresh() {
        String newValue = null;
        try {
            newValue = settings.getString(settingKey);
        } catch (PreferenceStore.PreferenceException e) {
            // the value stays null when the setting cannot be read
        }
        // Comparison ignores case, so "EN" after "en" triggers nothing; a null or unreadable value
        // never clears lastValue.
        if (newValue != null && !newValue.equalsIgnoreCase(lastValue)) {
            lastValue = newValue;
            onValueChanged(newValue);
        }
    }
    
    public void setValue(final String value) {
        // Only a non-null value equal to lastValue is skipped; null is always written.
        if (value != null && value.equals(lastValue)) return;
        lastValue = value;
        settings.putString(settingKey, value);
    }

    @Override
    public void onSettingChanged(final PreferenceStore settings, final String key) {
        // Key match ignores case, matching the value comparison in refresh.
        if (!key.equalsIgnoreCase(settingKey)) {
            return;
        }
        refresh();
    }
 }
