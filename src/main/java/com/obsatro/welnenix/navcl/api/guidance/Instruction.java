package com.obsatro.welnenix.navcl.api.guidance;

import com.obsatro.welnenix.guidance.SignPost;
import com.obsatro.welnenix.guidance.SideRoadList;

/**
 * An Instruction is an object representing one of (amongst others) a TURN, ROUNDABOUT or FORK.
 * It is the core item supplied together with AudioMessage and VisualMessage items that forms
 * Guidance.
 *
 * <p>
 * The fields and methods of every Instruction object describe details of that specific
 * Instruction.
 * </p>
 *
 * <p>
 * Every getter method requires the getType() (returning
 * Type) of the Instruction to ensure it has asked for the specific
 * Instruction object's details. For example, getTurn() should only be called if getType() in
 * the Instruction returns TURN. If this is not done, the getter will return an invalid
 * object.
 * </p>
 */
public class Instruction {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Instruction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Instruction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Instruction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Equality is decided natively. Anything that is not an Instruction, including null, is
    // unequal.
    boolean equal = false;
    if (obj instanceof Instruction)
      equal = _equals((Instruction)obj);
    return equal;
  }

  @Override
  public int hashCode() {
    // Only the UUID feeds the hash, so instructions that are equal natively must share a UUID to
    // keep the equals/hashCode contract. For example, a UUID hash of 5 gives 17*31+5 = 532. A null
    // UUID would throw NullPointerException.
    int hash = 17;
    hash = hash * 31 + getUuid().hashCode();
    return hash;
  }

  public Instruction(Instruction instruction) {
    // The copy owns its native object. Use it to keep an Instruction obtained from
    // InstructionList.get beyond the list's use.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Instruction__SWIG_0(Instruction.getCPtr(instruction), instruction), true);
  }

  public String getUuid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getUuid(swigCPtr, this);
  }

  public Type getType() {
    // Throws IllegalArgumentException if the native number matches no constant.
    return Type.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getType(swigCPtr, this));
  }

  /**
   * Return the driving side for this instruction. The driving side is deduced from the type of
   * instruction and its context.
   * For ROUNDABOUT, EXIT, FORK, TURN and FOLLOW_ROAD this function yields the side of the road where,
   * at regular geographical distances, side-by-side roads can be found. In case there are none, and
   * therefore no side-by-side roads, this function returns a value based on the country driving side.
   * This value may not be correct, but will serve the purpose of informing the driver about the
   * relative position of side roads.
   * For EXIT and ITINERARY_POINT leaving the road also takes place at the indicated side.
   *
   * @return drivingSide for this instruction
   */
  public DrivingSide getDrivingSide() {
    return DrivingSide.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getDrivingSide(swigCPtr, this));
  }

  /**
   * Returns the number of roads from the likely previous Instruction that look similar to the next
   * road segment. This can be useful when an Instruction is given to remark that there are (many)
   * similar-looking roads along a stretch of road, so if one were to miss a turn, so there is
   * information available to get the driver back to its right route.
   *
   * <p>
   * If this number is negative, the number of similar roads between the previous Instruction and
   * this one is not known to NavCL.
   * </p>
   *
   * <p>
   * Some values that can be expected from this number:
   * <ul>
   * <li> Driving along a normal road, NavCL will always say zero. </li>
   * <li> Driving along a motorway, NavCL will always say negative. </li>
   * <li> When there are one or more side roads on the road of the next Instruction, NavCL
   * will say a positive number, starting with one for one similar-looking
   * road segment. </li>
   * <li> When there are one or more similar-looking roads of the side roads on the road of
   * the next Instruction, NavCL will say a positive number, when that
   * number exceeds the side road count, NavCL will state that sidefork roads
   * are present. </li>
   * </ul>
   * </p>
   *
   * @return the number of similar-looking roads since the previous Instruction
   */
  public int getNumberOfSimilarSideRoadsSincePrev() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getNumberOfSimilarSideRoadsSincePrev(swigCPtr, this);
  }

  /**
   * Returns a collection of all AudioMessage and VisualMessage objects that belong to this
   * Instruction.
   *
   * @return all messages promoting this Instruction
   */
  public MessageHintGroup getMessageHintGroup() {
    // This and the getters below return wrappers that do not own their native objects. Deleting
    // them, or letting them be collected, frees nothing.
    return new MessageHintGroup(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getMessageHintGroup(swigCPtr, this), false);
  }

  /**
   * Returns the first road of this Instruction that could be referred to in audiovisual messages.
   * For a Roundabout this is reported only if this Instruction has NO sideroads.
   *
   * @return information for the next road of this Instruction
   */
  public RoadInformation getNextSignificantRoad() {
    return new RoadInformation(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getNextSignificantRoad(swigCPtr, this), false);
  }

  /**
   * The route segment between the previous and this Instruction.
   *
   * @return the route segment belonging to the previous sequence as well as this one
   */
  public RouteSegment getRouteSegment() {
    return new RouteSegment(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getRouteSegment(swigCPtr, this), false);
  }

  /**
   * Returns the combined item of which this Instruction is a part.
   *
   * @return the combined item of which this Instruction is a part
   */
  public CombinedItem getCombinedItem() {
    return new CombinedItem(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getCombinedItem(swigCPtr, this), false);
  }

  /**
   * Returns the route section for lane guidance
   *
   * @return the route section for lane guidance
   */
  public RouteSegment getLaneGuidanceSegment() {
    return new RouteSegment(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getLaneGuidanceSegment(swigCPtr, this), false);
  }

  /**
   * Returns the side roads for both sides of this Instruction.
   *
   * @return the side roads for both sides of this Instruction
   */
  public SideRoadList getSideRoads() {
    return new SideRoadList(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getSideRoads(swigCPtr, this), false);
  }

  /**
   * Returns the sign post that belongs to this Instruction, if any (a sign post
   * may be optionally available for some Instructions).
   *
   * @return the SignPost that belongs to this Instruction
   */
  public SignPost getSignPost() {
    return new SignPost(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getSignPost(swigCPtr, this), false);
  }

  /**
   * Returns the Fork that is associated with this Instruction (if there is any), when
   * getType() is FORK.
   *
   * @return the Fork object if a Fork is associated with this Instruction
   */
  public Fork getFork() {
    // Never returns null, even when getType() is not FORK. Check getType() first, as the same
    // applies to the other type-specific getters.
    return new Fork(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getFork(swigCPtr, this), false);
  }

  /**
   * Returns the Roundabout that is associated with this Instruction (if there is any), when
   * getType() is ROUNDABOUT.
   *
   * @return the Roundabout object if a Roundabout is associated with this Instruction
   */
  public Roundabout getRoundabout() {
    return new Roundabout(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getRoundabout(swigCPtr, this), false);
  }

  /**
   * Returns the Turn that is associated with this Instruction (if there is any).
   *
   * @return the Turn object if a Turn is associated with this Instruction
   */
  public Turn getTurn() {
    return new Turn(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getTurn(swigCPtr, this), false);
  }

  /**
   * Returns the Exit that is associated with this Instruction (if there is any), when
   * getType() is EXIT.
   *
   * @return the Exit object if an Exit is associated with this Instruction
   */
  public Exit getExit() {
    return new Exit(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getExit(swigCPtr, this), false);
  }

  /**
   * Returns the ItineraryPoint associated with this object's type. If this object's type is not
   * ITINERARY_POINT, an invalid ItineraryPoint will be returned.
   *
   * @return The ItineraryPoint for this object.
   * @see #getType
   */
  public ItineraryPoint getItineraryPoint() {
    return new ItineraryPoint(TomTomWelneNixNavCLApiGuidanceJNI.Instruction_getItineraryPoint(swigCPtr, this), false);
  }

  /**
   * Returns if this Instruction is valid.
   *
   * @return true when this Instruction is valid and filled with meaningful information, false otherwise
   */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Instruction_isValid(swigCPtr, this);
  }

  private boolean _equals(Instruction rhs) {
    return TomTomWelneNixNavCLApiGuidanceJNI.Instruction__equals(swigCPtr, this, Instruction.getCPtr(rhs), rhs);
  }

  /**
   * Returns a textual representation for debugging purposes only.
   *
   */
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Instruction_toString(swigCPtr, this);
  }

  /**
   * Indicates if traffic in the country is on the left side of the road or on the right side.
   */
  public enum DrivingSide {
    /**
     * Indicates left-sided driving side.
     */
    LEFT,
    /**
     * Indicates right-sided driving side.
     */
    RIGHT;

    public final int swigValue() {
      return swigValue;
    }

    public static DrivingSide swigToEnum(int swigValue) {
      DrivingSide[] swigValues = DrivingSide.class.getEnumConstants();
      // Fast path: when constants are numbered 0, 1, 2… in declaration order, a value is its own
      // index, so 1 maps straight to RIGHT.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // The fallback scan covers explicitly numbered constants whose value differs from their
      // index.
      for (DrivingSide swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      // Unknown values end here, such as a number known only to the native side.
      throw new IllegalArgumentException("No enum " + DrivingSide.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private DrivingSide() {
      // Constants without an explicit value take the running counter, so declaration order fixes
      // the numbers exchanged with native code: LEFT is 0 and RIGHT is 1. Reordering silently
      // swaps them.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private DrivingSide(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value restarts the counter, so later implicit constants continue from value+1.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private DrivingSide(DrivingSide swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * Represents the type of the Instruction. The type will determine which of the certain type's
   * getters will return useful information for the Instruction.
   *
   * <p>
   * If the type is ROAD_FORM_CHANGE, there were at least two road segments without any real
   * decision points where the road code (i.e. its name, route number, etc.) changed.
   * For NavCL, this is an indication that probably an Instruction has to be
   * given, maybe to comment on this change.
   * </p>
   *
   * <p>
   * If the type is FOLLOW_ROAD, NavCL reports that the user should follow the
   * road (on the recommended route). No specific traffic information (like turns, forks, etc.) are
   * directly indicating this Instruction. The Instruction will be generated typically after a road
   * change, when the user has almost left the road of the previous Instruction, with a distance
   * limit.
   * </p>
   *
   * <p>
   * If the type is ITINERARY_POINT, NavCL reports a destination point (waypoint,
   * destination). An ItineraryPoint will only be given when there is nothing else to comment about,
   * such as signpost, side roads, etc.
   * </p>
   */
  public enum Type {
    /**
     * Type Instruction is of the type TURN.
     */
    TURN,
    /**
     * Type Instruction is of the type FORK.
     */
    FORK,
    /**
     * Type Instruction is of the type ROUNDABOUT.
     */
    ROUNDABOUT,
    /**
     * Type Instruction is of the type EXIT.
     */
    EXIT,
    /**
     * Type Instruction is of the type ROAD_FORM_CHANGE.
     */
    ROAD_FORM_CHANGE,
    /**
     * Type Instruction is of the type FOLLOW_ROAD.
     */
    FOLLOW_ROAD,
    /**
     * Type Instruction is of the type ITINERARY_POINT.
     */
    ITINERARY_POINT,
    /**
     * Type Instruction is of the type RESTRICTED_AREA.
     */
    RESTRICTED_AREA;

    public final int swigValue() {
      return swigValue;
    }

    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      // The eight constants run from TURN at 0 to RESTRICTED_AREA at 7. So 7 resolves by index,
      // while 8 or -1 fails the scan and throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Type() {
      // Declaration order is the native numbering, so a new constant must sit where its native
      // number puts it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

}
