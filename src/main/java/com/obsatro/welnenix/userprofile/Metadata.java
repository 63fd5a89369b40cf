/*
 * Wraps a native metadata object for a saved place behind a Java handle. swigCPtr holds the native
 * address, and swigCMemOwn decides whether delete frees that memory. Each getter and setter passes
 * the handle to a static JNI method. The setters return an int that the matching nested enum's
 * swigToEnum turns back into an error code. Labels and details come back as wrappers built with
 * this object as their parent. delete, called directly or from finalize, ends use of the handle
 * and leaves swigCPtr at 0.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.navcl.api.StringList;

/**
 * A class that contains information related to a saved place.
 */
public class Metadata {
  /**
   * Native address of the wrapped object; 0 means there is none, either because the source pointer
   * was 0 or because delete has run.
   */
  private transient long swigCPtr;

  /**
   * True only when this wrapper must free the native object; the (long, Object) constructor sets
   * it false, while the name and copy constructors set it true.
   */
  public transient boolean swigCMemOwn;

  // Keeps the owning object alive while this non-owning wrapper is in use.
  private Object swigCOwner;

  /**
   * Wraps an existing native pointer as given; with cMemoryOwn false, delete clears the handle
   * without freeing native memory.
   */
  public Metadata(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public Metadata(long cPtr, Object owner)
  {
    this(cPtr, false);
    swigCOwner = owner;
  }

  /**
   * Lets callers pass a possibly null Metadata to JNI calls, with null mapped to address 0.
   */
  public static long getCPtr(Metadata obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the garbage collector finalizes the wrapper, so an owned native object is
   * freed even if delete is never called.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so a direct call and finalize cannot both free the object. The ownership flag is
   * cleared before the native delete and the address is zeroed after it, so any later call does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_Metadata(swigCPtr);
      }
      swigCPtr = 0;
    }
  }




  /**
   * The maximum number of labels that are allowed.
   */
  public static final int kLabelsMaxCount = 25;
  /**
   * Maximum length of a label in number of code units.
   */
  public static final int kLabelMaxCodeUnits = 50;
  /**
   * The maximum number of details that are allowed.
   */
  public static final int kDetailsMaxCount = 25;
  /**
   * Maximum length of a detail key in number of code units.
   */
  public static final int kDetailKeyMaxCodeUnits = 50;
  /**
   * Maximum length of a detail value in number of code units.
   */
  public static final int kDetailValueMaxCodeUnits = 500;
  /**
   * The maximum name length in number of code units.
   */
  public static final int kNameMaxCodeUnits = 240;
  /**
   * The maximum rank.
   */
  public static final int kMaxRank = 65535;

  /**
   * Error codes that can be returned by the Metadata::setName method.
   */
