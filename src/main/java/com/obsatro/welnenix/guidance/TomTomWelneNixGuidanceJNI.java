/*
 * Declares the Java entry points of a native guidance library as static methods: getters, list
 * operations, constructors and deleters that pass native objects as raw long addresses, plus a few
 * static upcall methods. The flow starts at new_GuidanceApiNative__SWIG_0, built from a
 * NavClientContextNative. GuidanceApiNative_createGuidanceWindow takes a GuidanceRequest and a
 * GuidanceListenerNative, and Guidance results reach that listener through the SwigDirector_
 * methods. A Guidance yields lists of decision points, instructions and route segments, whose
 * elements lead on to turns, lanes, sign posts, traffic events and other sub-objects. Nothing here
 * can be called until the static initializer has loaded the libraries and run swig_module_init.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.navigation.Route;

import app.support.Log2;
import com.obsatro.welnenix.navcl.api.guidance.RouteSegment;
import com.obsatro.welnenix.navcl.api.guidance.Roundabout;
import com.obsatro.welnenix.navcl.api.guidance.RoadInformation;
import com.obsatro.welnenix.navcl.api.guidance.Restriction;

/**
 * Has no fields and only static members, so it holds no state of its own. The proxy classes of
 * this package share it as one binding table. In most accessors the object's address comes first
 * and its Java proxy second. Passing the proxy as a JNI argument keeps it reachable for the whole
 * native call.
 */
public class TomTomWelneNixGuidanceJNI {
    /**
     * Audio data is the one result here that crosses as a Java byte array rather than as a native
     * address. Encoding and language code are read separately, with the same address and proxy
     * pair.
     */
    public static final native byte[] AudioClip_getAudioBlob(long selfPtr, AudioClip self);

    /**
     * The encoding comes back as a bare int, and this binding gives it no meaning. Callers must
     * interpret the code themselves.
     */
    public static final native int AudioClip_getEncoding(long selfPtr, AudioClip self);

    public static final native String AudioClip_getLanguageCode(long selfPtr, AudioClip self);

    /**
     * A trigger names the guidance item it belongs to by a type code, a uuid string and a stage.
     * Instruction_getUuid and RouteSegment_getUuid also return String, so a trigger can be matched
     * against items already received in a Guidance.
     */
    public static final native int AudioMessageTrigger_getGuidanceItemType(long selfPtr, AudioMessageTrigger self);

    public static final native String AudioMessageTrigger_getGuidanceItemUuid(long selfPtr, AudioMessageTrigger self);

    public static final native int AudioMessageTrigger_getStage(long selfPtr, AudioMessageTrigger self);

    /**
     * A CombinedItem returns two addresses, one for an instruction and one for a route segment.
     * Each is wrapped by the caller. The link also runs the other way through
     * Instruction_getCombinedItem.
     */
    public static final native long CombinedItem_getInstruction(long selfPtr, CombinedItem self);

    public static final native long CombinedItem_getRouteSegment(long selfPtr, CombinedItem self);

    public static final native int CombinedItem_getStage(long selfPtr, CombinedItem self);

    public static final native int CombinedItem_getType(long selfPtr, CombinedItem self);

    /**
     * Validity is a separate native query. No getter of the type takes or returns a validity flag,
     * so a caller that needs to know must call this before reading fields.
     */
    public static final native boolean CombinedItem_isValid(long selfPtr, CombinedItem self);

    /**
     * The text form is built on the native side and returned as a Java String. It is separate from
     * the typed getters above.
     */
    public static final native String CombinedItem_toString(long selfPtr, CombinedItem self);

    /**
     * DecisionPointList is the first of several list bindings that share one shape: capacity and
     * reserve use long, while size and indices use int. As seen from Java, a list can therefore
     * hold at most 2,147,483,647 elements, even though capacity is carried in 64 bits.
     */
    public static final native long DecisionPointList_capacity(long selfPtr, DecisionPointList self);

    public static final native void DecisionPointList_clear(long selfPtr, DecisionPointList self);

    /**
     * The overload without an index takes only the element, while __SWIG_1 places it at the given
     * index. Object elements cross as an address plus a proxy, and the proxy keeps the element
     * reachable while the native list takes it in.
     */
    public static final native void DecisionPointList_doAdd__SWIG_0(long selfPtr, DecisionPointList self, long valuePtr, DecisionPoint value);

    public static final native void DecisionPointList_doAdd__SWIG_1(long selfPtr, DecisionPointList self, int index, long valuePtr, DecisionPoint value);

    /**
     * Returns the element's native address, not a Java object. The list proxy has to wrap it
     * before use. By contrast, int-valued lists such as DividerList return the element value
     * itself.
     */
    public static final native long DecisionPointList_doGet(long selfPtr, DecisionPointList self, int index);

    /**
     * Removal hands back the removed element as an address. Replacement at a given index in doSet
     * likewise returns a long rather than void.
     */
    public static final native long DecisionPointList_doRemove(long selfPtr, DecisionPointList self, int index);

    /**
     * Takes two int indices and returns nothing. How an out-of-range pair is treated is decided
     * natively, not in Java.
     */
    public static final native void DecisionPointList_doRemoveRange(long selfPtr, DecisionPointList self, int fromIndex, int toIndex);

    public static final native long DecisionPointList_doSet(long selfPtr, DecisionPointList self, int index, long valuePtr, DecisionPoint value);

    public static final native int DecisionPointList_doSize(long selfPtr, DecisionPointList self);

    public static final native boolean DecisionPointList_isEmpty(long selfPtr, DecisionPointList self);

    /**
     * Reserve takes a long capacity, matching capacity above. It changes no element count visible
     * through doSize.
     */
    public static final native void DecisionPointList_reserve(long selfPtr, DecisionPointList self, long capacity);

    /**
     * Both offsets are ints in the unit named, centimetres. The int limit of 2,147,483,647 cm is
     * about 21,474 km, and 1 km reads as 100,000.
     */
    public static final native int DecisionPoint_getAlternativeOffsetInCm(long selfPtr, DecisionPoint self);

    public static final native int DecisionPoint_getAlternativeRouteDirection(long selfPtr, DecisionPoint self);

    /**
     * A decision point returns two instruction addresses, one for staying on the route and one for
     * the alternative. The alternative route is also identified by a uuid string and a direction
     * code.
     */
    public static final native long DecisionPoint_getAlternativeRouteInstruction(long selfPtr, DecisionPoint self);

