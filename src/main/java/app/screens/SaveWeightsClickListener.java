/*
 * Saves the nine update-package cost weights typed into an UpdateWeightsScreen. On each click it
 * reads every value field from the screen's model, parses it as an int and keys it by a localized
 * key string. It then checks the key set against the algorithm_weights_keys array. On a match it
 * writes the map as a JSON string to the navui settings store and refreshes the screen. A bad
 * number aborts silently, while a key mismatch throws.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.viewkit.NavUpdatePackageAlgorithmWeightsView;

import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.text.ClickListener;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SaveWeightsClickListener implements ClickListener {
    public final UpdateWeightsScreen screen;

    public SaveWeightsClickListener(UpdateWeightsScreen updateWeightsScreen) {
        this.screen = updateWeightsScreen;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        HashMap<String, Integer> weightsMap;
        List<String> keys;
        AppContext appContext = ((ScreenBase) this.screen).host;
        Intrinsics.checkNotNullExpressionValue(appContext, "context");
        // This is the same-named settings store the screen reads its initial weights from.
        PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        Intrinsics.checkNotNullExpressionValue(settings, "context.systemPort.getSe\u2026emContext.NAVUI_SETTINGS)");
        UpdateWeightsScreen updateWeightsScreen = this.screen;
        // Map keys come from the view context's resources, but the expected key list comes from
        // the application context's resources; both must yield the same strings or the key check
        // throws.
        Context context = ((ScreenBase) updateWeightsScreen).getViewContext();
        Intrinsics.checkNotNullExpressionValue(context, "displayContext");
        Resources resources = context.getResources();
        // A HashMap keeps one value per key, so if two key resources resolved to the same string,
        // the second put would overwrite the first, the map would hold eight entries, and the size
        // check would fail.
        weightsMap = new HashMap<>();
        try {
        // String.valueOf on a null field yields the text null, which parseInt rejects just like an
        // empty, spaced or out-of-int-range entry; for example "12" becomes 12, while "" or "1.5"
        // throws.
        weightsMap.put(resources.getString(R.string.manual_download_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_DOWNLOAD_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.manual_install_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_INSTALL_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.manual_map_reload_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_MAP_RELOAD_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.automatic_wifi_mobile_download_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.automatic_wifi_mobile_install_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.automatic_wifi_mobile_map_reload_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.automatic_wifi_download_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.automatic_wifi_install_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_INSTALL_COST_VALUE)))));
        weightsMap.put(resources.getString(R.string.automatic_wifi_map_reload_cost_key), Integer.valueOf(Integer.parseInt(String.valueOf(updateWeightsScreen.model3.getCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_VALUE)))));
        } catch (NumberFormatException e) {
            return;
        }
        AppContext host = this.screen.host;
        Intrinsics.checkNotNullExpressionValue(host, "context");
        NavigationHost systemPort = host.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "context.systemPort");
        Context applicationContext = systemPort.getContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.systemPort.applicationContext");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        Intrinsics.checkNotNullParameter(weightsMap, "weightsMap");
        String[] stringArray = applicationContext.getResources().getStringArray(R.array.algorithm_weights_keys);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026y.algorithm_weights_keys)");
        keys = kotlin.collections.ArraysKt.toList(stringArray);
        // Equal sizes plus containsAll make the two key sets match; for instance nine parsed
        // entries against a ten-key array fail the size test and reach the throw.
        if (weightsMap.size() == keys.size() && weightsMap.keySet().containsAll(keys)) {
            // JSONObject turns the map into an object of key to number pairs, with entries in the
            // HashMap's unspecified order.
            String json = new JSONObject(weightsMap).toString();
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject(weightsMap).toString()");
            settings.putString("com.obsatro.navui.setting.feature.nds.PackageSelection.AlgorithmWeights", json);
            // The refresh runs only after the new JSON has been stored.
            this.screen.refresh();
            return;
        }
        throw new IllegalArgumentException("`weightsMap` should contain all the following keys " + keys + " but has " + weightsMap.keySet() + ".");
    }
}
