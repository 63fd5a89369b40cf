/*
 * Picks and applies the map color scheme, the day or night style and the route colors for one map
 * view. A scheme is looked up in the system map configuration by kind (terrain or plain, from a
 * preference), then either by name or by its default flag. Applying a scheme sets the renderer
 * title to a file name derived from the scheme, sets the time-of-day style constant again and
 * refreshes the camera style. The trail navigation mode preference decides which scheme name is
 * used, and four preference listeners feed setting changes into applyNightMode or applyTrailMode.
 * mapSelection must be assigned before any scheme is applied, because the lookup dereferences it.
 */
package app.map.defaultmap;

import com.obsatro.welnenix.map.Map;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.AppContext;
import app.context.ThemeDetails;
import app.data.Maybe;
import app.data.Result2;
import app.map.v2.MapLayerController;
import app.map.v2.MapStyleController;
import app.map.v2.RouteTubeColors;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.mapview.ViewportSettings;
import app.screen.ScreenRegistry;
import app.screen.NavUtils;
import app.settings.MapSources;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.ui.search.AppUtilsKt;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class MapColorSchemeController {

    /**
     * Holds the TRAIL style as its only element.
     */
    public static final List<ThemeDetails.MapStyle> TRAIL_SCHEMES = Collections.singletonList(ThemeDetails.MapStyle.TRAIL);

    /**
     * Relative folder prefix for style files, ending in the platform separator, e.g. "mapstyles/"
     * where the separator is a slash.
     */
    public static final String MAP_STYLES_PATH = "mapstyles" + File.separator; //$NON-NLS-1$


    /**
     * Chooses which of the five route color holder fields setRouteColors hands to the map.
     */
    public enum RouteColorType {
        ACTIVE,
        FASTER,
        SLOWER,
        SLOWEST,
        TRACK;
    }

    public final AppContext appContext;
    public final PreferenceStore settings;
    /**
     * These holders are assigned from outside and may stay null; setRouteColorsByHandle then does
     * nothing for that route kind.
     */
    public ViewportSettings.ViewportAdapter activeRouteColors;
    public ViewportSettings.ViewportAdapter fasterRouteColors;
    public ViewportSettings.ViewportAdapter slowerRouteColors;
    public ViewportSettings.ViewportAdapter slowestRouteColors;
    public ViewportSettings.ViewportAdapter trackRouteColors;
    public MapSelectionTask mapSelection;
    public final MapViewComponent.MapViewHolder mapRenderer;
    /**
     * Refreshed by nightModeListener from the CurrentNightMode preference and read by
     * applyNightMode.
     */
    public boolean isNightMode;
    public RoutePlanningTask routePlanningTask;

    public MapColorSchemeController(
            final AppContext appContext,
            final PreferenceStore settings,
            final SigDefaultMap defaultMap) {
        this.appContext = appContext;
        this.settings = settings;
        // The default map's session becomes the renderer used here for the title, the viewport and
        // traffic-flow access.
        this.mapRenderer = defaultMap.mapSession;
    }


    /**
     * Gets a fresh route color object from the viewport's style controller and fills in its four
     * tube colors. The viewport must be a MapStyleController and the result a RouteTubeColors, or
     * the casts throw ClassCastException.
     */
    public static ViewportSettings.ViewportAdapter createRouteColors(
            final ViewportSettings viewport,
            final int routeLineColor,
            final int routeUnderlineColor,
            final int instructionArrowColor,
            final int instructionHighlightColor) {
        final ViewportSettings.ViewportAdapter routeColor = ((MapStyleController) viewport).createRouteColors();
        final RouteTubeColors tubeColors = (RouteTubeColors) routeColor;
        tubeColors.routeTubeColor = routeLineColor;
        tubeColors.routeTubeUnderlayColor = routeUnderlineColor;
        tubeColors.instructionArrowColor = instructionArrowColor;
        tubeColors.instructionArrowHighlightColor = instructionHighlightColor;
        return routeColor;
    }

    /**
     * Without a map selection, or when nothing matches, the scheme stays null and the method does
     * nothing at all: no title, style or analytics change.
     */
    public final void applyMapColorScheme(final String schemeName) {
        MapSources.MapSource mapColorSchemeToApply = null;
        if (mapSelection.getSelection() != null) {
            final MapSources.MapSource.MapSourceKind coloSchemeType = getColorSchemeType();
            if (DebugFlags.DEBUG_UI) {
                final String message = "getSystemMapColorScheme(), coloSchemeType: " + coloSchemeType;
            }
            final MapSources systemMapConfigurationManager = appContext.getSystemPort().getSystemMapConfigurationManager();
            // A given scheme name is looked up by name, otherwise the default scheme is taken.
            final boolean byName = NavUtils.hasText(schemeName);
            // Schemes registered for the chosen kind, in insertion order. A kind with no entry
            // leaves the result null.
            final LinkedHashMap<String, MapSources.MapSource> schemes =
                    ((ScreenRegistry) systemMapConfigurationManager).subscriptions.get(coloSchemeType);
            if (schemes != null) {
                // The first match in insertion order wins, so with duplicate names or several
                // default schemes the earliest registered one is applied.
                for (final MapSources.MapSource scheme : schemes.values()) {
                    if (byName ? scheme.getSource().themeKey.equals(schemeName) : scheme.getSource().isDefault) {
                        mapColorSchemeToApply = scheme;
                        break;
                    }
                }
            }
        }
        if (mapColorSchemeToApply != null) {
            try {
                // The scheme's theme key is mapped to a file name through FileNameMapper. A
                // runtime failure here is caught, so the night mode and camera steps below still
                // run after a failed title update.
                final String fileName = (String) Maybe.of(mapColorSchemeToApply.getSource().themeKey).map(new FileNameMapper(this, mapColorSchemeToApply)).orNull();
                mapRenderer.setTitle(fileName);
            } catch (RuntimeException e) {
                if (DebugFlags.DEBUG_ERRORS) {
                    e.getMessage();
                }
            }
            final ViewportSettings viewport = mapRenderer.getViewportSettings();
            // The time-of-day constant is written to the map again after the scheme change, and
            // only then is the camera style refreshed.
            applyNightMode();
            ((MapStyleController) viewport).updateCameraStyle();
            // Analytics: map color scheme changed
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_COLOR_SCHEME_CHANGED);
            }
        }
    }

    public final void applyTrailMode() {
        // Falls back to DISENGAGED when nothing is stored. The switch below uses ordinals, so
        // reordering AutoEngageState would change which branch each mode takes.
        final SettingsConstants.AutoEngageState trailMode = NavUtils.getEnumSetting(settings,
                "com.obsatro.navui.setting.trail_navigation_mode", SettingsConstants.AutoEngageState.DISENGAGED);
        // 0 applies the registered trail scheme, 1 the chosen scheme, 2 keeps the current one.
        switch (trailMode.ordinal()) {
            case 0:
                List<MapSources.MapSource> schemes;
                if (mapSelection.getSelection() != null) {
                    final MapSources.MapSource.MapSourceKind coloSchemeType = getColorSchemeType();
                    if (DebugFlags.DEBUG_UI) {
                        final String message = "getRegisteredMapColorSchemes(), coloSchemeType: " + coloSchemeType;
                    }
                    schemes = ((ScreenRegistry) appContext.getSystemPort().getSystemMapConfigurationManager())
                            .getListeners(coloSchemeType);
                } else {
                    schemes = Collections.emptyList();
                }
                // With no map selection the list is empty, so no match is found and the exception
                // below is thrown.
                final Result2<MapSources.MapSource> match = AppUtilsKt.findFirstMatching(schemes, TrailFilter.INSTANCE);
                if (!match.isPresent()) {
                    match.orNull();
                    throw new IllegalStateException("Trail scheme not registered in the SystemMapConfigurationManager");
                }
                applyMapColorScheme(match.get().getSource().themeKey);
                break;
            case 1:
                // Passes the stored scheme name, or null when none is stored. applyMapColorScheme
                // looks the name up only when hasText accepts it, and otherwise takes the default
                // scheme of the current kind.
                applyMapColorScheme(settings.getStringOrDefault("com.obsatro.navui.setting.mapcolorscheme", null));
                break;
            case 2:
                break;
            default:
                throw new IllegalStateException("invalid TrailMode " + trailMode);
        }
    }

    /**
     * Uses the map behind the current viewport and sets its time-of-day style constant. Any of the
     * three style exceptions is wrapped in a RuntimeException, so on failure the analytics event
     * is not recorded and the caller's remaining steps are cut short.
     */
    public final void applyNightMode() {
        final boolean nightMode = isNightMode;
        final Map map = ((MapStyleController) mapRenderer.getViewportSettings()).rendererRef.mapHolder.getMap();
        final String timeOfDay = nightMode ? "night" : "day";
        try {
            map.setStyleConstantOverride("time-of-day", timeOfDay);
        } catch (Map.InvalidConstant | Map.InvalidStyleDefinition | Map.NoStyleAvailable e) {
            throw new RuntimeException("Exception when setting " + (nightMode ? "night" : "day") + "mode");
        }
        // Analytics: night or day mode.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(isNightMode ? AnalyticsEvent.NIGHT_MODE : AnalyticsEvent.DAY_MODE);
        }
    }

    /**
     * The terrain preference picks NDS_TERRAIN and otherwise NDS. While terrain is on, every call
     * also records a terrain-shown event, and both scheme lookups call this method.
     */
    public final MapSources.MapSource.MapSourceKind getColorSchemeType() {
        final MapSources.MapSource.MapSourceKind coloSchemeType;
        boolean showTerrain = false;
        showTerrain = settings.getBoolean("com.obsatro.navui.setting.ShowTerrainOnMap", showTerrain);
        if (showTerrain) {
            coloSchemeType = MapSources.MapSource.MapSourceKind.NDS_TERRAIN;
            // Analytics: terrain information on the map is shown.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_TERRAIN_INFORMATION_SHOWN);
            }
        } else {
            coloSchemeType = MapSources.MapSource.MapSourceKind.NDS;
        }
        return coloSchemeType;
    }

    /**
     * Maps the kind to its holder. For example, SLOWER sends slowerRouteColors for the given route
     * handle.
     */
    public void setRouteColors(final long routHandle, final RouteColorType routeColorType) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setRouteColors(), routHandle: " + routHandle + ", routeColorType: " + routeColorType;
        }
        switch (routeColorType) {
            case ACTIVE:
                setRouteColorsByHandle(routHandle, activeRouteColors);
                break;
            case FASTER:
                setRouteColorsByHandle(routHandle, fasterRouteColors);
                break;
            case SLOWER:
                setRouteColorsByHandle(routHandle, slowerRouteColors);
                break;
            case SLOWEST:
                setRouteColorsByHandle(routHandle, slowestRouteColors);
                break;
            case TRACK:
                setRouteColorsByHandle(routHandle, trackRouteColors);
                break;
            default:
                throw new IllegalStateException("Unknown RouteColorType: " + routeColorType);
        }
    }

    /**
     * Skips silently when the renderer has no viewport yet or when the holder for this kind was
     * never set.
     */
    public final void setRouteColorsByHandle(final long routHandle, final ViewportSettings.ViewportAdapter routeColorHolder) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setRouteColorsByRouteHandle(), routHandle: " + routHandle + ", routeColors: " + routeColorHolder;
        }
        final ViewportSettings viewport = mapRenderer.getViewportSettings();
        if (viewport != null && routeColorHolder != null) {
            ((MapStyleController) viewport).setRouteColorsByRouteHandle(routHandle, routeColorHolder);
        }
    }

    /**
     * The renderer's traffic flow source must be a MapLayerController, because the cast is
     * unchecked.
     */
    public void setRouteVisibility(final long routeHandle, final boolean visible) {
        final TrafficFlowSource trafficFlow = mapRenderer.getTrafficFlow();
        MapLayerController mapVisualControl = (MapLayerController) trafficFlow;
        mapVisualControl.setRouteVisible(routeHandle, visible);
    }

    // 8<-------------------- Listeners --------------------

    @SuppressWarnings("PMD.NonThreadSafeSingleton")
    public final PreferenceStore.PreferenceChangeListener nightModeListener = new PreferenceStore.PreferenceChangeListener() {

        @Override
        public void onSettingChanged(final PreferenceStore preferenceStore, final String settingId) {
            // Re-reads the flag whichever setting id fired, defaulting to day, and applies it at
            // once.
            isNightMode = settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false);
            applyNightMode();
        }
    };

    /**
     * Routes a scheme change through applyTrailMode instead of applying it directly. In trail mode
     * 0 the trail scheme is kept, and in mode 2 the change has no effect.
     */
    public final PreferenceStore.PreferenceChangeListener colorSchemeListener = new PreferenceStore.PreferenceChangeListener() {

        @Override
        public void onSettingChanged(final PreferenceStore preferenceStore, final String settingId) {
            if (DebugFlags.DEBUG_UI) {
                settings.getStringOrDefault("com.obsatro.navui.setting.mapcolorscheme", "");
            }
            applyTrailMode();
        }

    };

    /**
     * Re-applies the color scheme when showing terrain on the map is toggled.
     */
    public final PreferenceStore.PreferenceChangeListener terrainListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(final PreferenceStore ps, final String id) {
            if (DebugFlags.DEBUG_UI) {
                settings.getBoolean("com.obsatro.navui.setting.ShowTerrainOnMap", false);
            }
            // Through applyTrailMode the scheme kind is re-evaluated by getColorSchemeType on the
            // next lookup.
            applyTrailMode();
        }
    };

    /**
     * Re-applies the scheme that matches the newly chosen trail mode.
     */
    public final PreferenceStore.PreferenceChangeListener trailModeListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(PreferenceStore preferences, String key) {
            if (DebugFlags.DEBUG_UI) {
                final String message = "Trail mode changed, mode="
                        + (SettingsConstants.AutoEngageState) NavUtils.getEnumSettingOrNull(settings,
                                "com.obsatro.navui.setting.trail_navigation_mode", SettingsConstants.AutoEngageState.class);
            }
            applyTrailMode();
        }
    };

}
