/*
 * Wraps a native turn behind the handle swigCPtr, forwarding each query with that handle to a
 * static JNI call. The direction code comes back as the nested Direction enum. Ownership and
 * release work through swigCMemOwn and a synchronized delete, which finalize also calls.
 */
package com.obsatro.welnenix.guidance;

public class Turn {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Turn(long cPtr, boolean cMemoryOwn) {
	swigCMemOwn = cMemoryOwn;
	swigCPtr = cPtr;
  }

  public static long getCPtr(Turn obj) {
	return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
	if( swigCPtr != 0 ) {
	  if( swigCMemOwn ) {
		swigCMemOwn = false;
		TomTomWelneNixGuidanceJNI.delete_Turn(swigCPtr);
	  }
	  swigCPtr = 0;
	}
  }

  @Override public void finalize() {
	delete();
  }

  public enum Direction {
	/**
	 * Codes are given explicitly and equal the ordinals 0 to 9, so swigToEnum always resolves them
	 * in its fast path.
	 */
	GO_STRAIGHT(0),
	KEEP_RIGHT(1),
	BEAR_RIGHT(2),
	TURN_RIGHT(3),
	SHARP_RIGHT(4),
	KEEP_LEFT(5),
	BEAR_LEFT(6),
	TURN_LEFT(7),
	SHARP_LEFT(8),
	TURN_AROUND(9);

	public final int swigValue() {
	  return swigValue;
	}

	public static Direction swigToEnum(int swigValue) {
	  Direction[] swigValues = Direction.class.getEnumConstants();
	  if( swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue )
		return swigValues[swigValue];
	  for( Direction swigEnum : swigValues )
		if( swigEnum.swigValue == swigValue )
		  return swigEnum;
	  throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private Direction() {
	  this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private Direction(int swigValue) {
	  this.swigValue = swigValue;
	  // Moves the counter past an explicit code, so a later argument-free constant would continue
	  // from it; after TURN_AROUND(9) next is 10.
	  SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private Direction(Direction swigEnum) {
	  this.swigValue = swigEnum.swigValue;
	  SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	public static class SwigNext {
	  private static int next;

	  private SwigNext() {}
	}
  }


  public Turn(Turn other) {
	// Owned native copy of other; a null other sends a zero handle.
	this(TomTomWelneNixGuidanceJNI.new_Turn__SWIG_0(Turn.getCPtr(other), other), true);
  }

  public int getAngleInDegrees() {
	return TomTomWelneNixGuidanceJNI.Turn_getAngleInDegrees(swigCPtr, this);
  }

  public Direction getDirection() {
	return Direction.swigToEnum(TomTomWelneNixGuidanceJNI.Turn_getDirection(swigCPtr, this));
  }

  public boolean isValid() {
	return TomTomWelneNixGuidanceJNI.Turn_isValid(swigCPtr, this);
  }

  @Override public String toString() {
	return TomTomWelneNixGuidanceJNI.Turn_toString(swigCPtr, this);
  }

}
