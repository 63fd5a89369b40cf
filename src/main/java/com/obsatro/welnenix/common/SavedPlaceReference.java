/*
 * Wraps a native saved-place reference, created fresh by the no-argument constructor or copied
 * from another. Id, type, validity, text form and equality all come from the JNI class through the
 * held pointer. The type arrives as an int and is mapped by SavedPlaceReferenceType.swigToEnum,
 * and delete() frees the native object only when this wrapper owns it.
 */
package com.obsatro.welnenix.common;

public class SavedPlaceReference {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private Object swigCOwner;

  public SavedPlaceReference(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SavedPlaceReference(long cPtr, Object cOwner) {
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  public static long getCPtr(SavedPlaceReference obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_SavedPlaceReference(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SavedPlaceReference(SavedPlaceReference other) {
    this(TomTomWelneNixCommonJNI.new_SavedPlaceReference__SWIG_1(SavedPlaceReference.getCPtr(other), other), true);
  }

  public SavedPlaceReference() {
    this(TomTomWelneNixCommonJNI.new_SavedPlaceReference__SWIG_0(), true);
  }

  public boolean isValid() {
    return TomTomWelneNixCommonJNI.SavedPlaceReference_isValid(swigCPtr, this);
  }

  public String getId() {
    return TomTomWelneNixCommonJNI.SavedPlaceReference_getId(swigCPtr, this);
  }

  public SavedPlaceReferenceType getType() {
    // An int with no matching constant makes swigToEnum throw IllegalArgumentException.
    return SavedPlaceReferenceType.swigToEnum(TomTomWelneNixCommonJNI.SavedPlaceReference_getType(swigCPtr, this));
  }

  private boolean _equals(SavedPlaceReference other) {
    return TomTomWelneNixCommonJNI.SavedPlaceReference__equals(swigCPtr, this, SavedPlaceReference.getCPtr(other), other);
  }

  public boolean equals(Object other) {
    if (other instanceof SavedPlaceReference) {
      SavedPlaceReference swig = (SavedPlaceReference) other;
      return _equals(swig);
    }
    else {
      return false;
    }
  }

  public int hashCode() {
    int ret = 17;
    // Id and type count only for a valid reference, so every invalid one hashes to 17. A valid one
    // mixes the id hash and the enum constant's identity hash into 17*31.
    if (isValid()) {
      ret = 31 * ret + getId().hashCode();
      ret = 31 * ret + getType().hashCode();
    }
    return ret;
  }

  public String toString() {
    return TomTomWelneNixCommonJNI.SavedPlaceReference_toString(swigCPtr, this);
  }

}
