/*
 * Mapper that reads the string stored under one fixed key from a PreferenceStore and wraps the
 * outcome in a Result2.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.SettingsFunctions;

import app.data.Mapper;
import app.data.Result2;
import app.settings.PreferenceStore;
import app.util.Preconditions;

import java.io.Serializable;

public final class GetStringFunction implements Mapper, Serializable {

    public final String key;

    public GetStringFunction(final String key) {
        this.key = key;
    }

    @Override
    public Object apply(final Object input) {
        // The input must be a PreferenceStore; any other type fails with a ClassCastException
        // before the lookup.
        return map((PreferenceStore) input, this.key);
    }

    private static Result2 map(final PreferenceStore input, final String key) {
        Mapper<String, Mapper<PreferenceStore, Result2<String>>> getString = SettingsFunctions.getString;
        Preconditions.requireNonNull(input);
        // Only exceptions thrown by the store lookup become a failure result; the input check
        // above runs before the try.
        try {
            return Result2.success(input.getString(key));
        } catch (Exception e) {
            return Result2.failure(e);
        }
    }
}
