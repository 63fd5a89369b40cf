/*
 * Picks the RouteWeights strategy named by a string preference read as an integer: 0 gives
 * Smallest(true), 1 the shared DefaultWeights, and 99 CustomWeights built from a table that
 * AlgorithmWeightsLoader loads. WeightsMapping names, for each scenario, the three string
 * resources whose values are keys into that table; only the custom case reads them.
 */
package app.screen;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.map.update.RouteWeights;
import app.settings.PreferenceStore;
import app.settings.SettingsMarker;
import app.util.AlgorithmWeightsLoader;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class WeightsPackageSelector implements SettingsMarker {

	/**
	 * Each constant stores string resource ids whose text is looked up as keys for the download,
	 * install and map-reload costs.
	 */
	public static enum WeightsMapping {
		MANUAL(R.string.manual_download_cost_key,
				R.string.manual_install_cost_key,
				R.string.manual_map_reload_cost_key),
		AUTOMATIC_WIFI_MOBILE(
				R.string.automatic_wifi_mobile_download_cost_key,
				R.string.automatic_wifi_mobile_install_cost_key,
				R.string.automatic_wifi_mobile_map_reload_cost_key),
		AUTOMATIC_WIFI(R.string.automatic_wifi_download_cost_key,
				R.string.automatic_wifi_install_cost_key,
				R.string.automatic_wifi_map_reload_cost_key);

		public final int downloadCostKey;
		public final int installCostKey;
		public final int reloadCostKey;

		private WeightsMapping(final int downlodCostKey, final int installCostKey, final int reloadCostKey) {
			this.downloadCostKey = downlodCostKey;
			this.installCostKey = installCostKey;
			this.reloadCostKey = reloadCostKey;
		}
	}

	public final PreferenceStore settings;
	public final Context context;
	public final AlgorithmWeightsLoader weightsLoader;

	public WeightsPackageSelector(final PreferenceStore systemSettings, final Context context) {
		this.settings = systemSettings;
		this.context = context;
		this.weightsLoader = AlgorithmWeightsLoader.INSTANCE;
	}

	public final RouteWeights getWeightsStrategy(final WeightsMapping weightsMapping) {
		// An absent preference reads as "0", so the default is Smallest; a non-numeric value
		// throws NumberFormatException.
		final int setting = Integer.parseInt(settings
				.getStringOrDefault("com.obsatro.navui.setting.feature.nds.PackageSelection.AlgorithmOptions", "0"));
		final RouteWeights weights;
		switch (setting) {
			case 0:
				weights = new RouteWeights.Smallest(true);
				break;
			case 1:
				weights = RouteWeights.DefaultWeights.INSTANCE;
				break;
			case 99:
				// Loaded anew on every call that selects 99.
				Map<String, Integer> table = weightsLoader.loadAlgorithmWeights(settings, context);
				// getValue throws NoSuchElementException when the table lacks the key; e.g.
				// AUTOMATIC_WIFI looks up the text of automatic_wifi_download_cost_key.
				final int downloadCost = MapsKt.getValue(table, context.getString(weightsMapping.downloadCostKey));
				final int installCost = MapsKt.getValue(table, context.getString(weightsMapping.installCostKey));
				final int mpReloadCost = MapsKt.getValue(table, context.getString(weightsMapping.reloadCostKey));
				weights = new RouteWeights.CustomWeights(downloadCost, installCost, mpReloadCost);
				break;
			default:
				// Any other number, such as 2, ends here and throws.
				throw new IllegalStateException(
						"unknown value in "
								+ "com.obsatro.navui.setting.feature.nds.PackageSelection.AlgorithmOptions" +
								" setting");
		}
		return weights;
	}


}