public enum NameErrorCode {
  /**
   * Constants without explicit values are numbered by SwigNext from 0 in order, so ERROR_NONE is 0
   * and ERROR_INVALID_STRING is 3.
   */
  ERROR_NONE,
  ERROR_ZERO_LENGTH,
  ERROR_TOO_LONG,
  ERROR_INVALID_STRING;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Maps a native int back to a constant. The fast path indexes the constants array directly when
   * the value matches its position, so 2 gives ERROR_TOO_LONG. Otherwise every constant is
   * scanned, and a value none of them holds, such as 7, raises IllegalArgumentException.
   */
  public static NameErrorCode swigToEnum(int swigValue) {
    NameErrorCode[] swigValues = NameErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NameErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NameErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private NameErrorCode() {
    // Takes the next number from the shared counter and advances it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private NameErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private NameErrorCode(NameErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because Java forbids enum constructors from reading the
   * enum's own non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}


  /**
   * Error codes that can be returned by the Metadata::setLabels method and the addLabel
   * and removeLabel methods.
   */
public enum LabelErrorCode {
  /**
   * Default numbering gives 0 to 6 here, so a native 5 maps to ERROR_LABEL_NOT_FOUND.
   */
  ERROR_NONE,
  ERROR_ZERO_LENGTH,
  ERROR_TOO_LONG,
  ERROR_TOO_MANY_LABELS,
  ERROR_INVALID_STRING,
  ERROR_LABEL_NOT_FOUND,
  ERROR_ALREADY_EXISTS;

  public final int swigValue() {
    return swigValue;
  }

  public static LabelErrorCode swigToEnum(int swigValue) {
    LabelErrorCode[] swigValues = LabelErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LabelErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LabelErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LabelErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LabelErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LabelErrorCode(LabelErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}


  /**
   * Error codes that can be returned by the Metadata::setDetails method and the removeDetail
   * and setDetail methods.
   */
public enum DetailErrorCode {
  /**
   * Numbered 0 to 6 in this order, so a native 3 maps to ERROR_KEY_NOT_FOUND.
   */
  ERROR_NONE,
  ERROR_KEY_ZERO_LENGTH,
  ERROR_KEY_TOO_LONG,
  ERROR_KEY_NOT_FOUND,
  ERROR_VALUE_TOO_LONG,
  ERROR_TOO_MANY_DETAILS,
  ERROR_INVALID_STRING;

  public final int swigValue() {
    return swigValue;
  }

  public static DetailErrorCode swigToEnum(int swigValue) {
    DetailErrorCode[] swigValues = DetailErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DetailErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DetailErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DetailErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DetailErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DetailErrorCode(DetailErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Each enum has its own counter class, so numbering in one enum never shifts another.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}


  /**
   * The state of a place being starred.
   */
public enum StarredState {
  /**
   * NOT_STARRED is 0 and STARRED is 1; setStarred sends these numbers to the native side and
   * isStarred maps them back.
   */
  NOT_STARRED,
  STARRED;

  public final int swigValue() {
    return swigValue;
  }

  public static StarredState swigToEnum(int swigValue) {
    StarredState[] swigValues = StarredState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StarredState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StarredState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private StarredState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private StarredState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private StarredState(StarredState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}


  /**
   * Constructor for Metadata with the given name.
   */
  public Metadata(String name) {
    // Creates a native object from the name and takes ownership of it, so delete frees it.
    this(TomTomWelneNixUserProfileJNI.new_Metadata__SWIG_0(name), true);
  }

  /**
   * Copy constructor for Metadata.
   */
  public Metadata(Metadata rhs) {
    // Builds an owned native copy of rhs; rhs is passed alongside its address so it stays
    // reachable until the native call returns, and a null rhs passes address 0.
    this(TomTomWelneNixUserProfileJNI.new_Metadata__SWIG_1(getCPtr(rhs), rhs), true);
  }

  /**
   * Convenience method to append a label.
   */
  public LabelErrorCode addLabel(String label) {
    // Any int outside the LabelErrorCode values makes swigToEnum throw IllegalArgumentException,
    // and the same holds for every setter below that returns an error code.
    return LabelErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_addLabel(swigCPtr, this, label));
  }

  /**
   * Compare this instance with another Metadata and return true if
   * they have the same values.
   */
  private boolean _equals(Metadata rhs) {
    // Equality is decided by the native comparison of the two addresses.
    return TomTomWelneNixUserProfileJNI.Metadata__equals(swigCPtr, this, Metadata.getCPtr(rhs), rhs);
  }

  /**
   * Returns a string that represents this object.
   */
  @Override
  public String toString() {
    return TomTomWelneNixUserProfileJNI.Metadata_toString(swigCPtr, this);
  }

  @Override
  public boolean equals(Object o) {
    // Null and non-Metadata arguments fail instanceof and yield false without a native call.
    if (o instanceof Metadata)
      return _equals((Metadata) o);
    else
      return false;
  }

  public StarredState isStarred() {
    return StarredState.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_isStarred(swigCPtr, this));
  }

  public DetailErrorCode removeDetail(String key) {
    return DetailErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_removeDetail(swigCPtr, this, key));
  }

  public LabelErrorCode removeLabel(String label) {
    return LabelErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_removeLabel(swigCPtr, this, label));
  }

  public DetailErrorCode setDetails(StringToStringMap details) {
    return DetailErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_setDetails(swigCPtr, this, StringToStringMap.getCPtr(details), details));
  }

  public LabelErrorCode setLabels(StringList labels) {
    return LabelErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_setLabels(swigCPtr, this, StringList.getCPtr(labels), labels));
  }

  public NameErrorCode setName(String name) {
    return NameErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_setName(swigCPtr, this, name));
  }

  public DetailErrorCode setDetail(String key, String value) {
    return DetailErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.Metadata_setDetail(swigCPtr, this, key, value));
  }

  public int getRank() {
    return TomTomWelneNixUserProfileJNI.Metadata_getRank(swigCPtr, this);
  }

  public StringList getLabels() {
    long cPtr = TomTomWelneNixUserProfileJNI.Metadata_getLabels(swigCPtr, this);
    // Returns null when the native side yields address 0; otherwise the list wrapper is built with
    // this Metadata passed as its parent.
    return (cPtr == 0) ? null : new StringList(cPtr, /* parent */ this);
  }

  public StringToStringMap getDetails() {
    long cPtr = TomTomWelneNixUserProfileJNI.Metadata_getDetails(swigCPtr, this);
    return (cPtr == 0) ? null : new StringToStringMap(cPtr, /* parent */ this);
  }

  public void setStarred(StarredState starred) {
    // Sends the constant's swigValue, 0 or 1; a null argument throws NullPointerException before
    // the native call.
    TomTomWelneNixUserProfileJNI.Metadata_setStarred(swigCPtr, this, starred.swigValue());
  }

  public void setRank(int rank) {
    // The rank is forwarded unchanged, with no check against kMaxRank on the Java side.
    TomTomWelneNixUserProfileJNI.Metadata_setRank(swigCPtr, this, rank);
  }

  public String getName() {
    return TomTomWelneNixUserProfileJNI.Metadata_getName(swigCPtr, this);
  }

  @Override
  public int hashCode() {
    // Starts from 17, and each step multiplies by 31 and adds the next part's hash; rank adds its
    // raw value. With a name hash of 1, the first step gives 17*31+1 = 528.
    int _result = 17;
    _result = _result * 31 + getName().hashCode();
    _result = _result * 31 + getLabels().hashCode();
    _result = _result * 31 + getDetails().hashCode();
    _result = _result * 31 + getRank();
    _result = _result * 31 + isStarred().hashCode();
    return _result;
  }

}
