/*
 * Keeps an ordered list of markers for one SDK sublayer, created in the constructor, and turns
 * add, remove and clear calls into SDK draws and removals. Drawing goes through drawMarker, which
 * asks MapRenderers for an SDK marker and records the marker in drawnMarkers so that a second
 * request is skipped; removeMarker undoes both. With tiering, markers are grouped ten per tier and
 * redrawn with z-indices that fall as the tier rises, using thresholds derived from the selected
 * item's bounds. Visibility combines the show/hide flag, a zoom cutoff and the navigation camera
 * mode. After update() the sublayer is gone and the guarded methods throw.
 */
package app.map.marker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obsatro.welnenix.map.Layer;
import com.obsatro.welnenix.map.Marker;

import app.ui.search.AppUtilsKt;
import app.context.RouteTypes;
import app.core.GeoPoint;
import app.guidance.instruction.WelneNixMapper;
import app.map.selection.MapSelectionItem;
import app.map.v2.CameraController;
import app.map.v2.MapsController;
import app.map.v2.SigMapRenderer;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.route.overlay.Removable;
import app.screen.NavUtils;
import app.tasks.RouteListenerManager;
import app.util.BoundingBox;
import app.util.DebugFlags;
import app.util.Marker2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A {@link MarkerLayer} that wraps a {@link Layer} of the map SDK and draws its markers onto it,
 * optionally grouped into tiers depending on the zoom level.
 */
public class CustomMapLayer implements MarkerLayer, MapController.ModeChangeListener {
    ///////////////////////////////////////////
    ///// Fields
    ///////////////////////////////////////////
    public final Object lock = new Object();

    /**
     * Taken from mapSource.settings in the constructor and passed to every MapRenderers that
     * drawMarker builds.
     */
    @NonNull
    public final RouteTypes dataSource;

    /**
     * Notified when the layer is finished, and asked to remove SDK markers when removeMarker runs
     * with removeFromMap set to true.
     */
    public final RenderHook callbackHolder;

    /** Map view backend used for rendering markers. */
    public final SigMapRenderer mapSource;

    public final String label;

    @NonNull
    public final MapsController mapSdkContext;

    /**
     * Parent layer API. The constructor adds this layer's own sublayer through it, and update()
     * removes that sublayer through it.
     */
    public final Layer mapLayerApi;

    /**
     * When true, addMarker leaves drawing to updateTiers and visibility passes trigger a relayout.
     * When false, each marker is drawn as soon as it is added.
     */
    public final boolean useTiering;

    /** A list of all markers that have been added to this MapLayer by the API-consumer. */
    public final List<CustomMapMarker> markers = new LinkedList<>();

    /** A list of all markers that have been drawn onto the layer by this MapLayer. */
    @NonNull
    public final Set<MarkerItem> drawnMarkers = new HashSet<>();

    /** If <code>true</code> this {@link CustomMapLayer} hasn't yet been finished and can be changed. */
    public boolean finished = true;

    /**
     * Must be a RouteListenerManager, because updateTiers casts it to read the selected item.
     */
    public final MapViewComponent.ListenerSet mapAdapter;

    /**
     * Passed unchanged to each MapRenderers built in drawMarker.
     */
    public final Marker2 layerConfig;

    /**
     * Show/hide flag set by show() and hide(). The sublayer is only made visible if the zoom and
     * mode checks in updateVisibility also pass.
     */
    public volatile boolean visible = true;

    /** @see #setZoomLevel(int) */
    public volatile int currentZoom;

    /**
     * Zoom cutoff set through setLevel. A value of 0 means no cutoff; otherwise the layer counts
     * as visible only below this zoom, unless navigation mode is on.
     */
    public volatile int tier;

    /**
     * @see #setZoomLevel(int)
     * @see #recalculateTierLevels()
     */
    public int tierIndex;

    /**
     * Five thresholds filled by updateTiers, falling as the index rises. recalculateTierLevels
     * compares currentZoom against them to pick tierIndex.
     */
    public final long[] tierThresholds = new long[5];

