package com.obsatro.welnenix.map.camera;

import com.obsatro.welnenix.map.Coordinate;

/**
 * Builder-style native camera state; setters change the native object and return this for
 * chaining.
 */
public class CameraProperties {
  public CameraProperties(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraProperties obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  /**
   * How the camera position should follow the position marker.
   */
  public enum FollowPositionMode {
    /**
     * Don't follow the position marker.
     */
    kDisabled,

    /**
     * Just look at the position marker.
     */
    kLookAt,

    /**
     * Look at the position marker and follow its heading.
     */
    kLookAtAndHeading;

    public final int swigValue() {
      return swigValue;
    }

    public static FollowPositionMode swigToEnum(int swigValue) {
      FollowPositionMode[] swigValues = FollowPositionMode.class.getEnumConstants();
      // Fast path when the value equals the ordinal; otherwise the loop below searches every
      // constant.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FollowPositionMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // A native value with no matching constant throws rather than returning null.
      throw new IllegalArgumentException("No enum " + FollowPositionMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private FollowPositionMode() {
      // Implicit values follow the last assigned one, starting from 0.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private FollowPositionMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private FollowPositionMode(FollowPositionMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before freeing so repeated delete() calls do nothing.
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_CameraProperties(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Sets the camera look at position.
   *
   * @param lookAt Coordinate to look at.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setLookAt(Coordinate lookAt) {
    TomTomWelneNixMapCameraJNI.CameraProperties_setLookAt(swigCPtr, this, Coordinate.getCPtr(lookAt), lookAt);
    return this;
  }

  /**
   * Set the map scale.
   *
   * @param scale Scale to set.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setScale(double scale) {
    TomTomWelneNixMapCameraJNI.CameraProperties_setScale(swigCPtr, this, scale);
    return this;
  }

  /**
   * Set the field of view.
   *
   * @param fieldOfView Field of view angle to set.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setFieldOfView(double fieldOfView) {
    TomTomWelneNixMapCameraJNI.CameraProperties_setFieldOfView(swigCPtr, this, fieldOfView);
    return this;
  }

  /**
   * Sets if the camera should follow the position marker.
   *
   * @param followPositionMode Follow mode to set.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setFollowPositionMode(FollowPositionMode followPositionMode) {
    // The mode crosses JNI as its integer value; passing null throws NullPointerException.
    TomTomWelneNixMapCameraJNI.CameraProperties_setFollowPositionMode(swigCPtr, this, followPositionMode.swigValue());
    return this;
  }

  /**
   * Set how much the map is rotated.
   *
   * @param heading Heading to set.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setHeading(double heading) {
    TomTomWelneNixMapCameraJNI.CameraProperties_setHeading(swigCPtr, this, heading);
    return this;
  }

  /**
   * Set the vertical position marker offset.
   *
   * @param positionMarkerOffset Vertical position marker offset.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setPositionMarkerVerticalOffset(double positionMarkerOffset) {
    TomTomWelneNixMapCameraJNI.CameraProperties_setPositionMarkerVerticalOffset(swigCPtr, this, positionMarkerOffset);
    return this;
  }

  /**
   * Set the tilt angle.
   *
   * @param tilt Tilt angle to set.
   * @return A reference to itself to support builder like call construction.
   */
  public CameraProperties setTilt(double tilt) {
    TomTomWelneNixMapCameraJNI.CameraProperties_setTilt(swigCPtr, this, tilt);
    return this;
  }

  /**
   * The camera look at position.
   *
   * @return The coordinate the camera is looking at.
   */
  public Coordinate getLookAt() {
    // The Coordinate is not owned: it points into this object's native memory, so it must not be
    // used after this properties object is deleted.
    return new Coordinate(TomTomWelneNixMapCameraJNI.CameraProperties_getLookAt(swigCPtr, this), false);
  }

  /**
   * The field of view.
   *
   * @return Field of view angle.
   */
  public double getFieldOfView() {
    return TomTomWelneNixMapCameraJNI.CameraProperties_getFieldOfView(swigCPtr, this);
  }

  /**
   * See setFollowPositionMode().
   *
   * @return Mode in which the camera should follow the position marker.
   */
  public FollowPositionMode getFollowPositionMode() {
    // An unknown native mode value makes swigToEnum throw IllegalArgumentException.
    return FollowPositionMode.swigToEnum(TomTomWelneNixMapCameraJNI.CameraProperties_getFollowPositionMode(swigCPtr, this));
  }

  /**
   * How much the map is rotated.
   *
   * @return Heading.
   */
  public double getHeading() {
    return TomTomWelneNixMapCameraJNI.CameraProperties_getHeading(swigCPtr, this);
  }

  /**
   * The map scale.
   *
   * @return The scale
   */
  public double getScale() {
    return TomTomWelneNixMapCameraJNI.CameraProperties_getScale(swigCPtr, this);
  }

  /**
   * Vertical position marker offset.
   * @return The vertical position marker offset.
   */
  public double getPositionMarkerVerticalOffset() {
    return TomTomWelneNixMapCameraJNI.CameraProperties_getPositionMarkerVerticalOffset(swigCPtr, this);
  }

  /**
   * How much the map is tilted.
   *
   * @return Tilt angle.
   */
  public double getTilt() {
    return TomTomWelneNixMapCameraJNI.CameraProperties_getTilt(swigCPtr, this);
  }

    public CameraProperties() {
        // Allocates fresh native properties owned by this wrapper.
        this(TomTomWelneNixMapCameraJNI.new_CameraProperties(), true);
    }

}
