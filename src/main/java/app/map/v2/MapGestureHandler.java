/*
 * Routes the map engine's touch gestures between the app's interaction controller and the engine's
 * own default handling. Each callback casts the context to MapInputControl, often posts any
 * pending focus target first, then lets the MapInteractionController listener take the gesture;
 * only when no listener exists or it declines is the gesture forwarded to context.interaction.
 * Registered gesture listeners are told afterwards, each gesture calling one fixed listener
 * method, e.g. a double tap calls onFling. longPressActive ties the long-press and pan callbacks
 * together, and outside FREE map mode pinches become direct zoom updates from a scale captured at
 * pinch begin.
 */
package app.map.v2;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;
import com.obsatro.welnenix.map.Rectangle;
import com.obsatro.welnenix.map.camera.CameraUpdate;

import app.core.GeoPoint;
import app.guidance.instruction.WelneNixMapper;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapController.MapMode;
import app.mapview.MapGestures.MapGestureListener;
import app.mapview.MapViewComponent.MapViewHolder;
import app.nav.ui.MapInteractionController;
import app.navview.NavigationMode;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

public class MapGestureHandler extends Interaction {
    /**
     * Every callback casts this to MapInputControl, so the constructor must receive one.
     */
    public final GestureContext context;
    /**
     * True between longPress and longPressRelease; while set, panUpdate does nothing and panEnd
     * ends the engine pan at (0, 0).
     */
    public boolean longPressActive;
    
    public MapGestureHandler(GestureContext context) {
        super(0, false);
        this.context = context;
    }
    