    /**
     * Bounds of the first ten markers, set by collectSnapshot only when tiering is on.
     */
    public BoundingBox tieredSnapshot;

    /**
     * Bounds of all markers, refreshed by every collectSnapshot call; updateTiers reads it right
     * after that call.
     */
    public BoundingBox fullSnapshot;

    /**
     * True while MapMode.isDirectionUp3d holds for the camera mode, which lets updateVisibility
     * ignore the zoom cutoff. It is seeded here and kept current by onModeChanged.
     */
    public boolean navigationMode;

    /**
     * Set to null by update(). After that, placeMarker, removeMarker, addLine and updateVisibility
     * do nothing on the SDK side.
     */
    public LayerHolder layerHolder;

    public CustomMapLayer(
            @NonNull MapsController mapSdkContext, final String label,
            @NonNull SigMapRenderer mapSource, @NonNull RenderHook callbackHolder,
            boolean useTiering,
            @NonNull MapViewComponent.ListenerSet mapAdapter,
            @NonNull Marker2 layerConfig,
            @NonNull Layer mapLayerApi) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        this.dataSource = mapSource.settings;
        this.useTiering = useTiering;

        this.label = label;

        this.mapAdapter = mapAdapter;
        this.layerConfig = layerConfig;

        this.mapSdkContext = mapSdkContext;
        this.mapSource = mapSource;
        this.callbackHolder = callbackHolder;

        this.mapLayerApi = mapLayerApi;
        // The map controller must be a CameraController, because the initial navigation mode is
        // read from its current mode.
        this.navigationMode = MapController.MapMode.isDirectionUp3d(((CameraController) mapSource.getMapController()).getMode());

        // Each instance owns a fresh SDK sublayer, and the marker group wraps that same sublayer,
        // so markers and lines added here share one visibility switch.
        final Layer layer = this.mapLayerApi.addLayer();
        this.layerHolder = new LayerHolder(layer, new MarkerLayerGroup(layer));

        if (DebugFlags.DEBUG_UI) {
            String message = "Created MapSdk CustomLayer: " + layer;
        }

