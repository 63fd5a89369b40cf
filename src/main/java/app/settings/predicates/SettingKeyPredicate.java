/*
 * Predicate that accepts a setting whose key equals a fixed key. A null fixed key accepts every
 * setting.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.Setting;

import app.data.Predicate;
import app.data.Predicates;

public final class SettingKeyPredicate implements Predicate {
    
    public final String key;
    
    public SettingKeyPredicate(final String key) {
        this.key = key;
    }

    @Override
    public boolean test(final Object value) {
        Setting setting = (Setting) value;
        // With key null the result is true for any input; otherwise String.equals decides, so a
        // setting whose key is null gives false.
        return key == null || key.equals(setting.getKey());
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }

}
