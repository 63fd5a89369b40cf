/*
 * Defines one Leanplum variable per FeatureFlag, keyed by the flag's key and seeded with its
 * default value. Lookups return the variable's current value. An unknown key gives null.
 */
package app.leanplum.config;

import com.leanplum.Var;

import app.featureflags.FeatureFlag;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Variables {

    public final Map<String, Var<?>> vars;

    public Variables() {
        vars = new LinkedHashMap<String, Var<?>>();
        for (FeatureFlag it : FeatureFlag.values()) {
            Var<Object> variableWithDefault = Var.define(it.key, it.defaultValue);
            // If two flags share a key, the later one replaces the earlier one in the map.
            vars.put(it.key, variableWithDefault);
        }
    }

    public final Object getVariable(String key) {
        Var var = vars.get(key);
        if (var != null) {
            return var.value();
        } else {
            return null;
        }
    }
}