        if(!visible)
            updateVisibility();
    }

    @Override
    public void show() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // Throws IllegalStateException once update() has run, as do hide, clear, addMarker,
        // setMarkers and containsMarker.
        checkNotFinished();

        visible = true;
        updateVisibility();
    }

    @Override
    public void setLevel(final int level) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // Repeating the current level skips the visibility pass.
        if(level == this.tier)
            return;

        this.tier = level;

        updateVisibility();
    }

    @Override
    public void addMarker(GeoPoint coordinate, MarkerItem customMapMarker, boolean relayout) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "add(), coord: " + coordinate + ", customMapMarker: "
                    + customMapMarker + ", applyTiering: " + relayout;
        }

        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        checkNotFinished();

        // Only CustomMapMarker items are accepted; any other MarkerItem type causes a
        // ClassCastException here.
        final CustomMapMarker mapMarker = (CustomMapMarker) customMapMarker;

        mapMarker.coordinate = coordinate;
        mapMarker.parentLayer = this;

        markers.add(mapMarker);

        // Without tiering the marker is drawn at once with z-index 5 minus its own tier, so tier 2
        // gives 3. With tiering it is laid out only when relayout is true, which lets a batch
        // defer the layout to its last item.
        if (!useTiering) {
            placeMarker(mapMarker, coordinate, new MarkerCallback(this, relayout),
                    5 - mapMarker.tier);
        } else if (relayout) {
            updateTiers();
        }
    }

    @Override
    public void clear() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        checkNotFinished();

        // For each marker, the SDK marker is removed, activate() is run and the parent link is cut
        // before the list is emptied. With no layer holder, only the list is emptied.
        if (this.layerHolder != null) {
            for (final CustomMapMarker m : markers) {
                if (this.layerHolder != null)
                    removeMarker(m, true);

                m.activate();
                m.parentLayer = null;
            }
        }

        markers.clear();
    }

    /**
     * Redraws all markers of this layer.
     */
    @Override
    public void refresh() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // Calling removeMarker with false drops the SDK marker from the group and from
        // drawnMarkers without asking callbackHolder to remove it. This lets drawMarker pass its
        // duplicate check and request the marker again at priority 0.
        for (final CustomMapMarker m : markers) {
            removeMarker(m, false);
            drawMarker(m, m.getBounds(), null,  /* tier 0 */0);
        }
    }

    /**
     * Removes every list entry that equals the argument and sits at the same coordinate, undrawing
     * each one. It returns the undraw result of the last match, or false if nothing matched. The
     * argument's coordinate and parent are cleared even when nothing matched.
     */
    @Override
    public boolean containsMarker(MarkerItem customMapMarker) {
        if (DebugFlags.DEBUG_TRACE) {
            String message = "remove(), customMapMarker: " + customMapMarker;
        }

        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        checkNotFinished();

        // The null check comes before getBounds is called on the argument.
        if (customMapMarker == null)
            throw new IllegalArgumentException("Null parameter");

        boolean modification = false;
        final GeoPoint coord = customMapMarker.getBounds();
        final CustomMapMarker mapMarker = (CustomMapMarker) customMapMarker;

        for (final Iterator<CustomMapMarker> iter = markers.iterator(); iter.hasNext();) {
            final CustomMapMarker item = iter.next();

            final GeoPoint itemCoord = item.getBounds();
            if (customMapMarker.equals(item) && Objects.equals(coord, itemCoord)) {
                modification = removeMarker(item, true);
                mapMarker.activate();

                /*
                 * Removing through the iterator also handles a marker that was
                 * added more than once.
                 */
                iter.remove();
            }
        }

        mapMarker.coordinate = null;
        mapMarker.parentLayer = null;

        return modification;
    }

    @Override
    public void update() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        checkNotFinished();

        // Callbacks tied to the lock token are dropped from the renderer callback before the
        // markers and the sublayer are torn down.
        mapSdkContext.rendererCallback
            .removeCallbacks(lock);

        // clear() must run while finished is still true; once finished is set to false below, its
        // checkNotFinished would throw.
        clear();

        if(layerHolder != null) {
            mapLayerApi.removeLayer(layerHolder.layer);
            // Nulling the holder turns later draws, removals and addLine calls into no-ops.
            layerHolder = null;
        }

        callbackHolder.onMapLayerFinished(this);

        // From here on checkNotFinished throws, and toString reports the layer as finished.
        finished = false;
        visible = false;
    }

    @Override
    public void setMarkers(List<GeoPoint> coordinates, List<MarkerItem> markers) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        checkNotFinished();

        // Both lists must be non-empty and of equal length; otherwise IllegalArgumentException is
        // thrown.
        if (coordinates.isEmpty() || markers.isEmpty() || coordinates.size() != markers.size())
            throw new IllegalArgumentException();

        for (int i = 0, max = markers.size(); i < max; ++i) {
            // Only the last item passes relayout as true, so a tiered layer runs updateTiers once
            // for the whole batch; with three markers, only i == 2 triggers it.
            addMarker(coordinates.get(i), markers.get(i), i == max - 1);
        }
    }

    @Nullable
    @Override
    public Removable addLine(GeoPoint start, GeoPoint end,
                             @NonNull Removable.Callback2 onDataReadyListener) {
        final LayerHolder layerHolder = this.layerHolder;
        // Returns null once update() has removed the sublayer.
        if (layerHolder == null)
            return null;

        final LineOverlay arrow = new LineOverlay(start, end, onDataReadyListener, layerHolder.layer);

        if (DebugFlags.DEBUG_LOGGING) {
            String message = "Drawing line " + arrow;
        }

        // The line is drawn once onto the current sublayer; an overlay that already reports being
        // drawn is rejected with IllegalStateException.
        if (arrow.isDrawn())
            throw new IllegalStateException("Line was already drawn to the map layer.");

        arrow.draw();

        return arrow;
    }

    @Override
    public boolean removeMarker(MarkerItem mapMarker) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        final CustomMapMarker marker = (CustomMapMarker) mapMarker;

        // Leaves the list unchanged and only reports whether any stored marker satisfies the
        // MarkerPredicate built from the argument.
        return AppUtilsKt.any(markers, new MarkerPredicate(marker));
    }

    @Override
    public boolean isEmpty() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return markers.isEmpty();
    }

    /**
     * <code>true</code> if this layer is visible on the map.
     */
    @Override
    public boolean isVisible() {
        // Reports only the show/hide flag, not the zoom or mode checks applied in
        // updateVisibility.
        return visible;
    }

    @Override
    public void hide() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        checkNotFinished();

        visible = false;
        updateVisibility();
    }

    public final void placeMarker(CustomMapMarker marker, GeoPoint coordinates,
                             Callback2<CustomMapMarker> onDataReady, int zIndex) {
        /*
         * We accept null allowed marker and layer and just invoke the callback
         * in these cases
         */
        if (layerHolder != null) {
            if (marker != null) {
                /*
                 * to handle multiple invocations of the drawing methods
                 * persistently
                 */
                if (marker.marker != null)
                    removeMarker(marker, true);

                drawMarker(marker, coordinates, onDataReady, zIndex);
            } else {
                // With no marker, or with no layer, the callback still runs with null so that the
                // caller gets a result. In the no-layer branch the callback must be a
                // MarkerCallback.
                if (onDataReady != null)
                    onDataReady.onResult(null);
            }
        } else {
            if (onDataReady != null) {
                MarkerCallback callback = (MarkerCallback) onDataReady;
                callback.onResult(null);
            }
        }
    }

    /**
     * To be called whenever the marker tier has been recalculated and
     * (re)layouting should be triggered.
     */
    public final void updateTiers() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // With an empty list nothing is recomputed or drawn.
        if (markers.size() > 0) {
            // collectSnapshot must run first because it sets fullSnapshot, which is read below.
            collectSnapshot();
            final MapSelectionItem selectedItem = ((RouteListenerManager) mapAdapter)
                    .routeService.getSelectedItem();

            final BoundingBox selectedMapItem = ((selectedItem == null) ? null : selectedItem
                    .getSource());
            // Thresholds are recomputed only when a selected item with bounds exists; otherwise
            // the previous values stay.
            if (selectedMapItem != null) {
                final GeoPoint targetLowerLeft = selectedMapItem.getSouthWest();
                final GeoPoint targetUpperRight = selectedMapItem.getNorthEast();
                final GeoPoint lowerLeft = fullSnapshot.getSouthWest();
                final GeoPoint upperRight = fullSnapshot.getNorthEast();

                final float targetDistance = NavUtils.calculateDistance(targetLowerLeft,
                        targetUpperRight);
                // Scales the ratio of the diagonal of all markers to the diagonal of the selected
                // bounds by 50,000,000 and truncates to int. A ratio of 1 gives 50,000,000.
                final int targetLevel = (int) (NavUtils.calculateDistance(lowerLeft, upperRight)
                        / targetDistance
                        * 1000
                        * 50000L);

                final int tiers = tierThresholds.length;
                final float marks = tiers;
                // Because reduction is 1 - 5000/targetLevel, targetLevel times reduction equals
                // targetLevel - 5000.
                final float reduction = 1.0f - 5000L
                        / (float) targetLevel;

                for (int i = 0; i < tiers; ++i) {
                    // The factor rises from 1 - 0.8^4 = 0.5904 at i = 0 to 1 at i = 4, so the
                    // thresholds fall as i rises. For targetLevel 50,000,000, threshold 0 is about
                    // 50,000,000 - 0.5904 * 0.9999 * 50,000,000 ≈ 20,482,952, and threshold 4 is
                    // 50,000,000 - 49,995,000 = 5,000.
                    float factor = (float)
                            (1.0f - Math.pow((1.0f - (i + 1) / marks), 4));

                    tierThresholds[i] = (long) (targetLevel) - (long) (factor
                            * reduction * targetLevel);
                }
            }

            int index = 0;

            // Markers are grouped ten per tier in list order, shifted by tierIndex. With tierIndex
            // 0, entries 0-9 get tier 0 and z-index 5, and entries 10-19 get tier 1 and z-index 4.
            // With tierIndex 1, the first ten get tier -1 and z-index 6.
            for (final CustomMapMarker marker : markers) {
                // set tier = tier number - tierIndex
                final int tier = index++ / 10
                        - tierIndex;

                // update the marker tier level
                final boolean updated = marker.updateTier(tier);
                // the z-index decreases with the tier
                int zIndex = 5 - tier;

                /*
                 * Redraw markers if they have no marker assigned yet or if
                 * their tier state has changed.
                 */
                if (marker.marker == null || updated) {
                    // Only markers that are not yet drawn, or whose tier changed, are redrawn, and
                    // no callback is passed.
                    placeMarker(marker, marker.getBounds(), null,
                            zIndex);
                }
            }
        }
    }

    public final void checkNotFinished() {
        // The finished flag starts true and is cleared only by update(), so this check throws only
        // after update() has run.
        if (!finished)
            throw new IllegalStateException("MapLayer has had its finish()"
                    + " method called");
    }

    /**
     * Called when the camera mode of the map changes.
     */
    @Override
    public void onModeChanged(@NonNull final MapController.MapMode cameraMode) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCameraModeChanged(), cameraMode: " + cameraMode;
        }

        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        final boolean newNavigationMode = MapController.MapMode.isDirectionUp3d(cameraMode);
        // Visibility is recomputed only when the navigation-mode flag actually flips.
        if (newNavigationMode != this.navigationMode) {
            this.navigationMode = newNavigationMode;

            updateVisibility();
        }
    }

    public BoundingBox collectSnapshot() {
        // Collects the bounds of all markers and, with tiering, also the bounds of the
        // first 10 markers.
        final BoundingBox bounds;

        // The first ten markers match the first tier group used in updateTiers. With tiering the
        // method returns the ten-marker box; otherwise it returns the full box, and with no
        // markers both boxes stay as constructed.
        if (useTiering) {
            tieredSnapshot = new BoundingBox();
            bounds = new BoundingBox();
            int markerIndex = 0;

            for (final CustomMapMarker marker : markers) {
                if (markerIndex++ < 10)
                    tieredSnapshot.extend(marker.getBounds());

                bounds.extend(marker.getBounds());
            }

            fullSnapshot = bounds;

            return tieredSnapshot;
        }

        bounds = new BoundingBox();

        for (final CustomMapMarker marker : markers) {
            bounds.extend(marker.getBounds());
        }

        fullSnapshot = bounds;

        return bounds;
    }

    /**
     * Renders map markers to the SDK context.
     * 
     * @param onDataReady
     *            Callback to be notified when the icon is ready.
     */
    public final void drawMarker(final @NonNull CustomMapMarker mapMarker, final GeoPoint coordinates,
                            final Callback2<CustomMapMarker> onDataReady, int priorityScore) {
        // A new MapRenderers is built on every call, before the duplicate check.
        final MapRenderers renderers = new MapRenderers(mapSdkContext, mapSource.androidContext, dataSource, layerConfig);
        // drawnMarkers also holds markers whose render is still pending, so a second request for
        // the same marker is ignored until removeMarker drops it.
        if (drawnMarkers.contains(mapMarker))
            return;

        drawnMarkers.add(mapMarker);

        // The action carries this layer, the marker, the priority and the caller's callback into
        // the renderer's result handling.
        final MarkerAddAction icon2AddMarker = new MarkerAddAction(this, mapMarker,
                priorityScore, onDataReady);

        renderers.getMapMarker(mapMarker, coordinates, icon2AddMarker);
    }

    public final boolean removeMarker(final CustomMapMarker customMapMarker, boolean removeFromMap) {
        if (customMapMarker != null) {
            boolean modification = false;
            final Marker marker = customMapMarker.marker;

            // When the marker is drawn, it leaves the marker group, optionally leaves the map
            // through callbackHolder, loses its SDK handle and leaves drawnMarkers, and the result
            // is true. Otherwise the result only tells whether a pending render was forgotten; a
            // null marker gives false.
            if (layerHolder != null && marker != null) {
                modification = true;
                this.layerHolder.markerGroup.removeMarker(marker);

                if (removeFromMap)
                    callbackHolder.removeMapMarker(marker);

                customMapMarker.marker = null;
                this.drawnMarkers.remove(customMapMarker);
            } else {
                modification = this.drawnMarkers.remove(customMapMarker);
            }

            return modification;
        } else {
            return false;
        }
    }

    public void setZoomLevel(int zoomLevel) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // An unchanged zoom level returns early without any recalculation.
        if (zoomLevel == currentZoom)
            return;

        // The layer counts as visible when there is no cutoff (tier 0) or the zoom is below the
        // cutoff. With tier 15, moving from zoom 14 to 15 changes visible to hidden, so changed
        // becomes true and updateVisibility runs.
        final boolean wasVisible = (tier == 0 || currentZoom < tier);
        final boolean isVisible = (tier == 0 || zoomLevel < tier);

        final boolean changed = (isVisible != wasVisible);
        // Tier levels are recomputed only when tiering is on, the layer is shown, and it stays
        // visible at the new zoom.
        final boolean updateTiers = (useTiering && this.visible && isVisible);

        // Stored before recalculateTierLevels, which reads currentZoom.
        this.currentZoom = zoomLevel;

        if (updateTiers)
            recalculateTierLevels();

        if ((!changed) && (!updateTiers))
            return;

        // A visibility change goes through updateVisibility, which relays out the tiers itself
        // when the result is visible; otherwise only the relayout runs.
        if (changed) {
            updateVisibility();
        } else {
            updateTiers();
        }
    }

    public final void updateVisibility() {
        if (layerHolder == null)
            return;

        // Navigation mode overrides the zoom cutoff but not hide(). With tier 12, zoom 14 and
        // navigationMode true, the layer stays visible.
        final boolean visible = (this.visible && ((tier == 0) || (currentZoom < tier) || (navigationMode)));

        if (useTiering) {
            if (visible) {
                // The tiers are relaid out before the sublayer is switched on; a hidden tiered
                // layer is not relaid out.
                updateTiers();
            }
        }

        layerHolder.layer.setVisibility(visible);
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder("\"").append(label).append("\" ... ")
                .append(CustomMapLayer.class.getName());
        final String hexString = Integer.toHexString(hashCode());

        // A true finished flag means the layer is still usable, so size and tiering are printed;
        // false prints the finished label.
        if (finished) {
            result.append("(size: ");

            if (DebugFlags.DEBUG_UI)
                WelneNixMapper.assertClientThread();

            return result.append(markers.size()).
                    append(", useTiering? ").
                    append(useTiering).
                    append(")@").
                    append(hexString).
                    toString();
        } else {
            return result.append("(-- FINISHED --)@").append(hexString).toString();
        }
    }

    /** Check thresholds and update the current {@link #tierIndex} if necessary. */
    private void recalculateTierLevels() {
        int threshold = 0;

        // Scans from the last index down and keeps the highest index whose threshold is at least
        // currentZoom. Zoom 10 against a last threshold of 5,000 gives tierIndex 4; if every
        // threshold is below the zoom, tierIndex becomes 0.
        for (int i = tierThresholds.length; --i >= 0; ) {
            if(currentZoom <= tierThresholds[i]) {
                threshold = i;

                break;
            }
        }

        if (tierIndex != threshold) {
            tierIndex = threshold;
        }
    }

    /**
     * Pairs the SDK sublayer with the marker group built on it; the layer drops its holder when
     * finished.
     */
    public static class LayerHolder {
        /** Internal wrapped map layer. */
        public final Layer layer;

        /** Internal wrapped marker group implementation. */
        public final MarkerLayerGroup markerGroup;

        public LayerHolder(Layer layer, MarkerLayerGroup markerGroup) {
            this.layer = layer;
            this.markerGroup = markerGroup;
        }
    }

    /**
     * Callback for map rendering jobs.
     */
    public interface Callback2<T> {
        /**
         * The result may be null when placeMarker had no layer or no marker to draw.
         */
        void onResult(T result);
    }
}
