/*
 * Sets up a screen for editing update-package cost weights in three groups (manual, automatic
 * Wi-Fi and mobile, and automatic Wi-Fi), each with a download, install and map reload cost. The
 * constructor fills in the title, captions and labels and attaches a SaveWeightsClickListener to
 * the save button. It then loads the stored weights through AlgorithmWeightsLoader and writes each
 * one as text into its value field. The listener later reads those same value fields back, so the
 * key-to-field pairing here must match the one it uses.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.UpdatePackageAlgorithmWeightsScreen;
import com.obsatro.navui.viewkit.NavUpdatePackageAlgorithmWeightsView;

import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.util.AlgorithmWeightsLoader;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateWeightsScreen extends ScreenBase<NavUpdatePackageAlgorithmWeightsView, NavUpdatePackageAlgorithmWeightsView.WeightsAttributes> implements UpdatePackageAlgorithmWeightsScreen {

    public UpdateWeightsScreen(final AppContext appContext) {
        super(appContext, NavUpdatePackageAlgorithmWeightsView.class, NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.class);
        // The null check runs after super, which has already received appContext.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.TITLE, R.string.navui_configurable_features_update_package_selection_algorithm_screen_title);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_CAPTION, R.string.navui_configurable_features_update_package_selection_algorithm_manual_updates);
        // The download, install and map reload labels reuse the same three strings in every group;
        // only the captions differ.
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_DOWNLOAD_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_download_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_INSTALL_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_install_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_MAP_RELOAD_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_mapreload_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_CAPTION, R.string.navui_configurable_features_update_package_selection_algorithm_automatic_updates_wifi_mobile);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_download_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_install_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_mapreload_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_CAPTION, R.string.navui_configurable_features_update_package_selection_algorithm_manual_updates_wifi);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_download_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_INSTALL_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_install_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_mapreload_cost);
        this.model3.putStringResource(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.SAVE_BUTTON_TEXT, R.string.navui_configurable_features_update_package_selection_algorithm_save);
        // The listener is attached before any value is filled in; it reads the fields only when
        // save is clicked.
        this.model3.addModelCallback(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.SAVE_BUTTON_CLICK_LISTENER, new SaveWeightsClickListener(this));
        AppContext settingsHost = this.host;
        Intrinsics.checkNotNullExpressionValue(settingsHost, "context");
        // Same-named store that the save listener writes to.
        PreferenceStore settings = settingsHost.getSystemPort().getSettings("com.obsatro.navui.settings");
        Intrinsics.checkNotNullExpressionValue(settings, "context.systemPort.getSe\u2026emContext.NAVUI_SETTINGS)");
        AlgorithmWeightsLoader algorithmWeightsLoader = AlgorithmWeightsLoader.INSTANCE;
        AppContext contextHost = this.host;
        Intrinsics.checkNotNullExpressionValue(contextHost, "context");
        NavigationHost systemPort = contextHost.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "context.systemPort");
        Context androidContext = systemPort.getContext();
        Intrinsics.checkNotNullExpressionValue(androidContext, "context.systemPort.applicationContext");
        // The result maps key strings to weights, and its entries decide which value fields get
        // text.
        Map<String, Integer> loadAlgorithmWeights = algorithmWeightsLoader.loadAlgorithmWeights(settings, androidContext);
        // A loaded key that matches none of the nine key strings is skipped. A field whose key is
        // missing stays unset, so a later save reads the text null, fails to parse and saves
        // nothing.
        for (String key : loadAlgorithmWeights.keySet()) {
            // A null weight would be written as the text null by String.valueOf below.
            Integer num = loadAlgorithmWeights.get(key);
            AppContext keyHost = this.host;
            Intrinsics.checkNotNullExpressionValue(keyHost, "context");
            NavigationHost keySystemPort = keyHost.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(keySystemPort, "context.systemPort");
            Context keyContext = keySystemPort.getContext();
            Intrinsics.checkNotNullExpressionValue(keyContext, "context.systemPort.applicationContext");
            // Host, context and resources are fetched again on every pass; the key strings come
            // from the application context's resources.
            Resources resources = keyContext.getResources();
            // Intrinsics.areEqual is a null-safe equals, and the chain stops at the first match;
            // for example, if the weight stored under the manual install key string is 7,
            // MANUAL_UPDATES_INSTALL_COST_VALUE gets "7".
            if (Intrinsics.areEqual(key, resources.getString(R.string.manual_download_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_DOWNLOAD_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.manual_install_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_INSTALL_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.manual_map_reload_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.MANUAL_UPDATES_MAP_RELOAD_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.automatic_wifi_mobile_download_cost_key))) {
                // The Wi-Fi and mobile keys fill the AUTOMATIC_UPDATES_WIFI_MOBILE fields and the
                // later keys fill the AUTOMATIC_UPDATES_WIFI fields; each key string must be
                // distinct, or a later branch can never be reached.
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_DOWNLOAD_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.automatic_wifi_mobile_install_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_INSTALL_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.automatic_wifi_mobile_map_reload_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MOBILE_MAP_RELOAD_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.automatic_wifi_download_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_DOWNLOAD_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.automatic_wifi_install_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_INSTALL_COST_VALUE, String.valueOf(num));
            } else if (Intrinsics.areEqual(key, resources.getString(R.string.automatic_wifi_map_reload_cost_key))) {
                this.model3.putCharSequence(NavUpdatePackageAlgorithmWeightsView.WeightsAttributes.AUTOMATIC_UPDATES_WIFI_MAP_RELOAD_COST_VALUE, String.valueOf(num));
            }
        }
    }
}
