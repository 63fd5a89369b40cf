/*
 * Carries everything known about one traffic incident as an immutable record. The proxy builds it
 * from a details reply and hands it to the listener. The boxed Long, Boolean and Short fields are
 * null when the reply omitted them, as are the nested EffectInfo and EventText. The primitive
 * fields are always read.
 */
package d.a.h.traffic;

public final class IncidentDetails {

	/**
	 * The proxy fills the short fields with readUint8, speed with readUint16, and length and delay
	 * with readUint32. Each Java type is therefore one size wider than the wire value it holds.
	 */
	public final short category;
	public final short effectCode;
	public final Location2 startLocation;
	public final Location2 endLocation;
	public final long length;
	public final long delay;
	public final int speed;
	public final short speedPercentage;
	public final short incidentSource;
	/**
	 * predictedExpiry, reliablePredictedExpiry, tendency and detailInfo are each preceded on the
	 * wire by a presence flag. When that flag is false, the field stays null.
	 */
	public final Long predictedExpiry;
	public final Boolean reliablePredictedExpiry;
	public final Short tendency;
	public final EffectInfo detailInfo;
	public final String incidentRoadNumber;
	public final String incidentRoadName;
	public final String startLocationRoadNumber;
	public final String startLocationRoadName;
	public final String endLocationRoadNumber;
	public final String endLocationRoadName;
	public final String descriptionReason;
	public final EventText verbatimDescription;
	public final String roadName;
	public final String descriptionFrom;
	public final String descriptionTo;

	/**
	 * Many neighbouring parameters share a type, such as the run of String road numbers and names.
	 * Swapping a pair like startLocationRoadNumber and startLocationRoadName still compiles but
	 * puts the values in the wrong fields.
	 */
	public IncidentDetails(
			short category,
			short effectCode,
			Location2 startLocation,
			Location2 endLocation,
			long length,
			long delay,
			int speed,
			short speedPercentage,
			short incidentSource,
			Long predictedExpiry,
			Boolean reliablePredictedExpiry,
			Short tendency,
			EffectInfo detailInfo,
			String incidentRoadNumber,
			String incidentRoadName,
			String startLocationRoadNumber,
			String startLocationRoadName,
			String endLocationRoadNumber,
			String endLocationRoadName,
			String descriptionReason,
			EventText verbatimDescription,
			String roadName,
			String descriptionFrom,
			String descriptionTo) {
		this.category = category;
		this.effectCode = effectCode;
		this.startLocation = startLocation;
		this.endLocation = endLocation;
		this.length = length;
		this.delay = delay;
		this.speed = speed;
		this.speedPercentage = speedPercentage;
		this.incidentSource = incidentSource;
		this.predictedExpiry = predictedExpiry;
		this.reliablePredictedExpiry = reliablePredictedExpiry;
		this.tendency = tendency;
		this.detailInfo = detailInfo;
		this.incidentRoadNumber = incidentRoadNumber;
		this.incidentRoadName = incidentRoadName;
		this.startLocationRoadNumber = startLocationRoadNumber;
		this.startLocationRoadName = startLocationRoadName;
		this.endLocationRoadNumber = endLocationRoadNumber;
		this.endLocationRoadName = endLocationRoadName;
		this.descriptionReason = descriptionReason;
		this.verbatimDescription = verbatimDescription;
		this.roadName = roadName;
		this.descriptionFrom = descriptionFrom;
		this.descriptionTo = descriptionTo;
	}

}
