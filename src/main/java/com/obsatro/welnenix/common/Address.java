package com.obsatro.welnenix.common;

/**
 * Java view of a native address; the pointer is valid only until delete() runs.
 */
public class Address {
	/**
	 * Holds the owning object so the garbage collector cannot free it while this borrowed address
	 * is still used.
	 */
	private Object swigCOwner;
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

    public Address(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * The result owns its native object, so delete() or finalize() frees it.
     */
    private static Address createAddress(String houseNumber, String streetName, String buildingName, String city, String postalCode, String state, String stateCode, String cityDistrict, String country, String countryCode, String cityBlock, String locality, String formattedAddress, String jsonAttributes) {
	return new Address(TomTomWelneNixCommonJNI.Address_createAddress(houseNumber, streetName, buildingName, city, postalCode, state, stateCode, cityDistrict, country, countryCode, cityBlock, locality, formattedAddress, jsonAttributes), true);
    }

    private boolean _equals(Address other) {
	// Passes both pointer and Java object, so the Java side stays reachable during the native
	// call.
	return TomTomWelneNixCommonJNI.Address__equals(this.swigCPtr, this, Address.getCPtr(other), other);
    }

/**
	Copy constructor.
*/
    public Address(Address other) {
	// A null other passes pointer 0 to the native copy.
	this(TomTomWelneNixCommonJNI.new_Address__SWIG_0(getCPtr(other), other), true);
    }

/**
	Wraps a native address that is owned by another object; the owner is kept alive by this reference.
*/
    public Address(long cPtr, Object owner) {
	// A borrowed pointer is never freed here; the owner is responsible for it.
	this(cPtr, false);
	swigCOwner = owner;
    }

    public static long getCPtr(Address obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Synchronized so concurrent calls cannot free the same native object twice. After this,
     * getters receive pointer 0.
     */
    public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixCommonJNI.delete_Address(swigCPtr);
			}
			swigCPtr = 0;
		}
    }
	
	/**
	 * Equality is decided natively; a null or non-Address argument yields false.
	 */
	public boolean equals(Object obj)
    {
        boolean equal = false;
        if (obj instanceof Address)
            equal = _equals((Address)obj);
        return equal;
    }

    /**
     * Combines all fourteen string fields in a fixed order, so equal addresses hash alike only if
     * the native equality compares the same fields. Each getter is a native call, and a null field
     * would throw here.
     */
    public int hashCode()
    {
        int hash = 17;

	hash = hash * 31 + getHouseNumber().hashCode();
	hash = hash * 31 + getStreetName().hashCode();
	hash = hash * 31 + getBuildingName().hashCode();
	hash = hash * 31 + getCity().hashCode();
	hash = hash * 31 + getPostalCode().hashCode();
	hash = hash * 31 + getState().hashCode();
	hash = hash * 31 + getStateCode().hashCode();
	hash = hash * 31 + getCityDistrict().hashCode();
	hash = hash * 31 + getCountry().hashCode();
	hash = hash * 31 + getCountryCode().hashCode();
	hash = hash * 31 + getCityBlock().hashCode();
	hash = hash * 31 + getLocality().hashCode();
	hash = hash * 31 + getFormattedAddress().hashCode();
	hash = hash * 31 + getJsonAttributes().hashCode();
	
        return hash;
    }

	/**
	 * Runs delete() during collection, so unreleased native memory is still freed eventually.
	 */
	public void finalize() {
		delete();
	}

/**
	 * Returns the house number, for example "181", if available.
*/
    public String getHouseNumber() {
	return TomTomWelneNixCommonJNI.Address_getHouseNumber(swigCPtr, this);
    }

/**
	 * Returns the street name, for example "Park Avenue", if available.
*/
    public String getStreetName() {
	return TomTomWelneNixCommonJNI.Address_getStreetName(swigCPtr, this);
    }

/**
	 * Returns the building name, if available.
*/
    public String getBuildingName() {
	return TomTomWelneNixCommonJNI.Address_getBuildingName(swigCPtr, this);
    }

/**
	 * Returns the city name, for example "Amsterdam", if available.
*/
    public String getCity() {
	return TomTomWelneNixCommonJNI.Address_getCity(swigCPtr, this);
    }

/**
	 * Returns the postal code, for example "83013", if available.
*/
    public String getPostalCode() {
	return TomTomWelneNixCommonJNI.Address_getPostalCode(swigCPtr, this);
    }

/**
	 * Returns the state province region, for example "Noord-Brabant", if
	 * available.
*/
    public String getState() {
	return TomTomWelneNixCommonJNI.Address_getState(swigCPtr, this);
    }

/**
	 * Returns the state code (if available), for example "NB" in NL, and "CA"
	 * in US.
*/
    public String getStateCode() {
	return TomTomWelneNixCommonJNI.Address_getStateCode(swigCPtr, this);
    }

/**
	 * Returns the city district, if available.
*/
    public String getCityDistrict() {
	return TomTomWelneNixCommonJNI.Address_getCityDistrict(swigCPtr, this);
    }

/**
	 * Returns the country name, for example "United Kingdom".
*/
    public String getCountry() {
	return TomTomWelneNixCommonJNI.Address_getCountry(swigCPtr, this);
    }

/**
	 * Returns the country code, for example "GBR".
*/
    public String getCountryCode() {
	return TomTomWelneNixCommonJNI.Address_getCountryCode(swigCPtr, this);
    }

/**
	 * Returns the city block, for example "Los Pinos", if available.
*/
    public String getCityBlock() {
	return TomTomWelneNixCommonJNI.Address_getCityBlock(swigCPtr, this);
    }

/**
	 * Returns the locality, for example "Oak Acres", if available.
*/
    public String getLocality() {
	return TomTomWelneNixCommonJNI.Address_getLocality(swigCPtr, this);
    }

/**
	 * Returns the formatted address.
*/
    public String getFormattedAddress() {
	return TomTomWelneNixCommonJNI.Address_getFormattedAddress(swigCPtr, this);
    }

/**
	 * Returns the JSON document with the address attributes, if available.
*/
    public String getJsonAttributes() {
	return TomTomWelneNixCommonJNI.Address_getJsonAttributes(swigCPtr, this);
    }

/**
	 * The address info as formatted by the native library.
*/
    public String toString() {
	return TomTomWelneNixCommonJNI.Address_toString(swigCPtr, this);
    }

}
