package app.util;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.settings.PreferenceStore;

/**
 * Makes sure algorithm weights are saved in the settings (assumes that R string arrays
 * algorithm_weights_keys and algorithm_weights_default_values
 * are the keys and values respectively)
 */
public final class AlgorithmWeightsLoader {
    public static final AlgorithmWeightsLoader INSTANCE = new AlgorithmWeightsLoader();

    /**
     * Initially loads and saves the weights from the xml config if they are not present or there is
     * an update according to the config version.
     *
     * @param settings the [PreferenceStore] that contains the weights
     * @param context the [Context] we are currently in
     *
     * @return [Map] that contains the saved weight's parameters
     */
    public final Map<String, Integer> loadAlgorithmWeights(final PreferenceStore settings,
                                                           final Context context) {
        try {
            boolean containsWeightsConfig = settings.containsKey(
                    "com.obsatro.navui.setting.feature.nds.PackageSelection.AlgorithmWeights");
            // Defaults are reloaded when the resource config version is higher than the stored
            // one; a missing stored version counts as 0.
            boolean configVersionUpdate = context.getResources().getInteger(
                    R.integer.navui_update_package_algorithm_config_version)
                    > settings.getIntOrDefault("com.obsatro.navui.setting.feature.nds.PackageSelection.ConfigVersion", 0);
            Map<String, Integer> weights;

            // Either condition overwrites any stored weights with the XML defaults, discarding
            // earlier changes.
            if (!containsWeightsConfig || configVersionUpdate) {
                String[] weightsKeys = context.getResources().getStringArray(
                        R.array.algorithm_weights_keys);
                int[] weightValues = context.getResources().getIntArray(
                        R.array.algorithm_weights_default_values);
                Integer[] boxedValues = new Integer[weightValues.length];
                for (int i = 0; i < weightValues.length; i++) {
                    boxedValues[i] = weightValues[i];
                }

                // Key and value arrays must pair up one to one; a length mismatch is a broken
                // resource, not bad user input.
                if (weightsKeys.length != weightValues.length)
                    throw new IllegalStateException(
                            "keys and values size is different in xml config file!");

                // After the equal-length check both lengths are the same, so min only keeps the
                // pairing loop bounded.
                int count = Math.min(weightsKeys.length, boxedValues.length);
                List<kotlin.Pair<String, Integer>> pairs = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    pairs.add(new kotlin.Pair<>(weightsKeys[i], boxedValues[i]));
                }
                weights = kotlin.collections.MapsKt.toMap(pairs);

                // The weights must contain exactly the configured keys
                List<String> expectedKeys = kotlin.collections.ArraysKt.toList(
                        context.getResources().getStringArray(R.array.algorithm_weights_keys));
                // Duplicate keys in the resource collapse in the map, so its size falls below the
                // key list and this check throws.
                if (weights.size() != expectedKeys.size() || !weights.keySet().containsAll(expectedKeys)) {
                    throw new IllegalArgumentException("`weightsMap` should contain all the following keys "
                            + expectedKeys + " but has " + weights.keySet() + ".");
                }
                // Weights are persisted as one JSON object string, with the version stored next to
                // it so the next load can skip the rebuild.
                String weightsJson = new JSONObject(weights).toString();
                settings.putString("com.obsatro.navui.setting.feature.nds.PackageSelection.AlgorithmWeights",
                        weightsJson);
                settings.putInt("com.obsatro.navui.setting.feature.nds.PackageSelection.ConfigVersion",
                        context.getResources().getInteger(R.integer.navui_update_package_algorithm_config_version));
            } else {
                String weightsStr = settings.getString(
                        "com.obsatro.navui.setting.feature.nds.PackageSelection.AlgorithmWeights");

                // Throws JSONException if the stored string is not valid JSON; the catch below
                // rethrows it unchecked.
                JSONObject json = new JSONObject(weightsStr);
                Iterator<String> keys = json.keys();
                weights = kotlin.collections.MapsKt.toMap(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.asSequence(keys), new WeightEntryMapper(json)));
            }
            return weights;
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException pass through unchanged without being
            // declared or wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast is never checked at run time, so the original throwable is thrown as
        // it is.
        throw (T) thrown;
    }
}
