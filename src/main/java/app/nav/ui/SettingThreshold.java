/*
 * Value pair of a preference key and an integer resource id that together yield an int threshold.
 * getValue returns the stored preference, or the integer resource when no preference is stored.
 * equals, hashCode and toString cover both fields.
 */
package app.nav.ui;

import android.content.res.Resources;

import app.settings.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class SettingThreshold {
    /**
     * Resource id of an integer resource, not the default number itself; getValue resolves it with
     * Resources.getInteger.
     */
    public final int defaultValue;
    public final String settingKey;

    public SettingThreshold(String settingKey, int defaultValue) {
        Intrinsics.checkNotNullParameter(settingKey, "settingKey");
        this.settingKey = settingKey;
        this.defaultValue = defaultValue;
    }

    public final int getValue(PreferenceStore preferenceStore, Resources resources) {
        Intrinsics.checkNotNullParameter(preferenceStore, "settings");
        Intrinsics.checkNotNullParameter(resources, "resources");
        // Java evaluates the arguments before the call, so the resource is read on every call,
        // even when the preference holds a value.
        return preferenceStore.getIntOrDefault(this.settingKey, resources.getInteger(this.defaultValue));
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SettingThreshold) {
                SettingThreshold settingThreshold = (SettingThreshold) obj;
                if (!Intrinsics.areEqual(this.settingKey, settingThreshold.settingKey) || this.defaultValue != settingThreshold.defaultValue) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String settingKey = this.settingKey;
        int i = 0;
        if (settingKey != null) {
            i = settingKey.hashCode();
        }
        // Example: key "a" (hash 97) and defaultValue 5 give 97 * 31 + 5 = 3012. A null key counts
        // as 0, although the constructor rejects null keys.
        return (i * 31) + this.defaultValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // defaultValue prints the resource id, not the resolved integer.
        sb.append("Threshold(settingKey=");
        sb.append(this.settingKey);
        sb.append(", defaultValue=");
        sb.append(this.defaultValue);
        sb.append(")");
        return sb.toString();
    }
}