    public static final native String DecisionPoint_getAlternativeRouteUuid(long selfPtr, DecisionPoint self);

    public static final native int DecisionPoint_getOffsetInCm(long selfPtr, DecisionPoint self);

    public static final native long DecisionPoint_getStayOnRouteInstruction(long selfPtr, DecisionPoint self);

    public static final native String DecisionPoint_toString(long selfPtr, DecisionPoint self);

    /**
     * DelayByOffsetList mirrors DecisionPointList exactly. Only the element type differs, and its
     * elements are DelayByOffset values passed as address plus proxy.
     */
    public static final native long DelayByOffsetList_capacity(long selfPtr, DelayByOffsetList self);

    public static final native void DelayByOffsetList_clear(long selfPtr, DelayByOffsetList self);

    public static final native void DelayByOffsetList_doAdd__SWIG_0(long selfPtr, DelayByOffsetList self, long valuePtr, DelayByOffset value);

    public static final native void DelayByOffsetList_doAdd__SWIG_1(long selfPtr, DelayByOffsetList self, int index, long valuePtr, DelayByOffset value);

    public static final native long DelayByOffsetList_doGet(long selfPtr, DelayByOffsetList self, int index);

    public static final native long DelayByOffsetList_doRemove(long selfPtr, DelayByOffsetList self, int index);

    public static final native void DelayByOffsetList_doRemoveRange(long selfPtr, DelayByOffsetList self, int fromIndex, int toIndex);

    public static final native long DelayByOffsetList_doSet(long selfPtr, DelayByOffsetList self, int index, long valuePtr, DelayByOffset value);

    public static final native int DelayByOffsetList_doSize(long selfPtr, DelayByOffsetList self);

    public static final native boolean DelayByOffsetList_isEmpty(long selfPtr, DelayByOffsetList self);

    public static final native void DelayByOffsetList_reserve(long selfPtr, DelayByOffsetList self, long capacity);

    /**
     * DelayByOffset exposes field-style get and set pairs and a no-argument constructor,
     * new_DelayByOffset. Its fields can therefore be written from Java. delayTime is carried as a
     * long and offset as an int.
     */
    public static final native long DelayByOffset_delayTime_get(long selfPtr, DelayByOffset self);

    public static final native void DelayByOffset_delayTime_set(long selfPtr, DelayByOffset self, long delayTime);

    public static final native int DelayByOffset_offset_get(long selfPtr, DelayByOffset self);

    public static final native void DelayByOffset_offset_set(long selfPtr, DelayByOffset self, int offset);

    /**
     * DividerList elements are plain ints passed by value. The add, get, set and remove calls here
     * carry no element address or proxy.
     */
    public static final native long DividerList_capacity(long selfPtr, DividerList self);

    public static final native void DividerList_clear(long selfPtr, DividerList self);

    public static final native void DividerList_doAdd__SWIG_0(long selfPtr, DividerList self, int value);

    public static final native void DividerList_doAdd__SWIG_1(long selfPtr, DividerList self, int index, int value);

    public static final native int DividerList_doGet(long selfPtr, DividerList self, int index);

    public static final native int DividerList_doRemove(long selfPtr, DividerList self, int index);

    public static final native void DividerList_doRemoveRange(long selfPtr, DividerList self, int fromIndex, int toIndex);

    public static final native int DividerList_doSet(long selfPtr, DividerList self, int index, int value);

    public static final native int DividerList_doSize(long selfPtr, DividerList self);

    public static final native boolean DividerList_isEmpty(long selfPtr, DividerList self);

    public static final native void DividerList_reserve(long selfPtr, DividerList self, long capacity);

    /**
     * Exit has only a direction code besides the shared validity and text queries. The direction
     * is a raw int.
     */
    public static final native int Exit_getDirection(long selfPtr, Exit self);

    public static final native boolean Exit_isValid(long selfPtr, Exit self);

    public static final native String Exit_toString(long selfPtr, Exit self);

    /**
     * Fork reports the chosen branch and the fork kind as int codes. A separate boolean tells
     * whether the fork involves a multi-carriageway road.
     */
    public static final native int Fork_getSelectedChoice(long selfPtr, Fork self);

    public static final native int Fork_getType(long selfPtr, Fork self);

    public static final native boolean Fork_isMultiCarriageway(long selfPtr, Fork self);

    public static final native boolean Fork_isValid(long selfPtr, Fork self);

    public static final native String Fork_toString(long selfPtr, Fork self);

    /**
     * The three Guidance getters each return the address of a native list. They match the
     * DecisionPointList, InstructionList and RouteSegmentList operations, which the caller then
     * walks by index through doSize and doGet.
     */
    public static final native long Guidance_getDecisionPoints(long selfPtr, Guidance self);

    public static final native long Guidance_getInstructions(long selfPtr, Guidance self);

    public static final native long Guidance_getRouteSegments(long selfPtr, Guidance self);

    public static final native String Guidance_toString(long selfPtr, Guidance self);

    /**
     * InstructionList follows the same list shape, with Instruction elements passed as address
     * plus proxy.
     */
    public static final native long InstructionList_capacity(long selfPtr, InstructionList self);

    public static final native void InstructionList_clear(long selfPtr, InstructionList self);

    public static final native void InstructionList_doAdd__SWIG_0(long selfPtr, InstructionList self, long valuePtr, Instruction value);

    public static final native void InstructionList_doAdd__SWIG_1(long selfPtr, InstructionList self, int index, long valuePtr, Instruction value);

    public static final native long InstructionList_doGet(long selfPtr, InstructionList self, int index);

    public static final native long InstructionList_doRemove(long selfPtr, InstructionList self, int index);

    public static final native void InstructionList_doRemoveRange(long selfPtr, InstructionList self, int fromIndex, int toIndex);

    public static final native long InstructionList_doSet(long selfPtr, InstructionList self, int index, long valuePtr, Instruction value);

    public static final native int InstructionList_doSize(long selfPtr, InstructionList self);

    public static final native boolean InstructionList_isEmpty(long selfPtr, InstructionList self);

    public static final native void InstructionList_reserve(long selfPtr, InstructionList self, long capacity);

