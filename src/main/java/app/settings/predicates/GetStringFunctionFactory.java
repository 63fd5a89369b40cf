/*
 * Mapper that turns a preference key into a GetStringFunction bound to that key, letting keys be
 * mapped to lookups.
 */
package app.settings.predicates;

import com.obsatro.navui.setting.SettingsFunctions;

import app.data.Mapper;
import app.data.Result2;
import app.settings.PreferenceStore;
import app.util.Preconditions;

import java.io.Serializable;

public final class GetStringFunctionFactory implements Mapper, Serializable {
    
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final GetStringFunctionFactory instance = new GetStringFunctionFactory();

    @Override
    public Object apply(final Object value) {
        // A non-String input fails with a ClassCastException.
        String key = (String) value;
        Mapper<String, Mapper<PreferenceStore, Result2<String>>> getString = SettingsFunctions.getString;
        Preconditions.requireNonNull(key);
        return new GetStringFunction(key);
    }
}
