/*
 * Wraps a native position object behind a raw pointer held in swigCPtr, and each getter forwards
 * to a static native function that receives that pointer and this wrapper. The swigCMemOwn flag
 * decides whether delete frees the native object. delete runs explicitly or from finalize, and
 * afterwards the pointer is zero. Integers returned by native code become PositionSource and
 * PositionType constants through their swigToEnum lookups. The copy constructor and createPosition
 * both produce wrappers that own their native object.
 */
package com.obsatro.welnenix.zalrivia;

import static com.obsatro.welnenix.zalrivia.TomTomWelneNixZalriViaJNI.*;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.common.Place;

/**
	Defines a Position value object.
 */
public class Position {
	/**
	 * Address of the native object; zero means there is none or it has already been released.
	 */
	private transient long swigCPtr;
	/**
	 * When true, delete frees the native object; when false, the pointer is only borrowed and
	 * native memory is left alone.
	 */
	public transient boolean swigCMemOwn;
	
	public Position(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}
	
	/**
	 * Returns 0 for a null wrapper, so native calls receive a null pointer instead of a
	 * NullPointerException being thrown here.
	 */
	public static long getCPtr(Position src) {
		return src == null ? 0 : src.swigCPtr;
	}
	
	@Override
	public void finalize() {
		delete();
	}
	
	/**
	 * Synchronized and idempotent: the first call zeroes the pointer, so a second call or a later
	 * finalize does nothing. Ownership is cleared before delete_Position so the native free
	 * happens at most once.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				delete_Position(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	
    /**
     * Passes both the pointers and the Java references of location and address, and converts the
     * enums with swigValue, so a null type or source throws NullPointerException before the native
     * call. The new wrapper owns the result.
     */
    private static Position createPosition(Location location, Address address, int headingInDegrees, PositionType type, PositionSource source, boolean isLastPositionRealTime, int matchProbability, int speedInMetersPerHour) {
        Position position = new Position(Position_createPosition(Location.getCPtr(location), location, Address.getCPtr(address), address,
                headingInDegrees, type.swigValue(), source.swigValue(), isLastPositionRealTime, matchProbability, speedInMetersPerHour), true);

        return position;
    }
    

    public int getHeadingInDegrees() {
		return Position_getHeadingInDegrees(swigCPtr, this);
	}
	

    public int getMatchProbability() {
		return Position_getMatchProbability(swigCPtr, this);
	}
	

    /**
     * Each call wraps a fresh native Place that is owned and freed by the returned object, not by
     * this position.
     */
    public Place getPlace() {
		return new Place(Position_getPlace(swigCPtr, this), true);
	}
	

    public PositionSource getPositionSource() {
		return PositionSource.swigToEnum(Position_getPositionSource(swigCPtr, this));
	}
	

    public PositionType getPositionType() {
		return PositionType.swigToEnum(Position_getPositionType(swigCPtr, this));
	}
	

    public int getSpeedInMetersPerHour() {
		return Position_getSpeedInMetersPerHour(swigCPtr, this);
	}
	

    public boolean isLastPositionRealTime() {
		return Position_isLastPositionRealTime(swigCPtr, this);
	}
	

    @Override
    public String toString() {
		return Position_toString(swigCPtr, this);
	}
	

    public enum PositionSource { NO_SOURCE, GNSS, SENSOR;
    	public final int swigValue() {
    			return swigValue;
    	}
    	
    	
    	/**
    	 * Tries the index first, because default numbering makes each value equal its ordinal, so
    	 * 1 finds GNSS at index 1. On a mismatch it scans every constant, and it throws
    	 * IllegalArgumentException when none has the value.
    	 */
    	public static PositionSource swigToEnum(int swigValue) {
    			PositionSource[] swigValues = PositionSource.class.getEnumConstants();
    			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
    					return swigValues[swigValue];
    			}
    			
    			for(PositionSource swigEnum : swigValues) {
    					if(swigEnum.swigValue == swigValue) {
    							return swigEnum;
    					}
    			}
    			
    			throw new IllegalArgumentException("No enum "+PositionSource.class+" with value "+swigValue);
    	}
    	
    	/**
    	 * Takes the next counter value, so NO_SOURCE, GNSS and SENSOR get 0, 1 and 2; the counter
    	 * lives in SwigNext because an enum constructor cannot read the enum's own static fields.
    	 */
    	private PositionSource() {
    			this.swigValue = SwigNext.next++;
    	}
    	
    	/**
    	 * Explicit value; the counter moves to value plus one so later unnumbered constants
    	 * continue from it.
    	 */
    	private PositionSource(int swigValue) {
    			this.swigValue = swigValue;
    			SwigNext.next = swigValue+1;
    	}
    	
    	/**
    	 * Reuses another constant's value and continues numbering after it.
    	 */
    	private PositionSource(PositionSource swigEnum) {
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
     * Same numbering and lookup as PositionSource: REAL_TIME, STATIC, SIMULATED and NO_POSITION
     * get 0 to 3.
     */
    public enum PositionType { REAL_TIME, STATIC, SIMULATED, NO_POSITION;
    	public final int swigValue() {
    			return swigValue;
    	}
    	
    	
    	public static PositionType swigToEnum(int swigValue) {
    			PositionType[] swigValues = PositionType.class.getEnumConstants();
    			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
    					return swigValues[swigValue];
    			}
    			
    			for(PositionType swigEnum : swigValues) {
    					if(swigEnum.swigValue == swigValue) {
    							return swigEnum;
    					}
    			}
    			
    			throw new IllegalArgumentException("No enum "+PositionType.class+" with value "+swigValue);
    	}
    	
    	private PositionType() {
    			this.swigValue = SwigNext.next++;
    	}
    	
    	private PositionType(int swigValue) {
    			this.swigValue = swigValue;
    			SwigNext.next = swigValue+1;
    	}
    	
    	private PositionType(PositionType swigEnum) {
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
	 * Native code copies the given position and the new wrapper owns the copy; a null argument
	 * passes pointer 0.
	 */
	public Position(Position position) {
		this(new_Position__SWIG_0(Position.getCPtr(position), position), true);
	}
	

}