    /**
     * Equality is decided natively from the two addresses, not by Java reference comparison. Two
     * different proxies may therefore compare equal.
     */
    public static final native boolean Instruction__equals(long selfPtr, Instruction self, long otherPtr, Instruction other);

    /**
     * Most Instruction getters return sub-object addresses, for example for a combined item, exit,
     * fork, lane guidance segment, road, roundabout, side roads, sign post, tollgate and turn.
     * Driving side, type and the similar-side-road count come back as ints, and the uuid as a
     * String.
     */
    public static final native long Instruction_getCombinedItem(long selfPtr, Instruction self);

    public static final native int Instruction_getDrivingSide(long selfPtr, Instruction self);

    public static final native long Instruction_getExit(long selfPtr, Instruction self);

    public static final native long Instruction_getFork(long selfPtr, Instruction self);

    public static final native long Instruction_getIntersectionName(long selfPtr, Instruction self);

    public static final native long Instruction_getItineraryPoint(long selfPtr, Instruction self);

    public static final native long Instruction_getLaneGuidanceSegment(long selfPtr, Instruction self);

    public static final native long Instruction_getMessageHintGroup(long selfPtr, Instruction self);

    /**
     * The count is a plain int returned as is. No list of those side roads comes with it.
     */
    public static final native int Instruction_getNumberOfSimilarSideRoadsSincePrev(long selfPtr, Instruction self);

    public static final native long Instruction_getRoad(long selfPtr, Instruction self);

    public static final native long Instruction_getRoundabout(long selfPtr, Instruction self);

    /**
     * An instruction links back to its route segment by address. Together with
     * CombinedItem_getRouteSegment, this gives two paths from guidance items to segments.
     */
    public static final native long Instruction_getRouteSegment(long selfPtr, Instruction self);

    /**
     * Returns the address of a side-road collection. The SideRoadList operations further down give
     * indexed access to its SideRoad elements.
     */
    public static final native long Instruction_getSideRoads(long selfPtr, Instruction self);

    public static final native long Instruction_getSignPost(long selfPtr, Instruction self);

    public static final native long Instruction_getTollgate(long selfPtr, Instruction self);

    public static final native long Instruction_getTurn(long selfPtr, Instruction self);

    public static final native int Instruction_getType(long selfPtr, Instruction self);

    public static final native String Instruction_getUuid(long selfPtr, Instruction self);

    public static final native boolean Instruction_isValid(long selfPtr, Instruction self);

    public static final native String Instruction_toString(long selfPtr, Instruction self);

    /**
     * An itinerary point carries only a side code and a type code, both raw ints.
     */
    public static final native int ItineraryPoint_getSide(long selfPtr, ItineraryPoint self);

    public static final native int ItineraryPoint_getType(long selfPtr, ItineraryPoint self);

    public static final native boolean ItineraryPoint_isValid(long selfPtr, ItineraryPoint self);

    public static final native String ItineraryPoint_toString(long selfPtr, ItineraryPoint self);

    /**
     * LaneDirectionList holds ints by value, like DividerList. It is the list kind returned by
     * LaneInformation_getDirections.
     */
    public static final native long LaneDirectionList_capacity(long selfPtr, LaneDirectionList self);

    public static final native void LaneDirectionList_clear(long selfPtr, LaneDirectionList self);

    public static final native void LaneDirectionList_doAdd__SWIG_0(long selfPtr, LaneDirectionList self, int value);

    public static final native void LaneDirectionList_doAdd__SWIG_1(long selfPtr, LaneDirectionList self, int index, int value);

    public static final native int LaneDirectionList_doGet(long selfPtr, LaneDirectionList self, int index);

    public static final native int LaneDirectionList_doRemove(long selfPtr, LaneDirectionList self, int index);

    public static final native void LaneDirectionList_doRemoveRange(long selfPtr, LaneDirectionList self, int fromIndex, int toIndex);

    public static final native int LaneDirectionList_doSet(long selfPtr, LaneDirectionList self, int index, int value);

    public static final native int LaneDirectionList_doSize(long selfPtr, LaneDirectionList self);

    public static final native boolean LaneDirectionList_isEmpty(long selfPtr, LaneDirectionList self);

    public static final native void LaneDirectionList_reserve(long selfPtr, LaneDirectionList self, long capacity);

    /**
     * Lane guidance returns two list addresses, for dividers and for lanes. They correspond to
     * DividerList and LaneInformationList.
     */
    public static final native long LaneGuidance_getDividers(long selfPtr, LaneGuidance self);

    public static final native long LaneGuidance_getLanes(long selfPtr, LaneGuidance self);

    public static final native boolean LaneGuidance_isValid(long selfPtr, LaneGuidance self);

    public static final native String LaneGuidance_toString(long selfPtr, LaneGuidance self);

    public static final native long LaneInformationList_capacity(long selfPtr, LaneInformationList self);

    public static final native void LaneInformationList_clear(long selfPtr, LaneInformationList self);

    public static final native void LaneInformationList_doAdd__SWIG_0(long selfPtr, LaneInformationList self, long valuePtr, LaneInformation value);

    public static final native void LaneInformationList_doAdd__SWIG_1(long selfPtr, LaneInformationList self, int index, long valuePtr, LaneInformation value);

    public static final native long LaneInformationList_doGet(long selfPtr, LaneInformationList self, int index);

    public static final native long LaneInformationList_doRemove(long selfPtr, LaneInformationList self, int index);

    public static final native void LaneInformationList_doRemoveRange(long selfPtr, LaneInformationList self, int fromIndex, int toIndex);

    public static final native long LaneInformationList_doSet(long selfPtr, LaneInformationList self, int index, long valuePtr, LaneInformation value);

    public static final native int LaneInformationList_doSize(long selfPtr, LaneInformationList self);

    public static final native boolean LaneInformationList_isEmpty(long selfPtr, LaneInformationList self);

    public static final native void LaneInformationList_reserve(long selfPtr, LaneInformationList self, long capacity);

    /**
     * A lane reports one direction to follow as an int, and its full set of directions as a list
     * address. Restriction and toll payment info are returned as sub-object addresses.
     */
    public static final native int LaneInformation_getDirectionToFollow(long selfPtr, LaneInformation self);

    public static final native long LaneInformation_getDirections(long selfPtr, LaneInformation self);

    public static final native int LaneInformation_getLaneType(long selfPtr, LaneInformation self);

