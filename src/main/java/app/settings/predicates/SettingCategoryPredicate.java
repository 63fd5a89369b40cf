/*
 * Predicate over setting-screen categories. It asks the screen whether a category is displayable,
 * given the stored preference store and value mapper, and composes with other predicates through
 * Predicates.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.SettingScreen;

import app.data.Mapper;
import app.data.Predicate;
import app.data.Predicates;
import app.settings.PreferenceStore;

public final class SettingCategoryPredicate implements Predicate {

    /**
     * The screen whose isCategoryDisplayable rule decides each result.
     */
    public final SettingScreen screen;

    public final PreferenceStore settingsStore;

    /**
     * Passed through unchanged to the screen's displayability check.
     */
    public final Mapper valueSource;

    public SettingCategoryPredicate(final SettingScreen screen, final PreferenceStore settingsStore,
                                    final Mapper valueSource) {
        this.screen = screen;
        this.settingsStore = settingsStore;
        this.valueSource = valueSource;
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
    public boolean test(final Object value) {
        // The input must be a SettingScreen.Category; otherwise the cast throws.
        return screen.isCategoryDisplayable(settingsStore, valueSource, (SettingScreen.Category) value);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
