/*
 * Wraps a native address builder in a chainable Java API: each setter forwards its string with the
 * native pointer and returns this, and build() turns the native result into an owned Address. The
 * wrapper keeps the raw pointer and an ownership flag; delete() frees native memory only when it
 * owns it, then zeroes the pointer, and finalize() runs the same path. After delete(), setters and
 * build pass a zero pointer to native code.
 */
package com.obsatro.welnenix.navcl.api.interop;

import com.obsatro.welnenix.common.Address;

public class AddressBuilder {
  /**
   * Zero means no native object is attached.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Pass true only when this wrapper should free cPtr in delete().
   */
  public AddressBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr    = cPtr;
  }

  public static long getCPtr(AddressBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public Address build() {
    // Each call wraps the pointer that native build returns in a new Address, marked with true as
    // owner of that pointer.
    return new Address(TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_build(this.swigCPtr, this), true);
  }

  @Override
  public void finalize() {
    this.delete();
  }

  public synchronized void delete() {
    // Clearing the flag before the native delete and zeroing the pointer make a second call, such
    // as finalize() after delete(), do nothing; a non-owning wrapper just drops its pointer.
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixNavCLApiInteropJNI.delete_AddressBuilder(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }
  }

  public AddressBuilder setBuildingName(String buildingName) {
    // The long returned by the native setter is not used; returning this is what allows chaining.
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setBuildingName(this.swigCPtr, this, buildingName);
    return this;
  }

  public AddressBuilder setCity(String city) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setCity(this.swigCPtr, this, city);
    return this;
  }

  public AddressBuilder setCityBlock(String cityBlock) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setCityBlock(this.swigCPtr, this, cityBlock);
    return this;
  }

  public AddressBuilder setCityDistrict(String cityDistrict) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setCityDistrict(this.swigCPtr, this, cityDistrict);
    return this;
  }

  public AddressBuilder setCountry(String country) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setCountry(this.swigCPtr, this, country);
    return this;
  }

  public AddressBuilder setCountryCode(String countryCode) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setCountryCode(this.swigCPtr, this, countryCode);
    return this;
  }

  public AddressBuilder setFormattedAddress(String formattedAddress) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setFormattedAddress(this.swigCPtr, this, formattedAddress);
    return this;
  }

  public AddressBuilder setHouseNumber(String houseNumber) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setHouseNumber(this.swigCPtr, this, houseNumber);
    return this;
  }

  public AddressBuilder setJsonAttributes(String jsonAttributes) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setJsonAttributes(this.swigCPtr, this, jsonAttributes);
    return this;
  }

  public AddressBuilder setLocality(String locality) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setLocality(this.swigCPtr, this, locality);
    return this;
  }

  public AddressBuilder setPostalCode(String postalCode) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setPostalCode(this.swigCPtr, this, postalCode);
    return this;
  }

  public AddressBuilder setState(String state) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setState(this.swigCPtr, this, state);
    return this;
  }

  public AddressBuilder setStateCode(String stateCode) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setStateCode(this.swigCPtr, this, stateCode);
    return this;
  }

  public AddressBuilder setStreetName(String streetName) {
    TomTomWelneNixNavCLApiInteropJNI.AddressBuilder_setStreetName(this.swigCPtr, this, streetName);
    return this;
  }

  public AddressBuilder() {
    // Creates a fresh native builder and owns it.
    this(TomTomWelneNixNavCLApiInteropJNI.new_AddressBuilder(), true);
  }

}
