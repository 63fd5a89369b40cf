/*
 * Separates a cause described by its own details from one that points at another incident. It uses
 * the same pattern as the other tagged types here: a private constructor takes the kind code, a
 * factory per kind builds the matching nested subclass, and that subclass overrides only its own
 * getter. Check causeKind before calling a getter, because the getter for the other kind throws
 * MalformedParameterException.
 */
package d.a.h.traffic;

import app.reflection.MalformedParameterException;

public class CauseKind {

	public final static int EiTrafficInfoCauseKindDirectCause = 0x00000001;
	public final static int EiTrafficInfoCauseKindLinkedCause = 0x00000002;

	/**
	 * Always 1 for DirectCause and 2 for LinkedCause, the same codes the proxy decodes from the
	 * wire.
	 */
	public final int causeKind;

	private CauseKind(int causeKind) {
		this.causeKind = causeKind;
	}

	public CauseDetails getEiTrafficInfoCauseKindDirectCause() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public IncidentReference getEiTrafficInfoCauseKindLinkedCause() throws MalformedParameterException {
		throw new MalformedParameterException("This object does not contain this type");
	}

	public static final CauseKind EiTrafficInfoCauseKindDirectCause(final CauseDetails value) {
		return new DirectCause(value);
	}

	public final static class DirectCause extends CauseKind {

		private final CauseDetails causeDetails;

		public DirectCause(CauseDetails value) {
			super(EiTrafficInfoCauseKindDirectCause);
			this.causeDetails = value;
		}

		@Override
		public final CauseDetails getEiTrafficInfoCauseKindDirectCause() {
			return causeDetails;
		}

	}

	public static final CauseKind EiTrafficInfoCauseKindLinkedCause(final IncidentReference value) {
		return new LinkedCause(value);
	}

	public final static class LinkedCause extends CauseKind {

		private final IncidentReference incidentReference;

		public LinkedCause(IncidentReference value) {
			super(EiTrafficInfoCauseKindLinkedCause);
			this.incidentReference = value;
		}

		@Override
		public final IncidentReference getEiTrafficInfoCauseKindLinkedCause() {
			return incidentReference;
		}

	}

}
