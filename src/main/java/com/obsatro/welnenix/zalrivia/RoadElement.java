/*
 * Wraps a native road element behind a raw pointer. Each getter forwards to a static native
 * function, and returned integers become FormOfWay, RoadElementType or TrafficDirection constants
 * through swigToEnum. delete frees the native object only when swigCMemOwn is set, then zeroes the
 * pointer, and finalize calls delete. getSpeedLimit wraps a fresh native value that the returned
 * wrapper owns.
 */
package com.obsatro.welnenix.zalrivia;

import static com.obsatro.welnenix.zalrivia.TomTomWelneNixZalriViaJNI.*;

/**
	Defines a RoadElement value object.
 */
public class RoadElement {
	/**
	 * Address of the native object; zero after delete.
	 */
	private transient long swigCPtr;
	/**
	 * Decides whether delete frees native memory or only forgets the pointer.
	 */
	public transient boolean swigCMemOwn;
	
	public RoadElement(long cPtr, boolean cMemoryOwn) {
		this.swigCMemOwn = cMemoryOwn;
		this.swigCPtr = cPtr;
	}
	
	/**
	 * A null wrapper maps to pointer 0.
	 */
	public static long getCPtr(RoadElement src) {
		return src == null ? 0 : src.swigCPtr;
	}
	
	@Override
	public void finalize() {
		delete();
	}
	
	/**
	 * The pointer is zeroed whether or not the object was owned, so calls after this pass 0 to
	 * native code.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				delete_RoadElement(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	
    /**
     * A null enum argument throws NullPointerException at swigValue before native code runs.
     * numberOfLanes and speedLimit go in as long, while getNumberOfLanes returns int and
     * getSpeedLimit returns a SpeedLimit object.
     */
    private static RoadElement createRoadElement(RoadElementType roadElementType, RoadElement.FormOfWay formOfWay, int gradientInPerMill, long numberOfLanes, long speedLimit, boolean isRightHandSideDriving, TrafficDirection trafficDirection) {
        RoadElement roadElement = new RoadElement(RoadElement_createRoadElement(roadElementType.swigValue(), formOfWay.swigValue(), gradientInPerMill, numberOfLanes, speedLimit, isRightHandSideDriving, trafficDirection.swigValue()), true);

        return roadElement;
    }
    

    public FormOfWay getFormOfWay() {
		return FormOfWay.swigToEnum(RoadElement_getFormOfWay(swigCPtr, this));
	}
	

    public int getGradientInPerMill() {
		return RoadElement_getGradientInPerMill(swigCPtr, this);
	}
	

    public int getNumberOfLanes() {
		return RoadElement_getNumberOfLanes(swigCPtr, this);
	}
	

    public RoadElementType getRoadElementType() {
		return RoadElementType.swigToEnum(RoadElement_getRoadElementType(swigCPtr, this));
	}
	

    /**
     * Each call allocates a new SpeedLimit wrapper that owns its native object; free it with
     * delete or leave it to finalize.
     */
    public SpeedLimit getSpeedLimit() {
		return new SpeedLimit(RoadElement_getSpeedLimit(swigCPtr, this), true);
	}
	

    public TrafficDirection getTrafficDirection() {
		return TrafficDirection.swigToEnum(RoadElement_getTrafficDirection(swigCPtr, this));
	}
	

    /**
     * Like the other is* getters, this asks the native object on every call and caches nothing.
     */
    public boolean isBridge() {
		return RoadElement_isBridge(swigCPtr, this);
	}
	

    public boolean isFork() {
		return RoadElement_isFork(swigCPtr, this);
	}
	

    public boolean isLocal() {
		return RoadElement_isLocal(swigCPtr, this);
	}
	

    public boolean isOverpass() {
		return RoadElement_isOverpass(swigCPtr, this);
	}
	

    public boolean isRightHandSideDriving() {
		return RoadElement_isRightHandSideDriving(swigCPtr, this);
	}
	

    public boolean isToll() {
		return RoadElement_isToll(swigCPtr, this);
	}
	

    public boolean isTunnel() {
		return RoadElement_isTunnel(swigCPtr, this);
	}
	

    public boolean isUnderpass() {
		return RoadElement_isUnderpass(swigCPtr, this);
	}
	

    public boolean isUnpaved() {
		return RoadElement_isUnpaved(swigCPtr, this);
	}
	

    @Override
    public String toString() {
		return RoadElement_toString(swigCPtr, this);
	}
	

    /**
     * Constants are numbered 0 to 9 in declaration order: FREEWAY is 0, ROUNDABOUT is 3 and OTHER
     * is 9. swigToEnum(3) hits the index check and returns ROUNDABOUT, while swigToEnum(10) fails
     * both the index check and the scan and throws IllegalArgumentException.
     */
    public enum FormOfWay { FREEWAY, DUAL_CARRIAGE_WAY, SINGLE_CARRIAGE_WAY, ROUNDABOUT, MAJOR_SLIP_ROAD, PARALLEL_ROAD, MINOR_SLIP_ROAD, FERRY, CAR_SHUTTLE_TRAIN, OTHER;
    	public final int swigValue() {
    			return swigValue;
    	}
    	
    	
    	/**
    	 * The index check needs a value below the length and not negative, and the constant found
    	 * there must carry that same value; otherwise the linear scan decides.
    	 */
    	public static FormOfWay swigToEnum(int swigValue) {
    			FormOfWay[] swigValues = FormOfWay.class.getEnumConstants();
    			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
    					return swigValues[swigValue];
    			}
    			
