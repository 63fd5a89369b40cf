/*
 * Represents one route instruction assembled from up to three parts: a header, optional
 * InstructionData and optional Messages. The constructor and mergeFrom build a spoken sign post
 * (speech) from the road name and road sample, adding the primary and secondary names once
 * messages exist. collectSigns then merges road shields from the road sample and the speech.
 * getLoadState reports how far the parts are filled, while setSigns and setSideRoads fill the data
 * lists and notify the data's observer once both are loaded.
 */
package app.route.elements;

import app.core.GeoPoint;
import app.core.value.LaneGuidance2;
import app.core.value.PositionSample;
import app.core.value.RouteDetails;
import app.core.value.RouteInstruction;
import app.core.value.RouteInstruction.AnnouncementType;
import app.core.value.RouteInstruction.JunctionType;
import app.core.value.RouteInstruction.ManeuverType;
import app.core.value.RouteInstruction.MessageCombination;
import app.core.value.RouteInstruction.RoadFeature;
import app.core.value.RouteInstruction.RoadSegment;
import app.core.value.RouteInstruction.RoadSegment.RoadSegmentKind;
import app.core.value.RouteInstruction.RoadSegment.TrafficDirection;
import app.core.value.RouteInstruction.Side;
import app.core.value.RouteInstruction.TurnDirection;
import app.core.value.RouteInstruction.TurnRuleSet;
import app.prilaria.TelriRex;
import app.route.elements.InstructionData.DataCallback;
import app.util.FormattingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A guidance instruction on a route, built from a header, optional instruction data
 * and optional messages.
 */
public final class SigInstruction implements RouteInstruction, DataCallback
{
	/**
	 * Ordered by how much is present: header only, header with data, or complete.
	 */
	public enum LoadState
	{
		THUMBNAIL,
		OVERVIEW,
		COMPLETE,
	}

	public interface InstructionObserver
	{
		/**
		 * Called once both the signs and the side roads of the instruction have been set.
		 *
		 * @param instr the said instruction
		 */
		void onInstructionChanged(final SigInstruction instr);

		void onInstructionReady(final SigInstruction instr);
	}

	/** Copies another instruction; its next instruction is copied only when complete. */
	public SigInstruction(final SigInstruction other)
	{
		// Header, data and messages are shared with the source rather than copied; the copy builds
		// its own speech and signs.
		this(other.header, other.data, other.messages);
		final SigInstruction nextInstruction = other.next;

		// The index stays at -1 unless the source carries another value.
		if(other.index != -1)
			this.index = other.index;

		// Only a complete next instruction is carried over, and only one level deep: it is rebuilt
		// from its parts, so its own next and index are not copied.
		if (nextInstruction != null
			&& nextInstruction.getLoadState() == LoadState.COMPLETE)
		{
			this.next = new SigInstruction(nextInstruction.header,
										 nextInstruction.data,
										 nextInstruction.messages);
		}
	}

	@Override
	public TurnDirection getTurnDirection() {
		// Getters that read data without a check, like this one, throw on a THUMBNAIL instruction,
		// which has no data.
		return this.data.computeTurnDirection();
	}

	@Override
	public int getDistanceToNext() {
		// getDistanceToNext and getLength both return the header's route offset.
		return this.header.routeOffset;
	}

	@Override
	public ManeuverType getAction() {
		// Message-based getters with a null check return null until messages are set by the
		// constructor or mergeFrom.
		return this.messages != null ? this.messages.mainMessage : null;
	}

	@Override
	public int getLength() {
		return this.header.routeOffset;
	}

	@Override
	public short getSpeedLimit() {
		// The speed limit is the raw flags value, 0 until flags is assigned.
		return this.flags;
	}

	@Override
	public Side getSide() {
		return this.data.destinationSign;
	}

	@Override
	public TurnRuleSet getTurnRules() {
		return this.messages == null ? null : this.messages.kind;
	}

	@Override
	public int getLaneCount() {
		// The lane count comes from the data's previous side road count.
		return this.data.previousSideRoadCount;
	}

	@Override
	public List<TelriRex> getRoadShields() {
		// Read-only view of the list that collectSigns refills, so later refills show through.
		return Collections.unmodifiableList(this.signs);
	}

	@Override
	public JunctionType getJunctionType() {
		return this.data.junctionType;
	}

	@Override
	public String getStreetName() {
		return this.data.intersection;
	}

	@Override
	public List<RoadSegment> getRoadSegments(final int range) {
		// Reads the left side roads (negative road id, see setSideRoads); getSegmentsAt reads the
		// right ones, and both use the same range filter.
		return this.data.filterSideRoads(this.data.leftSideRoads, range);
	}

	@Override
	public int getExitNumber() {
		// Returns -1 when there is no data; otherwise it returns the data's guidance distance.
		return this.data == null ? -1 : this.data.guidanceDistance;
	}

