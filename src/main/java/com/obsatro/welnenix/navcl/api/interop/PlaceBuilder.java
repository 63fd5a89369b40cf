/*
 * Builds a native place through chained setters that forward strings, numbers or other wrappers'
 * pointers, then wraps the native result in an owned Place; it manages its pointer and ownership
 * flag the same way as AddressBuilder.
 */
package com.obsatro.welnenix.navcl.api.interop;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.CategoryType;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;

public class PlaceBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PlaceBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr    = cPtr;
  }

  public static long getCPtr(PlaceBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public Place build() {
    return new Place(TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_build(this.swigCPtr, this), true);
  }

  @Override
  public void finalize() {
    this.delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixNavCLApiInteropJNI.delete_PlaceBuilder(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }
  }

  public PlaceBuilder setAddress(Address address) {
    // The Address crosses by its native pointer and wrapper, not as Java fields.
    TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_setAddress(this.swigCPtr, this, Address.getCPtr(address), address);
    return this;
  }

  public PlaceBuilder setCategory(String categoryId, long legacyLocationHandle, CategoryType type, String label) {
    // The enum goes to native code as its int swigValue(), so a null type throws
    // NullPointerException before any native call.
    TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_setCategory(this.swigCPtr, this, categoryId, legacyLocationHandle, type.swigValue(), label);
    return this;
  }

  /**
   * A handle can also be set through setCategory; both calls reach the same native builder.
   */
  public PlaceBuilder setLegacyLocationHandle(long handle) {
    TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_setLegacyLocationHandle(this.swigCPtr, this, handle);
    return this;
  }

  public PlaceBuilder setLocationCoordinate(Coordinates coordinate) {
    // The plain and navigable coordinates have separate setters, each taking one Coordinates
    // wrapper.
    TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_setLocationCoordinate(this.swigCPtr, this, Coordinates.getCPtr(coordinate), coordinate);
    return this;
  }

  public PlaceBuilder setLocationNavigableCoordinates(Coordinates coordinates) {
    TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_setLocationNavigableCoordinates(this.swigCPtr, this, Coordinates.getCPtr(coordinates), coordinates);
    return this;
  }

  public PlaceBuilder setName(String name) {
    TomTomWelneNixNavCLApiInteropJNI.PlaceBuilder_setName(this.swigCPtr, this, name);
    return this;
  }

  public PlaceBuilder() {
    this(TomTomWelneNixNavCLApiInteropJNI.new_PlaceBuilder(), true);
  }

}