    public static final native long LaneInformation_getRestriction(long selfPtr, LaneInformation self);

    public static final native long LaneInformation_getTollPaymentInfo(long selfPtr, LaneInformation self);

    public static final native String LaneInformation_toString(long selfPtr, LaneInformation self);

    /**
     * The hint group has an indexed getter but no size accessor. The valid index range is
     * therefore set on the native side, not discoverable through this binding.
     */
    public static final native int MessageHintGroup_getLandmark(long selfPtr, MessageHintGroup self);

    public static final native long MessageHintGroup_getMessageHint(long selfPtr, MessageHintGroup self, int index);

    public static final native boolean MessageHintGroup_isValid(long selfPtr, MessageHintGroup self);

    public static final native String MessageHintGroup_toString(long selfPtr, MessageHintGroup self);

    /**
     * A message hint is reduced to a single int code, plus validity and text.
     */
    public static final native int MessageHint_getCode(long selfPtr, MessageHint self);

    public static final native boolean MessageHint_isValid(long selfPtr, MessageHint self);

    public static final native String MessageHint_toString(long selfPtr, MessageHint self);

    /**
     * PaymentTypeList holds int values by value. It is the list kind a TollPaymentInfo refers to
     * through its payment types.
     */
    public static final native long PaymentTypeList_capacity(long selfPtr, PaymentTypeList self);

    public static final native void PaymentTypeList_clear(long selfPtr, PaymentTypeList self);

    public static final native void PaymentTypeList_doAdd__SWIG_0(long selfPtr, PaymentTypeList self, int value);

    public static final native void PaymentTypeList_doAdd__SWIG_1(long selfPtr, PaymentTypeList self, int index, int value);

    public static final native int PaymentTypeList_doGet(long selfPtr, PaymentTypeList self, int index);

    public static final native int PaymentTypeList_doRemove(long selfPtr, PaymentTypeList self, int index);

    public static final native void PaymentTypeList_doRemoveRange(long selfPtr, PaymentTypeList self, int fromIndex, int toIndex);

    public static final native int PaymentTypeList_doSet(long selfPtr, PaymentTypeList self, int index, int value);

    public static final native int PaymentTypeList_doSize(long selfPtr, PaymentTypeList self);

    public static final native boolean PaymentTypeList_isEmpty(long selfPtr, PaymentTypeList self);

    public static final native void PaymentTypeList_reserve(long selfPtr, PaymentTypeList self, long capacity);

    /**
     * Excepted and excluded vehicles are two separate list addresses. The occupant count is a
     * plain int.
     */
    public static final native long Restriction_getExceptedVehicles(long selfPtr, Restriction self);

    public static final native long Restriction_getExcludedVehicles(long selfPtr, Restriction self);

    public static final native int Restriction_getOccupantCount(long selfPtr, Restriction self);

    public static final native boolean Restriction_isValid(long selfPtr, Restriction self);

    public static final native String Restriction_toString(long selfPtr, Restriction self);

    /**
     * Road numbers and street name come back as addresses rather than strings. Only the road type
     * is returned directly, as an int.
     */
    public static final native long RoadInformation_getRoadNumbers(long selfPtr, RoadInformation self);

    public static final native long RoadInformation_getStreetName(long selfPtr, RoadInformation self);

    public static final native int RoadInformation_getType(long selfPtr, RoadInformation self);

    public static final native String RoadInformation_toString(long selfPtr, RoadInformation self);

    /**
     * A roundabout reports its turn angle in whole degrees, a direction code and the exit number,
     * all as ints.
     */
    public static final native int Roundabout_getAngleInDegrees(long selfPtr, Roundabout self);

    public static final native int Roundabout_getDirection(long selfPtr, Roundabout self);

    public static final native int Roundabout_getExitNumber(long selfPtr, Roundabout self);

    public static final native boolean Roundabout_isValid(long selfPtr, Roundabout self);

    public static final native String Roundabout_toString(long selfPtr, Roundabout self);

    /**
     * RouteSegmentList follows the common list shape, with RouteSegment elements passed as address
     * plus proxy.
     */
    public static final native long RouteSegmentList_capacity(long selfPtr, RouteSegmentList self);

    public static final native void RouteSegmentList_clear(long selfPtr, RouteSegmentList self);

    public static final native void RouteSegmentList_doAdd__SWIG_0(long selfPtr, RouteSegmentList self, long valuePtr, RouteSegment value);

    public static final native void RouteSegmentList_doAdd__SWIG_1(long selfPtr, RouteSegmentList self, int index, long valuePtr, RouteSegment value);

    public static final native long RouteSegmentList_doGet(long selfPtr, RouteSegmentList self, int index);

    public static final native long RouteSegmentList_doRemove(long selfPtr, RouteSegmentList self, int index);

    public static final native void RouteSegmentList_doRemoveRange(long selfPtr, RouteSegmentList self, int fromIndex, int toIndex);

    public static final native long RouteSegmentList_doSet(long selfPtr, RouteSegmentList self, int index, long valuePtr, RouteSegment value);

    public static final native int RouteSegmentList_doSize(long selfPtr, RouteSegmentList self);

    public static final native boolean RouteSegmentList_isEmpty(long selfPtr, RouteSegmentList self);

    public static final native void RouteSegmentList_reserve(long selfPtr, RouteSegmentList self, long capacity);

    /**
     * Entry and exit come back as sub-object addresses, while their offsets are ints in
     * centimetres. For example, an entry offset of 150,000 and an exit offset of 250,000 are 1 km
     * apart.
     */
    public static final native long RouteSegment_getEntry(long selfPtr, RouteSegment self);

    public static final native int RouteSegment_getEntryOffsetInCm(long selfPtr, RouteSegment self);

    public static final native long RouteSegment_getExit(long selfPtr, RouteSegment self);

    public static final native int RouteSegment_getExitOffsetInCm(long selfPtr, RouteSegment self);

    /**
     * A segment can carry lane guidance, a message hint group, a safety location, a shuttle, a
     * time-dependent restriction and a traffic event. Each is returned as an address whose type
     * has its own isValid query.
     */
    public static final native long RouteSegment_getLaneGuidance(long selfPtr, RouteSegment self);

    public static final native long RouteSegment_getMessageHintGroup(long selfPtr, RouteSegment self);

