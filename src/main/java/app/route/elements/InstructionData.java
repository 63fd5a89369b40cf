/*
 * Holds the fixed road, junction and sign attributes of one instruction, plus sign and side road
 * lists that are filled after construction. Two volatile flags record whether signs and side roads
 * have been loaded, and isReady needs both. notifyObserver then casts the stored observer to
 * SigInstruction, calls that instruction's InstructionObserver once and clears the reference.
 * computeTurnDirection maps the stored turn angle to a direction, and filterSideRoads trims a side
 * road list by distance. Instances are usually made through the nested builder, whose public
 * fields are copied into the constructor.
 */
package app.route.elements;

import app.core.value.PositionSample;
import app.core.value.PositionSample.RoadForm;
import app.core.value.RouteDetails;
import app.core.value.RouteInstruction.AnnouncementType;
import app.core.value.RouteInstruction.JunctionType;
import app.core.value.RouteInstruction.RoadSegment;
import app.core.value.RouteInstruction.Side;
import app.core.value.RouteInstruction.TurnDirection;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes.StateCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The <code>InstructionData</code> chunk holds the road, junction, sign and
 * side road data of an instruction.
 */
public class InstructionData
{
	public InstructionData(final AnnouncementType type,
					final PositionSample road,
					final Side destinationSign,
					final JunctionType junctionType,
					final int turnAngle,
					final int roundaboutExit,
					final int guidanceDistance,
					final int sideRoadCount,
					final String roadName,
					final RoadForm roadClass,
					final String intersection,
					final StateCode state,
					final CountryCode country,
					final int previousSideRoadCount,
					final boolean multicarriageway)
	{
		this.type = type;
		this.road = road;
		this.destinationSign = destinationSign;
		this.junctionType = junctionType;
		this.turnAngle = turnAngle;
		this.roundaboutExit = roundaboutExit;
		this.guidanceDistance = guidanceDistance;
		this.sideRoadCount = sideRoadCount;
		this.previousSideRoadCount = previousSideRoadCount;
		this.roadName = roadName;
		this.roadClass = roadClass;
		this.intersection = intersection;
		this.state = state;
		this.country = country;
		this.multicarriageway = multicarriageway;
	}

	/**
	 * True only after both flags are set; SigInstruction.setSigns and setSideRoads each set one
	 * flag and then check this.
	 */
	public final boolean isReady() {
		return this.sideRoadsLoaded && this.signsLoaded;
	}

	public List<RouteDetails> getSigns() {
		// Read-only view over the live list, so signs added later through the public field show
		// through.
		return Collections.unmodifiableList(this.signs);
	}

	/** Returns the leading side roads that lie closer than the given range. */
	public final List<RoadSegment> filterSideRoads(final List<RoadSegment> srl,
												  final int range)
	{
		// Any range above 400 yields an empty list, whatever the input holds.
		if (range > 400)
			return Collections.emptyList();

		final List<RoadSegment> target = new ArrayList<>();
		for (final RoadSegment srd : srl) {
			// The loop stops at the first segment whose length reaches the range and does not look
			// past it: lengths 50, 120 and 90 with range 100 keep only 50.
			if (srd.getSegmentLength() >= range)
				break;

			target.add(srd);
		}

		return Collections.unmodifiableList(target);
	}

	public TurnDirection computeTurnDirection()
	{
		final TurnDirection left     = TurnDirection.LEFT;
		final TurnDirection right    = TurnDirection.RIGHT;
		final TurnDirection straight = TurnDirection.STRAIGHT;

		// Regular and roundabout junctions use angle bands; every other junction type falls
		// through to the plain sign test at the end.
		if (this.junctionType == JunctionType.REGULAR
			|| this.junctionType == JunctionType.ROUNDABOUT)
		{
			if (this.turnAngle == 0)
				return straight;
			else if (this.turnAngle > 0)
			{
				// Positive angles: 135 and above is a sharp right, 46 to 134 a right, and 1 to 45
				// a bear right.
				if (this.turnAngle >= 135)
					return TurnDirection.SHARP_RIGHT;
				else if (this.turnAngle > 45)
					return right;
				else
					return TurnDirection.BEAR_RIGHT;
			}
			else
			{
				// Negative angles: -180 or below is a U-turn, -179 to -135 a sharp left, -134 to
				// -46 a left, and -45 to -1 a bear left; for example, -90 gives LEFT.
				if (this.turnAngle <= -180)
					return TurnDirection.U_TURN;
				else if (this.turnAngle <= -135)
					return TurnDirection.SHARP_LEFT;
				else if (this.turnAngle < -45)
					return left;
				else
					return TurnDirection.BEAR_LEFT;
			}
		}

		// Other junction types report only right, left or straight, from the sign of the angle.
		return this.turnAngle > 0 ? right : this.turnAngle < 0 ? left : straight;
	}

	public final void notifyObserver()
	{
		// The reference is cleared after the call, so each observer stored here is notified at
		// most once.
		if (this.observer != null) {
			((SigInstruction) this.observer).observer.onInstructionChanged(
					(SigInstruction) this.observer);
			this.observer = null;
		}
	}

	/**
	 * Mutable holder whose public fields are set one by one before build; any field left unset
	 * passes the Java default (null, 0 or false).
	 */
	public static final class InstructionDataBuilder
	{
		public InstructionData build()
		{
			return new InstructionData(this.type,
									   this.road,
									   this.destinationSign,
									   this.junctionType,
									   this.turnAngle,
									   this.roundaboutExit,
									   this.guidanceDistance,
									   this.sideRoadCount,
									   this.roadName,
									   this.roadClass,
									   this.intersection,
									   this.state,
									   this.country,
									   this.previousSideRoadCount,
									   this.multicarriageway);
		}

		public AnnouncementType type;
		public PositionSample road;
		public Side   destinationSign;
		public JunctionType junctionType;
		public int turnAngle;
		public int roundaboutExit;
		public int guidanceDistance;
		public int sideRoadCount;
		public int previousSideRoadCount;
		public String roadName;
		public RoadForm roadClass;
		public String intersection;
		public StateCode   state;
		public CountryCode country;
		public boolean  multicarriageway;
	}

	public interface DataCallback
	{
	}

	public  final List<RouteDetails> signs = new ArrayList<>();
	public  final List<RoadSegment> sideRoads;
	public  final List<RoadSegment> leftSideRoads  = new ArrayList<>(),
									rightSideRoads = new ArrayList<>();
	public final PositionSample road;
	public final AnnouncementType type;
	public final Side  destinationSign;
	public final JunctionType junctionType;
	public final int turnAngle;
	public final int roundaboutExit;
	/**
	 * Unlike the other scalar attributes this one is not final, so it can change after
	 * construction.
	 */
	public int guidanceDistance;
	public final int sideRoadCount, previousSideRoadCount;
	public final String roadName;
	public final RoadForm roadClass;
	public final String intersection;
	public final StateCode   state;
	public final CountryCode country;
	public final boolean multicarriageway;
	/**
	 * Declared volatile so a flag written on one thread is visible to a thread that later checks
	 * isReady.
	 */
	public volatile boolean signsLoaded,
                     sideRoadsLoaded;
    /**
     * notifyObserver casts this value to SigInstruction, so any other DataCallback stored here
     * fails at that cast.
     */
    public DataCallback observer;

    {
        this.sideRoads = new ArrayList<>();
    }
}
