/*
 * Stateless predicate, shared through a single instance, that accepts settings that are list or
 * toggle settings. Its combinators delegate to Predicates.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.ListSetting;
import com.obsatro.navui.setting.Setting;
import com.obsatro.navui.setting.ToggleSetting;

import app.data.Predicate;
import app.data.Predicates;

public final class ListOrToggleSettingPredicate implements Predicate {
 
    public static final ListOrToggleSettingPredicate instance = new ListOrToggleSettingPredicate();

    @Override
    public boolean test(final Object value) {
        // A non-Setting input throws a ClassCastException. A null input passes the cast, but both
        // instanceof checks are false, so the result is false.
        Setting setting = (Setting) value;
        return setting instanceof ListSetting
            || setting instanceof ToggleSetting;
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