    public static final native long RouteSegment_getSafetyLocation(long selfPtr, RouteSegment self);

    public static final native long RouteSegment_getShuttle(long selfPtr, RouteSegment self);

    /**
     * The suggested distance is an int in centimetres, so 50,000 reads as 500 m.
     */
    public static final native int RouteSegment_getSuggestedNotificationDistanceInCm(long selfPtr, RouteSegment self);

    public static final native long RouteSegment_getTimeDependentRestriction(long selfPtr, RouteSegment self);

    public static final native long RouteSegment_getTrafficEvent(long selfPtr, RouteSegment self);

    public static final native int RouteSegment_getType(long selfPtr, RouteSegment self);

    public static final native String RouteSegment_getUuid(long selfPtr, RouteSegment self);

    public static final native boolean RouteSegment_isValid(long selfPtr, RouteSegment self);

    public static final native String RouteSegment_toString(long selfPtr, RouteSegment self);

    /**
     * Speed is an int in metres per hour, so 50 km/h is 50,000 and 130 km/h is 130,000, both well
     * inside int range.
     */
    public static final native int SafetyLocation_getMaxSpeedInMetersPerHour(long selfPtr, SafetyLocation self);

    public static final native int SafetyLocation_getType(long selfPtr, SafetyLocation self);

    public static final native boolean SafetyLocation_isValid(long selfPtr, SafetyLocation self);

    public static final native String SafetyLocation_toString(long selfPtr, SafetyLocation self);

    /**
     * Shuttle exposes only a type code besides validity and text.
     */
    public static final native int Shuttle_getType(long selfPtr, Shuttle self);

    public static final native boolean Shuttle_isValid(long selfPtr, Shuttle self);

    public static final native String Shuttle_toString(long selfPtr, Shuttle self);

    /**
     * SideRoadList follows the common list shape, with SideRoad elements passed as address plus
     * proxy.
     */
    public static final native long SideRoadList_capacity(long selfPtr, SideRoadList self);

    public static final native void SideRoadList_clear(long selfPtr, SideRoadList self);

    public static final native void SideRoadList_doAdd__SWIG_0(long selfPtr, SideRoadList self, long valuePtr, SideRoad value);

    public static final native void SideRoadList_doAdd__SWIG_1(long selfPtr, SideRoadList self, int index, long valuePtr, SideRoad value);

    public static final native long SideRoadList_doGet(long selfPtr, SideRoadList self, int index);

    public static final native long SideRoadList_doRemove(long selfPtr, SideRoadList self, int index);

    public static final native void SideRoadList_doRemoveRange(long selfPtr, SideRoadList self, int fromIndex, int toIndex);

    public static final native long SideRoadList_doSet(long selfPtr, SideRoadList self, int index, long valuePtr, SideRoad value);

    public static final native int SideRoadList_doSize(long selfPtr, SideRoadList self);

    public static final native boolean SideRoadList_isEmpty(long selfPtr, SideRoadList self);

    public static final native void SideRoadList_reserve(long selfPtr, SideRoadList self, long capacity);

    /**
     * A side road returns its restriction as an int code, whereas LaneInformation_getRestriction
     * returns the address of a Restriction object. Angle, direction and offset in centimetres are
     * also ints.
     */
    public static final native int SideRoad_getAngleInDegrees(long selfPtr, SideRoad self);

    public static final native int SideRoad_getDirection(long selfPtr, SideRoad self);

    public static final native int SideRoad_getOffsetInCm(long selfPtr, SideRoad self);

    public static final native int SideRoad_getRestriction(long selfPtr, SideRoad self);

    public static final native String SideRoad_toString(long selfPtr, SideRoad self);

    /**
     * All five sign post content getters return addresses rather than strings. Each result has to
     * be wrapped in its own proxy before its text can be read.
     */
    public static final native long SignPost_getDirectionalName(long selfPtr, SignPost self);

    public static final native long SignPost_getExitNumbers(long selfPtr, SignPost self);

    public static final native long SignPost_getRoadShields(long selfPtr, SignPost self);

    public static final native long SignPost_getText(long selfPtr, SignPost self);

    public static final native long SignPost_getTowardName(long selfPtr, SignPost self);

    public static final native boolean SignPost_isValid(long selfPtr, SignPost self);

    public static final native String SignPost_toString(long selfPtr, SignPost self);

    /**
     * The audio clip id is a String. GuidanceApiNative_getAudioClip takes an audioClipId String,
     * which gives a route from spoken text to its recorded clip.
     */
    public static final native String TextWithPhonetics_getAudioClipId(long selfPtr, TextWithPhonetics self);

    public static final native String TextWithPhonetics_getLanguageCode(long selfPtr, TextWithPhonetics self);

    /**
     * The phonetic alphabet is an int code. The transcription and the plain text come back as
     * separate strings, and the language code as a third string.
     */
    public static final native int TextWithPhonetics_getPhoneticAlphabet(long selfPtr, TextWithPhonetics self);

    public static final native String TextWithPhonetics_getText(long selfPtr, TextWithPhonetics self);

    public static final native String TextWithPhonetics_getTranscription(long selfPtr, TextWithPhonetics self);

    public static final native boolean TextWithPhonetics_isValid(long selfPtr, TextWithPhonetics self);

    public static final native String TextWithPhonetics_toString(long selfPtr, TextWithPhonetics self);

    /**
     * A time-dependent restriction answers only whether it is active and whether it is valid. No
     * time window is exposed here.
     */
    public static final native boolean TimeDependentRestriction_isActive(long selfPtr, TimeDependentRestriction self);

    public static final native boolean TimeDependentRestriction_isValid(long selfPtr, TimeDependentRestriction self);

    /**
     * Cost and payment types are both returned as addresses. The payment types match the
     * PaymentTypeList operations.
     */
    public static final native long TollPaymentInfo_getCost(long selfPtr, TollPaymentInfo self);

    public static final native long TollPaymentInfo_getPaymentTypes(long selfPtr, TollPaymentInfo self);

    public static final native boolean TollPaymentInfo_isValid(long selfPtr, TollPaymentInfo self);

    public static final native String TollPaymentInfo_toString(long selfPtr, TollPaymentInfo self);

    /**
     * A tollgate name and its language code are separate strings.
     */
    public static final native String Tollgate_getName(long selfPtr, Tollgate self);

