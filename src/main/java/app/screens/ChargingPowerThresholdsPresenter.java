/*
 * Shows the charging power threshold screen and saves new values from it. The constructor fills
 * the model with fixed texts from string resources and with the current regular and fast
 * thresholds, read from the EV charging settings through the POI controller. The save listener
 * reads both thresholds back as text from the same model and parses them as whole numbers. When
 * both parse and regular is lower than fast, it runs a ChargingThresholdsUpdater on the default
 * map. It then refreshes the screen whether or not anything was saved.
 */
package app.screens;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ChargingPowerThresholdsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChargingPowerThresholdsView;

import app.nav.ui.ChargingThresholdsUpdater;
import app.nav.ui.EvChargingSettings;
import app.nav.ui.PoiCategoryVisibility;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.text.ClickListener;

import java.text.DecimalFormat;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChargingPowerThresholdsPresenter extends ScreenBase<NavChargingPowerThresholdsView, NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute> implements ChargingPowerThresholdsScreen {

    /**
     * Default preference store of the system port, taken once at construction.
     */
    public final PreferenceStore settings;

    /**
     * Holds the settings and resources that the EV charging threshold values are read from, and
     * runs the threshold update on the default map.
     */
    public final PoiCategoryVisibility permanentPoiController;

    public ChargingPowerThresholdsPresenter(AppContext appContext) {
        super(appContext, NavChargingPowerThresholdsView.class, NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.class);
        NavigationHost systemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        PreferenceStore defaultSettings = systemPort.getDefaultSettings();
        Intrinsics.checkNotNullExpressionValue(defaultSettings, "appContext.systemPort.settings");
        this.settings = defaultSettings;
        PoiCategoryVisibility poiController = appContext.getPaymentProviders();
        Intrinsics.checkNotNullExpressionValue(poiController, "appContext.permanentPoiController");
        this.permanentPoiController = poiController;
        NavigationHost contextSystemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(contextSystemPort, "appContext.systemPort");
        Context context = contextSystemPort.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "appContext.systemPort.applicationContext");
        context.getResources();
        // model3 comes from ScreenBase; the title, both labels and the save text are set once here
        // from string resources.
        Model<NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute> model = this.model3;
        model.putStringResource(NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.TITLE, R.string.navui_charging_power_threshold_screen);
        model.putStringResource(NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.REGULAR_CHARGING_LABEL, R.string.navui_regular_charging_threshold_label);
        model.putStringResource(NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.FAST_CHARGING_LABEL, R.string.navui_fast_charging_threshold_label);
        model.putStringResource(NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.SAVE_BUTTON_TEXT, R.string.navui_charging_power_threshold_save);
        // The listener works on the texts held in the model, so it saves whatever the two fields
        // hold when the button is pressed, not the stored settings.
        model.addModelCallback(NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute.SAVE_BUTTON_CLICK_LISTENER, new ClickListener() {
            @Override
            public final void onClick(View view) {
                PoiCategoryVisibility poiCategoryVisibilityController = ChargingPowerThresholdsPresenter.this.permanentPoiController;
                EvChargingSettings.REGULAR_CHARGING_THRESHOLD.getValue(poiCategoryVisibilityController.settings, poiCategoryVisibilityController.resources);
                EvChargingSettings.FAST_CHARGING_THRESHOLD.getValue(poiCategoryVisibilityController.settings, poiCategoryVisibilityController.resources);
                // Any field that is null or not a whole number skips the save. For example, "12.5"
                // gives null from toLongOrNull, so nothing is saved.
                CharSequence charSequence = ChargingPowerThresholdsPresenter.this.model3.getCharSequence(ChargingThresholds.regularChargingThreshold);
                if (charSequence != null) {
                    String regularChargingThreshold = charSequence.toString();
                    if (regularChargingThreshold != null) {
                        Long l = StringsKt.toLongOrNull(regularChargingThreshold);
                        if (l != null) {
                            long regularValue = l;
                            CharSequence fastChargingThreshold = ChargingPowerThresholdsPresenter.this.model3.getCharSequence(ChargingThresholds.fastChargingThreshold);
                            if (fastChargingThreshold != null) {
                                String fastChargingText = fastChargingThreshold.toString();
                                if (fastChargingText != null) {
                                    Long d = StringsKt.toLongOrNull(fastChargingText);
                                    if (d != null) {
                                        // Example: regular "11" and fast "50" are saved; "50" and
                                        // "50" are not, because the check is strict.
                                        long longValue = d;
                                        // Only saved when the regular threshold stays below the fast one
                                        if (regularValue < longValue) {
                                            // Both parsed values go to the updater together, so
                                            // one threshold is never written without the other.
                                            poiCategoryVisibilityController.runOnDefaultMap(new ChargingThresholdsUpdater(poiCategoryVisibilityController, regularValue, longValue));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs on every click, including when parsing failed or the order check rejected
                // the values.
                ChargingPowerThresholdsPresenter.this.refresh();
            }
        });
        PoiCategoryVisibility controller = this.permanentPoiController;
        int regularChargingThreshold = EvChargingSettings.REGULAR_CHARGING_THRESHOLD.getValue(controller.settings, controller.resources);
        int fastChargingThreshold = EvChargingSettings.FAST_CHARGING_THRESHOLD.getValue(controller.settings, controller.resources);
        // Both thresholds are ints, so "##.#" prints no fraction: 22 becomes "22" and 150 becomes
        // "150". This is the text the save listener later parses back with toLongOrNull.
        this.model3.putCharSequence(ChargingThresholds.regularChargingThreshold, new DecimalFormat("##.#").format(Integer.valueOf(regularChargingThreshold)));
        this.model3.putCharSequence(ChargingThresholds.fastChargingThreshold, new DecimalFormat("##.#").format(Integer.valueOf(fastChargingThreshold)));
    }
}
