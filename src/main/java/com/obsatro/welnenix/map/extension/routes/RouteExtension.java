/*
 * Wraps a native route extension that shows routes on a map. The factories create it, the
 * accessors return routes and route identifier lists from native code, and per-route properties
 * controllers are cached by route identifier. getRouteProperties is the cached entry point over
 * the uncached native call in doGetRouteProperties, and it prunes the cache against the current
 * route ids on every lookup. The nested Policy enum maps manual and automatic modes to the int
 * values native code receives.
 */
package com.obsatro.welnenix.map.extension.routes;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.Route;

import app.support.Log2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteExtension {
    /**
     * Cache of properties controllers by route identifier. Only getRouteProperties reads or writes
     * it, and it does so under the instance lock.
     */
    private final HashMap<BigInteger, RoutePropertiesController> mRoutePropertiesList = new HashMap<>();
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RouteExtension(long pCpp, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = pCpp;
    }

    private static List<BigInteger> getRouteIdentifierCollection(RouteIdentifierVector routeIdentifierVector) {
        // Copies the native vector element by element into a Java list so Java collection methods
        // can use it; an empty vector gives an empty list.
        ArrayList<BigInteger> routeIdentifierCollection = new ArrayList<>();
        for (int i = 0; i < routeIdentifierVector.size(); i++) {
            routeIdentifierCollection.add(routeIdentifierVector.get(i));
        }
        return routeIdentifierCollection;
    }

    public RouteExtensionOverviewCameraOperator createRouteExtensionOverviewCameraOperator() {
        // The operator owns its native object, so that object is freed when the operator is
        // deleted or finalized; a zero pointer yields null.
        long cPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_createRouteExtensionOverviewCameraOperator(this.swigCPtr, this);
        return cPtr == 0 ? null : new RouteExtensionOverviewCameraOperator(cPtr, true);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            // Ownership is cleared before the native delete so repeated calls or finalize free the
            // native extension only once.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionRoutesJNI.delete_RouteExtension(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void disable() {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_disable(this.swigCPtr, this);
    }

    public RoutePropertiesController doGetRouteProperties(BigInteger bigInteger) {
        // Each call wraps a new native controller as owning, with no null check and no caching.
        return new RoutePropertiesController(TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_doGetRouteProperties(this.swigCPtr, this, bigInteger), true);
    }

    public void enable() {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_enable(this.swigCPtr, this);
    }

    @Override
    public void finalize() {
        delete();
    }

    public Route getActiveRoute() {
        long activeRouteCPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_getActiveRoute(this.swigCPtr, this);
        // The returned Route owns its native object, and a zero pointer yields null; getRoute
        // below follows the same rule.
        return activeRouteCPtr == 0 ? null : new Route(activeRouteCPtr, true);
    }

    public Route getRoute(BigInteger bigInteger) {
        long routeCPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_getRoute(this.swigCPtr, this, bigInteger);
        return routeCPtr == 0 ? null : new Route(routeCPtr, true);
    }

    public RouteIdentifierVector getRouteIds() {
        // Each call returns a new owning vector, as does getVisibleRouteIds.
        return new RouteIdentifierVector(TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_getRouteIds(this.swigCPtr, this), true);
    }

    // Drops cached controllers of routes that no longer exist before looking up or creating one.
    public synchronized RoutePropertiesController getRouteProperties(BigInteger routeIdentifier) {
        List<BigInteger> existingRouteIdentifiers = getRouteIdentifierCollection(getRouteIds());
        // retainAll on the key set removes the map entries whose route id is gone. For example,
        // with cached ids 1 and 2 and current ids 2 and 3, the entry for 1 is dropped. When no
        // routes exist, the cache is emptied.
        this.mRoutePropertiesList.keySet().retainAll(existingRouteIdentifiers);
        RoutePropertiesController routeProperties = this.mRoutePropertiesList.get(routeIdentifier);
        if (routeProperties != null) {
            return routeProperties;
        }
        // On a miss, such as id 3 in that example, a controller is fetched from native code and
        // cached, so later calls for 3 return the same object until route 3 disappears.
        RoutePropertiesController routeProperties2 = doGetRouteProperties(routeIdentifier);
        this.mRoutePropertiesList.put(routeIdentifier, routeProperties2);
        return routeProperties2;
    }

    public RouteIdentifierVector getVisibleRouteIds() {
        return new RouteIdentifierVector(TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_getVisibleRouteIds(this.swigCPtr, this), true);
    }

    public void registerVisibleRouteListChangeListener(RouteListChangeListenerInterface listener) {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_registerVisibleRouteListChangeListener(this.swigCPtr, this, RouteListChangeListenerInterface.getCPtr(listener), listener);
    }

    public void setPolicy(Policy policy) {
        // Native code receives the enum's int value, which is 0 for kManual and 1 for kAutomatic.
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_setPolicy(this.swigCPtr, this, policy.swigValue());
    }

    public void setRouteOrder(RouteIdentifierVector routesIdentifiers) {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_setRouteOrder(this.swigCPtr, this, RouteIdentifierVector.getCPtr(routesIdentifiers), routesIdentifiers);
    }

    public void stop() {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_stop(this.swigCPtr, this);
    }

    public void unregisterVisibleRouteListChangeListener(RouteListChangeListenerInterface listener) {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_unregisterVisibleRouteListChangeListener(this.swigCPtr, this, RouteListChangeListenerInterface.getCPtr(listener), listener);
    }

    public enum Policy {
        /**
         * Both constants use the no-argument constructor, which takes SwigNext.next starting from
         * 0, so kManual gets 0 and kAutomatic gets 1.
         */
        kManual,
        kAutomatic;

        private final int swigValue;

        Policy(Policy swigEnum) {
            this.swigValue = swigEnum.swigValue;
            // Every constructor leaves SwigNext.next one past its value, so a following constant
            // without an explicit value continues the sequence.
            SwigNext.next = this.swigValue + 1;
        }

        public final int swigValue() {
            return this.swigValue;
        }

        public static Policy swigToEnum(int swigValue) {
            Policy[] swigValues = (Policy[]) Policy.class.getEnumConstants();
            // Fast path: when values equal declaration positions, the value indexes the constants
            // array directly, so swigToEnum(1) returns kAutomatic.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                return swigValues[swigValue];
            }
            // Fallback scan for values that do not match their position.
            for (Policy swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            // Any value no constant carries, such as 5 or -1, is rejected.
            throw new IllegalArgumentException(Log2.concat("No enum ", Policy.class, " with value ", swigValue));
        }

        Policy() {
            this.swigValue = SwigNext.next++;
        }

        Policy(int swigValue) {
            this.swigValue = swigValue;
            SwigNext.next = swigValue + 1;
        }

        public static class SwigNext {
            /**
             * Counter shared by the constructors. It lives in a nested class because enum
             * constructors cannot read the enum's own non-constant static fields.
             */
            private static int next;

            private SwigNext() {
            }
        }
    }

    public static RouteExtension create(Map m, String groupId) throws Map.LayerNotFound {
        // This factory declares Map.LayerNotFound, while the default-style factories do not. All
        // of them return null when native creation gives a zero pointer.
        long cPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_create(Map.getCPtr(m), m, groupId);
        return cPtr == 0 ? null : new RouteExtension(cPtr, true);
    }

    public static RouteExtension createWithDefaultStyle(Map m, String groupId) {
        long cPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_createWithDefaultStyle__SWIG_0(Map.getCPtr(m), m, groupId);
        return cPtr == 0 ? null : new RouteExtension(cPtr, true);
    }

    public static RouteExtension createWithDefaultStyle(Map m, String groupId, String nameSpace) {
        // Same as the two-argument version, but it also passes a namespace string to native code.
        long cPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtension_createWithDefaultStyle__SWIG_1(Map.getCPtr(m), m, groupId, nameSpace);
        return cPtr == 0 ? null : new RouteExtension(cPtr, true);
    }

    public static long getCPtr(RouteExtension routeExtension) {
        return routeExtension == null ? 0 : routeExtension.swigCPtr;
    }
}
