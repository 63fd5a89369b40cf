/*
 * Wraps a native category and exposes its name, id, icon URI and type through
 * TomTomWelneNixCommonJNI calls on the stored pointer. The placeReference field keeps a Place
 * reachable from Java while this object lives. delete frees the native object once if it is owned.
 */
package com.obsatro.welnenix.common;

public class Category {
	private Place placeReference;
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

    public Category(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Passes the type as its integer swigValue, because the native call takes a plain int.
     */
    private static Category createCategory(String localizedName, long categoryId, String iconUri, CategoryType type) {
	return new Category(TomTomWelneNixCommonJNI.Category_createCategory(localizedName, categoryId, iconUri, type.swigValue()), true);
    }

    private boolean _equals(Category other) {
	return TomTomWelneNixCommonJNI.Category__equals(this.swigCPtr, this, Category.getCPtr(other), other);
    }

/**
	Copy constructor.
*/
    public Category(Category other) {
	this(TomTomWelneNixCommonJNI.new_Category__SWIG_0(getCPtr(other), other), true);
    }

    public static long getCPtr(Category obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

/**
	 * Stores a reference to the given place.
*/
    public void addPlaceReference(Place placeRef) {
	// Overwrites any earlier reference, so only one place is held at a time, and passing null
	// drops it.
	placeReference = placeRef;
    }

    public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixCommonJNI.delete_Category(swigCPtr);
			}
			swigCPtr = 0;
		}
    }
	
	public boolean equals(Object obj)
    {
        boolean equal = false;
        if (obj instanceof Category)
            equal = _equals((Category)obj);
        return equal;
    }

    public int hashCode()
    {
        int hash = 17;

	// Only the name and type feed the hash, so categories that differ just in id or icon URI may
	// share a hash. Equality is still decided natively.
	hash = hash * 31 + getLocalizedName().hashCode();
	hash = hash * 31 + getType().hashCode();
	
        return hash;
    }

	public void finalize() {
		delete();
	}

/**
	 * The (localized) name of the Category.
*/
    public String getLocalizedName() {
	return TomTomWelneNixCommonJNI.Category_getLocalizedName(swigCPtr, this);
    }

/**
	Retrieves the category ID.
*/
    public long getCategoryId() {
	return TomTomWelneNixCommonJNI.Category_getCategoryId(swigCPtr, this);
    }

/**
	 * The category icon URI.
*/
    public String getIconUri() {
	return TomTomWelneNixCommonJNI.Category_getIconUri(swigCPtr, this);
    }

/**
	Retrieves the CategoryType.
*/
    public CategoryType getType() {
	// Maps the native integer back to a constant; an unknown value makes swigToEnum throw
	// IllegalArgumentException.
	return CategoryType.swigToEnum(TomTomWelneNixCommonJNI.Category_getType(swigCPtr, this));
    }

/**
	 * The category as formatted by the native library.
*/
    public String toString() {
	return TomTomWelneNixCommonJNI.Category_toString(swigCPtr, this);
    }

}
