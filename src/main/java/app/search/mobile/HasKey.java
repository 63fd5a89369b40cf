/*
 * RxJava predicate that passes a SettingsStore only when its value for the key is non-null, so an
 * absent key fails as well.
 */
package app.search.mobile;

import app.util.SettingsStore;

public final class HasKey implements io.reactivex.functions.Predicate {
    public final String key;

    public HasKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean test(Object obj) {
        String key = this.key;
        return ((SettingsStore) obj).getObject(key) != null;
    }
}