    @Override
    public void doubleTap(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        int screenX = point.getX(), screenY = point.getY();
        // The pending focus target is posted before the gesture changes the view.
        context.settings.flushFocus();
        boolean updated = false;
        if (context.listener != null) {
            MapInteractionController controller = (MapInteractionController) context.listener;
            SigDefaultMap defaultMap = controller.mapView;
            if (defaultMap != null) {
                // INTERACTIVE mode anchors the offset at the tapped point; other modes use
                // viewportCenter.
                if (controller.interactionMode == NavigationMode.INTERACTIVE) {
                    defaultMap.getMapView().setOffset(screenX, screenY);
                } else {
                    Point center = viewportCenter(context);
                    defaultMap.getMapView().setOffset(center.getX(), center.getY());
                }
                controller.updateInteractionState(true, false, false);
            }
            // Any listener consumes the double tap, even without a map view, so the engine's own
            // double tap runs only when no listener exists.
            updated = true;
        }
        if (!updated) {
            context.interaction.doubleTap(point);
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        // Observers get onFling with the tap's screen coordinates whether or not the listener
        // handled it.
        for (MapGestureListener observer : context.gestureListeners) {
            observer.onFling(screenX, screenY);
        }
    }
    
    @Override
    public void longPress(Point point) {
        // Set first so that pan callbacks arriving during the press already see it.
        longPressActive = true;
        MapInputControl context = (MapInputControl) this.context;
        context.settings.flushFocus();
        int screenX = point.getX(), screenY = point.getY();
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        for (MapGestureListener observer : context.gestureListeners) {
            observer.onRotate(screenX, screenY);
        }
        
        // The engine receives the long press only after every observer's onRotate call.
        context.interaction.longPress(point);
    }
    
    @Override
    public void longPressRelease(Point point) {
        // Clearing the flag lets later pans reach the engine again; observers get onPan with the
        // release point before the engine finishes its long press.
        longPressActive = false;
        MapInputControl context = (MapInputControl) this.context;
        int screenX = point.getX(), screenY = point.getY();
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        for (MapGestureListener observer : context.gestureListeners) {
            observer.onPan(screenX, screenY);
        }
        
        context.interaction.longPressRelease(point);
    }
    
    @Override
    public void panBegin(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        if (DebugFlags.DEBUG_LOGGING) {
            int screenX = point.getX(), screenY = point.getY();
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        // Any automatic camera mode is reset and the pending focus posted before the pan reaches
        // the listener or the engine.
        context.routeComponents.resetCameraModeIfAuto();
        context.settings.flushFocus();
        // The engine pan starts when no listener exists or when the listener declines the pan.
        if (context.listener == null || !((MapInteractionController) context.listener).canPan(true)) {
            context.interaction.panBegin(point);
        }
    }
    
    @Override
    public void panEnd(Point point) {
        // During a long press the engine pan is ended at (0, 0) instead of the finger position.
        if (!longPressActive) {
            MapInputControl context = (MapInputControl) this.context;
            if (DebugFlags.DEBUG_LOGGING) {
                int screenX = point.getX(), screenY = point.getY();
            }
            context.interaction.panEnd(point);
        } else {
            Point zeroPoint = new Point(0, 0);
            MapInputControl context = (MapInputControl) this.context;
            if (DebugFlags.DEBUG_LOGGING) {
                int screenX = zeroPoint.getX(), screenY = zeroPoint.getY();
            }
            context.interaction.panEnd(zeroPoint);
        }
        
    }
    
    @Override
    public void panUpdate(Point point) {
        if (!longPressActive) {
            MapInputControl context = (MapInputControl) this.context;
            int screenX = point.getX(), screenY = point.getY();
            boolean updated = false;
            if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
            
            // The engine pans when there is no listener, when the point is (0, 0), or when
            // canPan(false) returns false; for point (12, -4) with canPan returning true the
            // listener keeps the update and the engine does not move.
            if (context.listener != null && ((screenX != 0 || screenY != 0))) {
                updated = !((MapInteractionController) context.listener).canPan(false);
            } else {
                updated = true;
            }
            if (updated) {
                context.interaction.panUpdate(point);
            }
            if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
            
            // Observers get onTilt on every pan update outside a long press, whoever handled it.
            for (MapGestureListener observer : context.gestureListeners) {
                observer.onTilt();
            }
        }
        
    }
    
    @Override
    public void pinchBegin(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        if (DebugFlags.DEBUG_LOGGING) {
            int screenX = point.getX(), screenY = point.getY();
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        context.routeComponents.resetCameraModeIfAuto();
        context.settings.flushFocus();
        if (context.listener != null) {
            MapInteractionController controller = (MapInteractionController) context.listener;
            // Outside ADVANCED_LANE_GUIDANCE the listener is told a pinch started; observers then
            // get onGestureEnd.
            if (controller.interactionMode != NavigationMode.ADVANCED_LANE_GUIDANCE) {
                controller.updateInteractionState(true, false, true);
            }
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        for (MapGestureListener observer : context.gestureListeners) {
            observer.onGestureEnd();
        }
        
        // Outside FREE mode the engine pinch is bypassed: the current camera scale is saved as the
        // base for pinchUpdate, unless auto switching is active, in which case the pinch changes
        // nothing.
        if (context.inputMode != MapMode.FREE) {
            if (!context.routeComponents.isAutoSwitchActive()) {
                context.scale = context.mapComponents.mapHolder.getMap().getCamera().getProperties().getScale();
            }
        } else {
            context.interaction.pinchBegin(point);
        }
    }
    
    @Override
    public void pinchEnd(float velocity) {
        MapInputControl context = (MapInputControl) this.context;
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        // The base is reset to 1.0 after the pinch, so each pinch needs pinchBegin to capture a
        // fresh base before pinchUpdate divides it.
        if (context.inputMode != MapMode.FREE) {
            if (!context.routeComponents.isAutoSwitchActive()) {
                context.scale = 1.0;
            }
        } else {
            context.interaction.pinchEnd(velocity);
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        for (MapGestureListener observer : context.gestureListeners) {
            observer.onGestureStart();
        }
        
        if (ActionStats.loggingEnabled) {
            // Any velocity above 0 counts as a pinch out; 0 or less counts as a pinch in.
            if (velocity > 0) {
                ActionStats.recordEvent(AnalyticsEvent.PINCH_OUT);
            } else {
                ActionStats.recordEvent(AnalyticsEvent.PINCH_IN);
            }
        }
    }
    
    @Override
    public void pinchUpdate(Point point, float velocity) {
        MapInputControl context = (MapInputControl) this.context;
        if (context.inputMode != MapMode.FREE) {
            if (!context.routeComponents.isAutoSwitchActive()) {
                // The base scale is divided by the velocity and clamped to at least 1.0: base 2000
                // with velocity 2.0 zooms to 1000, while base 1.5 with velocity 2.0 gives 0.75,
                // which is raised to 1.0.
                double scale = Math.max(1.0, context.scale / velocity);
                CameraUpdate cameraUpdate = new CameraUpdate().zoomTo(scale);
                context.mapComponents.mapHolder.getMap().getCamera().updateProperties(cameraUpdate);
            }
        } else {
            boolean updated = false;
            if (context.listener != null) {
                MapInteractionController controller = (MapInteractionController) context.listener;
                // In FREE mode a listener outside ADVANCED_LANE_GUIDANCE is updated and the engine
                // still pinches; in ADVANCED_LANE_GUIDANCE the engine pinch is skipped.
                if (controller.interactionMode != NavigationMode.ADVANCED_LANE_GUIDANCE) {
                    controller.updateInteractionState(false, false, true);
                } else {
                    updated = true;
                }
            }
            if (!updated) {
                context.interaction.pinchUpdate(point, velocity);
            }
            if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
            
            // Observers get onDoubleTap only for FREE-mode pinch updates.
            for (MapGestureListener observer : context.gestureListeners) {
                observer.onDoubleTap();
            }
        }
    }
    
    @Override
    public void rotateBegin(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        boolean updated = false;
        if (context.listener != null) {
            // A true result from canResumeAfterIdle consumes the rotation and the engine never
            // sees it; begin passes true, update and end pass false.
            updated = ((MapInteractionController) context.listener).canResumeAfterIdle(true);
        }
        if (!updated) {
            context.interaction.rotateBegin(point);
        }
    }
    
    @Override
    public void rotateEnd(float rotation) {
        MapInputControl context = (MapInputControl) this.context;
        boolean updated = false;
        if (context.listener != null) {
            updated = ((MapInteractionController) context.listener).canResumeAfterIdle(false);
        }
        if (!updated) {
            context.interaction.rotateEnd(rotation);
        }
    }
    
    @Override
    public void rotateUpdate(Point point, float rotation) {
        MapInputControl context = (MapInputControl) this.context;
        boolean updated = false;
        if (context.listener != null) {
            updated = ((MapInteractionController) context.listener).canResumeAfterIdle(false);
        }
        if (!updated) {
            context.interaction.rotateUpdate(point, rotation);
        }
    }
    
    @Override
    public void tap(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        int screenX = point.getX(), screenY = point.getY();
        context.settings.flushFocus();
        boolean updated = false;
        if (context.listener != null) {
            MapInteractionController controller = (MapInteractionController) context.listener;
            // The tap id is the second value of the controller's interaction properties.
            int tapId = controller.interactionProperties.getSecond();
            SigDefaultMap defaultMap = controller.mapView;
            if (defaultMap != null) {
                MapViewHolder viewHolder = defaultMap.mapSession;
                if (viewHolder != null) {
                    GeoPoint position = viewHolder.toGeoPoint(screenX, screenY);
                    if (position != null) {
                        controller.handleTouchFlags(tapId, screenX, screenY, position.getLatitudeE6(), position.getLongitudeE6());
                    } else {
                        // Integer.MIN_VALUE for both coordinates marks a tap whose screen point
                        // maps to no geographic position.
                        controller.handleTouchFlags(tapId, screenX, screenY, Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                }
            }
            // Runs even when the map view or its session is missing; while a listener exists the
            // tap never reaches the engine.
            controller.updateInteractionState(true, false, false);
            updated = true;
        }
        if (!updated) {
            context.interaction.tap(point);
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        for (MapGestureListener observer : context.gestureListeners) {
            // Observers get onScroll with the tap's screen coordinates.
            observer.onScroll(screenX, screenY);
        }
    }
    
    @Override
    public void tiltBegin(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        context.settings.flushFocus();
        boolean updated = false;
        if (context.listener != null) {
            // As with rotation, a true canResumeAfterRefocus result consumes the tilt; only
            // tiltBegin passes true and posts the pending focus.
            updated = ((MapInteractionController) context.listener).canResumeAfterRefocus(true);
        }
        if (!updated) {
            context.interaction.tiltBegin(point);
        }
    }
    
    @Override
    public void tiltEnd(int tilt) {
        MapInputControl context = (MapInputControl) this.context;
        boolean updated = false;
        if (context.listener != null) {
            updated = ((MapInteractionController) context.listener).canResumeAfterRefocus(false);
        }
        if (!updated) {
            context.interaction.tiltEnd(tilt);
        }
    }
    
    @Override
    public void tiltUpdate(int y) {
        MapInputControl context = (MapInputControl) this.context;
        boolean updated = false;
        if (context.listener != null) {
            updated = ((MapInteractionController) context.listener).canResumeAfterRefocus(false);
        }
        if (!updated) {
            context.interaction.tiltUpdate(y);
        }
    }
    
    @Override
    public void twoFingerTap(Point point) {
        MapInputControl context = (MapInputControl) this.context;
        int screenX = point.getX(), screenY = point.getY();
        context.settings.flushFocus();
        boolean updated = false;
        if (context.listener != null) {
            MapInteractionController controller = (MapInteractionController) context.listener;
            // The controller reacts only outside ADVANCED_LANE_GUIDANCE and with a map view, yet
            // any listener makes the engine's two-finger tap be skipped.
            if (controller.interactionMode != NavigationMode.ADVANCED_LANE_GUIDANCE && controller.mapView != null) {
                controller.updateInteractionState(false, false, false);
                SigDefaultMap defaultMap = controller.mapView;
                if (defaultMap != null) {
                    if (controller.interactionMode == NavigationMode.INTERACTIVE) {
                        // INTERACTIVE mode sizes the viewport from the tap point; other modes use
                        // viewportCenter.
                        defaultMap.getMapView().setViewportSize(screenX, screenY);
                    } else {
                        Point center = viewportCenter(context);
                        defaultMap.getMapView().setViewportSize(center.getX(), center.getY());
                    }
                }
            }
            updated = true;
        }
        if (!updated) {
            context.interaction.twoFingerTap(point);
        }
        if (DebugFlags.DEBUG_UI) WelneNixMapper.assertClientThread();
        
        for (MapGestureListener observer : context.gestureListeners) {
            observer.onZoom(screenX, screenY);
        }
    }
    
    /**
     * The center of the map's viewport: outside interactive mode a zoom keeps the view centered
     * there.
     */
    public static Point viewportCenter(MapInputControl context) {
        // The int cast applies before the division, so the halves truncate: top-left (100, 50)
        // with width 801.0 and height 600.0 gives the center (500, 350).
        Rectangle viewport = context.mapComponents.mapHolder.getMap().getViewport();
        return new Point(viewport.getTopLeft().getX() + (int) viewport.getWidth() / 2,
                viewport.getTopLeft().getY() + (int) viewport.getHeight() / 2);
    }

    /**
     * Declares no methods; the handler works only with MapInputControl instances passed as this
     * type.
     */
    public interface GestureContext {
    }
}
