/*
 * Tests whether an input string equals the value stored in the preference store for a category.
 * The key is derived by running the category through stringSource, and the remaining methods
 * compose this test with others through Predicates.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.SettingScreen;

import app.data.Mapper;
import app.data.Predicate;
import app.data.Predicates;
import app.settings.PreferenceStore;

public final class CategoryValuePredicate implements Predicate {

    public final PreferenceStore settingsStore;

    public final Mapper stringSource;

    public final SettingScreen.Category category;

    public CategoryValuePredicate(final PreferenceStore settingsStore,
                                  final Mapper stringSource,
                                  final SettingScreen.Category category) {
        this.settingsStore = settingsStore;
        this.stringSource = stringSource;
        this.category = category;
    }

    @Override
    public boolean test(final Object value) {
        // stringSource maps the category to a preference key; when that key has no value, the
        // lookup falls back to the supplied empty default.
        final String categoryValue =
                settingsStore.getStringOrDefault((String) stringSource.apply(category), "");
        // Uses the input's own equals, so a String input matches only when its content equals the
        // stored value exactly, including case.
        return ((CharSequence) value).equals(categoryValue);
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
