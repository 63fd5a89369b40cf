/*
 * Pairs a main cause code with the kind-specific details for that cause.
 */
package d.a.h.traffic;

public final class Cause {

	public final short mainCause;
	public final CauseKind causeDetails;

	public Cause(short mainCause, CauseKind causeDetails) {
		this.mainCause = mainCause;
		this.causeDetails = causeDetails;
	}

}
