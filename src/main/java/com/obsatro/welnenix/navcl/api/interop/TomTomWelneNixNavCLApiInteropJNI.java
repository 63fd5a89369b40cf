/*
 * Declares the native entry points behind AddressBuilder, PlaceBuilder and the static map helpers.
 * Builder calls take the builder's pointer and wrapper first; the map helpers take plain ints,
 * booleans and handles, or other wrappers as pointer plus object. Its static initializer only
 * loads the libraries and does nothing else.
 */
package com.obsatro.welnenix.navcl.api.interop;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.mapdata.MapDataPackageId;
import com.obsatro.welnenix.mapdata.MapRegionId;

import app.support.Log2;

public class TomTomWelneNixNavCLApiInteropJNI {
  static {
    try {
      // Same libraries in the same order as TomTomWelneNixNavCLApiJNI. Asking the same class loader
      // to load an already loaded library again is ignored.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    }
    catch (UnsatisfiedLinkError e) {
      // Same handling as the main JNI class: the error, System.err and status 1 go to
      // Log2.printAndExit.
      Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
    }
  }

  /**
   * Native address builders are created and freed through this pair; each owning AddressBuilder
   * wrapper calls delete_AddressBuilder at most once.
   */
  public static final native long new_AddressBuilder();
  public static final native void delete_AddressBuilder(long jarg1);
  /**
   * Returns the pointer that AddressBuilder wraps as an owned Address.
   */
  public static final native long AddressBuilder_build(long jarg1, AddressBuilder jarg1_);
  /**
   * Each setter returns a long, which AddressBuilder does not use.
   */
  public static final native long AddressBuilder_setBuildingName(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setCity(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setCityBlock(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setCityDistrict(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setCountry(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setCountryCode(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setFormattedAddress(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setHouseNumber(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setJsonAttributes(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setLocality(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setPostalCode(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setState(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setStateCode(long jarg1, AddressBuilder jarg1_, String jarg2);
  public static final native long AddressBuilder_setStreetName(long jarg1, AddressBuilder jarg1_, String jarg2);

  public static final native long new_PlaceBuilder();
  public static final native void delete_PlaceBuilder(long jarg1);
  /**
   * Likewise returns the pointer that PlaceBuilder wraps as an owned Place.
   */
  public static final native long PlaceBuilder_build(long jarg1, PlaceBuilder jarg1_);
  public static final native long PlaceBuilder_setAddress(long jarg1, PlaceBuilder jarg1_, long jarg2, Address jarg2_);
  /**
   * The CategoryType arrives as its int value, placed between the category id with its long handle
   * and the label.
   */
  public static final native long PlaceBuilder_setCategory(long jarg1, PlaceBuilder jarg1_, String jarg2, long jarg3, int jarg4, String jarg5);
  public static final native long PlaceBuilder_setLegacyLocationHandle(long jarg1, PlaceBuilder jarg1_, long jarg2);
  public static final native long PlaceBuilder_setLocationCoordinate(long jarg1, PlaceBuilder jarg1_, long jarg2, Coordinates jarg2_);
  public static final native long PlaceBuilder_setLocationNavigableCoordinates(long jarg1, PlaceBuilder jarg1_, long jarg2, Coordinates jarg2_);
  public static final native long PlaceBuilder_setName(long jarg1, PlaceBuilder jarg1_, String jarg2);

  /**
   * The create helpers return 0 or a new pointer; the Java side turns 0 into null.
   */
  public static final native long createMapRegionIdPtr(int jarg1, int jarg2);

  public static final native long createMapDataPackageIdPtr(long jarg1, MapRegionId jarg1_, int jarg2, int jarg3, boolean jarg4, int jarg5, long jarg6);

  public static final native long createMapDataPackageInfoPtr(long jarg1, MapDataPackageId jarg1_, int jarg2, boolean jarg3, boolean jarg4);

  /**
   * These readers each take one region pointer with its wrapper and return an int or, for the URI,
   * a String.
   */
  public static final native int getProductIdFromMapRegionId(long jarg1, MapRegionId jarg1_);

  public static final native int getUpdateRegionIdFromMapRegionId(long jarg1, MapRegionId jarg1_);

  public static final native int getUpdateRegionSetIdFromMapRegionId(long jarg1, MapRegionId jarg1_);

  public static final native String createUriFromMapRegionId(long jarg1, MapRegionId jarg1_);

  public static final native long createPlacePtrWithLocationHandle(long jarg1);

  /**
   * Returns a Java int array directly, with no pointer involved.
   */
  public static final native int[] getMapDataPackageIds(long jarg1, MapDataPackageId jarg1_);

  public static final native long getLocationHandleFromPlace(long jarg1, Place jarg1_);

  /**
   * Takes no arguments and returns the native constant's value each time it is called.
   */
  public static final native long kInvalidLocationHandle_get();
}
