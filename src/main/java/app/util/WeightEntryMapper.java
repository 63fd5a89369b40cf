package app.util;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Maps a key of the stored weights JSON to the pair of that key and its integer weight.
 */
public final class WeightEntryMapper implements Function1<String, Pair<String, Integer>> {
    public final JSONObject json;

    public WeightEntryMapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public Pair<String, Integer> invoke(String key) {
        try {
            return new Pair<>(key, json.getInt(key));
        } catch (JSONException e) {
            // Thrown unchecked, so the loader's catch rethrows it like the JSON parse error.
            throw new IllegalStateException(e);
        }
    }
}
