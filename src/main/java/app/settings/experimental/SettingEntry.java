/*
 * Base for one setting's report entry: subclasses supply the current and default values, and
 * toString prints the shortened key, '=', and the current value.
 */
package app.settings.experimental;

import com.obsatro.navui.setting.Setting;

import app.settings.PreferenceStore;

import java.util.regex.Pattern;

public abstract class SettingEntry<S extends Setting, V> {
    /**
     * Anchored prefix, optionally extended by feature. or feature.configure.; keys without it
     * print unchanged.
     */
    public static final Pattern PREFIX_PATTERN =
        Pattern.compile("^com\\.tomtom\\.navui\\.setting\\.(?:feature\\.(?:configure\\.)?)?");
    public final S setting;
    public final PreferenceStore store;

    public SettingEntry(S setting, PreferenceStore store) {
        this.setting = setting;
        this.store = store;
    }

    public abstract V getDefaultValue();

    public String getKey() {
        return setting.getKey();
    }

    public abstract V getValue();

    @Override
    public String toString() {
        return PREFIX_PATTERN.matcher(getKey()).replaceFirst("") + '=' + getValue();
    }
}