    			for(FormOfWay swigEnum : swigValues) {
    					if(swigEnum.swigValue == swigValue) {
    							return swigEnum;
    					}
    			}
    			
    			throw new IllegalArgumentException("No enum "+FormOfWay.class+" with value "+swigValue);
    	}
    	
    	/**
    	 * Each enum has its own SwigNext counter, so numbering restarts at 0 for every enum type.
    	 */
    	private FormOfWay() {
    			this.swigValue = SwigNext.next++;
    	}
    	
    	/**
    	 * Sets an explicit value and continues numbering after it.
    	 */
    	private FormOfWay(int swigValue) {
    			this.swigValue = swigValue;
    			SwigNext.next = swigValue+1;
    	}
    	
    	private FormOfWay(FormOfWay swigEnum) {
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
     * Numbered 0 to 4 in order. CAR_SHUTTLE_TRAIN and FERRY here are different constants from
     * those in FormOfWay and carry different values: 1 and 3 here, against 8 and 7 there.
     */
    public enum RoadElementType { ROAD, CAR_SHUTTLE_TRAIN, CITY_ROAD, FERRY, TRAIN;
    	public final int swigValue() {
    			return swigValue;
    	}
    	
    	
    	public static RoadElementType swigToEnum(int swigValue) {
    			RoadElementType[] swigValues = RoadElementType.class.getEnumConstants();
    			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
    					return swigValues[swigValue];
    			}
    			
    			for(RoadElementType swigEnum : swigValues) {
    					if(swigEnum.swigValue == swigValue) {
    							return swigEnum;
    					}
    			}
    			
    			throw new IllegalArgumentException("No enum "+RoadElementType.class+" with value "+swigValue);
    	}
    	
    	private RoadElementType() {
    			this.swigValue = SwigNext.next++;
    	}
    	
    	private RoadElementType(int swigValue) {
    			this.swigValue = swigValue;
    			SwigNext.next = swigValue+1;
    	}
    	
    	private RoadElementType(RoadElementType swigEnum) {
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
     * Numbered in declaration order from FORK as 0 to UNPAVED as 7.
     */
    public enum Attributes { FORK, BRIDGE, NO_TRANSIT, OVERPASS, TOLL, TUNNEL, UNDERPASS, UNPAVED;
    	public final int swigValue() {
    			return swigValue;
    	}
    	
    	
    	public static Attributes swigToEnum(int swigValue) {
    			Attributes[] swigValues = Attributes.class.getEnumConstants();
    			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
    					return swigValues[swigValue];
    			}
    			
    			for(Attributes swigEnum : swigValues) {
    					if(swigEnum.swigValue == swigValue) {
    							return swigEnum;
    					}
    			}
    			
    			throw new IllegalArgumentException("No enum "+Attributes.class+" with value "+swigValue);
    	}
    	
    	private Attributes() {
    			this.swigValue = SwigNext.next++;
    	}
    	
    	private Attributes(int swigValue) {
    			this.swigValue = swigValue;
    			SwigNext.next = swigValue+1;
    	}
    	
    	private Attributes(Attributes swigEnum) {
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
     * TWO_WAY is 0, ONE_WAY is 1 and NO_WAY is 2; any other native value makes getTrafficDirection
     * throw IllegalArgumentException.
     */
    public enum TrafficDirection { TWO_WAY, ONE_WAY, NO_WAY;
    	public final int swigValue() {
    			return swigValue;
    	}
    	
    	
    	public static TrafficDirection swigToEnum(int swigValue) {
    			TrafficDirection[] swigValues = TrafficDirection.class.getEnumConstants();
    			if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
    					return swigValues[swigValue];
    			}
    			
    			for(TrafficDirection swigEnum : swigValues) {
    					if(swigEnum.swigValue == swigValue) {
    							return swigEnum;
    					}
    			}
    			
    			throw new IllegalArgumentException("No enum "+TrafficDirection.class+" with value "+swigValue);
    	}
    	
    	private TrafficDirection() {
    			this.swigValue = SwigNext.next++;
    	}
    	
    	private TrafficDirection(int swigValue) {
    			this.swigValue = swigValue;
    			SwigNext.next = swigValue+1;
    	}
    	
    	private TrafficDirection(TrafficDirection swigEnum) {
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
	 * Native code copies the element and the new wrapper owns the copy; a null argument passes
	 * pointer 0.
	 */
	public RoadElement(RoadElement roadElement) {
		this(new_RoadElement__SWIG_0(RoadElement.getCPtr(roadElement), roadElement), true);
	}
	

}
