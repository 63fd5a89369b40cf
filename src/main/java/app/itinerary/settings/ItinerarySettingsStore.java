/*
 * Keeps settings per route type in memory: route options, a bounding box and a set of country
 * codes. It writes them to a preference store as flat strings. setCriteria and setBoundingBox
 * create the entry for a route type on first use and, when save is true, rewrite the whole
 * matching table at once. saveCriteria and saveBoundingBox each serialize every entry, not only
 * the one that changed. Records are joined by the character with code 7, and a key is split from
 * its value by the character with code 17.
 */
package app.itinerary.settings;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.value.RouteRequest;
import app.tasks.TaskContext;
import app.route.manager.RouteSettingsView;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.BoundingBox;
import app.util.CountryCodes;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Saves specific {@link RouteRequest.RouteOptions} for each route type, and also stores the
 * bounding box and the selected countries for each route type.
 */
public final class ItinerarySettingsStore implements SettingsStore {

    /**
     * Keyed by route type. ConcurrentHashMap rejects null keys and values, and its iteration order
     * is unspecified, so the order of records in the saved strings can change between saves.
     */
    public final Map<String, EntrySettings> entries = new ConcurrentHashMap<String, EntrySettings>();
    public final PreferenceStore store;

    /**
     * Reads and writes the shared "com.obsatro.navui.settings" preference store.
     */
    public ItinerarySettingsStore(final TaskContext context) {
        store =  context.system.getSettings("com.obsatro.navui.settings");
    }

    /**
     * Fields stay null until the matching setter runs. options is filled in place by
     * setBoundingBox, which is why it can be final.
     */
    public static final class EntrySettings implements RouteSettingsView.ItineraryEntry {
        public RouteRequest.RouteOptions   criteria;
        public BoundingBox                 boundingBox;
        public final Set<CountryCodes.CountryCode> options = EnumSet.noneOf(CountryCodes.CountryCode.class);

        public EntrySettings() {
        }
    }

    /**
     * With save false, only memory changes, and saveCriteria must be called later to persist the
     * change.
     */
    public final void setCriteria(final String routeType, final RouteRequest.RouteOptions criteria, final boolean save) {
        EntrySettings information = entries.get(routeType);
        if (information == null) {
            information = new EntrySettings();
            entries.put(routeType, information);
        }
        information.criteria = criteria;

        if (save) {
            saveCriteria();
        }
    }

    /**
     * Replaces the contents of the existing country set rather than the set itself. options must
     * not be null, because addAll on null throws NullPointerException.
     */
    public final void setBoundingBox(final String routeType, final BoundingBox boundingBox, final Set<CountryCodes.CountryCode> options, final boolean save) {
        EntrySettings information = entries.get(routeType);
        if (information == null) {
            information = new EntrySettings();
            entries.put(routeType, information);
        }
        information.boundingBox = boundingBox;
        information.options.clear();
        information.options.addAll(options);

        if (save) {
            saveBoundingBox();
        }
    }

    public final void saveCriteria() {
        final StringBuilder save = new StringBuilder();
        int entryCount = 0;
        for (final Map.Entry<String, EntrySettings> entry : entries.entrySet()) {
            if (entryCount > 0) {
                save.append((char) 7);
            }
            final RouteRequest.RouteOptions cfg = entry.getValue().criteria;
            if (cfg != null) {
                save.append(entry.getKey()).append(((char) 17));
                // Each record is the key, code 17, then ten option values, each followed by a
                // comma, so every record ends with a trailing comma.
                save.append(cfg.getRouteType().toString() + ","
                                + cfg.getEffortLevel().toString() + ","
                                + cfg.getRoutingPreference().toString() + ","
                                + cfg.getMotorwayPreference().toString() + ","
                                + cfg.getTollPreference().toString() + ","
                                + cfg.getFerryPreference().toString() + ","
                                + cfg.getCarpoolPreference().toString() + ","
                                + cfg.getDirtRoadPreference().toString() + ","
                                + cfg.getTunnelPreference().toString() + ","
                                + cfg.getBorderPreference().toString() + ","
                );
                entryCount++;
            }
        }

        // Overwrites the whole criteria table on every call. An empty map writes an empty string.
        store.putString("com.obsatro.navui.itinerary.criteria.table", save.toString());
    }

    public final void saveBoundingBox() {
        final StringBuilder save = new StringBuilder();
        int entryCount = 0;
        for (final Map.Entry<String, EntrySettings> entry : entries.entrySet()) {
            final EntrySettings entrySetting = entry.getValue();
            // Only entries with both a bounding box and at least one country are written. The
            // separator sits inside this check, so skipped entries leave no gap.
            if ((entrySetting.boundingBox != null) && (!NavUtils.isEmptyCollection(entrySetting.options))) {
                if (entryCount > 0) {
                    save.append((char) 7);
                }
                entryCount++;
                final BoundingBox boundingBox = entrySetting.boundingBox;
                final GeoPoint southWest = boundingBox.getSouthWest();
                final GeoPoint northEast = boundingBox.getNorthEast();
                // Writes the key, code 17, then the south-west latitude and longitude and the
                // north-east latitude and longitude, each followed by a comma. The casts throw
                // ClassCastException if either corner is not a GeoPoint2.
                save.append(entry.getKey()).append(((char) 17))
                                .append(((GeoPoint2) (southWest)).latitudeMicro).append(',').append(((GeoPoint2) (southWest)).longitudeMicro).append(',')
                                .append(((GeoPoint2) (northEast)).latitudeMicro).append(',').append(((GeoPoint2) (northEast)).longitudeMicro).append(',');

                // Append the country codes, tab separated
                int cNum = 0;
                // An EnumSet iterates in enum declaration order, so the codes come out in a stable
                // order, separated by tabs with no trailing tab.
                for (CountryCodes.CountryCode c: entrySetting.options) {
                    if (cNum > 0) {
                        save.append("\t");
                    }
                    cNum++;
                    save.append(c.alpha3);
                }
            }
        }
        store.putString("com.obsatro.navui.itinerary.boundingbox.table", save.toString());
    }

}