    public static final native String Tollgate_getNameLanguageCode(long selfPtr, Tollgate self);

    public static final native boolean Tollgate_isValid(long selfPtr, Tollgate self);

    public static final native String Tollgate_toString(long selfPtr, Tollgate self);

    /**
     * A traffic event combines flags, codes and an incident identifier string. Remaining delays
     * come back as an address, matching a DelayByOffsetList of delay and offset pairs.
     */
    public static final native boolean TrafficEvent_expiresBeforePassing(long selfPtr, TrafficEvent self);

    public static final native int TrafficEvent_getEffectCode(long selfPtr, TrafficEvent self);

    public static final native String TrafficEvent_getIncidentIdentifier(long selfPtr, TrafficEvent self);

    /**
     * Reduced speed uses metres per hour like SafetyLocation, so 30,000 reads as 30 km/h. The
     * speed percentage is a separate int.
     */
    public static final native int TrafficEvent_getReducedSpeedInMetersPerHour(long selfPtr, TrafficEvent self);

    public static final native long TrafficEvent_getRemainingDelays(long selfPtr, TrafficEvent self);

    public static final native int TrafficEvent_getSpeedPercentage(long selfPtr, TrafficEvent self);

    public static final native int TrafficEvent_getType(long selfPtr, TrafficEvent self);

    public static final native boolean TrafficEvent_isValid(long selfPtr, TrafficEvent self);

    public static final native String TrafficEvent_toString(long selfPtr, TrafficEvent self);

    /**
     * A turn gives an angle in whole degrees and a direction code.
     */
    public static final native int Turn_getAngleInDegrees(long selfPtr, Turn self);

    public static final native int Turn_getDirection(long selfPtr, Turn self);

    public static final native boolean Turn_isValid(long selfPtr, Turn self);

    public static final native String Turn_toString(long selfPtr, Turn self);

    /**
     * VehicleTypeList holds int values by value. It is the list shape used for the vehicle groups
     * of a Restriction.
     */
    public static final native long VehicleTypeList_capacity(long selfPtr, VehicleTypeList self);

    public static final native void VehicleTypeList_clear(long selfPtr, VehicleTypeList self);

    public static final native void VehicleTypeList_doAdd__SWIG_0(long selfPtr, VehicleTypeList self, int value);

    public static final native void VehicleTypeList_doAdd__SWIG_1(long selfPtr, VehicleTypeList self, int index, int value);

    public static final native int VehicleTypeList_doGet(long selfPtr, VehicleTypeList self, int index);

    public static final native int VehicleTypeList_doRemove(long selfPtr, VehicleTypeList self, int index);

    public static final native void VehicleTypeList_doRemoveRange(long selfPtr, VehicleTypeList self, int fromIndex, int toIndex);

    public static final native int VehicleTypeList_doSet(long selfPtr, VehicleTypeList self, int index, int value);

    public static final native int VehicleTypeList_doSize(long selfPtr, VehicleTypeList self);

    public static final native boolean VehicleTypeList_isEmpty(long selfPtr, VehicleTypeList self);

    public static final native void VehicleTypeList_reserve(long selfPtr, VehicleTypeList self, long capacity);

    /**
     * Each delete_ entry takes only a bare address, with no proxy argument. Once an address has
     * been passed here, it must not be used again with any other call in this class.
     */
    public static final native void delete_AudioClip(long ptr);

    public static final native void delete_AudioClipListenerNative(long ptr);

    public static final native void delete_AudioMessageTrigger(long ptr);

    public static final native void delete_CombinedItem(long ptr);

    public static final native void delete_DecisionPoint(long ptr);

    public static final native void delete_DecisionPointList(long ptr);

    public static final native void delete_DelayByOffset(long ptr);

    public static final native void delete_DelayByOffsetList(long ptr);

    public static final native void delete_DividerList(long ptr);

    public static final native void delete_Exit(long ptr);

    public static final native void delete_Fork(long ptr);

    /**
     * The guidance tree types each have their own deleter. Freeing one object's address is
     * separate from freeing any address obtained from its getters.
     */
    public static final native void delete_Guidance(long ptr);

    /**
     * Deleters for the API, listeners, request and window sit among the value types. Their other
     * calls are declared after the static initializer.
     */
    public static final native void delete_GuidanceApiNative(long ptr);

    public static final native void delete_GuidanceListenerNative(long ptr);

    public static final native void delete_GuidanceRequest(long ptr);

    public static final native void delete_GuidanceWindowNative(long ptr);

    public static final native void delete_Instruction(long ptr);

    public static final native void delete_InstructionList(long ptr);

    public static final native void delete_ItineraryPoint(long ptr);

    public static final native void delete_LaneDirectionList(long ptr);

    public static final native void delete_LaneGuidance(long ptr);

    public static final native void delete_LaneInformation(long ptr);

    public static final native void delete_LaneInformationList(long ptr);

    public static final native void delete_MessageHint(long ptr);

    public static final native void delete_MessageHintGroup(long ptr);

    public static final native void delete_PaymentTypeList(long ptr);

    public static final native void delete_Restriction(long ptr);

    public static final native void delete_RoadInformation(long ptr);

    public static final native void delete_Roundabout(long ptr);

    public static final native void delete_RouteSegment(long ptr);

    public static final native void delete_RouteSegmentList(long ptr);

    public static final native void delete_SafetyLocation(long ptr);

    public static final native void delete_Shuttle(long ptr);

    public static final native void delete_SideRoad(long ptr);

    public static final native void delete_SideRoadList(long ptr);

    public static final native void delete_SignPost(long ptr);

    public static final native void delete_TextWithPhonetics(long ptr);

    public static final native void delete_TimeDependentRestriction(long ptr);

    public static final native void delete_TollPaymentInfo(long ptr);

    public static final native void delete_Tollgate(long ptr);

    public static final native void delete_TrafficEvent(long ptr);

    public static final native void delete_Turn(long ptr);

    public static final native void delete_VehicleTypeList(long ptr);

    /**
     * Most value types get only a constructor that takes another instance's address and proxy.
     * From Java they can only be made from an object the native side has already produced.
     */
    public static final native long new_AudioClip__SWIG_0(long otherPtr, AudioClip other);

    public static final native long new_AudioMessageTrigger__SWIG_0(long otherPtr, AudioMessageTrigger other);

