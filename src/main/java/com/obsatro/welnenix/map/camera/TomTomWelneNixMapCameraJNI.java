/*
 * Declares the native entry points that the camera wrapper classes call, and the static
 * SwigDirector methods through which native code calls Java overrides. Calls go down through
 * methods named Class_method, usually taking a native pointer together with the Java object it
 * belongs to. Calls come up through SwigDirector_Class_method, which wraps raw pointers in
 * non-owning proxies and turns returned proxies back into pointers. The static initializer must
 * finish before any native here is used: it loads the C++ runtime, then the map library, then runs
 * swig_module_init.
 */
package com.obsatro.welnenix.map.camera;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.RenderFrameSnapshot;
import com.obsatro.welnenix.map.RouteVector;

import app.support.Log2;

public class TomTomWelneNixMapCameraJNI {
  static {
    try {
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      // A link failure goes to Log2.printAndExit with System.err and the code 1 instead of
      // escaping the initializer as an error.
      Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
    }
    // swig_module_init is itself native, so it can only run once the libraries are loaded.
    swig_module_init();
  }
  
  /**
   * Registration and removal take the listener's pointer and object, so the Java listener stays
   * reachable during the call.
   */
  public final static native void Camera_doRegisterListener(long jarg1, Camera jarg1_, long jarg2, CameraListener jarg2_);
  public final static native void Camera_doUnregisterListener(long jarg1, Camera jarg1_, long jarg2, CameraListener jarg2_);
  /**
   * Natives returning long hand back raw native addresses; the Java caller decides whether its
   * wrapper owns them.
   */
  public final static native long Camera_getProperties(long jarg1, Camera jarg1_);
  public final static native long Camera_getTargetProperties(long jarg1, Camera jarg1_);
  /**
   * The _SWIG_0 and _SWIG_1 suffixes mark C++ overloads; each _SWIG_1 form adds an int and a long
   * after the properties or update argument.
   */
  public final static native void Camera_setProperties__SWIG_0(long jarg1, Camera jarg1_, long jarg2, CameraProperties jarg2_);
  public final static native void Camera_setProperties__SWIG_1(long jarg1, Camera jarg1_, long jarg2, CameraProperties jarg2_, int jarg3, long jarg4);
  public final static native void Camera_updateProperties__SWIG_0(long jarg1, Camera jarg1_, long jarg2, CameraUpdate jarg2_);
  public final static native void Camera_updateProperties__SWIG_1(long jarg1, Camera jarg1_, long jarg2, CameraUpdate jarg2_, int jarg3, long jarg4);
  public final static native void delete_Camera(long jarg1);
  /**
   * take_or_release true gives Java the duty of freeing the director object and false gives it to
   * native code, matching swigTakeOwnership and swigReleaseOwnership in Listener.
   */
  public final static native void CameraListener_change_ownership(CameraListener obj, long cptr, boolean take_or_release);
  /**
   * Links a Java object to its native director so callbacks can reach it; Listener's constructor
   * passes true for both mem_own and weak_global.
   */
  public final static native void CameraListener_director_connect(CameraListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void CameraListener_onCameraPropertiesChange(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public final static native void CameraListener_onCameraPropertiesSignificantChange(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public final static native void CameraListener_onCameraPropertiesSteady(long jarg1, CameraListener jarg1_, long jarg2, Camera jarg2_);
  public final static native long new_CameraListener();
  public final static native void delete_CameraListener(long jarg1);
  public final static native boolean CameraOperatorRenderFrameResult_isSteady(long jarg1, CameraOperatorRenderFrameResult jarg1_);
  /**
   * The boolean argument becomes the value later read back by
   * CameraOperatorRenderFrameResult_isSteady.
   */
  public final static native long new_CameraOperatorRenderFrameResult(boolean jarg1);
  public final static native void delete_CameraOperatorRenderFrameResult(long jarg1);
  public final static native void CameraOperator_change_ownership(CameraOperator obj, long cptr, boolean take_or_release);
  public final static native void CameraOperator_clearSavedState(long jarg1, CameraOperator jarg1_);
  public final static native boolean CameraOperator_deactivateOnInteraction(long jarg1, CameraOperator jarg1_);
  /**
   * CameraOperator has the same change_ownership and director_connect pair as the listener
   * classes, so Java subclasses can override its virtual methods.
   */
  public final static native void CameraOperator_director_connect(CameraOperator obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long CameraOperator_handleCameraPropertiesUpdate(long jarg1, CameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  public final static native void CameraOperator_onActivated(long jarg1, CameraOperator jarg1_);
  public final static native void CameraOperator_onDeactivated(long jarg1, CameraOperator jarg1_);
  public final static native long CameraOperator_onRenderFrame(long jarg1, CameraOperator jarg1_, long jarg2, RenderFrameSnapshot jarg2_);
  /**
   * The SwigExplicit variant runs the base C++ implementation without dispatching to a Java
   * override, which lets a Java subclass call the base method without recursing into itself.
   */
  public final static native long CameraOperator_onRenderFrameSwigExplicitCameraOperator(long jarg1, CameraOperator jarg1_, long jarg2, RenderFrameSnapshot jarg2_);
  public final static native void CameraOperator_onSafeAreaChanged(long jarg1, CameraOperator jarg1_);
  public final static native long new_CameraOperator();
  public final static native void delete_CameraOperator(long jarg1);
  /**
   * Operator factories return raw pointers to new operators; each _SWIG_1 overload takes an extra
   * String argument.
   */
  public final static native long CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2);
  public final static native long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2);
  public final static native long CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2);
  public final static native long CameraOperatorStack_createNorthUpFollowRouteCameraOperator__SWIG_0(long jarg1, CameraOperatorStack jarg1_);
  public final static native long CameraOperatorStack_createNorthUpFollowRouteCameraOperator__SWIG_1(long jarg1, CameraOperatorStack jarg1_, String jarg2);
  public final static native long CameraOperatorStack_createOverviewCameraOperator(long jarg1, CameraOperatorStack jarg1_);
  /**
   * Push and remove pass the operator's pointer and object, so the Java operator cannot be
   * collected mid-call.
   */
  public final static native void CameraOperatorStack_doPushCameraOperator(long jarg1, CameraOperatorStack jarg1_, long jarg2, CameraOperator jarg2_);
  public final static native void CameraOperatorStack_doRemoveCameraOperator(long jarg1, CameraOperatorStack jarg1_, long jarg2, CameraOperator jarg2_);
  public final static native void delete_CameraOperatorStack(long jarg1);
  public final static native double CameraProperties_getFieldOfView(long jarg1, CameraProperties jarg1_);
  /**
   * The follow-position mode crosses the boundary as an int, the same form produced by swigValue
   * in CameraUpdate.
   */
  public final static native int CameraProperties_getFollowPositionMode(long jarg1, CameraProperties jarg1_);
  public final static native double CameraProperties_getHeading(long jarg1, CameraProperties jarg1_);
  public final static native long CameraProperties_getLookAt(long jarg1, CameraProperties jarg1_);
  public final static native double CameraProperties_getPositionMarkerVerticalOffset(long jarg1, CameraProperties jarg1_);
  public final static native double CameraProperties_getScale(long jarg1, CameraProperties jarg1_);
  public final static native double CameraProperties_getTilt(long jarg1, CameraProperties jarg1_);
  /**
   * The CameraProperties setters return a long that is a native address rather than a value.
   */
  public final static native long CameraProperties_setFieldOfView(long jarg1, CameraProperties jarg1_, double jarg2);
  public final static native long CameraProperties_setFollowPositionMode(long jarg1, CameraProperties jarg1_, int jarg2);
  public final static native long CameraProperties_setHeading(long jarg1, CameraProperties jarg1_, double jarg2);
  public final static native long CameraProperties_setLookAt(long jarg1, CameraProperties jarg1_, long jarg2, Coordinate jarg2_);
  public final static native long CameraProperties_setPositionMarkerVerticalOffset(long jarg1, CameraProperties jarg1_, double jarg2);
  public final static native long CameraProperties_setScale(long jarg1, CameraProperties jarg1_, double jarg2);
  public final static native long CameraProperties_setTilt(long jarg1, CameraProperties jarg1_, double jarg2);
  public final static native long new_CameraProperties();
  public final static native void delete_CameraProperties(long jarg1);
  /**
   * The zoom scale factors are read through getter natives and are not stored as Java constants.
   */
  public final static native double CameraUpdate_kDefaultZoomInScaleFactor_get();
  public final static native double CameraUpdate_kDefaultZoomOutScaleFactor_get();
  /**
   * Each CameraUpdate builder native returns a long that CameraUpdate ignores, returning its own
   * Java object instead.
   */
  public final static native long CameraUpdate_fieldOfViewChangeBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_fieldOfViewChangeTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_lookAtMoveBy(long jarg1, CameraUpdate jarg1_, double jarg2, double jarg3);
  public final static native long CameraUpdate_lookAtMoveTo__SWIG_0(long jarg1, CameraUpdate jarg1_, double jarg2, double jarg3);
  public final static native long CameraUpdate_positionMarkerVerticalOffsetTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_rotateBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_rotateTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_setFollowPositionMode(long jarg1, CameraUpdate jarg1_, int jarg2);
  public final static native long CameraUpdate_tiltBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_tiltTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_zoomBy(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_zoomIn(long jarg1, CameraUpdate jarg1_);
  public final static native long CameraUpdate_zoomOut(long jarg1, CameraUpdate jarg1_);
  public final static native long CameraUpdate_zoomTo(long jarg1, CameraUpdate jarg1_, double jarg2);
  public final static native long CameraUpdate_lookAtMoveTo__SWIG_1(long jarg1, CameraUpdate jarg1_, long jarg2, Coordinate jarg2_);
  /**
   * _SWIG_0 creates a default update and _SWIG_1 builds one from an existing update's pointer.
   */
  public final static native long new_CameraUpdate__SWIG_0();
  public final static native long new_CameraUpdate__SWIG_1(long jarg1, CameraUpdate jarg1_);
  public final static native void delete_CameraUpdate(long jarg1);
  public final static native void NotifyingCameraOperator_Listener_change_ownership(NotifyingCameraOperator.Listener obj, long cptr, boolean take_or_release);
  public final static native void NotifyingCameraOperator_Listener_director_connect(NotifyingCameraOperator.Listener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NotifyingCameraOperator_Listener_onActivated(long jarg1, NotifyingCameraOperator.Listener jarg1_);
  public final static native void NotifyingCameraOperator_Listener_onDeactivated(long jarg1, NotifyingCameraOperator.Listener jarg1_);
  public final static native long new_NotifyingCameraOperator_Listener();
  public final static native void delete_NotifyingCameraOperator_Listener(long jarg1);
  /**
   * The SWIGUpcast natives map a derived pointer to the base-class pointer handed to the
   * superclass constructor.
   */
  public final static native long NotifyingCameraOperator_SWIGUpcast(long jarg1);
  public final static native void NotifyingCameraOperator_clearSavedState(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native boolean NotifyingCameraOperator_deactivateOnInteraction(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native long NotifyingCameraOperator_handleCameraPropertiesUpdate(long jarg1, NotifyingCameraOperator jarg1_, long jarg2, CameraProperties jarg2_, long jarg3, CameraProperties jarg3_);
  public final static native void NotifyingCameraOperator_onActivated(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native void NotifyingCameraOperator_onDeactivated(long jarg1, NotifyingCameraOperator jarg1_);
  public final static native void NotifyingCameraOperator_onSafeAreaChanged(long jarg1, NotifyingCameraOperator jarg1_);
  /**
   * The trailing int receives the extra argument from NotifyingCameraOperator's private
   * constructor.
   */
  public final static native long new_NotifyingCameraOperator(long jarg1, CameraOperator jarg1_, long jarg2, NotifyingCameraOperator.Listener jarg2_, int jarg3);
  public final static native void delete_NotifyingCameraOperator(long jarg1);
  public final static native long OverviewCameraOperator_SWIGUpcast(long jarg1);
  public final static native void OverviewCameraOperator_setOverviewRoutes(long jarg1, OverviewCameraOperator jarg1_, long jarg2, RouteVector jarg2_);
  public final static native void delete_OverviewCameraOperator(long jarg1);
  /**
   * Private and called only from the static initializer above.
   */
  private final static native void swig_module_init();
  
  /**
   * The camera arrives as a raw pointer and is wrapped with ownership false, so deleting or
   * finalizing the temporary Camera never frees the object native code passed in.
   */
  public static void SwigDirector_CameraListener_onCameraPropertiesChange(CameraListener self, long camera) {
    self.onCameraPropertiesChange(new Camera(camera, false));
  }
  public static void SwigDirector_CameraListener_onCameraPropertiesSignificantChange(CameraListener self, long camera) {
    self.onCameraPropertiesSignificantChange(new Camera(camera, false));
  }
  public static void SwigDirector_CameraListener_onCameraPropertiesSteady(CameraListener self, long camera) {
    self.onCameraPropertiesSteady(new Camera(camera, false));
  }
  /**
   * Each CameraOperator director method forwards straight to the Java override on self, which may
   * be a Java subclass.
   */
  public static void SwigDirector_CameraOperator_clearSavedState(CameraOperator self) {
    self.clearSavedState();
  }
  public static boolean SwigDirector_CameraOperator_deactivateOnInteraction(CameraOperator self) {
    return self.deactivateOnInteraction();
  }
  /**
   * Both inputs are wrapped as non-owning CameraProperties; the pointer of the Java result is
   * returned to native code.
   */
  public static long SwigDirector_CameraOperator_handleCameraPropertiesUpdate(CameraOperator self, long cameraProperties, long dimensions) {
    return CameraProperties.getCPtr(self.handleCameraPropertiesUpdate(new CameraProperties(cameraProperties, false), new CameraProperties(dimensions, false)));
  }
  public static void SwigDirector_CameraOperator_onActivated(CameraOperator self) {
    self.onActivated();
  }
  public static void SwigDirector_CameraOperator_onDeactivated(CameraOperator self) {
    self.onDeactivated();
  }
  /**
   * The frame is wrapped without ownership, and the result's pointer is handed back to native
   * code.
   */
  public static long SwigDirector_CameraOperator_onRenderFrame(CameraOperator self, long frame) {
    return CameraOperatorRenderFrameResult.getCPtr(self.onRenderFrame(new RenderFrameSnapshot(frame, false)));
  }
  public static void SwigDirector_CameraOperator_onSafeAreaChanged(CameraOperator self) {
    self.onSafeAreaChanged();
  }
  /**
   * Native listener callbacks reach the Java Listener that was linked by director_connect in its
   * constructor.
   */
  public static void SwigDirector_NotifyingCameraOperator_Listener_onActivated(NotifyingCameraOperator.Listener self) {
    self.onActivated();
  }
  public static void SwigDirector_NotifyingCameraOperator_Listener_onDeactivated(NotifyingCameraOperator.Listener self) {
    self.onDeactivated();
  }
}
