/*
 * Wraps a native overview camera operator for the route extension. It extends the general overview
 * operator and keeps its own derived pointer alongside the base pointer held by the superclass;
 * setRouteIdentifiers passes a route id vector to the native operator.
 */
package com.obsatro.welnenix.map.extension.routes;

import com.obsatro.welnenix.map.camera.OverviewCameraOperator;

public class RouteExtensionOverviewCameraOperator extends OverviewCameraOperator {
    private transient long swigCPtr;

    public RouteExtensionOverviewCameraOperator(long pCpp, boolean cMemoryOwn) {
        // The superclass receives the pointer converted to the base type by native code, and this
        // class keeps the original for its own calls.
        super(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionOverviewCameraOperator_SWIGUpcast(pCpp), cMemoryOwn);
        this.swigCPtr = pCpp;
    }

    public static long getCPtr(RouteExtensionOverviewCameraOperator routeExtensionOverviewCameraOperator) {
        return routeExtensionOverviewCameraOperator == null ? 0 : routeExtensionOverviewCameraOperator.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // The inherited ownership flag is cleared here, so once the derived object is
                // freed, super.delete() finds the flag already false.
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionRoutesJNI.delete_RouteExtensionOverviewCameraOperator(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    @Override
    public void finalize() {
        delete();
    }

    public void setRouteIdentifiers(RouteIdentifierVector routeIdentifiers) {
        TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionOverviewCameraOperator_setRouteIdentifiers(this.swigCPtr, this, RouteIdentifierVector.getCPtr(routeIdentifiers), routeIdentifiers);
    }
}