	@Override
	public MessageCombination getMessageCombination() {
		return this.messages != null ? this.messages.combined : null;
	}

	@Override
	public int getSignpostCount() {
		// The signpost count is the header's instruction id.
		return this.header.instructionId;
	}

	@Override
	public ManeuverType getManeuverType() {
		return this.messages != null ? this.messages.confirmationMessage : null;
	}

	@Override
	public RoadFeature getRoadFeature() {
		// Returns null while messages is null, like the getters around it.
		return this.messages != null ? this.messages.landmark : null;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public LaneGuidance2 getLaneGuidance() {
		return this.speech;
	}

	@Override
	public AnnouncementType getAnnouncement() {
		return this.data != null ? this.data.type : null;
	}

	@Override
	public int getDuration() {
		// The duration is the data's roundabout exit value.
		return this.data.roundaboutExit;
	}

	@Override
	public RouteInstruction getNextInstruction() {
		// Returns a copy of this instruction, not the following one; the copy keeps next only when
		// next is complete.
		return new SigInstruction(this);
	}

	@Override
	public int getPriority() {
		// The priority is the header's maneuver length.
		return this.header.manLength;
	}

	@Override
	public PositionSample getSignpost() {
		return this.data.road;
	}

	@Override
	public List<RouteDetails> getRoadInfos() {
		return this.data.getSigns();
	}

	@Override
	public GeoPoint getLocation() {
		return this.header.extra;
	}

	@Override
	public RouteInstruction getInstructionAt(int delta) {
		final SigInstruction copy = new SigInstruction(this);
		// The delta is narrowed to short, so values outside -32768..32767 wrap: 40000 becomes
		// -25536.
		copy.index = (short) delta;
		return copy;
	}

	@Override
	public boolean isArrival() {
		// Arrival is reported from the data's multicarriageway flag.
		return this.data.multicarriageway;
	}

	@Override
	public boolean isAnnounced() {
		// An instruction counts as announced once setSideRoads has stored at least one side road.
		return !this.data.sideRoads.isEmpty();
	}

	@Override
	public List<RoadSegment> getSegmentsAt(int offset) {
		return this.data.filterSideRoads(this.data.rightSideRoads, offset);
	}

	@Override
	public int getRouteOffset() {
		// The route offset is the data's turn angle.
		return this.data.turnAngle;
	}

	@Override
	public int getRouteIndex() {
		// Requires messages; a THUMBNAIL or OVERVIEW instruction throws here.
		return this.messages.followDistance;
	}

	@Override
	public ManeuverType getPrimaryManeuver() {
		return this.messages != null ? this.messages.earlyMessage : null;
	}

    /**
     * Provides the {@link LoadState load-state} of this instruction.
     *
     * @return a {@link LoadState load-state}
     */
	public LoadState getLoadState()
	{
		//  This method decides how much is there left to be done
		// for the current instruction.

		final LoadState complete = LoadState.COMPLETE;

		// A FOLLOW_LANE instruction is complete with data alone, and any instruction with messages
		// is complete.
		if((this.data != null && AnnouncementType.FOLLOW_LANE.equals(this.data.type))
			|| this.messages != null) {
			return complete;
		}

		// Data without messages is OVERVIEW; neither data nor messages is THUMBNAIL.
		return (this.data != null) ? LoadState.OVERVIEW : LoadState.THUMBNAIL;
	}

	public void setSigns(final List<RouteDetails> signs)
	{
		// The flag is set before the list is replaced, and notification waits until side roads are
		// loaded as well; data must be present.
		this.data.signsLoaded = true;
		this.data.signs.clear();

		// Null or empty input leaves the list empty but still counts as loaded.
		if (signs != null && !signs.isEmpty())
			this.data.signs.addAll(signs);

		if (this.data.isReady())
			this.data.notifyObserver();
	}

	public void setSideRoads(final List<RoadSegment> famular)
	{
		final InstructionData data = this.data;
		data.sideRoadsLoaded = true;
		// All three side road lists are cleared so a repeated call starts from empty lists.
		data.sideRoads.clear();
		data.leftSideRoads.clear();
		data.rightSideRoads.clear();

		// A null list also marks side roads as loaded, and both branches notify only when signs
		// were loaded too.
		if (famular != null) {
			if (!famular.isEmpty()) {
				for (final RoadSegment en : famular) {
					data.sideRoads.add(en);

					// Negative road ids go to the left list and positive ones to the right, while
					// zero stays only in the full list: ids -30, 0 and 45 give left [-30], right
					// [45] and all three in sideRoads.
					if (en.getRoadId() < 0)
						data.leftSideRoads.add(en);

					else if (en.getRoadId() > 0)
						data.rightSideRoads.add(en);
				}
			}

			if (data.isReady())
				data.notifyObserver();
		}
		else if (data.isReady()) {
			data.notifyObserver();
		}
	}

	public final void collectSigns()
	{
		final InstructionData data  = this.data;
        // Cleared first so that repeated calls from the constructor and mergeFrom replace the
        // shields rather than append to them.
        this.signs.clear();

		// Shields come from the road sample's info when both data and road exist, and from speech
		// when it is set; a missing source contributes an empty list to the merge.
		final List<TelriRex> signposts = data != null && data.road != null
			? data.road.getPrilaRiaInfo().getShields()
			: Collections.<TelriRex>emptyList();
		final List<TelriRex> chargers  = this.speech != null
			? this.speech.getPrilaRia().getShields()
			: Collections.<TelriRex>emptyList();

		this.signs.addAll(FormattingUtils.mergeRoadShields(signposts, chargers));
	}

	public void setAttributes(final Map<String, Integer> buffer)
	{
		// Null installs a new empty map; otherwise the caller's map is kept as given, not copied.
		if (buffer == null)
			this.attributes = new HashMap<>();
		else
			this.attributes = buffer;
	}

	public void mergeFrom(final SigInstruction other)
	{
		final InstructionHeader head = other.header;
		final InstructionData data   = other.data;
		final Messages messages   = other.messages;

		// mergeFrom fills only the parts this instruction lacks and keeps any existing header,
		// data or messages.
		if (this.header == null)
			this.header = head;

		if (this.data == null) {
			this.data = data;

			// With newly taken data and no incoming messages, speech gets no names; the road
			// sample, when present, adds the road number and phonetics. Unlike the constructor, no
			// FOLLOW_LANE check is made here.
			if(messages == null) {
				// This reads the other instruction's data, so when this.data was null, other.data
				// must be non-null on this path.
				final PositionSample rp = data.road;
				if (rp != null) {
					this.speech  = new SignPost2(data.roadName,
													 null,
													 null,
													 rp.getRoadNumber(),
													 rp.getPhonetics(),
													 rp.getPhoneticsLanguage(),
													 (app.core.value.RoadForm) this.data.roadClass);
				}
				else {
					this.speech  = new SignPost2(data.roadName,
													 null,
													 null,
													 null,
													 null,
													 null,
													 (app.core.value.RoadForm) this.data.roadClass);
				}
			}
		}

		// Messages taken over later replace speech with a sign post that carries their primary and
		// secondary names; data must be present by this point.
		if (this.messages == null && messages != null) {
			this.messages = messages;

			final PositionSample rp = this.data.road;
			if (rp != null) {
				this.speech = new SignPost2(this.data.roadName,
												messages.primaryName,
												messages.secondaryName,
												rp.getRoadNumber(),
												rp.getPhonetics(),
												rp.getPhoneticsLanguage(),
												(app.core.value.RoadForm) this.data.roadClass);
			}
			else {
				this.speech  = new SignPost2(this.data.roadName,
												 messages.primaryName,
												 messages.secondaryName,
												 null,
												 null,
												 null,
												 (app.core.value.RoadForm) this.data.roadClass);
			}
		}

		// Shields are collected again because data or speech may have just been set.
		collectSigns();
	}

	public SigInstruction(final InstructionHeader header,
							final InstructionData data,
							final Messages messages)
	{
		this.header = header;

		// Without data, speech stays null, and messages given alone throw below at this.data.road.
		if (data != null) {
			this.data = data;

			if (messages == null) {
				// FOLLOW_LANE data without messages gets no speech, so its shields come only from
				// the road sample.
				if(!AnnouncementType.FOLLOW_LANE.equals(data.type)) {
					final PositionSample rp = this.data.road;
					if (rp != null) {
						this.speech  = new SignPost2(this.data.roadName,
														 null,
														 null,
														 rp.getRoadNumber(),
														 rp.getPhonetics(),
														 rp.getPhoneticsLanguage(),
														 (app.core.value.RoadForm) this.data.roadClass);
					}
					else {
						this.speech  = new SignPost2(this.data.roadName,
														 null,
														 null,
														 null,
														 null,
														 null,
														 (app.core.value.RoadForm) this.data.roadClass);
					}
				}
			}
		}

		// Incoming messages rebuild speech with their names, replacing any sign post set above.
		if (messages != null) {
			this.messages = messages;

			final PositionSample rp = this.data.road;
			if (rp != null) {
				this.speech = new SignPost2(this.data.roadName,
												this.messages.primaryName,
												this.messages.secondaryName,
												rp.getRoadNumber(),
												rp.getPhonetics(),
												rp.getPhoneticsLanguage(),
												(app.core.value.RoadForm) this.data.roadClass);
			}
			else {
				this.speech  = new SignPost2(this.data.roadName,
												 this.messages.primaryName,
												 this.messages.secondaryName,
												 null,
												 null,
												 null,
												 (app.core.value.RoadForm) this.data.roadClass);
			}
		}

		// Signs are collected last, after speech is settled, because collectSigns reads speech.
		collectSigns();
	}

	@Override
	public String toString()
	{
		final InstructionData data  = this.data;
		// FOLLOW_LANE instructions print a short form: id, offset, guidance distance and signs.
		final boolean hasData       = data != null,
					  simpleLane    = hasData && data.type == AnnouncementType.FOLLOW_LANE,
					  hasMessages   = this.messages != null;
		final StringBuilder builder = new StringBuilder();

		builder.append("SigInstruction[");
		{
			// The header is read without a check, so a null header throws here.
			builder.append("instid=").append(this.header.instructionId)
					.append(", ro=").append(this.header.routeOffset);

			if (!simpleLane) {
				builder.append(", manlen=").append(this.header.manLength)
						.append(", ").append(this.header.extra);
			}

			if (hasData) {
				if (!simpleLane) {
					builder.append(", road=").append(data.road)
							.append(", sp=").append(this.speech)
							.append(", type=").append(data.type)
							.append(", jt=").append(data.junctionType)
							.append(", angle=").append(data.turnAngle)
							.append(", dir=").append(data.computeTurnDirection())
							.append(", ds=").append(data.destinationSign)
							.append(", rndabtexit=").append(data.roundaboutExit)
							.append(", intersection=").append(data.intersection)
							.append(", multicarriageway=").append(data.multicarriageway)
							.append(", lgd=").append(data.guidanceDistance);

					final List<RouteDetails> signs =
							data.getSigns();

					if (signs != null)
						for (final RouteDetails sl : signs)
							builder.append(", ").append(sl.toString());

					builder.append(", ssrdcount=").append(data.sideRoadCount)
							.append(", ssrdprevcount=").append(data.previousSideRoadCount);

					final List<RoadSegment> srv = Collections.unmodifiableList(data.sideRoads);
					if (!srv.isEmpty())
						for (final RoadSegment le : srv)
							builder.append(", side_rd=[dTo=").append(le.getSegmentLength())
									.append(",angle=").append(le.getRoadId())
									.append(",dir=").append(le.getDirection())
									.append(",partType=").append(le.getKind())
									.append("]");

					builder.append(", state=").append(data.state)
							.append(", country=").append(data.country);
				}
				else {
					builder.append(", lgd=").append(data.guidanceDistance);

					final List<RouteDetails> signs =
							data.getSigns();

					if (signs != null)
						for (final RouteDetails sl : signs)
							builder.append(", ").append(sl.toString());
				}
			}

			if (hasMessages) {
				builder.append(", folldist=").append(this.messages.followDistance)
						.append(", combined=").append(this.messages.combined)
						.append(", earlymsg=").append(this.messages.earlyMessage)
						.append(", mainmsg=").append(this.messages.mainMessage)
						.append(", confmsg=").append(this.messages.confirmationMessage)
						.append(", landmrk=").append(this.messages.landmark);
			}
		}
		builder.append("]");

		return builder.toString();
	}

	/**
	 * Null until setAttributes is called, which never leaves it null.
	 */
	public Map<String, Integer> attributes;
	public InstructionHeader header;
	public InstructionData data;
	public Messages messages;
	public LaneGuidance2 speech;
    /**
     * InstructionData.notifyObserver calls this observer after casting the data's observer to
     * SigInstruction.
     */
    public InstructionObserver observer;
    public SigInstruction parent;
	public SigInstruction next;
	/**
	 * -1 means no index; the copy constructor keeps a source value other than -1, and
	 * getInstructionAt sets it to the requested delta.
	 */
	public short index = -1;
	/**
	 * Owned by this instruction and refilled by collectSigns; getRoadShields exposes it read-only.
	 */
	public final List<TelriRex> signs = new ArrayList<>();
	public short flags;

	/**
	 * Minimal RoadSegment in which the angle doubles as the road id, so its sign decides left or
	 * right in setSideRoads; direction and partType stay null until assigned.
	 */
	public static final class SideRoad implements RoadSegment
	{
		public SideRoad(final int distance, final int angle)
		{
			this.distance  = distance;
			this.angle     = angle;
		}

		@Override
		public int getSegmentLength() {
			return this.distance;
		}

		@Override
		public RoadSegmentKind getKind() {
			return this.partType;
		}

		@Override
		public RoadSegment.TrafficDirection getDirection() {
			return this.direction;
		}

		@Override
		public int getRoadId() {
			return this.angle;
		}

		public TrafficDirection direction;
		public RoadSegmentKind  partType;
		public final int angle;
		public final int distance;
	}
}
