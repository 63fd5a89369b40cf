/*
 * Shows a street-view thumbnail for a point-of-interest popup on the map and keeps the popup clear
 * of it. When a POI popup is ready, and the feature setting is on with no active route, the
 * presenter stores the point, registers for image refreshes on that point and opens the thumbnail
 * sub screen. Each refresh marks the thumbnail visible and may shift the map so the popup sits
 * above the thumbnail. Closing the popup or executing the presenter hides the thumbnail and
 * unregisters the listener. Execute also releases the popup-listener registration made in the
 * constructor.
 */
package streetview.thumbnail;

import android.content.Intent;
import android.graphics.Rect;

import com.obsatro.navui.appkit.subscreen.StreetViewThumbnailSubScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.nav.ui.BaseContextPopupController;
import app.nav.ui.MapInteractionController;
import app.nav.ui.RouteCallbacks;
import app.screens.MapScreenController;
import app.map.defaultmap.MapElement;
import app.screens.AppContext;
import app.kit.StreetViewImageCache;
import app.screens.StreetViewImageProvider;
import app.model.Point2;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.mapview.MapController;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.navview.Visibility2;
import d.a.a.v3.streetview.StreetViewThumbnailHost;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StreetViewThumbnailPresenter implements Action, BaseContextPopupController.PopupLifecycleListener, StreetViewImageProvider.RefreshListener {
    /**
     * Read when the popup closes: while true, the thumbnail is hidden without calling pushFragment
     * for the sub screen.
     */
    public boolean keepSubScreen;
    public final AppContext internalAppContext;
    public final StreetViewThumbnailHost streetViewThumbnailHost;
    public final String subScreenParentTag;
    public final ScreenHost screenSystemComponent;
    public final CurrentRouteTask currentRouteTask;
    public final PreferenceStore systemSettings;
    public final Model<MapScreenController.MapContextKey> mapScreenModel;
    public final BaseContextPopupController baseContextPopupController;
    /**
     * Holds clean-up actions that run on execute. At present it holds only the removal of this
     * presenter as a popup listener.
     */
    public final CompositeReleasable releasables;
    /**
     * Starts at (0, 0) and is replaced by each qualifying popup's point. hideThumbnail uses it as
     * the key to find the refresh-listener list this presenter joined.
     */
    public GeoPoint location;

    public StreetViewThumbnailPresenter(AppContext internalAppContext, StreetViewThumbnailHost streetViewThumbnailHost, String subScreenParentTag, ScreenHost screenSystemComponent, CurrentRouteTask currentRouteTask, PreferenceStore systemSettings, Model<MapScreenController.MapContextKey> mapScreenModel, BaseContextPopupController baseContextPopupController) {
        Intrinsics.checkNotNullParameter(internalAppContext, "internalAppContext");
        Intrinsics.checkNotNullParameter(streetViewThumbnailHost, "streetViewThumbnailHost");
        Intrinsics.checkNotNullParameter(subScreenParentTag, "subScreenParentTag");
        Intrinsics.checkNotNullParameter(screenSystemComponent, "screenSystemComponent");
        Intrinsics.checkNotNullParameter(currentRouteTask, "currentRouteTask");
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(mapScreenModel, "mapScreenModel");
        Intrinsics.checkNotNullParameter(baseContextPopupController, "baseContextPopupController");
        this.internalAppContext = internalAppContext;
        this.streetViewThumbnailHost = streetViewThumbnailHost;
        this.subScreenParentTag = subScreenParentTag;
        this.screenSystemComponent = screenSystemComponent;
        this.currentRouteTask = currentRouteTask;
        this.systemSettings = systemSettings;
        this.mapScreenModel = mapScreenModel;
        this.baseContextPopupController = baseContextPopupController;
        this.releasables = new CompositeReleasable();
        this.location = new GeoPoint2(0, 0);
        // Registered at construction. The tracked action below undoes this, so execute must run
        // for the popup controller to drop its reference to this presenter.
        baseContextPopupController.addListener(this);
        this.releasables.track(new Action() {
            @Override
            public final void execute() {
                StreetViewThumbnailPresenter presenter = StreetViewThumbnailPresenter.this;
                presenter.baseContextPopupController.removeListener(presenter);
            }
        });
    }

    @Override
    public void onPopupClosed() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // The sub-screen step is skipped only while keepSubScreen is set.
        hideThumbnail(!this.keepSubScreen);
    }

    @Override
    public void onRefresh() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // Each refresh marks the thumbnail visible before checking whether the popup overlaps it.
        this.mapScreenModel.putEnum(MapScreenController.MapContextKey.STREET_VIEW_THUMBNAIL_VISIBILITY, Visibility2.VISIBLE);
        Rect streetViewThumbnailContainerRect = this.streetViewThumbnailHost.getStreetViewThumbnailContainerRect();
        BaseContextPopupController baseContextPopupController = this.baseContextPopupController;
        Objects.requireNonNull(baseContextPopupController);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "popUpIntersects: rect: " + streetViewThumbnailContainerRect;
        }
        // A null result from isPopupActive counts as active, because only Boolean.FALSE is
        // excluded. When Rect.intersect returns true it also shrinks nudgeBounds to the overlap,
        // so the bottom read below is the overlap's bottom.
        if (!Boolean.FALSE.equals(Boolean.valueOf(baseContextPopupController.isPopupActive())) && baseContextPopupController.nudgeBounds.intersect(streetViewThumbnailContainerRect)) {
            BaseContextPopupController baseContextPopupController2 = this.baseContextPopupController;
            int thumbnailTop = streetViewThumbnailContainerRect.top;
            Objects.requireNonNull(baseContextPopupController2);
            int verticalShift;
            // A thumbnail top of 0 gives no shift, so no nudge is started.
            if (thumbnailTop != 0) {
                // Worked example: a thumbnail spanning 600 to 900 and nudge bounds spanning 100 to
                // 700 overlap from 600 to 700, so the shift is 600 - 700 = -100, moving the
                // popup's anchor up by 100 pixels.
                verticalShift = thumbnailTop - baseContextPopupController2.nudgeBounds.bottom;
            } else {
                verticalShift = 0;
            }
            // Activity is checked again because the nudge needs a live popup with both a location
            // and a focus point.
            if (verticalShift != 0 && !Boolean.FALSE.equals(baseContextPopupController2.isPopupActive())) {
                Point2 focusPoint = baseContextPopupController2.getFocusPoint();
                MapController mapController = baseContextPopupController2.cameraController.getRouteLayer().getMapController();
                GeoPoint popupLocation = baseContextPopupController2.currentPopup.getOrFetchItem();
                if (popupLocation != null && focusPoint != null) {
                    // Recentres the map so the popup's coordinate lands at the focus point moved
                    // only vertically; x is kept as it is.
                    mapController.setCenter(popupLocation.getLatitude(), popupLocation.getLongitude(), focusPoint.x + 0, focusPoint.y + verticalShift);
                    RouteCallbacks popupController = baseContextPopupController2.popupController;
                    int x = focusPoint.x;
                    int y = focusPoint.y;
                    long duration = baseContextPopupController2.nudgeDuration;
                    ((MapInteractionController) popupController).startNudge(x, y, x + 0, y + verticalShift, duration);
                }
            }
        }
    }

    /**
     * Always marks the thumbnail invisible and removes this presenter from the refresh listeners
     * stored for the current location. The sub-screen step happens only when removeSubScreen is
     * true.
     */
    public final void hideThumbnail(boolean removeSubScreen) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.mapScreenModel.putEnum(MapScreenController.MapContextKey.STREET_VIEW_THUMBNAIL_VISIBILITY, Visibility2.INVISIBLE);
        StreetViewImageProvider imageProvider = this.internalAppContext.getNavigationPanel();
        GeoPoint location = this.location;
        // Assumes the navigation panel is a StreetViewImageCache; any other implementation throws
        // ClassCastException here.
        StreetViewImageCache streetViewImageCache = (StreetViewImageCache) imageProvider;
        Objects.requireNonNull(streetViewImageCache);
        Intrinsics.checkNotNullParameter(location, "locationCoordinate");
        Intrinsics.checkNotNullParameter(this, "listener");
        List<StreetViewImageProvider.RefreshListener> list = streetViewImageCache.listenersByPoint.get(location);
        // If no list exists for this point, there is nothing to remove. An emptied list stays in
        // the map under its key.
        if (list != null) {
            list.remove(this);
        }
        if (removeSubScreen) {
            // Calls pushFragment with the thumbnail sub-screen class and the parent tag.
            this.screenSystemComponent.pushFragment(StreetViewThumbnailSubScreen.class, this.subScreenParentTag);
        }
    }

    @Override
    public void onPopupReady(MapElement element, Location2 popupLocation) {
        Intrinsics.checkNotNullParameter(element, "element");
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onPopupLoaded: " + element + ", " + popupLocation;
        }
        // Reacts only to points of interest, whether marked on the element or on the popup
        // location, and only when the element has no route or no route info.
        if ((element.type == MapElement.MapElementType.POI || (popupLocation != null ? popupLocation.getLocationType() : null) == Location2.LocationType.POI)
                && (element.route == null || element.getRouteInfo() == null)) {
            // A popup with no resolvable coordinate is ignored and leaves the stored location
            // unchanged.
            GeoPoint coordinate = element.getOrFetchItem();
            if (coordinate != null) {
                Intrinsics.checkNotNullExpressionValue(coordinate, "it");
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "openStreetViewThumbnailSubScreen: " + coordinate;
                }
                // The location is stored before the feature check, so a later hide looks up this
                // point even if no listener was registered for it.
                this.location = coordinate;
                // The feature setting defaults to false, and the thumbnail is skipped while a
                // route is active.
                if (this.systemSettings.getBoolean("com.obsatro.navui.setting.feature.streetview", false) && this.currentRouteTask.getRouteData() == null) {
                    // The intent's action is the sub screen's simple class name, and the target
                    // point goes in as an extra.
                    Intent intent = new Intent(StreetViewThumbnailSubScreen.class.getSimpleName())
                            .putExtra("KEY_STREET_VIEW_LOCATION", coordinate);
                    intent.addFlags(33554432);
                    Intrinsics.checkNotNullExpressionValue(intent, "Intent(StreetViewThumbna\u2026_CONTAINER)\n            }");
                    StreetViewImageCache streetViewImageCache = (StreetViewImageCache) this.internalAppContext.getNavigationPanel();
                    Objects.requireNonNull(streetViewImageCache);
                    Intrinsics.checkNotNullParameter(coordinate, "locationCoordinate");
                    Intrinsics.checkNotNullParameter(this, "listener");
                    // Creates the listener list on the first registration for a point and appends
                    // otherwise. Registering again for the same point adds this presenter a second
                    // time, and a single hide removes only one entry.
                    if (streetViewImageCache.listenersByPoint.get(coordinate) == null) {
                        streetViewImageCache.listenersByPoint.put(coordinate, kotlin.collections.CollectionsKt.mutableListOf(new StreetViewImageProvider.RefreshListener[]{this}));
                    } else {
                        List<StreetViewImageProvider.RefreshListener> list = streetViewImageCache.listenersByPoint.get(coordinate);
                        if (list != null) {
                            list.add(this);
                        }
                    }
                    // Opens the sub screen inside the host's thumbnail container, under the same
                    // parent tag that the hide step uses.
                    this.screenSystemComponent.startExternalActivity(intent, this.subScreenParentTag, this.streetViewThumbnailHost.getStreetViewThumbnailContainerId());
                }
            }
        }
    }

    @Override
    public void execute() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // Hides first, removing the sub screen, and only then releases tracked actions, so the
        // refresh listener is gone before the popup listener is removed.
        hideThumbnail(true);
        this.releasables.execute();
    }
}
