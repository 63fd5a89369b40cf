/*
 * Declares the map camera contract: the modes and camera states a caller can set or observe,
 * listener types for mode, bounds and time changes, and methods that move, size and offset the
 * view. Several methods take a CompletionCallback, whose single method is run2. Listeners are
 * added and removed in pairs that take the same type. MapMode carries static helpers that classify
 * a mode by comparing it against its constants.
 */
package app.mapview;

import app.core.GeoPoint;
import app.route.overlay.MarkerLayer;
import app.data.ValueConsumer;
import app.util.BoundingBox;
import app.util.Margins2;

import java.util.EnumSet;

public interface MapController {
    enum CameraPerspective {
        TOP_DOWN,
        TILTED
    }

    interface CompletionCallback {
        void run2();
    }

    enum MapMode {
        FREE,
        OVERVIEW_MODE_REMAINING_ROUTE,
        OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP,
        GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D,
        GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D,
        GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D;


        /**
         * Identity comparison, so null yields false; only the 3D direction-up guidance mode
         * matches.
         */
        public static boolean isDirectionUp3d(MapMode mode) {
            return mode == GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D;
        }

        /**
         * True for all three GUIDANCE_ modes, including the north-up 2D one, and false for FREE,
         * both OVERVIEW_ modes and null.
         */
        public static boolean isDirectionUp(MapMode mode) {
            return mode == GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D || mode == GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D || mode == GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D;
        }

        /**
         * Plain negation of isDirectionUp, so FREE, both overview modes and null give true; for
         * example OVERVIEW_MODE_REMAINING_ROUTE returns true.
         */
        public static boolean isNotDirectional(MapMode mode) {
            return !isDirectionUp(mode);
        }
    }

    enum ScaleMode {
        NONE,
        SCALE_WITH_SPEED,
        SCALE_TO_NEXT_INSTRUCTION
    }

    enum TrackingMode {
        TRACKING,
        NOT_TRACKING
    }

    interface BoundsListener {
        void onBoundsChanged(GeoPoint point, GeoPoint point1);
    }

    interface ModeChangeListener {
        void onModeChanged(MapMode mode);
    }

    interface ModeListener {
        void onModeEntered();

        void onModeExited();
    }

    interface TimeListener {
        void onTimeChanged(long j);
    }

    /**
     * Paired with removeModeListener; pass the same instance to both.
     */
    void addModeListener(ModeListener modeListener);

    /**
     * Paired with removeOverlayListener, both typed by ModeChangeListener.
     */
    void addOverlayListener(ModeChangeListener modeChangeListener);

    /**
     * Paired with removeVisibilityListener; both take a TimeListener.
     */
    void addVisibilityListener(TimeListener timeListener);

    void bindView(BoundingBox bBox, CompletionCallback completionCallback);

    void clearMarkers();

    void enterMode(MapMode mapMode);

    double getModeScale(MapMode mapMode);

    MapMode getMode();

    GeoPoint getPoint(int xOnScreen, int yOnScreen);

    double getScale2();

    int getZoom();

    void hideOverlay();

    boolean isReady();

    void moveCameraTo(GeoPoint geoPoint, int scale, CompletionCallback completionCallback);

    void observeBounds(ValueConsumer<TrackingMode> valueConsumer);

    void observeCameraPerspective(ValueConsumer<CameraPerspective> valueConsumer);

    void observePerspective(ValueConsumer<CameraPerspective> valueConsumer);

    void observeSpeed(ValueConsumer<Double> valueConsumer);

    void observeTrackingMode(ValueConsumer<TrackingMode> valueConsumer);

    void observeTraffic(Margins2<Integer> marginsInteger);

    void observeZoom(ValueConsumer<Double> valueConsumer);

    void refresh();

    void release();

    void removeModeListener(ModeListener modeListener);

    void removeOverlayListener(ModeChangeListener modeChangeListener);

    void removeRouteSource(BoundsListener boundsListener);

    void removeVisibilityListener(TimeListener timeListener);

    void resetView();

    void setAllowedModes(EnumSet<MapMode> enumSet);

    void setCenter(double d, double d2, int i, int i2);

    void setContent(Object obj);

    void setLayer(Object obj);

    /**
     * This and the two setters after it take the mode with, respectively, a zoom, nothing, and a
     * zoom plus an animate flag.
     */
    void setMapMode(MapMode mapMode, int zoom);

    void setMode(MapMode mode);

    void setModeWithZoom(MapMode mode, int zoom, boolean animate);

    void setOffset(int xOffset, int yOffset);

    void setOverlayVisible(int i, boolean z);

    /**
     * Paired with removeRouteSource, both taking a BoundsListener.
     */
    void setRouteSource(BoundsListener boundsListener);

    void setScaleMode(ScaleMode scaleMode);

    void setTarget(Object obj);

    void setTrafficLayer(MarkerLayer markerLayer, CompletionCallback completionCallback);

    void setViewportSize(int width, int height);

    void showLoading();
}