    public static final native long new_CombinedItem__SWIG_0(long otherPtr, CombinedItem other);

    /**
     * Each list type has three constructors: __SWIG_0 takes nothing, __SWIG_1 takes another list,
     * and __SWIG_2 takes a count plus one element.
     */
    public static final native long new_DecisionPointList__SWIG_0();

    public static final native long new_DecisionPointList__SWIG_1(long otherPtr, DecisionPointList other);

    public static final native long new_DecisionPointList__SWIG_2(int count, long valuePtr, DecisionPoint value);

    public static final native long new_DecisionPoint__SWIG_0(long otherPtr, DecisionPoint other);

    /**
     * The one no-argument value constructor, matching the setters of DelayByOffset.
     */
    public static final native long new_DelayByOffset();

    public static final native long new_DelayByOffsetList__SWIG_0();

    public static final native long new_DelayByOffsetList__SWIG_1(long otherPtr, DelayByOffsetList other);

    public static final native long new_DelayByOffsetList__SWIG_2(int count, long valuePtr, DelayByOffset value);

    /**
     * Int-valued lists take the element in __SWIG_2 as a plain int, with no address or proxy.
     */
    public static final native long new_DividerList__SWIG_0();

    public static final native long new_DividerList__SWIG_1(long otherPtr, DividerList other);

    public static final native long new_DividerList__SWIG_2(int count, int value);

    public static final native long new_Exit__SWIG_0(long otherPtr, Exit other);

    public static final native long new_Fork__SWIG_0(long otherPtr, Fork other);

    public static final native long new_Guidance__SWIG_0(long otherPtr, Guidance other);

    public static final native long new_InstructionList__SWIG_0();

    public static final native long new_InstructionList__SWIG_1(long otherPtr, InstructionList other);

    public static final native long new_InstructionList__SWIG_2(int count, long valuePtr, Instruction value);

    public static final native long new_Instruction__SWIG_0(long otherPtr, Instruction other);

    public static final native long new_ItineraryPoint__SWIG_0(long otherPtr, ItineraryPoint other);

    public static final native long new_LaneDirectionList__SWIG_0();

    public static final native long new_LaneDirectionList__SWIG_1(long otherPtr, LaneDirectionList other);

    public static final native long new_LaneDirectionList__SWIG_2(int count, int value);

    public static final native long new_LaneGuidance__SWIG_0(long otherPtr, LaneGuidance other);

    public static final native long new_LaneInformationList__SWIG_0();

    public static final native long new_LaneInformationList__SWIG_1(long otherPtr, LaneInformationList other);

    public static final native long new_LaneInformationList__SWIG_2(int count, long valuePtr, LaneInformation value);

    public static final native long new_LaneInformation__SWIG_0(long otherPtr, LaneInformation other);

    public static final native long new_MessageHintGroup__SWIG_0(long otherPtr, MessageHintGroup other);

    public static final native long new_MessageHint__SWIG_0(long otherPtr, MessageHint other);

    public static final native long new_PaymentTypeList__SWIG_0();

    public static final native long new_PaymentTypeList__SWIG_1(long otherPtr, PaymentTypeList other);

    public static final native long new_PaymentTypeList__SWIG_2(int count, int value);

    public static final native long new_Restriction__SWIG_0(long otherPtr, Restriction other);

    public static final native long new_RoadInformation__SWIG_0(long otherPtr, RoadInformation other);

    public static final native long new_Roundabout__SWIG_0(long otherPtr, Roundabout other);

    public static final native long new_RouteSegmentList__SWIG_0();

    public static final native long new_RouteSegmentList__SWIG_1(long otherPtr, RouteSegmentList other);

    public static final native long new_RouteSegmentList__SWIG_2(int count, long valuePtr, RouteSegment value);

    public static final native long new_RouteSegment__SWIG_0(long otherPtr, RouteSegment other);

    public static final native long new_SafetyLocation__SWIG_0(long otherPtr, SafetyLocation other);

    public static final native long new_Shuttle__SWIG_0(long otherPtr, Shuttle other);

    public static final native long new_SideRoadList__SWIG_0();

    public static final native long new_SideRoadList__SWIG_1(long otherPtr, SideRoadList other);

    public static final native long new_SideRoadList__SWIG_2(int count, long valuePtr, SideRoad value);

    public static final native long new_SideRoad__SWIG_0(long otherPtr, SideRoad other);

    public static final native long new_SignPost__SWIG_0(long otherPtr, SignPost other);

    public static final native long new_TextWithPhonetics__SWIG_0(long otherPtr, TextWithPhonetics other);

    public static final native long new_TimeDependentRestriction__SWIG_0(long otherPtr, TimeDependentRestriction other);

    public static final native long new_TollPaymentInfo__SWIG_0(long otherPtr, TollPaymentInfo other);

    public static final native long new_Tollgate__SWIG_0(long otherPtr, Tollgate other);

    public static final native long new_TrafficEvent__SWIG_0(long otherPtr, TrafficEvent other);

    public static final native long new_Turn__SWIG_0(long otherPtr, Turn other);

    public static final native long new_VehicleTypeList__SWIG_0();

    public static final native long new_VehicleTypeList__SWIG_1(long otherPtr, VehicleTypeList other);

    public static final native long new_VehicleTypeList__SWIG_2(int count, int value);

    /**
     * Private, so only the static initializer below can call it. It runs once, when the class is
     * initialised.
     */
    private static final native void swig_module_init();

    // Loads the native libraries and registers the director callbacks.
    static {
        // The loads must succeed before swig_module_init, because that call is itself native and
        // is resolved from these libraries.
        try {
            // The C++ shared runtime is loaded first, so its symbols are present when the two
            // guidance libraries are loaded after it.
            System.loadLibrary("c++_shared");
            System.loadLibrary("TomTomWelneNixNavCLAndroid");
            System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
        } catch (UnsatisfiedLinkError e) {
            // A load failure is handed to Log2.printAndExit with a message, the error, System.err
            // and status 1.
            Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
        }
        // Runs only after all three loads have been attempted, so its native symbol can be found
        // in the loaded libraries.
        swig_module_init();
    }

    /**
     * Unlike the accessors, the ownership and connect calls take the proxy first and its address
     * second.
     */
    public static final native void AudioClipListenerNative_change_ownership(AudioClipListenerNative self, long selfPtr, boolean takeOwnership);

