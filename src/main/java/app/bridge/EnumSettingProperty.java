/*
 * Enum setting with a fallback: the initial value comes from NavUtils.getEnumSetting, and later
 * changes arrive through an EnumSettingListener given the same store, key and fallback.
 */
package app.bridge;

import app.model.StateHolder;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.Action;

public class EnumSettingProperty<T extends Enum<T>> extends StateHolder<T> {
    public EnumSettingProperty(PreferenceStore store, String key, T fallback) {
        super(NavUtils.getEnumSetting(store, key, fallback));

        PreferenceStore.PreferenceChangeListener listener = new EnumSettingListener(this, store, key, fallback);
        store.addListener(listener, key);

        Action cleanup = () -> store.removeListener(listener, key);
        disposables.add(cleanup);
    }
}
