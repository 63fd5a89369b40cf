package com.obsatro.navui.setting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A collection of {@link SettingOverride}s.
 */
public class SettingOverrides {

    /**
     * Keyed by setting key, so each setting has at most one override.
     */
    private final Map<String, SettingOverride<?>> mSettingOverrideList;

    /**
     * Default constructor.
     */
    public SettingOverrides() {
        mSettingOverrideList = new HashMap<String, SettingOverride<?>>();
    }

    /**
     * Add an override to the collection.
     *
     * @param settingOverride The override to add
     */
    public void add(final SettingOverride<?> settingOverride) {
        // Duplicate keys are rejected instead of replacing the earlier override, so XML order
        // never silently decides the winner.
        if (mSettingOverrideList.containsKey(settingOverride.getKey())) {
            throw new IllegalArgumentException(
                    "An override for " + settingOverride.getKey() + " already exists");
        }
        mSettingOverrideList.put(settingOverride.getKey(), settingOverride);
    }

    /**
     * Return an override from the collection based on the setting parameter.
     *
     * @param setting The setting override to match.
     * @return The override if it exists otherwise <code>null</code>.
     */
    public SettingOverride<?> get(final Setting<?> setting) {
        // Matches only by key; returns null when the setting has no override.
        return mSettingOverrideList.get(setting.getKey());
    }

    /**
     * Returns an unmodifiable mapping of setting override keys to setting overrides.
     *
     * @return An unmodifiable mapping of setting override keys to setting overrides.
     */
    public Map<String, SettingOverride<?>> get() {
        // Read-only view backed by the live map, so later adds remain visible through it.
        return Collections.unmodifiableMap(mSettingOverrideList);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SettingOverrides that = (SettingOverrides) o;

        return mSettingOverrideList.equals(that.mSettingOverrideList);
    }

    @Override
    public int hashCode() {
        return mSettingOverrideList.hashCode();
    }

    @Override
    public String toString() {
        return mSettingOverrideList.toString();
    }
}
