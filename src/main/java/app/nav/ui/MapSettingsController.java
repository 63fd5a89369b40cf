/*
 * Turns a map selection into settings. When the selection task reports an item, its country
 * collection is handed to each listener in a fixed array, or null when there is no item. One
 * listener writes five legal-policy flags to the global pub/sub store, each equal to whether
 * COUNTRY_CHN is present. The other decides whether the map scale setting is offered and may force
 * the scale indicator on in the app settings. Both stores are looked up once in the constructor
 * and shared by the inner listeners.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.kit.NavAppContext;
import app.context.AppContext;
import app.map.selection.MapSelectionItem;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.CountryCodes;
import app.util.DebugFlags;
import d.a.a.q0.functional.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The controller for map selection related settings.
 */
public class MapSettingsController implements MapSelectionTask.SelectionListener {

    public interface SelectionListener {
        /**
         * Called when the selection changes.
         * 
         * @param countries The countries of the new selection, or null.
         */
        public void onSelectionChanged(@Nullable Collection<CountryCodes.CountryCode> countries);
    }

    public final SettingsStore pubSubSettings;
    
    public final PreferenceStore appSettings;

    public final AppContext host;

    /**
     * Listeners run in array order. They are inner classes, so they write through this
     * controller's two stores, which they only read when called, after the constructor has set
     * them.
     */
    public final SelectionListener[] listeners = new SelectionListener[] {
        new LegalPolicyFlags(),
        new MapScaleVisibility(),
    };

    public MapSelectionTask mapSelectionTask;

    public MapSettingsController(AppContext host) {
        this.host = host;
        
        // The cast requires the host to be a NavAppContext; any other AppContext throws
        // ClassCastException here.
        NavAppContext navApp = (NavAppContext) host;
        this.pubSubSettings = navApp.services.getGlobalSettings();
        this.appSettings = navApp.services.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onSelected(MapSelectionItem item) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // A null item is passed on as a null country collection, which each listener treats as a
        // selection with no countries.
        Collection<CountryCodes.CountryCode> countries = (item != null) ? item.getCountries() : null;
        for (SelectionListener listener : listeners) {
            listener.onSelectionChanged(countries);
        }
    }

    @Override
    public void onSelectionUpdated(List<MapSelectionItem> item, MapSelectionTask.SelectionListener.SelectionState update) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
    }

    public class LegalPolicyFlags implements SelectionListener {
        @Override
        public void onSelectionChanged(Collection<CountryCodes.CountryCode> countries) {
            // Null countries give false, so every flag below is reset rather than left at its old
            // value.
            final boolean chinaMap = (countries != null) && countries.contains(CountryCodes.CountryCode.COUNTRY_CHN);
            pubSubSettings.putBoolean("com.obsatro.navui.pubsub.hide_gps_coordinates",              chinaMap);
            pubSubSettings.putBoolean("com.obsatro.navui.pubsub.hide_network_related_function_by_legal_policy", chinaMap);
            pubSubSettings.putBoolean("com.obsatro.navui.pubsub.china_map",                          chinaMap);
            pubSubSettings.putBoolean("com.obsatro.navui.pubsub.persist_map_scale",                  chinaMap);
            pubSubSettings.putBoolean("com.obsatro.navui.pubsub.show_copyright_notice_and_publishing_number_legal_policy", chinaMap);
        }
    }

    public class MapScaleVisibility implements SelectionListener {
        @Override
        public void onSelectionChanged(@Nullable Collection<CountryCodes.CountryCode> countries) {
            // With null countries, or no matching code, the scale setting stays visible and the
            // app's indicator preference is left untouched.
            if (countries != null) {
                // Looks for the country code with ordinal 43.
                boolean hasMatch = false;
                Iterator iterator = Lists.toList(countries).iterator();
                while (iterator.hasNext()) {
                    if (((CountryCodes.CountryCode) iterator.next()).ordinal() == 43) {
                        hasMatch = true;
                        break;
                    }
                }
                if (hasMatch) {
                    pubSubSettings.putBoolean("com.obsatro.navui.pubsub.show_map_scale_setting", false);
                    // On a match the setting is hidden while the indicator preference is set to
                    // true; the early return skips the visible=true write below.
                    appSettings.putBoolean("com.obsatro.navui.setting.MapScaleIndicator", true);
                    return;
                }
            }
            pubSubSettings.putBoolean("com.obsatro.navui.pubsub.show_map_scale_setting", true);
        }
    }
    
}
