/*
 * Case-insensitive substring test of an input string against fixed search text. The lowercasing
 * uses the locale taken from the list setting's Android context.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.ListSetting;
import com.obsatro.navui.setting.Setting;

import app.data.Predicate;
import app.data.Predicates;

import java.util.Locale;

public final class ListSettingContainsPredicate implements Predicate {
    
    public final ListSetting listSetting;
    
    public final String searchText;
    
    public ListSettingContainsPredicate(ListSetting listSetting, String searchText) {
        this.listSetting = listSetting;
        this.searchText = searchText;
    }
    
    @Override
    public boolean test(final Object value) {
        String searchText = this.searchText;
        // Taking the locale from the setting's context keeps case folding consistent with the
        // displayed language; with one locale for both sides, "Metric Units" contains "units".
        Locale locale = Setting.getLocale(listSetting.getAndroidContext());
        String string = (String) value;
        // A null input would throw here, so callers must pass non-null strings.
        string = string.toLowerCase(locale);
        searchText = searchText.toLowerCase(locale);
        return string.contains(searchText);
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