    /**
     * Links a Java listener object to its native counterpart. The two flags choose whether the
     * native side owns the memory and whether it holds a weak global reference.
     */
    public static final native void AudioClipListenerNative_director_connect(AudioClipListenerNative self, long selfPtr, boolean ownsMemory, boolean weakGlobal);

    /**
     * The native-side counterpart of the clip callback takes the clip as address plus proxy, like
     * any other accessor.
     */
    public static final native void AudioClipListenerNative_onAudioClip(long selfPtr, AudioClipListenerNative self, long audioClipPtr, AudioClip audioClip);

    public static final native void AudioClipListenerNative_onError(long selfPtr, AudioClipListenerNative self, int errorCode);

    /**
     * A static upcall entry: it wraps the incoming address in a new AudioClip, with the flag true,
     * and passes it on to the listener. Each call creates a fresh proxy, so two callbacks for the
     * same clip give distinct Java objects.
     */
    public static void SwigDirector_AudioClipListenerNative_onAudioClip(AudioClipListenerNative self, long audioClipPtr) {
        self.onAudioClip(new AudioClip(audioClipPtr, true));
    }

    /**
     * The raw int error code is turned into an AudioClipErrorCode through swigToEnum before the
     * listener sees it.
     */
    public static void SwigDirector_AudioClipListenerNative_onError(AudioClipListenerNative self, int errorCode) {
        self.onError(AudioClipErrorCode.swigToEnum(errorCode));
    }

    /**
     * Wraps each trigger address in a new AudioMessageTrigger, with the flag true, before calling
     * the listener.
     */
    public static void SwigDirector_GuidanceListenerNative_onAudioMessageTrigger(GuidanceListenerNative self, long triggerPtr) {
        self.onAudioMessageTrigger(new AudioMessageTrigger(triggerPtr, true));
    }

    /**
     * Each guidance update arrives as a new Guidance proxy, with the flag true. The listener then
     * reaches decision points, instructions and route segments through the Guidance getters.
     */
    public static void SwigDirector_GuidanceListenerNative_onGuidanceChanged(GuidanceListenerNative self, long guidancePtr) {
        self.onGuidanceChanged(new Guidance(guidancePtr, true));
    }

    /**
     * Converts the int error code with GuidanceErrorCode.swigToEnum, as the clip listener does
     * with its own enum.
     */
    public static void SwigDirector_GuidanceListenerNative_onGuidanceError(GuidanceListenerNative self, int errorCode) {
        self.onGuidanceError(GuidanceErrorCode.swigToEnum(errorCode));
    }

    /**
     * Closing the API is a separate native call from delete_GuidanceApiNative. One acts on an open
     * API object, the other frees an address.
     */
    public static final native void GuidanceApiNative_close(long selfPtr, GuidanceApiNative self);

    /**
     * Returns the address of a new guidance window. The request and the listener are each passed
     * as address plus proxy, and the listener is the object that later receives the SwigDirector_
     * upcalls.
     */
    public static final native long GuidanceApiNative_createGuidanceWindow(long selfPtr, GuidanceApiNative self, long requestPtr, GuidanceRequest request, long listenerPtr, GuidanceListenerNative listener);

    /**
     * Returns nothing, so any clip or error reaches the caller only through the listener that is
     * passed in.
     */
    public static final native void GuidanceApiNative_getAudioClip(long selfPtr, GuidanceApiNative self, String audioClipId, long listenerPtr, AudioClipListenerNative listener);

    public static final native void GuidanceListenerNative_change_ownership(GuidanceListenerNative self, long selfPtr, boolean takeOwnership);

    public static final native void GuidanceListenerNative_director_connect(GuidanceListenerNative self, long selfPtr, boolean ownsMemory, boolean weakGlobal);

    /**
     * These native-side listener entries mirror the upcalls above, with the payload passed as
     * address plus proxy or as an int code.
     */
    public static final native void GuidanceListenerNative_onAudioMessageTrigger(long selfPtr, GuidanceListenerNative self, long triggerPtr, AudioMessageTrigger trigger);

    public static final native void GuidanceListenerNative_onGuidanceChanged(long selfPtr, GuidanceListenerNative self, long guidancePtr, Guidance guidance);

    public static final native void GuidanceListenerNative_onGuidanceError(long selfPtr, GuidanceListenerNative self, int errorCode);

    /**
     * The request setters return a native address instead of void. Offsets are ints in
     * centimetres, so a start offset of 0 and an end offset of 1,000,000 span 10 km.
     */
    public static final native long GuidanceRequest_setEndRouteOffsetInCm(long selfPtr, GuidanceRequest self, int offsetInCm);

    /**
     * setRouteHandle has two overloads: __SWIG_0 takes a Route as address plus proxy, and __SWIG_1
     * takes a raw long handle.
     */
    public static final native long GuidanceRequest_setRouteHandle__SWIG_0(long selfPtr, GuidanceRequest self, long routePtr, Route route);

    public static final native long GuidanceRequest_setRouteHandle__SWIG_1(long selfPtr, GuidanceRequest self, long routeHandle);

    public static final native long GuidanceRequest_setStartRouteOffsetInCm(long selfPtr, GuidanceRequest self, int offsetInCm);

    /**
     * The window is closed through its own native call, separate from delete_GuidanceWindowNative.
     */
    public static final native void GuidanceWindowNative_close(long selfPtr, GuidanceWindowNative self);

    /**
     * Listener objects start here with no arguments. They are then tied to Java through
     * director_connect.
     */
    public static final native long new_AudioClipListenerNative();

    /**
     * The API object is built from a NavClientContextNative passed as address plus proxy. This is
     * where the guidance calls above begin.
     */
    public static final native long new_GuidanceApiNative__SWIG_0(long contextPtr, NavClientContextNative context);

    public static final native long new_GuidanceApiNative__SWIG_1(long otherPtr, GuidanceApiNative other);

    public static final native long new_GuidanceListenerNative();

    /**
     * A request can start empty here and then be filled with the setters, or be built from another
     * request through __SWIG_1.
     */
    public static final native long new_GuidanceRequest__SWIG_0();

    public static final native long new_GuidanceRequest__SWIG_1(long otherPtr, GuidanceRequest other);
}
