/*
 * Optional enum setting as Maybe state: seeded by NavUtils.getEnumOptional and refreshed by a
 * ClassSettingListener that receives the store, key and enum class and is registered for that
 * single key.
 */
package app.bridge;

import app.data.Maybe;
import app.model.StateHolder;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.Action;

public class EnumListSettingProperty<T extends Enum<T>> extends StateHolder<Maybe<T>> {
    public EnumListSettingProperty(PreferenceStore store, String key, Class<T> type) {
        super(NavUtils.getEnumOptional(store, key, type));

        PreferenceStore.PreferenceChangeListener listener = new ClassSettingListener(this, store, key, type);
        store.addListener(listener, key);

        Action cleanup = () -> store.removeListener(listener, key);
        disposables.add(cleanup);
    }
}
